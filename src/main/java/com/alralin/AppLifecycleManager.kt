/*
 * Counts started activities through the Application's lifecycle callbacks. It logs a move to the
 * foreground when the count leaves 0 and a move to the background when it returns to 0.
 */
package com.alralin

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calrolix.lib_core.util.LogUtil

/**
 * Follows whether the app is in the foreground: it is while one of its activities is started.
 */
object AppLifecycleManager : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0

    @JvmStatic
    fun init(application: Application) {
        // Removing first keeps a repeated init from registering twice, which would count every
        // start and stop two times.
        application.unregisterActivityLifecycleCallbacks(this)
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) LogUtil.d("app to foreground")
    }

    override fun onActivityStopped(activity: Activity) {
        // The > 0 check keeps the count from going below 0 when an activity that started before
        // registration stops.
        if (startedCount > 0 && --startedCount == 0) LogUtil.d("app to background")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
