// Stand-in for XUI's ResUtils (com.xuexiang.xui, not served by any registry): the app's resources,
// taken from the Application (XUI takes them from the context given to XUI.init).
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import cn.ralravik.App;

public class ResUtils {

    public static Resources getResources() {
        return App.getInstance().getResources();
    }
}
