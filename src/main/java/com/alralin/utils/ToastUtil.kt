/*
 * Shows a short toast from any thread. It uses the application context, so the toast holds no
 * activity. A null context or empty text shows nothing.
 */
package com.alralin.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Short toast on the given context; safe to call from any thread.
 */
object ToastUtil {

    fun showToast(context: Context?, msg: String?) {
        if (context == null || msg.isNullOrEmpty()) return
        val appContext = context.applicationContext ?: context
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
        } else {
            // Toast needs a Looper thread, so calls from other threads are posted to a new
            // main-looper Handler.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
