/*
 * The constructor registers four receivers with the SDK's analysis manager, for device info,
 * current dial, transfer progress and connection state, and they share the presenter's fields with
 * the view-driven calls. Device info comes from onCreate's stored copy or from the watch through
 * onDevInfo, and feeds getMyDialList, which chains getMoreDial after a successful list. Market
 * paging keeps page and action between calls. A transfer needs setWatchBin before
 * startDownLoadWatchFace, whose isComplete flag onProgress and onConnectState end.
 */
package cn.dradanor.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;
import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.proxy.BleFactory;
import ce.com.cenewbluesdk.proxy.IK6AnalysiDevRcvDataManager;
import ce.com.cenewbluesdk.proxy.IK6SendDataManager;
import ce.com.cenewbluesdk.proxy.K6AnalysiDevManager;
import ce.com.cenewbluesdk.proxy.K6BleDataResult;
import ce.com.cenewbluesdk.uitl.Lg;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceMoreBaseBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.intefaces.OnLoadDataListener;
import cn.dradanor.mvp.model.SelectDialModel;
import cn.dradanor.mvp.view.interfaceview.ISelectDialView;
import cn.dradanor.network.config.BaseEntity;
import cn.ralravik.App;
import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.FileUtil;
import cn.ralravik.util.SharedPreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dial screen's logic. When the screen is created: the installed dials of the watch (its device
 * info, as last stored or as the connected watch reports it), the current dial (asked of the
 * watch) and page 1 of the market. A chosen market dial is sent to the watch as a watch-face file;
 * isComplete is false until the watch reports 100 % (or the link drops).
 */
public class SelectDialPresenter<V extends ISelectDialView> extends BasePresenter<V> {
    /** Stored K6_DevInfoStruct of the bound watch. */
    public static final String DEV_INFO_KEY = "SOFT_WARE_DEVINFO";
    /**
     * Starts true so progress reports that arrive while this screen has no transfer running are
     * dropped by onProgress.
     */
    public boolean isComplete = true;
    private final SelectDialModel model;
    private K6_DevInfoStruct devInfo;
    private int action;
    /**
     * Last market page shown: 1 after a reset, raised only when a next page came back non-empty.
     */
    private int page = 1;
    /**
     * JSON text from setWatchBin; startDownLoadWatchFace reads its filePath and index keys.
     */
    private String watchBin;

    public SelectDialPresenter(V view) {
        super(view);
        model = new SelectDialModel(view.getSelfActivity().getApplication());
        IK6AnalysiDevRcvDataManager rcv = BleFactory.getInstance().getK6Proxy().getK6AnalysiDevManager();
        rcv.addBleDataResultListner("RCVD_devInfo_k6", (K6BleDataResult<K6_DevInfoStruct>) this::onDevInfo);
        rcv.addBleDataResultListner("RCVD_WATCH_FACE_INFO", (K6BleDataResult<K6_DATA_TYPE_WATCH_FACE_INFO>) this::onWatchFaceInfo);
        rcv.addBleDataResultListner("RCVD_WATCH_FACE_PROGRESS", (K6BleDataResult<Integer>) this::onProgress);
        rcv.addBleDataResultListner("RCVD_BLUE_CONNECT_STATE_CHANGE", (K6BleDataResult<Integer>) this::onConnectState);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // Null when no watch was ever stored; market requests then send customer id 0 and, without
        // a link, the installed dials are not loaded.
        devInfo = (K6_DevInfoStruct) SharedPreferenceUtils.readObject(App.getInstance(), DEV_INFO_KEY);
        requestBleInfo(true);
        setAction(0);
        getDialMarket();
    }

    /**
     * Asks the connected watch for its current dial (and, the first time, its device info, which
     * loads the installed dials); not connected, the first time loads them for the stored watch.
     */
    public void requestBleInfo(boolean isFirst) {
        // When connected, the installed dials arrive later through onDevInfo rather than from the
        // stored copy.
        if (K6BlueTools.isConnectOk()) {
            IK6SendDataManager send = BleFactory.getInstance().getK6Proxy().getSendHelper();
            if (isFirst) {
                send.sendK6_DATA_TYPE_REQUEST(K6AnalysiDevManager.TYPE_DEV_INFO);
            }
            send.sendK6_DATA_TYPE_REQUEST(K6AnalysiDevManager.TYPE_WATCH_FACE_INFO);
        } else if (isFirst && devInfo != null) {
            getMyDialList();
        }
    }

    /**
     * 0: the next getDialMarket loads page 1 again; 1: it loads the next page.
     */
    public void setAction(int action) {
        this.action = action;
    }

