/*
 * Binds the device's watch faces into item_headdial. Rows with editable 1 show the edit icon and a
 * custom watch view, rows with 2 show the "more" icon, and other rows hide both. When isComplete
 * is set, tapping a row sends its adapter position to the watch as the face index. On success the
 * row is marked selected and the previously selected row is repainted. setWatchFaceInfo moves the
 * selection to the index the watch reports.
 */
package cn.dradanor.mvp.view.adapter;

import android.view.View;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;

import cn.ralravik.data.blue.K6BlueTools;
import cn.ralravik.util.ToastUtil;
import cn.ralravik.view.MyWatchCustomView;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.utils.GlideUtil;
import cn.dradanor.utils.WordUtil;
import cn.dradanor.view.adapter.CommonAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

public class HeadDialAdapter extends CommonAdapter<FaceConfigBean> {
    private int faceType;
    private boolean isComplete;
    private K6_DATA_TYPE_WATCH_FACE_INFO k6DataTypeWatchFaceInfo;
    private int selPosition = -1;
    private int oldPosition = -1;
    
    public HeadDialAdapter() {
        super(R.layout.item_headdial);
    }
    
    /**
     * Returns false after a toast when not connected, which leaves the selection unchanged.
     */
    private boolean choiceIndex(int index) {
        if (K6BlueTools.isConnectOk()) {
            K6BlueTools.send_k6_data_type_watch_face_sync(index);
            return true;
        }
        ToastUtil.show(WordUtil.getString(R.string.device_not_connected));
        return false;
    }
    
    /**
     * The tapped row is marked through its view directly, while the previous row is rebound with
     * notifyItemChanged so that convert clears its mark.
     */
    private void onItemClicked(BaseViewHolder holder, View v) {
        if (this.isComplete && choiceIndex(holder.getAdapterPosition())) {
            holder.itemView.setSelected(true);
            this.oldPosition = this.selPosition;
            this.selPosition = holder.getAdapterPosition();
            notifyItemChanged(this.oldPosition);
        }
    }
    
    public void setComplete(boolean complete) { this.isComplete = complete; }
    
    public void setFaceType(int type) { this.faceType = type; }
    
    public void setSelPosition(int selPosition) { this.selPosition = selPosition; }
    
    /**
     * Treats the watch's face index as an adapter position. A null argument throws
     * NullPointerException at getIndex.
     */
    public void setWatchFaceInfo(K6_DATA_TYPE_WATCH_FACE_INFO watchFaceInfo) {
        this.k6DataTypeWatchFaceInfo = watchFaceInfo;
        setSelPosition(watchFaceInfo.getIndex());
    }
    
    @Override
    protected void convert(BaseViewHolder holder, FaceConfigBean faceConfig) {
        if (holder.getAdapterPosition() == 0) {
            setFaceType(faceConfig.getType());
        }
        if (this.faceType == 0) {
            GlideUtil.loadCircleImage(getContext(), faceConfig.getImgUrl(), holder.getView(R.id.iv_mydial));
        }else {
            GlideUtil.loadRoundedImage(getContext(), faceConfig.getImgUrl(), holder.getView(R.id.iv_mydial));
        }
        // Reset for recycled holders; iv_edit is set in every branch below.
        holder.setVisible(R.id.iv_more, false);
        holder.setVisible(R.id.customWatch, false);
        if (faceConfig.getEditable() == 1) {
            holder.setVisible(R.id.iv_edit, true);
            holder.setVisible(R.id.customWatch, true);
            if (this.k6DataTypeWatchFaceInfo != null) {
                ((MyWatchCustomView) holder.getView(R.id.customWatch)).cmd2WatchInfo(this.k6DataTypeWatchFaceInfo.getCmd2());
            }
        }else if (faceConfig.getEditable() == 2) {
            holder.setVisible(R.id.iv_more, true);
            holder.setVisible(R.id.iv_edit, false);
        }else {
            holder.setVisible(R.id.customWatch, false);
            holder.setVisible(R.id.iv_edit, false);
        }
        holder.itemView.setSelected(holder.getAdapterPosition() == this.selPosition);
        // The listener is attached on every bind and captures the holder, so the position is read
        // at click time.
        holder.itemView.setOnClickListener(v -> {onItemClicked(holder, v);});
    }
}
