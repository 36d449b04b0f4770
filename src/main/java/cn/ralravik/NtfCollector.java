package cn.ralravik;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import cn.ralravik.activity.device.notification.music.MusicControl;

/**
 * The notification listener. Being enabled is what lets the app read the active media sessions;
 * a media notification also gives the title of the playing track (MusicControl.MusicName).
 */
public class NtfCollector extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Notification n = sbn.getNotification();
        if (n != null && n.extras.containsKey(Notification.EXTRA_MEDIA_SESSION)) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null) {
                MusicControl.MusicName = title.toString();
            }
        }
    }
}
