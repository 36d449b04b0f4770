package ce.com.cenewbluesdk.uitl;

import android.util.Log;

/**
 * SDK logger over android.util.Log. The one-argument forms log under the SDK tag.
 */
public class Lg {
    private static final String TAG = "CEBlue";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
