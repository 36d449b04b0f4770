/*
 * Loads the server's extra watch faces for the current device page by page and downloads one
 * chosen face for installation. refreshData and loadMoreData set the V2RefreshHelper mode and then
 * request the page it reports; the list goes to requestListData and failures go to
 * showNetErrorToast. downloadChoiceFile runs downloadFaceFiles on an io thread, which downloads
 * the preview image, then the bin file, and finally posts a JSON command describing both to
 * choiceJsonObject. deviceId and faceType must be set before these calls, since the requests and
 * the command use them.
 */
package cn.dradanor.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.ralravik.listener.OnDownLoadListener;
import cn.dradanor.Constant;
import cn.dradanor.entity.FaceMoreBaseBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.net.V2BaseHttpResponse;
import cn.dradanor.net.V2HttpHelper;
import cn.dradanor.net.V2RefreshHelper;
import cn.dradanor.utils.DownloadFileUtil;

import com.lt.watch.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class V2MoreWatchFaceVM extends AndroidViewModel {

    /**
     * Holds each loaded page; a missing page arrives as an empty list.
     */
    public MutableLiveData<List<FaceMoreDetailBean>> requestListData = new MutableLiveData<>();
    /**
     * Install command, built only after both downloads succeed.
     */
    public MutableLiveData<JSONObject> choiceJsonObject = new MutableLiveData<>();

    /**
     * Written from background threads, which is why postValue is used throughout.
     */
    public MutableLiveData<Boolean> loadingMld = new MutableLiveData<>();
    public MutableLiveData<String> showNetErrorToast = new MutableLiveData<>();

    /** 刷新帮助类 */
    public V2RefreshHelper v2RefreshHelper = new V2RefreshHelper();
    /**
     * Sent to the server as a string and used in the download paths; the caller must set it first.
     */
    public int deviceId;
    /**
     * Copied into the install command.
     */
    public int faceType;

    /**
     * Destination of the bin download, set for each chosen face and read back in the success
     * callback.
     */
    private String binPath;
    public String currentChoiceFile;

    public V2MoreWatchFaceVM(@NonNull Application application) {
        super(application);
    }

    /** 下载预览图和表盘文件 */
    private void downloadFaceFiles(FaceMoreDetailBean bean, ObservableEmitter emitter) {
        if (bean == null) return;
        try {
            loadingMld.postValue(true);
            Constant.FILEPATH.MORE_IMG_PATH = Constant.FILEPATH.getMoreDialPngPath(deviceId + "", bean.getTitle());
            binPath = Constant.FILEPATH.getMoreDialBinPath(deviceId + "", bean.getTitle());
            DownloadFileUtil.execute(bean.getPreview(), Constant.FILEPATH.MORE_IMG_PATH, new OnDownLoadListener() {
                @Override
                public void onSuccess(File file) {
                    DownloadFileUtil.execute(bean.getFile(), binPath, new OnDownLoadListener() {
                        @Override
                        public void onSuccess(File file) {
                            try {
                                // cmd and index are both 3, faceType comes from this view model,
                                // and time_pos, time_up, time_down and color are all 0 for a
                                // downloaded face.
                                JSONObject object = new JSONObject();
                                object.put("cmd", 3);
                                object.put("index", 3);
                                object.put("filePath", binPath);
                                object.put("imgPath",Constant.FILEPATH.MORE_IMG_PATH);
                                object.put("faceType", faceType);
                                object.put("time_pos", 0);
                                object.put("time_up",0);
                                object.put("time_down", 0);
                                object.put("color", 0);
                                choiceJsonObject.postValue(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                                emitter.onError(e);
                            }
                        }

                        // A failed download clears the loading flag and goes to the emitter, so
                        // downloadChoiceFile's error consumer shows the network toast.
                        @Override
                        public void onError(Throwable throwable, boolean isChecksumError) {
                            loadingMld.postValue(false);
                            emitter.onError(throwable);
                        }
                    });
                }

                // A failed preview download stops here, so the bin file is never requested.
                @Override
                public void onError(Throwable throwable, boolean isChecksumError) {
                    loadingMld.postValue(false);
                    emitter.onError(throwable);
                }
            });
        } catch (Exception e) {
            // Building the paths or starting a download can throw; the error is forwarded to the
            // emitter and the loading flag is cleared.
            e.printStackTrace();
            emitter.onError(e);
            loadingMld.postValue(false);
        }
    }

    @SuppressLint("CheckResult")
    private void obtainListData() {

        // Requests the page index that V2RefreshHelper holds for the current mode. Both
        // subscription and observation stay on io threads, so results must be posted rather than
        // set.
        V2HttpHelper.getV2HttpInterface().faceMore(deviceId+"", v2RefreshHelper.getPageIndex())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<V2BaseHttpResponse<FaceMoreBaseBean>>() {
                    @Override
                    public void accept(V2BaseHttpResponse<FaceMoreBaseBean> response) throws Exception {

                        // A null page list becomes an empty list, so observers always receive a
                        // list.
                        List<FaceMoreDetailBean> beans = response.getResult().getPageData();
                        if (beans == null) beans = new ArrayList<>();
                        requestListData.postValue(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showNetErrorToast.postValue(getApplication().getResources().getString(R.string.Comment_netWorkError));
                    }
                });
    }



    @SuppressLint("CheckResult")
    public void downloadChoiceFile(FaceMoreDetailBean bean) {
        // Errors from either download reach the second consumer, which clears loading and shows
        // the network error text.
        Observable.create(emitter -> downloadFaceFiles(bean, emitter)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                loadingMld.postValue(true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                loadingMld.postValue(false);
                showNetErrorToast.postValue(getApplication().getResources().getString(R.string.Comment_netWorkError));
            }
        });
    }

    /**
     * Creates the directory if it is missing and replaces any existing file. filePath and fileName
     * are joined directly, so filePath must end with a separator. Write errors are only printed,
     * and the stream is closed in finally.
     */
    static void writeFile(byte[] bytes, String filePath, String fileName) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(filePath + fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void refreshData() {
        // Refresh mode is set before the request, so the page index comes from V2RefreshHelper for
        // a fresh list.
        v2RefreshHelper.changeMode(V2RefreshHelper.MODE_REFRESH);
        obtainListData();
    }

    public void loadMoreData() {
        // Load-more mode is set before the request, so the page index comes from V2RefreshHelper
        // for that mode.
        v2RefreshHelper.changeMode(V2RefreshHelper.MODE_LOAD_MORE);
        obtainListData();
    }

}
