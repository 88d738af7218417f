/*
 * Bottom sheet that fetches the user's profile on open, shows a masked payout account, and routes
 * a row tap to the host or to the binding page. initData starts getUserInfo, and initObserver
 * stores the account and name and fills the label. initAction reads those fields at tap time, so a
 * tap before the result arrives is treated as no account bound.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.ui.withdraw.BindAlipayActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.melnerio.mhxq.R

/**
 * 选择提现方式: the user's bound Alipay account (or a way to bind one) and WeChat. Picking one
 * tells the host and closes the sheet.
 */
class WithdrawMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): WithdrawMethodDialog {
            val fragment = WithdrawMethodDialog()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var onSelectWithdrawAlipay: ((account: String?, name: String?) -> Unit)? = null
    private var onSelectWithdrawWx: (() -> Unit)? = null
    /**
     * Null until getUserInfoResult delivers. After that, it holds the value the click handler
     * checks.
     */
    private var alipayAccount: String? = null
    private var alipayName: String? = null
    private var tvAlipayAccount: TextView? = null

    fun setOnSelectWithdrawAlipay(listener: (account: String?, name: String?) -> Unit) {
        onSelectWithdrawAlipay = listener
    }

    fun setOnSelectWithdrawWx(listener: () -> Unit) {
        onSelectWithdrawWx = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_withdraw_method

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        tvAlipayAccount = view.findViewById(R.id.tv_alipay_account)
    }

    override fun initData() {
        mViewModel?.getUserInfo()
    }

    override fun initAction() {
        view.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<LinearLayout>(R.id.layout_alipay)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // With no account bound yet the binding page opens instead.
            if (alipayAccount.isNullOrEmpty()) {
                BindAlipayActivity.start(mContext)
            } else {
                // Passes the fields exactly as the observer stored them.
                onSelectWithdrawAlipay?.invoke(alipayAccount, alipayName)
            }
            // Dismisses on both branches, so the sheet is already gone while the binding page is
            // open.
            dismissAllowingStateLoss()
        }
        view.findViewById<LinearLayout>(R.id.layout_wx)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onSelectWithdrawWx?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        // The result may be null, in which case both fields become null and the label shows the
        // bind prompt.
        mViewModel?.getUserInfoResult?.observe(this) {
            alipayAccount = it?.alipay
            alipayName = it?.alipayname
            val account = alipayAccount
            // An account containing ".com" goes to hiddenEmail and anything else to hidePhone. A
            // null or empty account shows the bind prompt instead.
            tvAlipayAccount?.text = when {
                account.isNullOrEmpty() -> "去绑定"
                account.contains(".com") -> DataUtils.hiddenEmail(account)
                else -> DataUtils.hidePhone(account)
            }
        }
    }
}
