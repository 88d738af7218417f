/*
 * Shows a confirmation dialog for opening a package, with its agreement wording chosen by an
 * integer type passed through newInstance. initView reads the type back from the arguments, binds
 * the views and sets the content text. Type 1 gets the member-agreement wording and any other
 * value gets the package-agreement wording. Confirm calls onConfirmListener and then dismisses,
 * while close only dismisses.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.alralin.mvvm.viewmodel.viewmodel.VipViewModel
import com.tb.mob.R

class VipAgreementConfirmDialog : BaseMvvmDialogFragment<VipViewModel>() {
    private var ivClose: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    /**
     * This is a plain property, not part of the arguments Bundle, so the caller sets it on the
     * instance.
     */
    var onConfirmListener: (() -> Unit)? = null
    /**
     * Stays 1 until initView overwrites it from the arguments.
     */
    private var type = 1

    companion object {
        /**
         * @param type 1:会员协议 其他：套餐包协议
         */
        @JvmStatic
        fun newInstance(type: Int): VipAgreementConfirmDialog {
            // Stored under "type", the same key that initView reads back.
            val args = Bundle()
            args.putInt("type", type)
            val fragment = VipAgreementConfirmDialog()
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_vip_agreement_confirm
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        // The listener runs first, and the dialog is dismissed only after it returns.
        tvConfirm?.setOnClickListener {
            onConfirmListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        // Missing arguments or a missing key both give 1. For example, newInstance(2) gives 2 and
        // so the package-agreement text.
        type = arguments?.getInt("type", 1) ?: 1
        // The views must be bound before tvContent is set, or the safe call below would do
        // nothing.
        initDataView(view)
        if (type == 1) {
            tvContent?.text = "我已阅读并同意《会员协议》确认开通该套餐"
        } else {
            tvContent?.text = "我已阅读并同意《套餐包协议》确认开通该套餐"
        }
    }

    private fun initDataView(view: View?) {
        tvTitle = view?.findViewById(R.id.tv_title)
        tvContent = view?.findViewById(R.id.tv_content)
        ivClose = view?.findViewById(R.id.iv_close)
        tvConfirm = view?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)

    }

    override fun initObserver() {
        mViewModel?.apply {

        }
    }

    override fun getWidth() = -1

    override fun getHeight() = -2
}
