/*
 * Hangs up the active call through a path chosen by the Android version. Every failure propagates
 * as an exception to the caller.
 */
package cn.ralravik.util;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class HangUpTelephonyUtil {
    /**
     * Ends the current call: TelecomManager from Android 9, the hidden ITelephony before.
     */
    public static void endCall1(Context context) throws Exception {
        // From SDK 28 the public TelecomManager.endCall is used, which needs the
        // ANSWER_PHONE_CALLS permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reflection on a hidden method: where it is absent, NoSuchMethodException reaches the
            // caller.
            Method getITelephony = TelephonyManager.class.getDeclaredMethod("getITelephony");
            getITelephony.setAccessible(true);
            Object telephony = getITelephony.invoke(tm);
            telephony.getClass().getMethod("endCall").invoke(telephony);
        }
    }
}
