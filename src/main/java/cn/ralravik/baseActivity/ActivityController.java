package cn.ralravik.baseActivity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracked activities, so that logout can close them all.
 */
public class ActivityController {
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Finishes every tracked activity that is not already finishing and empties the list.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
