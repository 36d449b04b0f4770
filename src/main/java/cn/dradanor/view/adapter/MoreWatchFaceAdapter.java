/*
 * CommonAdapter for watch face market items that loads each preview into a ShapedImageView through
 * Glide with GlideMediaLoader's request options. The preview is drawn as a circle when the
 * shapeType given at construction is 0, and as a square otherwise.
 */
package cn.dradanor.view.adapter;

import cn.ralravik.view.ShapedImageView;
import cn.dradanor.entity.FaceMoreDetailBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

public class MoreWatchFaceAdapter extends CommonAdapter<FaceMoreDetailBean> {
    int shapeType;
    public MoreWatchFaceAdapter(int shapeType) {
        super(R.layout.adapter_item_dial_market);
        this.shapeType = shapeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, FaceMoreDetailBean item) {
        // Null items are skipped, so the row keeps whatever image it showed before.
        if (item != null) {
            ShapedImageView iv = helper.getView(R.id.iv);
            iv.setShowCircle(this.shapeType == 0);
            Glide.with(iv.getContext()).load(item.getPreview()).apply(GlideMediaLoader.getRequestOptions()).into(iv);
        }
    }

}
