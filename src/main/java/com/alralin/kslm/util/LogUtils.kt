/*
 * Writes the prefix and the callback text, joined with no separator, at info level under one tag.
 */
package com.alralin.kslm.util

import android.util.Log

/**
 * Log of the Kuaishou ad callbacks, one line per callback.
 */
object LogUtils {
    private const val TAG = "KsAdCallback"

    @JvmStatic
    fun recodeCallback(prefix: String, callback: String) {
        Log.i(TAG, prefix + callback)
    }
}
