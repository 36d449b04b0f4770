/*
 * Declares the callbacks a dial screen receives. Market pages come as a first page, later pages,
 * or a server-code error or failure. Further callbacks cover the installed-dial list, the watch's
 * face info, transfer progress, and a download prompt carrying a JSON command.
 */
package cn.dradanor.mvp.view.interfaceview;

import java.util.List;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.mvp.view.adapter.HeadDialAdapter;

import org.json.JSONObject;

/**
 * The dial screen as SelectDialPresenter drives it.
 */
public interface ISelectDialView extends IBaseView {
    /**
     * Called when paging reaches its end.
     */
    void finishLoadMoreWithNoMoreData();

    HeadDialAdapter getHeadDialAdapter();

    void loadDialMarket(List<FaceMoreDetailBean> list);

    void loadDialMarketCodeError();

    void loadDialMarketFailure();

    void loadDialMarketMoreData(List<FaceMoreDetailBean> datas);

    void loadMoreWatch(FaceConfigBean watchBean);

    void loadMyDialList(List<FaceConfigBean> list);

    void setFaceProgress(int progress);

    void setMyWatchInfo(K6_DATA_TYPE_WATCH_FACE_INFO watchFaceInfo);

    void showDownLoadWatchFaceDialog(JSONObject jsonObject);
}
