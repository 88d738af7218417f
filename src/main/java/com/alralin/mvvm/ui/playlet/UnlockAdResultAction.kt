/*
 * Records an unlock ad outcome. Success sets advertisingType 2 and failure sets 1, then adLogId is
 * cleared and addLookAdLog is called.
 */
package com.alralin.mvvm.ui.playlet

/**
 * 解锁视频结果回调
 */
internal class UnlockAdResultAction(
    private val activity: CsjPlayletDetailActivityDark
) : (Boolean) -> Unit {
    override fun invoke(isAdSuccess: Boolean): Unit {
        if (isAdSuccess) {
            activity.advertisingType = 2
        } else {
            activity.advertisingType = 1
        }
        activity.adLogId = null
        activity.addLookAdLog()
    }
}
