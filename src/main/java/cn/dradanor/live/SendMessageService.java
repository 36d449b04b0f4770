package cn.dradanor.live;

import android.content.Context;
import android.telephony.SmsManager;
import android.text.TextUtils;

/**
 * Sends the watch's canned SMS replies.
 */
public class SendMessageService {
    public SendMessageService(Context context) {
    }

    /**
     * Nothing is sent without a number (no call yet) or without a text.
     */
    public void sendSMS(String number, String text) {
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(text)) {
            return;
        }
        SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
    }
}
