/*
 * Works like ToastUtil but takes its context from UIUtils. Before UIUtils.init it shows nothing,
 * and UIUtils decides whether to post.
 */
package com.alralin.utils

import android.widget.Toast

/**
 * Short toast on the application context set in [UIUtils.init]; safe to call from any thread.
 */
object ToastUtils {

    fun show(msg: String?) {
        if (msg.isNullOrEmpty()) return
        val context = UIUtils.getContext() ?: return
        UIUtils.runOnUiThread { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}
