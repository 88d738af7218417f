/*
 * Converts the given context's display metrics between px and dp, and detaches views.
 */
package com.alralin.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Screen sizes in px and dp, and view helpers.
 */
object UI2Utils {

    /**
     * Uses the resource metrics, which can leave out system bars; AbScreenUtils.getScreenWidth can
     * measure the full display.
     */
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidthDp(context: Context): Float = px2dip(context, getScreenWidthInPx(context))

    /** Screen height in dp. */
    fun getHeight(context: Context): Float = px2dip(context, getScreenHeight(context))

    /**
     * Float result with no rounding: 1080 px at density 3 gives 360 dp.
     */
    fun px2dip(context: Context, px: Int): Float = px / context.resources.displayMetrics.density

    /** Detaches [view] from its parent, if it has one. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
