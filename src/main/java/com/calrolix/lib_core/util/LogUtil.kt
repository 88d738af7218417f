/*
 * Writes debug, info and error lines under one fixed tag only while AppConfig.isDebug is true; a
 * null message is logged as the text null.
 */
package com.calrolix.lib_core.util

import android.util.Log
import com.calrolix.lib_core.config.AppConfig

/**
 * 日志（仅调试环境输出）
 */
object LogUtil {

    private const val TAG = "LibCore"

    @JvmStatic
    fun d(msg: String?) {
        if (AppConfig.isDebug) Log.d(TAG, msg ?: "null")
    }

    @JvmStatic
    fun i(msg: String?) {
        if (AppConfig.isDebug) Log.i(TAG, msg ?: "null")
    }

    @JvmStatic
    fun e(msg: String?) {
        if (AppConfig.isDebug) Log.e(TAG, msg ?: "null")
    }
}
