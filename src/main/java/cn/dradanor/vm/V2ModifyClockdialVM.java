/*
 * Holds the editable watch face state (background image, time position, items above and below the
 * time, text color) as LiveData. It restores that state from JSON in shared preferences at
 * construction, and saves it back after processDefaultFile has placed the chosen background into
 * the watchEdit directory. The option tables below feed the edit screen through indexOfDatas,
 * valueofDatas and datas2Strings. cBinFile turns the current state into a .bin file: a 6-byte
 * settings header when the default background is kept or no picture was chosen, otherwise that
 * header plus a 240×240 RGB565 image. Device replies update the state through cmd2WatchInfo, and a
 * finished face transfer sets progress to 100.
 */
package cn.dradanor.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;
import ce.com.cenewbluesdk.proxy.K6AnalysiDevManager;
import ce.com.cenewbluesdk.uitl.ByteUtil;
import ce.com.cenewbluesdk.uitl.ColorTransition;
import ce.com.cenewbluesdk.uitl.Lg;

import cn.ralravik.App;
import cn.ralravik.util.FileUtil;
import cn.ralravik.util.SharedPreferenceUtils;
import cn.ralravik.util.Utils;
import cn.dradanor.entity.ClockDialOtherData;
import cn.dradanor.entity.ClockDialTextColorBean;
import cn.dradanor.entity.ModifyWatchInfo;
import cn.dradanor.utils.V2FileUtil;
import cn.dradanor.utils.watchprocesshelper.GetAssertFiles;
import cn.dradanor.vm.base.BaseBlueToothVM;

import com.google.gson.Gson;
import com.lt.watch.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：表盘编辑的VM
 */

public class V2ModifyClockdialVM extends BaseBlueToothVM {

    /**
     * Files whose path ends with this name count as the built-in default background in
     * isDefaultOrNoChange, processDefaultFile and both cBinFile methods.
     */
    public static String fileDefaultName = "icon_dial_0_default.png";//主目录图片的名称



    /**
     * Text color choices for the edit screen; entry 0 is also the color that jsonStr2Data gives a
     * freshly created ModifyWatchInfo.
     */
    public static List<ClockDialTextColorBean> TEXT_COLORS = new ArrayList<>();// 颜色
    static {
        TEXT_COLORS.add(new ClockDialTextColorBean(-1));
        TEXT_COLORS.add(new ClockDialTextColorBean(-16777206));
        TEXT_COLORS.add(new ClockDialTextColorBean(-860874));
        TEXT_COLORS.add(new ClockDialTextColorBean(-2085097));
        TEXT_COLORS.add(new ClockDialTextColorBean(-1536885));
        TEXT_COLORS.add(new ClockDialTextColorBean(-10249559));
        TEXT_COLORS.add(new ClockDialTextColorBean(-16442380));
        TEXT_COLORS.add(new ClockDialTextColorBean(-5510938));
        TEXT_COLORS.add(new ClockDialTextColorBean(-7865814));

    }
    /**
     * Time position choices: value 0 for above and 1 for below, each with its label resource.
     */
    public static List<ClockDialOtherData> TIME_POSITIONS = new ArrayList<>();// 位置（上下）
    static {
        TIME_POSITIONS.add(new ClockDialOtherData(0, R.string.watch_face_position_above));
        TIME_POSITIONS.add(new ClockDialOtherData(1, R.string.watch_face_position_below));
    }

    /**
     * Choices for what shows above the time, with values 0, 1, 2, 4 and 8, a sample text for the
     * preview and an icon resource (0 where there is none).
     */
    public static List<ClockDialOtherData> ABOVE_TIMES = new ArrayList<>();// 上时间显示

    static {
        ABOVE_TIMES.add(new ClockDialOtherData(0, R.string.watch_face_none,""
                , 0));
        ABOVE_TIMES.add(new ClockDialOtherData(1, R.string.watch_face_date,"1/1"
                , 0));
        ABOVE_TIMES.add(new ClockDialOtherData(2, R.string.watch_face_sleep,"00h00m"
                , R.mipmap.watch_sleep));
        ABOVE_TIMES.add(new ClockDialOtherData(4, R.string.watch_face_heart,"000"
                , R.mipmap.watch_heartrate));
        ABOVE_TIMES.add(new ClockDialOtherData(8, R.string.watch_face_step,"0"
                , R.mipmap.watch_steps));

    }

