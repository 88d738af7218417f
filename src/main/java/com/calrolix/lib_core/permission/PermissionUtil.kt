/*
 * Sends all four requestPermission overloads, for an activity or a fragment and for varargs or an
 * array, to one private request. Varargs and an array compile to the same JVM signature, so the
 * array forms carry their own JvmName for Java callers. Only isGranted is JvmStatic; Java reaches
 * the rest through INSTANCE.
 */
package com.calrolix.lib_core.permission

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrolix.lib_core.R
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 权限申请（PermissionX）。
 * showSettingsDialog 为 true 时，被永久拒绝的权限会弹窗引导用户去设置页开启。
 */
object PermissionUtil {

    /**
     * 是否已授予权限
     */
    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean {
        return PermissionX.isGranted(context, permission)
    }

    fun requestPermission(
        activity: FragmentActivity,
        callback: RequestCallback,
        showSettingsDialog: Boolean,
        vararg permissions: String
    ) {
        request(PermissionX.init(activity), activity, callback, showSettingsDialog, permissions.toList())
    }

    fun requestPermission(
        fragment: Fragment,
        callback: RequestCallback,
        showSettingsDialog: Boolean,
        vararg permissions: String
    ) {
        // requireContext throws if the fragment is not attached, before any request is made.
        request(PermissionX.init(fragment), fragment.requireContext(), callback, showSettingsDialog, permissions.toList())
    }

    @JvmName("requestPermissionArray")
    fun requestPermission(
        activity: FragmentActivity,
        callback: RequestCallback,
        showSettingsDialog: Boolean,
        permissions: Array<String>
    ) {
        request(PermissionX.init(activity), activity, callback, showSettingsDialog, permissions.toList())
    }

    @JvmName("requestPermissionArrayF")
    fun requestPermission(
        fragment: Fragment,
        callback: RequestCallback,
        showSettingsDialog: Boolean,
        permissions: Array<String>
    ) {
        request(PermissionX.init(fragment), fragment.requireContext(), callback, showSettingsDialog, permissions.toList())
    }

    private fun request(
        mediator: PermissionMediator,
        context: Context,
        callback: RequestCallback,
        showSettingsDialog: Boolean,
        permissions: List<String>
    ) {
        val builder = mediator.permissions(permissions)
        // Without the dialog, permanently denied permissions are left to the callback.
        if (showSettingsDialog) {
            // The message comes from resources through the context passed in, while the two button
            // labels are fixed text.
            builder.onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    context.getString(R.string.youNeedToSetPageToOpenPermissions),
                    "去设置",
                    "取消"
                )
            }
        }
        builder.request(callback)
    }
}
