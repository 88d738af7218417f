/*
 * Shows a dialog that explains the minimum top-up amount for an invited friend to count.
 * newInstance places the amount string in the arguments. initView reads it back and writes it into
 * a fixed sentence after formatting it with DataUtils.formatNumber. The close button dismisses the
 * dialog, and onDismiss then calls dialogClose, so the host is notified whichever way the dialog
 * is dismissed.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.dalvoza.pet.R

import kotlin.jvm.JvmStatic

class InviteTaskDescDialog : BaseDialogFragment() {

    private var ivClose: ImageView? = null
    private var tvContent: TextView? = null
    /**
     * Set by the host; called from onDismiss after the base dismissal handling.
     */
    var dialogClose: (() -> Unit)? = null
    private var amount: String? = null
    companion object {
        @JvmStatic
        fun newInstance(amount: String?) = InviteTaskDescDialog().apply {
            val bundle = Bundle()
            bundle.putString("amount", amount)
            arguments = bundle
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_invite_task_desc
    }

    override fun initView(view: View?) {
        // Read before the views are bound; the text is built only once tvContent has been found.
        amount = arguments?.getString("amount")
        initDataView(view)
        tvContent?.text = "邀请好友充值金额大于等于 "+ DataUtils.formatNumber(amount) + "元，\n即算有效好友"
    }

    private fun initDataView(view: View?){
        ivClose = view?.findViewById(R.id.iv_close)
        tvContent = view?.findViewById(R.id.tv_content)
    }

    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

}
