/*
 * Shows an explanation dialog about withdrawal freezing that takes no arguments. The close icon,
 * wired in initView, dismisses it. onDismiss then notifies the caller through dialogClose.
 */
package com.alralin.mvvm.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

/**
 * 提现冻结说明
 * */
class WithdrawFreezeDescDialog : BaseMvvmDialogFragment<MhxqViewModel>() {
    /**
     * Invoked from onDismiss, so it fires on any dismissal and not only on a tap of the close
     * icon.
     */
    var dialogClose: (()-> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawFreezeDescDialog {
            val args = Bundle()
            val fragment = WithdrawFreezeDescDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_withdraw_freeze_desc
    }

    override fun initAction() {

    }

    override fun initData() {
    }

    override fun initView(view: View) {
        // The lookup goes through the fragment's view rather than the view parameter, and the !!
        // requires that view to be non-null here.
        this.view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }

    }

    override fun initObserver() {
    }

    /**
     * super runs first, and the caller's callback runs after it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    override fun getWidth() = -1

    override fun getHeight() = -2
}
