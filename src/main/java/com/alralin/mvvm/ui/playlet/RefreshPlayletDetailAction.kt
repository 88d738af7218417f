/*
 * Lets the detail activity's data fetch be passed around as a plain callback.
 */
package com.alralin.mvvm.ui.playlet

/**
 * 刷新短剧详情
 */
internal class RefreshPlayletDetailAction(
    private val activity: MhxqPlayletDetailActivity
) : () -> Unit {
    override fun invoke(): Unit {
        activity.getPlayletDetailData()
    }
}
