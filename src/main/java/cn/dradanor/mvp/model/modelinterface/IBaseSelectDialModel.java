package cn.dradanor.mvp.model.modelinterface;

import android.content.Context;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.intefaces.OnLoadDataListener;

import org.json.JSONObject;

/**
 * The dial screen's data: the market pages, the installed dials, the "more" tile, and the files of
 * a chosen market dial.
 */
public interface IBaseSelectDialModel {
    void downloadChoiceFile(Context context, FaceMoreDetailBean bean, String CustomerId, int DeviceStatusTempLogId, OnLoadDataListener<JSONObject> listener);

    void getDialMarket(Context mContext, int mDeviceDialPageStatus, int customerUserId, OnLoadDataListener callback);

    void getMoreDial(Context mContext, String id, OnLoadDataListener<FaceConfigBean> callback);

    void getMyDialList(Context mContext, K6_DevInfoStruct deviceInfo, OnLoadDataListener callback);
}
