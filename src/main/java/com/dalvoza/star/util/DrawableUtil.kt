/*
 * Builds rounded-rectangle GradientDrawable backgrounds in code, either a solid fill or a
 * left-to-right two-color gradient, optionally with a stroke. Every color argument goes through
 * ColorUtils.getColor. Radius and border width are taken in dp and converted to pixels with the
 * display density of LibCore.mContext, which is read on every call.
 */
package com.dalvoza.star.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.util.ColorUtils

class DrawableUtil {
    companion object {
        fun getShape(radius: Int, bgColorResId: Int): Drawable? {
            val drawable = GradientDrawable()
            drawable.setColor(ColorUtils.getColor(bgColorResId))
            // Corner radius stays fractional: radius 8 at density 3.0 becomes 24f px.
            drawable.cornerRadius = getFloatDip(radius.toFloat())
            drawable.gradientType = GradientDrawable.RECTANGLE
            return drawable
        }

        fun getShapeBorder(radius: Int, bgColorResId: Int, borderWith:Float, borderColor: Int): Drawable? {
            val drawable = GradientDrawable()
            drawable.setColor(ColorUtils.getColor(bgColorResId))
            drawable.cornerRadius = getFloatDip(radius.toFloat())
            drawable.gradientType = GradientDrawable.RECTANGLE
            // Stroke width must be whole pixels, so the dp value is truncated. For example, 1dp at
            // density 2.75 gives 2 px, and 0.3dp at density 2.0 gives 0.
            drawable.setStroke(getIntDip(borderWith), ColorUtils.getColor(borderColor))
            return drawable
        }

        fun getGradient(radius: Int, startColor:Int, endColor:Int): Drawable? {
            // The first color is drawn at the left edge and the second at the right.
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.getColor(startColor), ColorUtils.getColor(endColor)))
            drawable.cornerRadius = getFloatDip(radius.toFloat())
            drawable.gradientType = GradientDrawable.RECTANGLE
            return drawable
        }

        fun getGradientBorder(radius: Int, startColor:Int, endColor:Int, borderWith:Float, borderColor: Int): Drawable? {
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorUtils.getColor(startColor), ColorUtils.getColor(endColor)))
            drawable.cornerRadius = getFloatDip(radius.toFloat())
            drawable.gradientType = GradientDrawable.RECTANGLE
            drawable.setStroke(getIntDip(borderWith), ColorUtils.getColor(borderColor))
            return drawable
        }

        // dp 转 px，取整
        private fun getIntDip(i: Float): Int {
            // toInt drops the fraction toward zero rather than rounding.
            return getFloatDip(i).toInt()
        }

        // dp 转 px
        private fun getFloatDip(i: Float): Float {
            // Multiplying dp by the density gives px, with no rounding at this step.
            return LibCore.mContext.resources.displayMetrics.density * i
        }
    }
}