    public void getDialMarket() {
        // Captured so that a setAction made while the request is in flight does not change how its
        // result is handled.
        final int requestAction = action;
        // Example: with page 3 loaded, action 1 asks for page 4 and action 0 for page 1.
        final int requestPage = requestAction == 0 ? 1 : page + 1;
        model.getDialMarket(view.getSelfContext(), requestPage, devInfo == null ? 0 : devInfo.getCustomer_id(), new OnLoadDataListener<FaceMoreBaseBean>() {
            @Override
            public void onSuccess(FaceMoreBaseBean data) {
                if (view == null) {
                    return;
                }
                List<FaceMoreDetailBean> list = data == null ? null : data.getPageData();
                if (requestAction == 0) {
                    page = 1;
                    // The reset path hands the list on even when it is null or empty.
                    view.loadDialMarket(list);
                } else if (list == null || list.isEmpty()) {
                    // page stays put, so the next load-more asks for the same page again.
                    view.finishLoadMoreWithNoMoreData();
                } else {
                    page = requestPage;
                    view.loadDialMarketMoreData(list);
                }
            }

            @Override
            public void onCodeError(BaseEntity<?> entity) {
                if (view != null) {
                    view.loadDialMarketCodeError();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.loadDialMarketFailure();
                }
            }
        });
    }

    /**
     * Downloads the dial's preview and file; then the view asks to send it.
     */
    public void downloadChoiceFile(FaceMoreDetailBean bean, int faceType) {
        // Customer id sent as text, "0" when no device info is known.
        String customerId = devInfo == null ? "0" : devInfo.getCustomer_id() + "";
        model.downloadChoiceFile(view.getSelfContext(), bean, customerId, faceType, new OnLoadDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (view != null) {
                    view.showDownLoadWatchFaceDialog(json);
                }
            }

            @Override
            public void onCodeError(BaseEntity<?> entity) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The send command (JsonUtils.getDownLoadDialJson) of the dial startDownLoadWatchFace sends.
     */
    public void setWatchBin(String json) {
        watchBin = json;
    }

    public void startDownLoadWatchFace() {
        try {
            // Needs setWatchBin first; the JSON must hold filePath and index.
            JSONObject json = new JSONObject(watchBin);
            byte[] bin = FileUtil.readBytes(new File(json.getString("filePath")));
            // Set only after the file was read, and before the send so the first progress report
            // is accepted.
            isComplete = false;
            BleFactory.getInstance().getK6Proxy().getSendHelper().sendK6_DATA_TYPE_WATCH_FACE_FILE(json.getInt("index"), bin);
        } catch (JSONException | IOException e) {
            // On bad JSON or an unreadable file the error is only logged and nothing is sent.
            Lg.e("watch face not sent: " + e);
        }
    }

    private void getMyDialList() {
        // Captured so the chained getMoreDial asks for the same watch even if onDevInfo replaces
        // devInfo meanwhile.
        final K6_DevInfoStruct info = devInfo;
        model.getMyDialList(view.getSelfContext(), info, new OnLoadDataListener<List<FaceConfigBean>>() {
            @Override
            public void onSuccess(List<FaceConfigBean> list) {
                if (view == null) {
                    return;
                }
                view.loadMyDialList(list);
                // The more tile is fetched only after the installed list loaded, using the
                // customer id as text.
                model.getMoreDial(view.getSelfContext(), info.getCustomer_id() + "", new OnLoadDataListener<FaceConfigBean>() {
                    @Override
                    public void onSuccess(FaceConfigBean more) {
                        if (view != null) {
                            view.loadMoreWatch(more);
                        }
                    }

                    @Override
                    public void onCodeError(BaseEntity<?> entity) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }

            @Override
            public void onCodeError(BaseEntity<?> entity) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private boolean onDevInfo(K6_DevInfoStruct info) {
        // Saved on every report so a later onCreate without a link can still load the installed
        // dials.
        SharedPreferenceUtils.saveObject(App.getInstance(), DEV_INFO_KEY, info);
        devInfo = info;
        if (view != null) {
            getMyDialList();
        }
        return false;
    }

    private boolean onWatchFaceInfo(K6_DATA_TYPE_WATCH_FACE_INFO info) {
        if (view != null) {
            view.setMyWatchInfo(info);
        }
        return false;
    }

    /**
     * Progress of this screen's transfer; 100 ends it.
     */
    private boolean onProgress(Integer percent) {
        // Reports are dropped when this screen started no transfer, the last one has ended, or the
        // view is gone.
        if (isComplete || view == null) {
            return false;
        }
        // Example: 40 is shown and the transfer keeps running; 100 is shown, sets isComplete and
        // makes later reports drop.
        if (percent == 100) {
            isComplete = true;
        }
        view.setFaceProgress(percent);
        return false;
    }

    private boolean onConnectState(Integer state) {
        // State 0 ends the transfer for onProgress; any other state changes nothing.
        if (state == 0) {
            isComplete = true;
        }
        return false;
    }
}
