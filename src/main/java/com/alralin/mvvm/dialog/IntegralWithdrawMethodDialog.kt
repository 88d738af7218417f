/*
 * Lets the user pick one of two payout rows, reading the stored profile through UserInfoUtil both
 * when labelling the rows and again at click time. The host registers the two callbacks. initView
 * fills the account and name labels, and initAction dismisses the dialog and then forwards each
 * row tap to its callback.
 */
package com.alralin.mvvm.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseDialogFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ToastUtils
import com.melnerio.mhxq.R

/**
 * 积分提现方式: Alipay (the account bound in the user's profile) or WeChat. Picking one closes the
 * dialog and reports the choice; Alipay needs a bound account.
 */
class IntegralWithdrawMethodDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): IntegralWithdrawMethodDialog {
            val fragment = IntegralWithdrawMethodDialog()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var onSelectWithdrawAlipay: ((account: String?, name: String?) -> Unit)? = null
    private var onSelectWithdrawWx: (() -> Unit)? = null

    fun setOnSelectWithdrawAlipay(listener: (account: String?, name: String?) -> Unit) {
        onSelectWithdrawAlipay = listener
    }

    fun setOnSelectWithdrawWx(listener: () -> Unit) {
        onSelectWithdrawWx = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_integral_withdraw_method

    override fun isCancelable(): Boolean = true

    override fun initView(view: View?) {
        val user = UserInfoUtil.getUser()
        view?.findViewById<TextView>(R.id.tv_alipay_account)?.text =
            if (user.alipay.isNullOrEmpty()) "未绑定" else user.alipay
        view?.findViewById<TextView>(R.id.tv_wx_name)?.text =
            if (user.wxName.isNullOrEmpty()) "未绑定" else user.wxName
    }

    override fun initData() {
    }

    override fun initAction() {
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view?.findViewById<LinearLayout>(R.id.layout_alipay)?.setOnClickListener {
            // The profile is read again here rather than reused from initView, so the check uses
            // what it holds at tap time.
            val user = UserInfoUtil.getUser()
            if (user.alipay.isNullOrEmpty()) {
                ToastUtils.normal("请先绑定支付宝")
                return@setOnClickListener
            }
            // The dialog is dismissed before the callback runs. The other row below forwards
            // without any binding check.
            dismissAllowingStateLoss()
            // Passes the profile's account and its alipayname field, either of which may be null
            // on the callback side.
            onSelectWithdrawAlipay?.invoke(user.alipay, user.alipayname)
        }
        view?.findViewById<LinearLayout>(R.id.layout_wx)?.setOnClickListener {
            dismissAllowingStateLoss()
            onSelectWithdrawWx?.invoke()
        }
    }
}
