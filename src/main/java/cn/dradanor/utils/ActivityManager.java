package cn.dradanor.utils;

import android.app.Activity;

import cn.ralravik.baseActivity.ActivityController;

/**
 * The MVP screens' door to the tracked activities: they add themselves when created and pop
 * themselves when destroyed, in the one list that ActivityController.finishAll closes.
 */
public class ActivityManager {
    private static ActivityManager instance;

    private ActivityManager() {
    }

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        ActivityController.addActivity(activity);
    }

    public void popActivity(Activity activity) {
        ActivityController.removeActivity(activity);
    }
}
