/*
 * Stateless screen helpers that fall back to the system resources when no context is given, so
 * they also work before any screen exists.
 */
package com.alralin.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen sizes and a toast helper.
 */
object AbScreenUtils {

    /** dp to px, rounded to the nearest pixel. */
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (dp * density + 0.5f).toInt()
    }

    fun showToast(context: Context?, msg: String?) {
        ToastUtil.showToast(context, msg)
    }

    /**
     * Screen width in px. With [includeNavigationBar] the full display is measured, else the
     * area apps draw in.
     */
    fun getScreenWidth(context: Context?, includeNavigationBar: Boolean): Int {
        // Without a context only the system metrics are known, and includeNavigationBar is
        // ignored.
        if (context == null) return Resources.getSystem().displayMetrics.widthPixels
        if (includeNavigationBar) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // From API 30 the maximum window bounds span the whole display, system bars
                    // included.
                    return wm.maximumWindowMetrics.bounds.width()
                }
                // Older versions read the real display size, which includes the navigation bar,
                // through the deprecated default display.
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                wm.defaultDisplay.getRealMetrics(metrics)
                return metrics.widthPixels
            }
        }
        // Also reached when no WindowManager comes back, so the flag then has no effect.
        return context.resources.displayMetrics.widthPixels
    }
}
