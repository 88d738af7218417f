/*
 * Creates rounded-rectangle backgrounds in code, either solid or as a two-color gradient, each
 * optionally with a border. Radius and border width are given in dp and converted to pixels with
 * the screen density from the library context. Every color argument, including the border color,
 * is passed through ColorUtils.getColor before use.
 */
package com.alralin.mvvm.common

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.util.ColorUtils

class DrawableUtil {
    companion object {
        fun getShape(radius: Int, bgColorResId: Int): Drawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ColorUtils.getColor(bgColorResId))
            gradientDrawable.cornerRadius = getFloatDip(radius.toFloat())
            gradientDrawable.gradientType = GradientDrawable.RECTANGLE
            return gradientDrawable
        }

        fun getShapeBorder(radius: Int, bgColorResId: Int, borderWith: Float, borderColor: Int): Drawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ColorUtils.getColor(bgColorResId))
            gradientDrawable.cornerRadius = getFloatDip(radius.toFloat())
            gradientDrawable.gradientType = GradientDrawable.RECTANGLE
            // The border width is truncated to whole pixels: 1.5dp at density 2.0 gives 3 px,
            // while at density 1.5 it gives 2.25 and becomes 2.
            gradientDrawable.setStroke(getIntDip(borderWith), ColorUtils.getColor(borderColor))
            return gradientDrawable
        }

        fun getGradient(radius: Int, startColor: Int, endColor: Int): Drawable {
            val gradientColors = intArrayOf(ColorUtils.getColor(startColor), ColorUtils.getColor(endColor))
            // LEFT_RIGHT places startColor at the left edge and endColor at the right.
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
            gradientDrawable.cornerRadius = getFloatDip(radius.toFloat())
            gradientDrawable.gradientType = GradientDrawable.RECTANGLE
            return gradientDrawable
        }


        fun getGradientBorder(radius: Int, startColor: Int, endColor: Int,borderWith: Float, borderColor: Int): Drawable {
            val gradientColors = intArrayOf(ColorUtils.getColor(startColor), ColorUtils.getColor(endColor))
            val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors)
            gradientDrawable.cornerRadius = getFloatDip(radius.toFloat())
            gradientDrawable.gradientType = GradientDrawable.RECTANGLE
            gradientDrawable.setStroke(getIntDip(borderWith), ColorUtils.getColor(borderColor))
            return gradientDrawable
        }

        private fun getIntDip(i: Float): Int {
            return getFloatDip(i).toInt()
        }

        private fun getFloatDip(i: Float): Float {
            // Example: radius 8 on a density 3.0 screen gives 24 px; the corner radius keeps the
            // fractional value, unlike the border width.
            return i * LibCore.mContext.resources.displayMetrics.density
        }
    }

}
