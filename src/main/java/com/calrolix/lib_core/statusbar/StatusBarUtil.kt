/*
 * Reads the status bar height in pixels from the platform's own status_bar_height dimension
 * resource.
 */
package com.calrolix.lib_core.statusbar

import android.annotation.SuppressLint
import android.content.Context
import com.calrolix.lib_core.LibCore

/**
 * 状态栏工具
 */
object StatusBarUtil {

    /**
     * 状态栏高度（px），取系统 dimen status_bar_height，取不到时为 0
     */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = (context ?: LibCore.mContext).resources
        // getIdentifier returns 0 for a missing resource, so 0 is returned instead of a lookup
        // that would throw.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }
}
