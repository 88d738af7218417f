/*
 * Shows a description dialog that fills the width and wraps its height, closes from its close
 * icon, and then runs the optional dialogClose callback.
 */
package com.dalvoza.pet.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.dalvoza.pet.R

class DiamondTaskDescDialog : BaseDialogFragment() {
    private var ivClose: ImageView? = null
    private var tvContent: TextView? = null
    /**
     * Called from onDismiss, so it runs on every dismissal, not only after the close icon is
     * tapped.
     */
    var dialogClose: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_diamond_task_desc
    }

    override fun initData() {

    }

    override fun initView(view: View?) {
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvContent = view?.findViewById(R.id.tv_content)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // dismissAllowingStateLoss lets the close go through even if the host's state has
            // already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    override fun getHeight(): Int {
        // The values -2 and -1 equal WRAP_CONTENT and MATCH_PARENT.
        return -2
    }

    override fun getWidth(): Int {
        return -1
    }

    companion object {
        @JvmStatic
        fun newInstance(): DiamondTaskDescDialog {
            val args = Bundle()
            val fragment = DiamondTaskDescDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
