/*
 * A static holder that init fills once with the application context, the main thread id and a main
 * handler. ToastUtils and other code without a context read from it. The fields stay null or -1
 * until init runs.
 */
package com.alralin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler

/**
 * Holds the application context, the main thread id and a main-thread handler, set once by
 * [init] at start-up, for code that has no context of its own.
 */
@SuppressLint("StaticFieldLeak")
object UIUtils {

    private var context: Context? = null
    /**
     * -1 matches no thread id, so before init the null handler alone decides what runOnUiThread
     * does.
     */
    private var mainThreadId: Long = -1
    private var handler: Handler? = null

    fun init(context: Context, mainThreadId: Long, handler: Handler) {
        // A second init call overwrites all three fields; only the application context is kept,
        // when there is one.
        this.context = context.applicationContext ?: context
        this.mainThreadId = mainThreadId
        this.handler = handler
    }

    fun getContext(): Context? = context

    /**
     * Runs [task] now when called on the main thread, else posts it to the main handler. Without
     * [init] the task runs on the calling thread.
     */
    fun runOnUiThread(task: Runnable) {
        val h = handler
        // Main-thread callers run synchronously, so a toast is shown before the call returns.
        if (h == null || Thread.currentThread().id == mainThreadId) {
            task.run()
        } else {
            h.post(task)
        }
    }

    /** dp to px, rounded to the nearest pixel. */
    fun dip2px(dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Same rounding as AbScreenUtils.dp2px: 1.5 dp at density 2 gives 3.0 + 0.5 = 3.5,
        // truncated to 3.
        return (dp * density + 0.5f).toInt()
    }
}
