/*
 * Asks the package manager whether a package name is installed, treating null or empty input as
 * not installed.
 */
package com.calrolix.lib_core.util

import android.content.Context
import android.content.pm.PackageManager

/**
 * 应用相关工具
 */
object AppUtil {

    /**
     * 检查某个应用是否已安装
     */
    @JvmStatic
    fun checkAppInstalled(context: Context?, pkgName: String?): Boolean {
        if (context == null || pkgName.isNullOrEmpty()) return false
        return try {
            // A package that is not installed throws NameNotFoundException rather than returning
            // null.
            context.packageManager.getPackageInfo(pkgName, 0) != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
