/*
 * A callback that marks the activity's ad as watched when invoked.
 */
package com.alralin.mvvm.ui.playlet

internal class SetLookAdSuccessA(
    private val activity: MhxqPlayletDetailActivity
) : () -> Unit {
    override fun invoke(): Unit {
        activity.isLookAdSuccess = true
    }
}
