/*
 * Shows a notice dialog with confirm, cancel and close controls, and reports back to the host
 * through two optional callbacks. initView stores the view references that initAction then uses to
 * attach listeners. Close and cancel only dismiss, while confirm runs onClickConfirm before
 * dismissing. Every dismissal goes through onDismiss, which fires dialogClose, so a confirm
 * triggers both callbacks in that order.
 */
package com.dalvoza.star.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarNoticeDialog : BaseMvvmDialogFragment<StarPushViewModel>() {

    /**
     * The host sets this before showing the dialog; if it is null, confirm just dismisses.
     */
    var onClickConfirm:(() -> Unit)? = null
    var dialogClose:(() -> Unit)? = null
    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvMaterialCount: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_star_notice
    }

    override fun initView(view: View?) {
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvMaterialCount = view?.findViewById(R.id.tv_material_count)
    }
    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // When isFastDoubleClick flags a repeat tap, the click is ignored, so onClickConfirm
            // is not invoked twice before the dismiss takes effect.
            if(DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickConfirm?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.let {

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base handling on every dismissal: close, cancel, confirm or a system
        // cancel.
        dialogClose?.invoke()
    }

    companion object{
        @JvmStatic
        fun newInstance(): StarNoticeDialog {
            // The bundle is empty because this dialog takes no arguments.
            val bundle = Bundle()
            val fragment = StarNoticeDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
