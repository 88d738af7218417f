/*
 * Marks the unlock ad as watched and resets isReward to false.
 */
package com.alralin.mvvm.ui.playlet

/**
 * 解锁广告成功回调
 */
internal class UnlockAdSuccessAction(
    private val activity: CsjPlayletDetailActivityDark
) : () -> Unit {
    override fun invoke(): Unit {
        activity.isLookAdSuccess = true
        activity.isReward = false
    }
}
