/*
 * CommonAdapter for watch face market items, built from an initial list, that loads each item's
 * preview into the layout's image through GlideUtil. facetype, set through setFacetype and 0 by
 * default, picks the circle loader for 0. Any other value uses the plain loader with disk caching
 * disabled.
 */
package cn.dradanor.view.adapter;

import androidx.annotation.Nullable;

import cn.dradanor.entity.FaceMoreDetailBean;
import cn.dradanor.utils.GlideUtil;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;

import java.util.List;

public class MoreWatchFaceAdapter2 extends CommonAdapter<FaceMoreDetailBean> {
    public MoreWatchFaceAdapter2(@Nullable List<FaceMoreDetailBean> data) {
        super(R.layout.adapter_item_dial_market, data);
    }

    /**
     * Only rows bound afterwards use the new value; rows already drawn keep their shape until they
     * are rebound.
     */
    public void setFacetype(int facetype) {
        this.facetype = facetype;
    }

    private int facetype;

    @Override
    protected void convert(BaseViewHolder helper, FaceMoreDetailBean item) {
        if (facetype ==0){
            //加载的是圆形的图片
            GlideUtil.loadCircleImage(getContext(), item.getPreview(), helper.getView(R.id.iv));
        }else {
            //加载的是矩形的图片
            GlideUtil.loadImage(getContext(), item.getPreview(), helper.getView(R.id.iv), DiskCacheStrategy.NONE);
        }
    }
}
