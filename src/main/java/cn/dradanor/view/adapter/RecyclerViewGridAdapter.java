/*
 * Binds ImageViewInfo items into a grid of IconImageView cells. Each image is stretched to fill
 * its cell, video items are marked with the overlay icon, and the picture is loaded through Glide
 * with shared request options.
 */
package cn.dradanor.view.adapter;

import android.widget.ImageView;

import cn.dradanor.entity.ImageViewInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lt.watch.R;
import com.xuexiang.xui.widget.imageview.IconImageView;
import com.xuexiang.xui.widget.imageview.preview.loader.GlideMediaLoader;

/**
 *
 * An display Image Adapter
 */

public class RecyclerViewGridAdapter extends CommonAdapter<ImageViewInfo> {


    public RecyclerViewGridAdapter() {
        super(R.layout.adapter_item_image_preview);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageViewInfo imageViewInfo) {
        if (imageViewInfo != null) {
            IconImageView imageView = helper.getView(R.id.iv);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The icon shows only when a video URL is present; a null video URL hides it.
            imageView.setIsShowIcon(imageViewInfo.getVideoUrl() != null);
            Glide.with(imageView.getContext()).load(imageViewInfo.getUrl()).apply(GlideMediaLoader.getRequestOptions()).into(imageView);
            //每个ImageView设置各自的URL，用于区分不同的组件
            imageView.setTag(R.id.iv, imageViewInfo.getUrl());
        }
    }

}
