/*
 * Screen that lists the watch faces already on the device in a top list (HeadDialAdapter) and
 * downloadable faces in a paged market list (SelectDialAdapter), both filled by callbacks from
 * SelectDialPresenter. loadMyDialList fills the top list and passes the first item's face type to
 * the market adapter. Pull-to-refresh and load-more call getDialMarket with action 0 or 1, and the
 * results come back through the loadDialMarket* methods. Tapping a market row records the row and
 * asks the presenter for the face file. The confirm dialog then starts the download, and
 * setFaceProgress repaints that row. While presenter.isComplete is false, row taps, refresh,
 * load-more and back navigation are all blocked.
 */
package cn.dradanor.mvp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;

import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.ToastUtil;
import cn.dradanor.dialog.CustomDialog;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.mvp.presenter.SelectDialPresenter;
import cn.dradanor.mvp.view.adapter.HeadDialAdapter;
import cn.dradanor.mvp.view.adapter.SelectDialAdapter;
import cn.dradanor.mvp.view.interfaceview.ISelectDialView;
import cn.dradanor.widget.VaryConfig;
import cn.dradanor.widget.VaryConfigBuilder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lt.watch.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class SelectDialActivity extends MultipleActivity<SelectDialPresenter<ISelectDialView>, ISelectDialView> implements ISelectDialView, OnRefreshListener, OnLoadMoreListener {
    /**
     * The adapters draw faceType 0 with circular image loading and any other value another way,
     * which matches these two values.
     */
    public static final int WATCH_FACE_TYPE_CIRCLE = 0;
    public static final int WATCH_FACE_TYPE_SQUARE = 1;
   
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.headRcview)
    RecyclerView headRcview;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created on the first showDownLoadWatchFaceDialog and reused afterwards; only its
     * right-button listener is replaced on each call.
     */
    private CustomDialog dialog;
    
    /**
     * Taken from the first item passed to loadMyDialList and forwarded to selectDialAdapter.
     */
    private int faceType;
    private HeadDialAdapter headDialAdapter;
    private SelectDialAdapter selectDialAdapter;
    /**
     * Index of the market row whose download was last requested; setFaceProgress repaints this
     * row.
     */
    private int sPosition;
    
    private FaceMoreDetailBean currentDial;
    /**
     * Closes the dialog before the connection check, so it closes whether or not the download
     * starts. setWatchBin must run before startDownLoadWatchFace so that the download uses this
     * payload.
     */
    private void confirmDownload(JSONObject jsonObject, View view) {
        dialog.dismiss();
        if (K6BlueTools.isConnectOk()) {
            presenter.setWatchBin(jsonObject.toString());
            presenter.startDownLoadWatchFace();
        } else {
            ToastUtil.showToast(getApplication(),R.string.device_not_connected);
        }
    }
    private void dismissDialog(View v) {
        this.dialog.dismiss();
    }
    
    /**
     * Retry handler for the error state; it uses the same action 0 as onRefresh, not the 1 used by
     * onLoadMore.
     */
    private void refreshDialMarket(View view) {
        presenter.setAction(0);
        presenter.getDialMarket();
    }
    
    @Override
    protected View getRootView() { return rootView; }
   
   @Override
   protected View getRecyclerView() { return recyclerView; }
   
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleText(getString(R.string.watch_face_choice_title));
        setTitleBarColor(R.color.homebg);
        headRcview.setNestedScrollingEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        // Both casts require these RecyclerViews to keep a DefaultItemAnimator; any other animator
        // throws ClassCastException here. With change animations off, the frequent
        // notifyItemChanged calls from download progress redraw the row in place instead of
        // cross-fading it.
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((DefaultItemAnimator) headRcview.getItemAnimator()).setSupportsChangeAnimations(false);
        this.headDialAdapter = new HeadDialAdapter();
        this.selectDialAdapter = new SelectDialAdapter();
        // HeadDialAdapter ignores row taps unless this flag is true, and this activity sets it
        // only here.
        this.headDialAdapter.setComplete(true);
        this.headRcview.setAdapter(this.headDialAdapter);
        this.recyclerView.setAdapter(this.selectDialAdapter);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setOnLoadMoreListener(this);
        this.headDialAdapter.addChildClickViewIds(R.id.btn_edit);
        this.headDialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                view.getId();
            }
        });
        // Clicks are dropped while a download is running. Position and bean are stored before
        // downloadChoiceFile so that later progress updates target the tapped row.
        this.selectDialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (SelectDialActivity.this.presenter.isComplete) {
                    SelectDialActivity.this.sPosition = position;
                    SelectDialActivity.this.currentDial = SelectDialActivity.this.selectDialAdapter.getData().get(position);
                    SelectDialActivity.this.presenter.downloadChoiceFile(SelectDialActivity.this.currentDial, SelectDialActivity.this.selectDialAdapter.getFaceType());
                }
            }
        });
    }
    
    @Override
    protected VaryConfig getVaryConfig() {
        // The empty state shows no button, and a click on the error state reloads the market
        // through refreshDialMarket.
        return new VaryConfigBuilder().setEmptyBtnVisible(View.GONE).setErrorClickListener(this::refreshDialMarket).createVaryConfig();
    }
    
    @Override
    public void finishLoadMoreWithNoMoreData() { this.refreshLayout.finishLoadMoreWithNoMoreData(); }
    
    @Override
    public HeadDialAdapter getHeadDialAdapter() { return this.headDialAdapter; }
    @Override
    public AppCompatActivity getSelfActivity() { return activity; }
    
    @Override
    public Context getSelfContext() { return context; }
    
    /**
     * A null or empty list switches to the empty state but leaves the adapter's old rows in place.
     * The refresh spinner is stopped in both cases.
     */
    @Override
    public void loadDialMarket(List<FaceMoreDetailBean> list) {
        if (list == null || list.size() <= 0) {
            showEmpty();
        }else {
            showContent();
            this.selectDialAdapter.setList(list);
        }
        this.refreshLayout.finishRefresh();
    }
    
    /**
     * Ends the load-more footer, unlike loadDialMarketFailure, which ends the refresh header.
     */
    @Override
    public void loadDialMarketCodeError() {
        showError();
        this.refreshLayout.finishLoadMore();
    }
    
    @Override
    public void loadDialMarketFailure() {
        showError();
        this.refreshLayout.finishRefresh();
    }
    
    /**
     * Appends the page after the existing rows and stops the footer animation.
     */
    @Override
    public void loadDialMarketMoreData(List<FaceMoreDetailBean> datas) {
        showContent();
        this.selectDialAdapter.addData(datas);
        this.refreshLayout.finishLoadMore();
    }
    
    /**
     * Does nothing if the top list is empty. If the last item has editable 2 (the row
     * HeadDialAdapter draws with the "more" icon), watchBean replaces it in place; otherwise
     * watchBean is appended. For example, [A, B, more] becomes [A, B, watchBean].
     */
    @Override
    public void loadMoreWatch(FaceConfigBean watchBean) {
        if (this.headDialAdapter != null && this.headDialAdapter.getData().size() > 0) {
            if (this.headDialAdapter.getItem(this.headDialAdapter.getLastPosition()).getEditable() != 2) {
                this.headDialAdapter.addData(watchBean);
            } else {
                this.headDialAdapter.setData(this.headDialAdapter.getLastPosition(), watchBean);
            }
        }
    }
    
    /**
     * A null or empty list leaves both adapters and faceType unchanged.
     */
    @Override
    public void loadMyDialList(List<FaceConfigBean> list) {
        if (list != null && list.size() > 0) {
            this.headDialAdapter.setList(list);
            this.faceType = list.get(0).getType();
            this.selectDialAdapter.setFaceType(this.faceType);
        }
    }
    
    /**
     * Leaving the screen is refused with a toast while a download is in progress.
     */
    @Override
    public void onBackPressed() {
        if (this.presenter.isComplete) {
            super.onBackPressed();
        }else {
            ToastUtil.showToast(this, R.string.watch_face_download_back_unennable);
        }
    }
    
    /**
     * When busy, the footer must still be finished, or it would keep spinning with no request
     * pending.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
        if (this.presenter.isComplete) {
            this.presenter.setAction(1);
            this.presenter.getDialMarket();
            return;
        }
        refresh.finishLoadMore();
    }
    
    /**
     * Same gate as onLoadMore, but it reloads with action 0 and finishes the header instead.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        if (this.presenter.isComplete) {
            this.presenter.setAction(0);
            this.presenter.getDialMarket();
            return;
        }
        refresh.finishRefresh();
    }
    
    @Override
    protected SelectDialPresenter<ISelectDialView> createPresenter() {
        return new SelectDialPresenter<>(this);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectdial;
    }
    
    /**
     * The adapter receives the remaining percentage: progress 30 gives 70, and 100 gives 0. At 100
     * the adapter value is reset to 0 and the presenter is asked for device info again, with
     * argument false.
     */
    @Override
    public void setFaceProgress(int progress) {
        if (this.selectDialAdapter != null) {
            this.selectDialAdapter.setProgress(100 - progress);
            this.selectDialAdapter.notifyItemChanged(this.sPosition);
        }
        if (progress == 100) {
            this.selectDialAdapter.setProgress(0);
            this.presenter.requestBleInfo(false);
        }
    }
    
    /**
     * HeadDialAdapter.setWatchFaceInfo also moves its selection to the info's index. The full
     * rebind repaints both the old and the new selected rows.
     */
    @Override
    public void setMyWatchInfo(K6_DATA_TYPE_WATCH_FACE_INFO watchFaceInfo) {
        if (this.headDialAdapter != null) {
            this.headDialAdapter.setWatchFaceInfo(watchFaceInfo);
            this.headDialAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * The listener is replaced on every call so that confirming uses the latest jsonObject, even
     * though the dialog and its texts are built only once.
     */
    @Override
    public void showDownLoadWatchFaceDialog(JSONObject jsonObject) {
        if (this.dialog == null) {
            this.dialog = new CustomDialog(this);
            this.dialog.setText(getString(R.string.prompt), getString(R.string.download_this_dial), getString(R.string.CE_Cancel), getString(R.string.CE_Affirm));
            this.dialog.setOnLeftBtnListener(this::dismissDialog);
        }
        this.dialog.setOnRightBtnListener(v -> {confirmDownload(jsonObject, v);});
        this.dialog.show();
    }
}
