/*
 * Forwards dip-to-pixel conversion to DipUtil.dp2px, so both give identical rounding.
 */
package com.calrolix.lib_core.util

import android.content.Context

/**
 * 尺寸转换
 */
object DisplayUtil {

    /**
     * dip -> px
     */
    @JvmStatic
    fun dip2px(context: Context?, dipValue: Float): Int {
        return DipUtil.dp2px(context, dipValue)
    }
}
