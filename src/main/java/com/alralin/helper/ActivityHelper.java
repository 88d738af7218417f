/*
 * Tracks the live activities through lifecycle callbacks so that one call can close every screen
 * except chosen ones. A lazily created singleton owns the list: onActivityCreated appends to it,
 * and onActivityDestroyed removes from it. finishAllActivity walks a snapshot of that list and
 * finishes each activity whose class is not kept. The other lifecycle callbacks do nothing, so the
 * list changes only on create and destroy.
 */
package com.alralin.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created. It follows them by
 * itself once {@link #register(Application)} ran (BaseApplication does it).
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {
    private static ActivityHelper instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        // The instance is built on the first request; the second null check inside the lock stops
        // two threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (ActivityHelper.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    public void register(Application application) {
        // Removing first makes a repeated register call harmless, because the callbacks are never
        // added twice and an activity cannot be listed twice.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes every live activity whose class is not in {@code keep}.
     */
    public void finishAllActivity(List<Class<?>> keep) {
        // Loops over a copy, so the loop is not disturbed if the list changes while it runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // A null keep list keeps nothing, so every activity is finished; matching is by exact
            // class, so a subclass of a kept class is still finished.
            if (keep != null && keep.contains(activity.getClass())) {
                continue;
            }
            // Activities that are already finishing are skipped, so finish is not called on them a
            // second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
