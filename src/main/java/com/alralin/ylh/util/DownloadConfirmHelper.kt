/*
 * Supplies the listener that the ad library calls before an ad download. It shows a confirm dialog
 * on the given activity and answers the library's callback with confirm or cancel.
 */
package com.alralin.ylh.util

import android.app.Activity
import android.app.AlertDialog
import com.qq.e.comm.compliance.DownloadConfirmListener

/**
 * Asks the user before an ad starts an app download (a Youlianghui compliance rule).
 */
object DownloadConfirmHelper {
    /** The app confirms ad downloads with its own dialog. */
    const val USE_CUSTOM_DIALOG = true

    @JvmField
    val DOWNLOAD_CONFIRM_LISTENER = DownloadConfirmListener { activity: Activity?, _: Int, infoUrl: String?, callBack ->
        if (activity == null || activity.isFinishing) {
            // With no live activity to hold a dialog, the download is declined.
            callBack?.onCancel()
            return@DownloadConfirmListener
        }
        // Every way out of the dialog answers the callback: the two buttons, and back or an
        // outside tap through the cancel listener.
        AlertDialog.Builder(activity)
            .setTitle("下载确认")
            .setMessage(if (infoUrl.isNullOrEmpty()) "确定下载该应用吗？" else "确定下载该应用吗？\n$infoUrl")
            .setPositiveButton("下载") { _, _ -> callBack?.onConfirm() }
            .setNegativeButton("取消") { _, _ -> callBack?.onCancel() }
            .setOnCancelListener { callBack?.onCancel() }
            .show()
    }
}