    /**
     * Same values and sample texts as ABOVE_TIMES; the none and date entries are built without an
     * icon argument.
     */
    public static List<ClockDialOtherData> BELOW_TIMES = new ArrayList<>();// 下时间显示
    static {
        BELOW_TIMES.add(new ClockDialOtherData(0, R.string.watch_face_none,""));
        BELOW_TIMES.add(new ClockDialOtherData(1, R.string.watch_face_date,"1/1"));
        BELOW_TIMES.add(new ClockDialOtherData(2, R.string.watch_face_sleep,"00h00m"
                , R.mipmap.watch_sleep));
        BELOW_TIMES.add(new ClockDialOtherData(4, R.string.watch_face_heart,"000"
                , R.mipmap.watch_heartrate));
        BELOW_TIMES.add(new ClockDialOtherData(8, R.string.watch_face_step,"0"
                , R.mipmap.watch_steps));

    }
    /**
     * Linear search by value that returns the first matching entry, or null when no entry has that
     * value, so callers must handle null.
     */
    public static ClockDialOtherData beanofDatas(int value, List<ClockDialOtherData> datas){
        for (ClockDialOtherData item : datas){
            if (value==item.getValue()){
                return item;
            }
        }
        return null;
    }
    /** 编辑页面数据 */
    public MutableLiveData<ModifyWatchInfo> watchInfo = new MutableLiveData<>();
    /**
     * Converts ModifyWatchInfo to and from the JSON string kept in shared preferences.
     */
    Gson gson = new Gson();
    public static final String WATCHEDIT = "watchedit";
    /**表盘内置默认图片所在文件名字*/
    public static final String WATCHEDITDEFAULT = "watcheditdefault";
    /** 编辑表盘的图片目录 */
    public String modifyFileDefaultPath;
    /** 缓存目录 */
    public String fileCachePath;
    /**
     * Prefix for the copy of the user's picture; processDefaultFile appends the current
     * millisecond time and .jpg.
     */
    public String fileChoiceName;
    /** 用户选择了图片 */
    boolean userPicChosen;
    /**
     * Name of the subdirectory under V2ChoiceClockdialVM.filePathDefault that holds the current
     * edit background.
     */
    public String watchPath;
    /**
     * Transfer progress for the edit screen; this class itself only sets it to 100, in
     * OnDataReceived.
     */
    public MutableLiveData<Integer> progress = new MutableLiveData<>();


    /**
     * The paths must be built before jsonStr2Data runs, because that method lists
     * modifyFileDefaultPath to find a background when no file path is saved.
     */
    public V2ModifyClockdialVM(@NonNull Application application) {
        super(application);
        String separator = File.separator;
        fileCachePath = FileUtil.getSDPath()
                + separator
                + V2ChoiceClockdialVM.WATCH_MAIN_PATH
                + separator
                + V2ChoiceClockdialVM.customId
                + separator
                + "cache"
                + separator;

        watchPath =  "watchEdit";

        modifyFileDefaultPath = V2ChoiceClockdialVM.filePathDefault
                + watchPath
                + separator;
        fileChoiceName = "choicepic";
        userPicChosen = false;


        // Restores the state that processDefaultFile last saved. If a path has to be looked up and
        // the watchEdit directory cannot be listed, watchInfo stays null, which is why the other
        // methods check for null first.
        jsonStr2Data(SharedPreferenceUtils.getInstance().getModifyWatchFaceInfo());
    }

    /**
     * With no saved JSON, a new ModifyWatchInfo is created with the first text color; with saved
     * JSON, its fields are kept. In both cases an empty file path is filled from the picture files
     * in modifyFileDefaultPath, and when several qualify the last one listed wins.
     */
    private void jsonStr2Data(String s){
        if (TextUtils.isEmpty(s)){
            ModifyWatchInfo data = new ModifyWatchInfo();
            if (TextUtils.isEmpty(data.getFilePath())){
                File filePth = new File(modifyFileDefaultPath);
                // listFiles returns null when the directory does not exist or cannot be read;
                // returning here leaves watchInfo unset.
                if (filePth.listFiles()==null){
                    return;
                }
                for (File f : filePth.listFiles()){
                    if (V2FileUtil.isPic(f)){
                        data.setFilePath(f.getAbsolutePath());
                    }
                }
                data.setColor(TEXT_COLORS.get(0).getColor());
            }
            watchInfo.setValue(data);
        }else {
            ModifyWatchInfo data = gson.fromJson(s,ModifyWatchInfo.class);
            if (TextUtils.isEmpty(data.getFilePath())){
                File filePth = new File(modifyFileDefaultPath);
                if(filePth.listFiles()==null){
                    return;
                }
                for (File f : filePth.listFiles()){
                    if (V2FileUtil.isPic(f)){
                        data.setFilePath(f.getAbsolutePath());
                    }
                }
            }
            watchInfo.setValue(data);
        }
    }

