package cn.ralravik.activity.device.notification.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import cn.ralravik.NtfCollector;
import cn.ralravik.activity.device.notification.MyNotificationUtil;

/**
 * On screen and package events, asks the system to bind the notification listener again when it
 * is not running (the system may drop it, e.g. after the app was updated).
 */
public class YDActiveNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !MyNotificationUtil.isServiceRunning(context)) {
            NotificationListenerService.requestRebind(new ComponentName(context, NtfCollector.class));
        }
    }
}
