/*
 * Resolves colour resources through the library-wide context and parses colour strings into ARGB
 * ints.
 */
package com.calrolix.lib_core.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.calrolix.lib_core.LibCore

/**
 * 颜色工具
 */
object ColorUtils {

    /**
     * 取颜色资源的色值
     */
    @JvmStatic
    @ColorInt
    fun getColor(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(LibCore.mContext, colorId)
    }

    /**
     * 解析 "#RRGGBB" / "#AARRGGBB" 色值
     */
    @JvmStatic
    @ColorInt
    fun parseColors(colorStr: String?): Int {
        // Color.parseColor throws IllegalArgumentException for a malformed or unknown string, so
        // callers must pass valid input or catch it.
        return Color.parseColor(colorStr)
    }
}
