/*
 * Offers two ways to bind a bank card, in a dialog as wide as the window and as tall as its
 * content. One button opens AddBankCardActivity; the other shows OneKeyBindBankDialog. Either
 * choice closes this dialog, and close and cancel only dismiss it. Every dismissal goes through
 * onDismiss, which runs dialogClose, so a caller can react to the dialog closing whichever button
 * was pressed.
 */
package com.alralin.mvvm.dialog.my

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.ui.my.bank.AddBankCardActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.tb.mob.R

class BindBankMethodDialog : BaseMvvmDialogFragment<StarPushViewModel>(){
   private var ivClose: ImageView? =null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvNormalBind:TextView? = null
    private var tvOneKeyBind:TextView? = null


    companion object {
        @JvmStatic
        fun newInstance(): BindBankMethodDialog {
            val args = Bundle()
            val fragment = BindBankMethodDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.dialog_bind_bank_method
    override fun initData() {

    }

    override fun initView(view: View?) {
        initDataView(view)
    }
    private fun initDataView(view: View?) {
        // The ids come from several R classes. findViewById returns null for an id absent from
        // this layout, and the safe calls in initAction then skip that listener.
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(com.syxj.R.id.tv_cancel)
        tvConfirm = view?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        tvNormalBind = view?.findViewById(com.melnerio.mhxq.R.id.tv_normal_bind)
        tvOneKeyBind = view?.findViewById(com.melnerio.mhxq.R.id.tv_one_key_bind)
    }
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
           dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tvNormalBind?.setOnClickListener {
            // The fast-double-click check drops a repeated tap, so the activity is not started
            // twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            //跳转原生绑卡
            AddBankCardActivity.start(mContext)
            dismissAllowingStateLoss()
        }
        tvOneKeyBind?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // showNow on the parent manager puts the one-key dialog on screen before this one is
            // dismissed, so it does not depend on this dialog staying open.
            OneKeyBindBankDialog.newInstance().showNow(parentFragmentManager, "")
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {


    }
    /**
     * Called from onDismiss, so it fires on every dismissal: close, cancel and both bind buttons.
     */
    var dialogClose: (() -> Unit)? = null
    override fun onDismiss(dialog: DialogInterface) {
        // The super call runs first, so the base dismissal finishes before the caller's callback
        // runs.
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }
}
