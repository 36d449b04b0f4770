/*
 * Tells whether Build.MANUFACTURER equals HUAWEI, ignoring case.
 */
package cn.dradanor.utils;

import android.os.Build;

/**
 * Phone brand checks.
 */
public class V2SystemUtils {

    public static boolean isHuaWei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
