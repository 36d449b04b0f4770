// Stand-in for XUI's GlideMediaLoader (com.xuexiang:xui, not served by any registry): only the
// static getRequestOptions(), the Glide options its image previews load with.
package com.xuexiang.xui.widget.imageview.preview.loader;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideMediaLoader {

    public static RequestOptions getRequestOptions() {
        return new RequestOptions().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
