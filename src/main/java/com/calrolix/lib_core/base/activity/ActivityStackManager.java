/*
 * Tracks live activities in one process-wide list so that finishAllActivity can close them all.
 * Entries come and go with the activity lifecycle.
 */
package com.calrolix.lib_core.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created. BaseConfigActivity adds
 * itself in onCreate and removes itself in onDestroy.
 */
public class ActivityStackManager {
    /**
     * Created when the class loads, so every caller shares this one list.
     */
    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each activity in the list only once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity on the stack; each one leaves the stack again in its onDestroy.
     */
    public void finishAllActivity() {
        // Walks a copy so that removals from the list cannot disturb the loop. Activities that are
        // already finishing are left alone.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once because onDestroy arrives later. Its removeActivity call then finds
        // nothing to remove.
        activities.clear();
    }
}
