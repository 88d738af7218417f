/*
 * Shows short or long toasts through LibCore.mContext, posting to a main-looper Handler when
 * called from another thread.
 */
package com.calrolix.lib_core.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.calrolix.lib_core.LibCore

/**
 * Toast（可在任意线程调用，统一在主线程显示）
 */
object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 普通提示
     */
    @JvmStatic
    fun normal(msg: CharSequence?) {
        show(msg, Toast.LENGTH_SHORT)
    }

    /**
     * 错误提示
     */
    @JvmStatic
    fun error(msg: String?) {
        show(msg, Toast.LENGTH_LONG)
    }

    private fun show(msg: CharSequence?, duration: Int) {
        // Null or empty messages show nothing, so callers can pass optional text directly.
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(LibCore.mContext, msg, duration).show()
        } else {
            // The posted toast runs later, after the caller has returned.
            mainHandler.post { Toast.makeText(LibCore.mContext, msg, duration).show() }
        }
    }
}
