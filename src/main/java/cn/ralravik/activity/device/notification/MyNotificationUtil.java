/*
 * Checks whether NtfCollector is among the running services by scanning ActivityManager's list for
 * its class name.
 */
package cn.ralravik.activity.device.notification;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import cn.ralravik.NtfCollector;

public class MyNotificationUtil {
    /**
     * True while the notification listener (NtfCollector) runs in this app.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // MAX_VALUE asks for the whole list; a null list is treated like one without the listener.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (NtfCollector.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
