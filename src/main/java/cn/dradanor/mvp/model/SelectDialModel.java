/*
 * Fetches watch dial data from the server and downloads a chosen dial for sending to a device.
 * downloadChoiceFile hands RXJavaUtils.backProcessor a subscribe step that downloads the preview
 * image, then, only if that succeeds, the dial binary, then builds a JSON description from both
 * paths and the log id and emits it; its onNext step passes the JSON to the listener. The other
 * three methods each call one V2HttpInterface endpoint through RetrofitFactory, apply the base
 * model's setThread transformer, and relay the GeneralObserver outcome to an OnLoadDataListener
 * after a null check.
 */
package cn.dradanor.mvp.model;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;

import cn.ralravik.listener.OnDownLoadListener;
import cn.ralravik.listener.OnRxJavaBackProcessorListenter;
import cn.ralravik.view.FitLoader;
import cn.dradanor.Constant;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceDetailBean;
import cn.dradanor.entity.FaceMoreBaseBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.intefaces.OnLoadDataListener;
import cn.dradanor.mvp.model.modelinterface.IBaseSelectDialModel;
import cn.dradanor.net.V2HttpInterface;
import cn.dradanor.network.config.BaseEntity;
import cn.dradanor.network.http.GeneralObserver;
import cn.dradanor.network.http.RetrofitFactory;
import cn.dradanor.utils.DownloadFileUtil;
import cn.dradanor.utils.JsonUtils;
import cn.dradanor.utils.RXJavaUtils;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SelectDialModel extends BaseModel implements IBaseSelectDialModel {
    /**
     * Set when a download starts and read again in the inner success callback, carrying the
     * binary's path across the two nested downloads; shared by all calls on this model.
     */
    String binPath;

    public SelectDialModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void downloadChoiceFile(Context context, FaceMoreDetailBean bean, String CustomerId, int DeviceStatusTempLogId, OnLoadDataListener<JSONObject> listener) {
        // Shown before any work; each download error path below dismisses it.
        FitLoader.showLoading(context);
        RXJavaUtils.backProcessor(context, new OnRxJavaBackProcessorListenter<JSONObject>() {
            @Override
            public void subscribe(ObservableEmitter emitter) {
                // The image path goes into a static field of Constant.FILEPATH rather than a
                // local, and is read back once the binary finishes downloading.
                Constant.FILEPATH.MORE_IMG_PATH = Constant.FILEPATH.getMoreDialPngPath(CustomerId, bean.getTitle());
                binPath = Constant.FILEPATH.getMoreDialBinPath(CustomerId, bean.getTitle());
                DownloadFileUtil.execute(bean.getPreview(), Constant.FILEPATH.MORE_IMG_PATH, new OnDownLoadListener() {
                    @Override
                    public void onError(Throwable throwable, boolean isNetError) {
                        // A failed download dismisses the loader and goes to the emitter as an
                        // error, like a failure to build the JSON below.
                        FitLoader.stopLoading(context);
                        emitter.onError(throwable);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The binary is fetched only after the preview has downloaded, so a failed
                        // preview means no binary request.
                        DownloadFileUtil.execute(bean.getFile(), binPath, new OnDownLoadListener() {
                            @Override
                            public void onError(Throwable throwable, boolean isNetError) {
                                FitLoader.stopLoading(context);
                                emitter.onError(throwable);
                            }

                            @Override
                            public void onSuccess(File file) {
                                try {
                                    // The JSON joins the two local paths with
                                    // DeviceStatusTempLogId; an exception here reaches the emitter
                                    // as an error, so the listener's onSuccess is not called.
                                    emitter.onNext(JsonUtils.getDownLoadDialJson(binPath, Constant.FILEPATH.MORE_IMG_PATH, DeviceStatusTempLogId));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // With a null listener the JSON is emitted but dropped.
                if (listener != null) {
                    listener.onSuccess(jsonObject);
                }
            }
        });
    }

    @Override
    public void getDialMarket(Context mContext, int mDeviceDialPageStatus, int customerUserId, final OnLoadDataListener callback) {
        // The page status goes as its decimal string, e.g. 3 becomes "3", while the user id stays
        // an int.
        RetrofitFactory.getInstence().API(V2HttpInterface.class)
                .dialMarket(mDeviceDialPageStatus + "", customerUserId)
                .compose(setThread())
                .subscribe(new GeneralObserver<FaceMoreBaseBean>(mContext, true) {
                    @Override
                    protected void onSuccess(FaceMoreBaseBean data) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<FaceMoreBaseBean> entity) {
                        // Base handling runs first and then the callback is told, unlike
                        // getMoreDial and getMyDialList, where code errors stop at the base
                        // handling.
                        super.onCodeError(entity);
                        if (callback != null) {
                            callback.onCodeError(entity);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (callback != null) {
                            // The throwable and the network flag are not passed on; the callback's
                            // onFailure takes no arguments.
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void getMoreDial(Context mContext, String id, final OnLoadDataListener<FaceConfigBean> callback) {
        RetrofitFactory.getInstence().API(V2HttpInterface.class)
                .getMoreDial(id)
                .compose(setThread())
                .subscribe(new GeneralObserver<FaceDetailBean>(mContext, false) {
                    @Override
                    protected void onSuccess(FaceDetailBean data) {
                        // A null body is treated as no result: neither onSuccess nor onFailure
                        // reaches the callback.
                        if (callback != null && data != null) {
                            FaceConfigBean bean = new FaceConfigBean();
                            bean.setImgUrl(data.getImgUrl());
                            // Only the image URL is carried over from the response; editable is
                            // fixed at 2 for every bean built here.
                            bean.setEditable(2);
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<FaceDetailBean> entity) {
                        // The callback hears nothing about code errors; only the base observer's
                        // handling runs.
                        super.onCodeError(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void getMyDialList(Context mContext, K6_DevInfoStruct deviceInfo, final OnLoadDataListener callback) {
        // The device's customer id is the first argument; the second is always the empty string.
        RetrofitFactory.getInstence().API(V2HttpInterface.class)
                .dialList(deviceInfo.getCustomer_id(), "")
                .compose(setThread())
                .subscribe(new GeneralObserver<List<FaceConfigBean>>(mContext, true) {
                    @Override
                    protected void onSuccess(List<FaceConfigBean> data) {
                        // Logs the list's string form under an empty tag before handing it on.
                        Log.i("", "" + data);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onCodeError(BaseEntity<List<FaceConfigBean>> entity) {
                        // Only the base handling runs. The callback is not told about code errors.
                        super.onCodeError(entity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

}
