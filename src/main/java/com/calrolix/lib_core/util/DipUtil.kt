/*
 * Converts dp to pixels and reports the screen size in pixels and dp from display metrics, using
 * LibCore.mContext when no context is given.
 */
package com.calrolix.lib_core.util

import android.content.Context
import com.calrolix.lib_core.LibCore

/**
 * dp / px 转换与屏幕尺寸
 */
object DipUtil {

    /**
     * dp -> px（四舍五入）
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        val density = (context ?: LibCore.mContext).resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5 = 28
        // px.
        return (dpValue * density + 0.5f).toInt()
    }

    /**
     * dp -> px，使用全局 Context
     */
    @JvmStatic
    fun getIntDip(dpValue: Float): Int {
        return dp2px(LibCore.mContext, dpValue)
    }

    /** 屏幕宽度 px */
    @JvmStatic
    fun getScreenWidth(): Int {
        return LibCore.mContext.resources.displayMetrics.widthPixels
    }

    /** 屏幕高度 px */
    @JvmStatic
    fun getScreenHeight(): Int {
        return LibCore.mContext.resources.displayMetrics.heightPixels
    }

    /** 屏幕宽度 dp */
    @JvmStatic
    fun getScreenWidthDp(): Float {
        val metrics = LibCore.mContext.resources.displayMetrics
        // Dividing by density turns pixels back into dp, e.g. 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density
    }

    /** 屏幕高度 dp */
    @JvmStatic
    fun getScreenHeightDp(): Float {
        val metrics = LibCore.mContext.resources.displayMetrics
        return metrics.heightPixels / metrics.density
    }
}
