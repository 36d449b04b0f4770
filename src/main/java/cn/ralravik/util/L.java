/*
 * Static shortcuts that log at error level, under the fixed tag "L" or one the caller chooses.
 */
package cn.ralravik.util;

import android.util.Log;

/**
 * Static logger over android.util.Log.
 */
public class L {
    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
