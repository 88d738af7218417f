/*
 * Shows a notice dialog that cannot be dismissed by back press or outside touch, with two buttons.
 * Continue logs the user out and closes it. Cancel-deletion calls MyViewModel.cancelDeleteAccount,
 * and the observer on cancelDeleteAccountResult then shows a toast, logs out and closes. onDismiss
 * logs out too, so every dismissal ends the session.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

class AccountDeleteLoginNoticeDialog: BaseMvvmDialogFragment<MyViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): AccountDeleteLoginNoticeDialog {
            val args = Bundle()
            val fragment = AccountDeleteLoginNoticeDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_account_delete_login_notice
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun initView(view: View?) {
        // The user has to pick one of the two buttons to leave the dialog.
        isCancelable = false
    }

    override fun initData() {
    }

    private fun cancelDeleteAccount() {
        mViewModel?.cancelDeleteAccount()
    }

    override fun initAction() {
        requireView().findViewById<TextView?>(R.id.tv_continue)?.setOnClickListener {
            UserInfoUtil.logout()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView?>(R.id.tv_cancel_delete)?.setOnClickListener { cancelDeleteAccount() }
    }

    override fun initObserver() {
        // Any emitted value counts as success, because the observer never reads the payload.
        mViewModel?.cancelDeleteAccountResult?.observe(this) {
            ToastUtils.normal("取消成功，可以继续登录")
            UserInfoUtil.logout()
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including both button paths that already called logout.
        UserInfoUtil.logout()
    }
}
