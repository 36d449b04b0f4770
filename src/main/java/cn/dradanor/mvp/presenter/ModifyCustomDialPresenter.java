package cn.dradanor.mvp.presenter;

import android.Manifest;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO_CMD2;
import ce.com.cenewbluesdk.proxy.BleFactory;

import cn.dradanor.Constant;
import cn.dradanor.entity.ClockDialOtherData;
import cn.dradanor.entity.ModifyWatchInfo;
import cn.dradanor.mvp.view.interfaceview.IModifyCustomDialView;
import cn.dradanor.utils.watchprocesshelper.GetAssertFiles;
import cn.dradanor.vm.V2ChoiceClockdialVM;
import cn.dradanor.vm.V2ModifyClockdialVM;
import cn.ralravik.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The custom dial editor's logic, kept in V2ModifyClockdialVM: the saved edit with the watch's
 * settings over it, the option tables, the picture, and the dial file sent to the watch. The
 * watch's end of the transfer comes back through the VM's progress to setDialProgress.
 */
public class ModifyCustomDialPresenter<V extends IModifyCustomDialView> extends BasePresenter<V> {
    /** Where the watch keeps the custom dial. */
    private static final int CUSTOM_DIAL_INDEX = 2;
    public ModifyWatchInfo modifyWatchInfo;
    public boolean changePhoto;
    private V2ModifyClockdialVM vm;

    public ModifyCustomDialPresenter(V view) {
        super(view);
    }

    public void setWatchInfo(K6_DATA_TYPE_WATCH_FACE_INFO_CMD2 cmd) {
        // The VM reads its saved edit only from an existing edit folder (its watchPath).
        new File(V2ChoiceClockdialVM.filePathDefault, "watchEdit").mkdirs();
        vm = new ViewModelProvider(view.getSelfActivity()).get(V2ModifyClockdialVM.class);
        vm.progress.observe(view.getSelfActivity(), progress -> {
            if (view != null) {
                view.setDialProgress(progress);
            }
        });
        vm.cmd2WatchInfo(cmd);
        modifyWatchInfo = vm.watchInfo.getValue();
        view.setWatchInfo(modifyWatchInfo);
    }

    public String[] datas2Strings(List<ClockDialOtherData> list) {
        return vm.datas2Strings(list);
    }

    public int indexOfDatas(int value, List<ClockDialOtherData> list) {
        return vm.indexOfDatas(value, list);
    }

    public int valueOfData(int index, List<ClockDialOtherData> list) {
        return vm.valueofDatas(index, list);
    }

    public ClockDialOtherData beanofDatas(int value, List<ClockDialOtherData> list) {
        return V2ModifyClockdialVM.beanofDatas(value, list);
    }

    /**
     * Builds the dial file from the current choices (the chosen picture when one was cropped),
     * saves the edit and sends the file to the watch.
     */
    public void createBinFile(int faceType) {
        if (changePhoto) {
            vm.processDefaultFileCache(true, modifyWatchInfo.getFilePath());
        }
        byte[] file;
        try {
            file = FileUtil.readBytes(new File(vm.cBinFile(null)));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        vm.bean2Json();
        BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_WATCH_FACE_FILE(CUSTOM_DIAL_INDEX, file);
    }

    /**
     * Keeps the dial's picture as fileName in the custom dial folder, where the dial lists look.
     */
    public void createCustomImage(String fileName) {
        GetAssertFiles.copyFile(modifyWatchInfo.getFilePath(), Constant.FILEPATH.getCustomPath(Constant.customId) + fileName);
    }

    /**
     * Back to the watch's own background.
     */
    public void createDefaultImage() {
        vm.processDefaultFileCache(false, null);
    }

    public void getRequestPermissions() {
        ActivityCompat.requestPermissions(view.getSelfActivity(), new String[]{Manifest.permission.CAMERA}, 1);
    }
}
