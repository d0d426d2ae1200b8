package com.base.gaom.baselib.baseutil;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, added in their onCreate and removed in their onDestroy.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static int getStackSize() {
        return activities.size();
    }

    /**
     * Finishes every live activity of that class.
     */
    public static void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
