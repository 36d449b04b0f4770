package cn.dradanor.utils;

import cn.ralravik.App;

/**
 * String resources without a Context.
 */
public class WordUtil {

    public static String getString(int resId) {
        return App.getInstance().getString(resId);
    }
}