    /**
     * Streams are closed also when a write fails.
     */
    public static void writeBytesToFile(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        InputStream in = new ByteArrayInputStream(bytes);
        // Copies in 1024-byte chunks: a 6-byte header is a single write, while a 115210-byte image
        // file is 112 full chunks plus one of 522 bytes.
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public void OnDataReceived(Message message) {
        // Only the watch-face-done message is handled; every other message type is ignored.
        switch (message.what){
            case K6AnalysiDevManager.MSG_WATCH_FACE_DONE:
                progress.setValue(100);
                break;
        }
    }
    /**
     * Copies the time position, upper and lower items and color reported by the device into the
     * current state, converting the color from its BGR565 form. Calling setValue with the same
     * object notifies observers, and like any LiveData setValue it must run on the main thread.
     * Does nothing until watchInfo has been loaded.
     */
    public void cmd2WatchInfo(K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 data) {
        if (data==null||watchInfo.getValue()==null){
            return;
        }
        watchInfo.getValue().setTime_pos(data.getTime_pos());
        watchInfo.getValue().setTime_down(data.getTime_down());
        watchInfo.getValue().setTime_up(data.getTime_up());
        watchInfo.getValue().setColor(ColorTransition.colorWithBGR565Value(data.getColor()));
        watchInfo.setValue(watchInfo.getValue());
    }

    /**
     * 是否默认图片或没修改背景
     */
    public boolean isDefaultOrNoChange(){
        // Nothing loaded means nothing was changed.
        if (watchInfo.getValue()==null){
            return true;
        }
        String filePath = watchInfo.getValue().getFilePath();
        // True when no picture was chosen in this view model, or when the current path is the
        // built-in default image.
        return !userPicChosen||filePath.endsWith(fileDefaultName);
    }

    /**
     * 用户选取的图片复制为 choicepic+时间戳.jpg，
     * 默认图片从 watcheditdefault 目录复制过来，并保存编辑信息
     */
    public void processDefaultFile(){
        if (watchInfo.getValue()==null){
            return;
        }
        // Three cases: a user picture replaces everything in watchEdit with a timestamped copy;
        // the default image replaces it with a fresh copy from watcheditdefault; otherwise the
        // path is kept and only saved.
        String oldFilePth = watchInfo.getValue().getFilePath();
        String filePth = oldFilePth;
        //用户选取了照片
        if (!oldFilePth.endsWith(fileDefaultName)&&userPicChosen){
            //判断目录下有没有图片，不管有多少图片，先删除，然后复制过去并且命名
            File filePathDefault = new File(modifyFileDefaultPath);
            File[] files = filePathDefault.listFiles();
            // Clearing first makes the new copy the only picture in the directory for jsonStr2Data
            // to pick up on the next start.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
            //目录没有图片了，copy
            filePth = modifyFileDefaultPath + fileChoiceName + System.currentTimeMillis() +".jpg";
            GetAssertFiles.copyFile(oldFilePth,filePth);
        }else
        if (oldFilePth.endsWith(fileDefaultName)){
            File filePathDefault = new File(modifyFileDefaultPath);
            File[] files = filePathDefault.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    f.delete();
                }
            }
            filePth = modifyFileDefaultPath + fileDefaultName;
            String separator = File.separator;
            GetAssertFiles.copyFile(FileUtil.getSDPath()
                    + separator
                    + V2ChoiceClockdialVM.WATCH_MAIN_PATH
                    + separator
                    + V2ChoiceClockdialVM.customId
                    + separator
                    + WATCHEDITDEFAULT
                    + separator
                    + fileDefaultName, modifyFileDefaultPath + fileDefaultName);
        }
        // The JSON saved here is what the constructor reads back next time through
        // getModifyWatchFaceInfo.
        ModifyWatchInfo value = watchInfo.getValue();
        if (value!=null){
            value.setFilePath(filePth);
            SharedPreferenceUtils.getInstance().setModifyWatchFaceInfo(gson.toJson(value));
        }
    }

    /**
     * 并不取xx点字样，取val
     * @param pos
     * @param list
     * @return
     */
    public int valueofDatas(int pos, List<ClockDialOtherData> list){
        // Maps a list position, such as a picker index, to the stored value; position 3 of
        // ABOVE_TIMES gives 4. A position outside the list throws IndexOutOfBoundsException.
        return list.get(pos).getValue();
    }
    /**
     * Inverse of valueofDatas. An unknown value falls back to index 0; for example, value 3 maps
     * to the none entry of ABOVE_TIMES.
     */
    public int indexOfDatas(int val, List<ClockDialOtherData> list){
        for (ClockDialOtherData item :  list){
            if (val==item.getValue()){
                return list.indexOf(item);
            }
        }
        return 0;
    }
    /**
     * Resolves each entry's label resource through the application resources in list order, so
     * index i of the result matches index i of the list.
     */
    public String[] datas2Strings(List<ClockDialOtherData> list){
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            s[i] = App.getInstance().getResources().getString(list.get(i).getShow());
        }
        return s;
    }

    /**
     * Only delegates to processDefaultFile, which is where the JSON is actually written.
     */
    public void bean2Json(){
        processDefaultFile();
    }

    /**
     * 根据编辑信息生成cBin文件
     * @return 生成的cBin文件名
     */
    public String cBinFile(ImageView imageView){
        ModifyWatchInfo value = watchInfo.getValue();
        if (value == null) {
            return null;
        }
        Lg.d("cBinfile filepath =" + value.getFilePath());
        //正常图片
        if (value.getFilePath().endsWith(fileDefaultName)||!userPicChosen){
            byte[] bytes = new byte[6];
            bytes[0] = (byte) value.getTime_pos();
            bytes[1] = (byte) value.getTime_up();
            bytes[2] = (byte) value.getTime_down();
            System.arraycopy(ByteUtil.int2bytes2(ColorTransition.bgr565Value(value.getColor())), 0, bytes, 3, 2);
            if (value.getFilePath().endsWith(fileDefaultName)) {
                bytes[5] = 1;
            } else {
                bytes[5] = 0;
            }
            // The name carries a millisecond timestamp. If that file already exists, nothing is
            // written but the path is still returned. If writing fails, the file is deleted, so
            // reading the returned path fails.
            File file = new File(modifyFileDefaultPath, "bin" + System.currentTimeMillis() + ".bin");
            if (!file.exists()){
                try {
                    file.createNewFile();
                    writeBytesToFile(bytes,file);
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            return file.getAbsolutePath();
        } else {
            // A chosen picture that is not the default goes through the full-image encoder.
            return cBinFile();
        }
    }

    /**
     * Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions,
     * Utils.calculateInSampleSize turns them into a subsampling factor, and the second pass
     * decodes the reduced RGB_565 bitmap. The result need not match the target size exactly, and
     * decodeFile returns null if the file cannot be decoded.
     */
    public static Bitmap resizeImage(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 设置采样率
        options.inSampleSize = Utils.calculateInSampleSize(options, targetWidth, targetHeight); // 大图片压缩
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 修改标志位为false,创建bitmap
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
    /**
     * Scales the whole bitmap to exactly the target size with separate x and y factors, so the
     * aspect ratio is not kept; for example, 480×320 to 240×240 uses factors 0.5 and 0.75.
     */
    public static Bitmap resizeImage(Bitmap bitmap, int targetWidth, int targetHeight) {
        // 获取bitmap原始的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 创建缩放的Matrix
        Matrix matrix = new Matrix();
        // 根据目标宽高，计算出Matrix的缩放值
        matrix.postScale(((float) targetWidth) / width, ((float) targetHeight) / height);
        // 使用创建的Matrix，生成需要的Bitmap
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        result.setConfig(Bitmap.Config.RGB_565);
        return result;
    }
    /**
     * Same scaling as resizeImage(Bitmap, int, int), with the source and result sizes logged.
     */
    private Bitmap changeBitmapSize(Bitmap bitmap, int newWidth, int newHeight){
        //获取这个图片的宽和高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.e("width","width:"+width);
        Log.e("height","height:"+height);
        Matrix matrix = new Matrix();
        float scaleWidth=(float)newWidth/width;
        float scaleHeight=(float)newHeight/height;
        matrix.postScale(scaleWidth,scaleHeight);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap,0,0, width,height,matrix,true);
        newWidth = bitmap1.getWidth();
        newHeight = bitmap1.getHeight();
        Log.e("newWidth","newWidth"+newWidth);
        Log.e("newHeight","newHeight"+newHeight);
        return bitmap1;
    }
    /**
     * 用用户选择的图片生成cBin文件
     * @return 生成的cBin文件名
     */
    private String cBinFile(){
        //6字节配置+两字节宽度+两字节高度+240*240*2
        Bitmap bitmap = resizeImage(watchInfo.getValue().getFilePath(), 240, 240);
        Log.d("zhou","width="+bitmap.getWidth()+" height ="+bitmap.getHeight());
        // Subsampling can leave the bitmap larger than 240×240 or not square, so it is scaled once
        // more to exactly 240×240, which the pixel read and the buffer size assume.
        if (bitmap.getWidth()!=240||bitmap.getHeight()!=240){
            bitmap = changeBitmapSize(bitmap,240,240);
        }
        // 57600 = 240 × 240 pixels, read row by row with a stride of 240.
        int[] pixels = new int[57600];
        bitmap.getPixels(pixels,0,240,0,0,240,240);
        // 115210 = 10 header bytes + 57600 pixels × 2 bytes.
        byte[] buff = new byte[115210];
        ModifyWatchInfo value = watchInfo.getValue();
        buff[0] = (byte) value.getTime_pos();
        buff[1] = (byte) value.getTime_up();
        buff[2] = (byte) value.getTime_down();
        System.arraycopy(ByteUtil.int2bytes2(ColorTransition.bgr565Value(value.getColor())),0,buff,3,2);
        // Flag 2 marks a changed background and 0 the default image.
        if (value.getFilePath().endsWith(fileDefaultName)){//不修改背景
            buff[5] = 0;
        }else {
            buff[5] = 2;//修改背景
        }
        // Bytes 6–9 carry the width and height, 240 each, as two bytes apiece.
        System.arraycopy(ByteUtil.int2bytes2(240),0,buff,6,2);
        System.arraycopy(ByteUtil.int2bytes2(240),0,buff,8,2);

        // Pixels start after the 10-byte header and each becomes two bytes, so the last pixel ends
        // at 10 + 57600 × 2 = 115210, the buffer length.
        int j = 10;
        for (int i = 0; i < pixels.length; i++) {
            int p = ColorTransition.RGB888ToRGB565(pixels[i]);
            Log.d("zhou","i="+i+"pixels[i]="+Integer.toHexString(pixels[i])
            +"p="+Integer.toHexString(p)
            +"bytes ="+Arrays.toString(ByteUtil.int2byte2High(p)));
            System.arraycopy(ByteUtil.int2byte2High(p),0,buff,j,2);
            j+=2;
        }
        // Same naming and failure handling as the header-only branch.
        File file = new File(modifyFileDefaultPath, "bin" + System.currentTimeMillis() + ".bin");
        if (!file.exists()){
            try {
                file.createNewFile();
                writeBytesToFile(buff,file);
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }

        return file.getAbsolutePath();
    }

    /**
     * Called after cropping. Saving marks a user picture and points the state at the cropped file;
     * cancelling points it at the default image in watcheditdefault but leaves userPicChosen as it
     * was. Both paths set the LiveData again so observers redraw.
     */
    public void processDefaultFileCache(boolean isSave,String cutPthFile) {
        if (watchInfo.getValue()==null){
            return;
        }
        if (isSave){// 如果是保存，就设置为用户选中的文件
            userPicChosen = true;
            watchInfo.getValue().setFilePath(cutPthFile);
            watchInfo.setValue(watchInfo.getValue());
        } else {
            //不保存，就设置为默认的文件
            watchInfo.getValue().setFilePath(FileUtil.getSDPath()
                    + File.separator
                    + V2ChoiceClockdialVM.WATCH_MAIN_PATH
                    + File.separator
                    + V2ChoiceClockdialVM.customId
                    + File.separator
                    + WATCHEDITDEFAULT
                    + File.separator
                    + fileDefaultName);
            watchInfo.setValue(watchInfo.getValue());
        }
    }

}
