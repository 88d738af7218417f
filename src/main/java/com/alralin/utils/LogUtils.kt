/*
 * Thin wrappers around android.util.Log; @JvmStatic lets Java callers skip INSTANCE.
 */
package com.alralin.utils

import android.util.Log

/**
 * Log lines of the app, all under one tag.
 */
object LogUtils {

    private const val TAG = "mhxq"

    @JvmStatic
    fun d(msg: String?) {
        // toString turns a null message into "null", so it is still logged.
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun i(msg: String?) {
        Log.i(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }
}
