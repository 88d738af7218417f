/*
 * Posts runnables to one Handler on the main looper. remove cancels only pending posts of the same
 * Runnable instance, so callers must keep the reference they posted.
 */
package com.calrolix.lib_core.common

import android.os.Handler
import android.os.Looper

/**
 * Runs code on the main thread.
 */
object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(r: Runnable) {
        handler.post(r)
    }

    fun postDelayed(r: Runnable, delayMs: Long) {
        handler.postDelayed(r, delayMs)
    }

    fun remove(r: Runnable) {
        handler.removeCallbacks(r)
    }
}
