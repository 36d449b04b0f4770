// Stand-in for XUI's ResUtils (com.xuexiang:xui, not served by any registry): only getResources(),
// the resources of the context XUI is initialised with, which here is the app's Application.
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import cn.ralravik.App;

public final class ResUtils {

    public static Resources getResources() {
        return App.getInstance().getResources();
    }
}
