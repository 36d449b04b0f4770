/*
 * Binds FaceConfigBean rows into item_dial. The image is drawn circular when faceType is 0, and
 * otherwise square without disk caching. Rows with editable 1 also show an edit button and a
 * custom watch view fed from the stored watch info. The rb_check marker follows selPosition. To
 * move the marker, call saveOldPosition before setSelPosition, then updataOldPosition and
 * updataNewPosition so that only the two affected rows are repainted.
 */
package cn.dradanor.mvp.view.adapter;

import ce.com.cenewbluesdk.entity.k6.K6_DATA_TYPE_WATCH_FACE_INFO;

import cn.ralravik.view.MyWatchCustomView;
import cn.dradanor.Constant;
import cn.dradanor.entity.FaceConfigBean;
import cn.dradanor.utils.GlideUtil;
import cn.dradanor.view.adapter.CommonAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

import java.io.File;

/**
 * Adapter for item_dial rows with a selection marker; selPosition and oldPosition hold -1 while
 * nothing is selected.
 */
public class DialMarketAdapter extends CommonAdapter<FaceConfigBean> {
    private int faceType;
    private int selPosition = -1;
    private int oldPosition = -1;
    private K6_DATA_TYPE_WATCH_FACE_INFO k6DataTypeWatchFaceInfo;
    public DialMarketAdapter() {
        super(R.layout.item_dial);
    }
    
    /**
     * Sets the shared Constant.customImg to the custom file's path if that file exists, otherwise
     * to an empty string. The caller uses only this side effect and ignores the return value.
     */
    private boolean isCustomPic() {
        File file = new File(Constant.FILEPATH.getCustomPath(Constant.customId), Constant.FILEPATH.CUSTOMFILENAME);
        if (file.exists()) {
            Constant.customImg = file.getAbsolutePath();
            return true;
        }
        Constant.customImg = "";
        return false;
    }
    
    @Override
    protected void convert(BaseViewHolder holder, FaceConfigBean faceConfig) {
        // faceType is refreshed only when row 0 is bound; other rows use whatever value was set
        // last.
        if (holder.getAdapterPosition() == 0) {
            setFaceType(faceConfig.getType());
        }
        if (this.faceType == 0) {
            GlideUtil.loadCircleImage(getContext(), faceConfig.getImgUrl(), holder.getView(R.id.iv_item));
        }else {
            GlideUtil.loadImage(getContext(), faceConfig.getImgUrl(), holder.getView(R.id.iv_item), DiskCacheStrategy.NONE);
        }
        // Holders are recycled, so both views are hidden first; otherwise a row that earlier
        // showed an editable item would keep them.
        holder.setVisible(R.id.btn_edit, false);
        holder.setVisible(R.id.my_watch_view, false);
        if (faceConfig.getEditable() == 1) {
            holder.setVisible(R.id.btn_edit, true);
            holder.setVisible(R.id.my_watch_view, true);
            ((MyWatchCustomView) holder.getView(R.id.my_watch_view)).getWatchFace().setShowCircle(this.faceType == 0);
            // customUrl changes only for image URLs containing "http"; other values leave the
            // previous one.
            if (faceConfig.getImgUrl().contains("http")) {
                Constant.customUrl = faceConfig.getImgUrl();
            }
            isCustomPic();
            if (this.k6DataTypeWatchFaceInfo != null) {
                ((MyWatchCustomView) holder.getView(R.id.my_watch_view)).cmd2WatchInfo(this.k6DataTypeWatchFaceInfo.getCmd2());
            }
        }
        // Positions are compared at bind time, so the marker is correct only after the changed
        // rows are rebound.
        holder.getView(R.id.rb_check).setSelected(holder.getAdapterPosition() == this.selPosition);
    }
    
    public void saveOldPosition() { this.oldPosition = this.selPosition; }
    
    public void setFaceType(int type) { this.faceType = type; }
    
    public void setSelPosition(int position) { this.selPosition = position; }
    
    public void setWatchFaceInfo(K6_DATA_TYPE_WATCH_FACE_INFO watchFaceInfo) { this.k6DataTypeWatchFaceInfo = watchFaceInfo; }
    
    public void updataNewPosition() { if (this.selPosition >= 0) { notifyItemChanged(this.selPosition); } }
    
    public void updataOldPosition() { if (this.oldPosition >= 0) { notifyItemChanged(this.oldPosition); } }
}
