/*
 * Registers at runtime for phone-state and outgoing-call broadcasts, and keeps the latest
 * non-empty number in a static field.
 */
package cn.ralravik.activity.device.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Keeps the number of the last call (MyPhoneStateListener.phoneNumber) for the watch's SMS reply.
 */
public class PhoneStatReceiver extends BroadcastReceiver {
    public void register(Context context) {
        IntentFilter filter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        // From Android 13 a runtime receiver can carry an export flag; RECEIVER_EXPORTED lets the
        // system's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Outgoing calls carry EXTRA_PHONE_NUMBER; phone-state broadcasts carry
        // EXTRA_INCOMING_NUMBER.
        String number = Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
                ? intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
                : intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // A broadcast without a number, such as a state change that carries none, leaves the
        // previous number in place.
        if (!TextUtils.isEmpty(number)) {
            MyPhoneStateListener.phoneNumber = number;
        }
    }
}
