/*
 * A second callback with the same single effect: it sets isLookAdSuccess to true.
 */
package com.alralin.mvvm.ui.playlet

/**
 * 广告回调辅助 lambda (B)
 */
internal class SetLookAdSuccessB(
    private val activity: MhxqPlayletDetailActivity
) : () -> Unit {
    override fun invoke(): Unit {
        activity.isLookAdSuccess = true
    }
}
