/*
 * Looks up the running app's own package info to read its version name; a null context or any
 * lookup exception yields null.
 */
package com.calrolix.lib_core.util

import android.content.Context

/**
 * 应用信息
 */
object AppInfoUtils {

    /**
     * 当前应用的版本名，取不到时为 null
     */
    @JvmStatic
    fun getVersionName(context: Context?): String? {
        if (context == null) return null
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
