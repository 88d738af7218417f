/*
 * Reads one secure system setting to tell whether accessibility is switched on.
 */
package com.alralin.utils

import android.app.Activity
import android.provider.Settings

object CheckDeviceUtil {

    /** True when accessibility is switched on in the system settings (an auto-click risk). */
    fun isAccessibilityEnabled(activity: Activity?): Boolean {
        activity ?: return false
        return try {
            // The default 0 covers a missing setting, and any read failure also gives false, so an
            // unknown state counts as off.
            Settings.Secure.getInt(
                activity.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED,
                0
            ) == 1
        } catch (e: Exception) {
            false
        }
    }
}
