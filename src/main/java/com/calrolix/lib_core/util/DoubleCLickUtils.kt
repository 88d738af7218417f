/*
 * Keeps one last-click time and view id for the whole process, so a click on a different view
 * resets the window.
 */
package com.calrolix.lib_core.util

import android.view.View

/**
 * 防止同一个控件被快速重复点击
 */
object DoubleCLickUtils {

    private const val DEFAULT_INTERVAL = 500L

    private var lastClickTime = 0L
    private var lastViewId = View.NO_ID

    /**
     * 同一控件在 500ms 内再次点击返回 true（调用方应忽略这次点击）
     */
    @JvmStatic
    fun isFastDoubleClick(view: View?): Boolean {
        return isFastDoubleClick(view, DEFAULT_INTERVAL)
    }

    /**
     * 同一控件在 interval 毫秒内再次点击返回 true
     */
    @JvmStatic
    fun isFastDoubleClick(view: View?, interval: Long): Boolean {
        val viewId = view?.id ?: View.NO_ID
        val now = System.currentTimeMillis()
        // A blocked click does not move the window: with interval 500, clicks at 1000 and 1300 ms
        // block the second, and one at 1600 passes since 600 is not below 500.
        if (viewId == lastViewId && now - lastClickTime in 0 until interval) {
            return true
        }
        lastClickTime = now
        lastViewId = viewId
        return false
    }
}
