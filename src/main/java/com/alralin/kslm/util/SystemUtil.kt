/*
 * Tells the main process from other processes by matching this process's pid to a running process
 * whose name equals the package name.
 */
package com.alralin.kslm.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object SystemUtil {
    /**
     * True in the app's main process, whose name is the package name. A null context, or a pid
     * no running process has, counts as another process.
     */
    @JvmStatic
    fun isMainProcess(context: Context?): Boolean {
        if (context == null) return false
        // A service that is missing, or is not an ActivityManager, also counts as another process.
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        val pid = Process.myPid()
        // runningAppProcesses may be null or lack this pid; name is then null and the result is
        // false.
        val name = manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        return name == context.packageName
    }
}
