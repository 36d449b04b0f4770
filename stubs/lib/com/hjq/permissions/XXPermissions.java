package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for XXPermissions (com.hjq.permissions, not served by Maven Central): only the member the
 * app calls. It asks the system for the real permission state.
 */
public class XXPermissions {

    /**
     * True when every given permission is granted.
     */
    public static boolean isHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
