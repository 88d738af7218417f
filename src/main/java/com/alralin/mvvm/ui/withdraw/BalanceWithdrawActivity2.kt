/*
 * Handles withdrawing account balance to a bound Alipay account. On every resume it asks the view
 * model for withdraw info, user info and the service charge. The observers registered in
 * initObserver fill the balance label, the withdraw-method label and the fee tip, and store the
 * Alipay account, name and balance in fields. The confirm button reads the typed amount, checks
 * that an account is bound and that the amount parses as a number, then builds a
 * BalanceWithdrawReq from those stored fields. The withdraw result observer replaces the shown
 * balance with the remaining money it returns.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.dialog.WithdrawMethodDialog
import com.alralin.mvvm.model.request.BalanceWithdrawReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.melnerio.mhxq.R

class BalanceWithdrawActivity2 : BaseMvvmActivity<WithdrawViewModel>() {

    /**
     * Raw text of the amount field, copied on each confirm click before validation and sent
     * unchanged as a string, so "12.50" stays "12.50".
     */
    private var withdrawMoney: String? = ""
    /**
     * Set from user info or the Alipay choice in the method dialog; a null or empty value stops
     * the confirm click with a toast.
     */
    private var alipayAccount: String? = null
    private var alipayName: String? = null
    /**
     * Balance as text from the latest withdraw info or withdraw result; it starts empty and is
     * formatted and parsed to a double by the "withdraw all" click.
     */
    private var balance: String? = ""
    private var etWithdrawMoney: AppCompatEditText? = null
    private var layoutWithdrawMethod: LinearLayout? = null
    private var tvWithdrawMethod: TextView? = null
    private var tvtWithdrawAll: TextView? = null
    private var tvtWithdrawTips: TextView? = null
    private var tvtWithdrawLog: TextView? = null
    private var tvtWithdrawBalance: TextView? = null
    private var tvtConfirm: TextView? = null
    /**
     * Sent as cashType in the request; confirm sets 1, and the method dialog sets 1 for Alipay or
     * 2 for WeChat.
     */
    private var cashType = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BalanceWithdrawActivity2::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_withdraw2
    }

    override fun initData() {

    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        setTitle("提现", 16)
        initDataView()
        initViewListener()
        setRightText("提现记录")
        setRightTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        TextUtil.setTextViewUnderLine(this.mTvTitleRightText)
    }

    override fun onRightTextClickListener(v: View) {
        super.onRightTextClickListener(v)
        WithdrawLogActivity.start(mContext)
    }


    private fun initDataView() {
        etWithdrawMoney = findViewById(R.id.et_withdraw_money)
        layoutWithdrawMethod = findViewById(R.id.ll_withdraw_method)
        tvWithdrawMethod = findViewById(R.id.tv_withdraw_method)
        tvtWithdrawAll = findViewById(R.id.tv_withdraw_all)
        tvtWithdrawTips = findViewById(R.id.tv_tips3)
        tvtWithdrawLog = findViewById(R.id.tv_withdraw_log)
        tvtWithdrawBalance = findViewById(R.id.tv_withdraw_balance)
        tvtConfirm = findViewById(R.id.tv_confirm)

        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_222043))
        // Top padding equal to the status bar height keeps the title below the status bar, since
        // isSetFitSystemWindow returns false for this screen.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()
    }

    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    private fun applyWithdraw() {
        // Every field is read when the call runs, so the request carries whatever the observers
        // and the confirm click last stored.
        val request = BalanceWithdrawReq().apply {
            this.cashType = this@BalanceWithdrawActivity2.cashType
            this.aliAccount = this@BalanceWithdrawActivity2.alipayAccount
            this.realName = alipayName
            this.balanceType = PublicConstant.balanceTypeBalance
            this.withdrawType = PublicConstant.withdrawTypeBalance
            this.money = withdrawMoney
        }
        mViewModel?.balanceWithdraw(request)
    }

    private fun getServiceCharge() {
        mViewModel?.getServiceCharge()
    }

    /**
     * Fetching on every resume means that returning from BindAlipayActivity shows a newly bound
     * account without restarting this screen.
     */
    override fun onResume() {
        super.onResume()
        getInviteWithdrawInfo()
        getUserInfoDetail()
        getServiceCharge()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getUserInfoResult.observe(this@BalanceWithdrawActivity2) {
                // Account and name are stored even when null, so a binding that has been removed
                // blocks confirm again.
                alipayAccount = it?.alipay
                alipayName = it?.alipayname
                val alipay = it?.alipay
                if (alipay.isNullOrEmpty()) {
                    tvWithdrawMethod?.text = "您还未绑定支付宝 >"
                } else {
                    // An account containing ".com" is masked as an email with hiddenEmail; any
                    // other value is masked as a phone number with hidePhone.
                    val text =
                        if (it?.alipay?.contains(".com") == true) DataUtils.hiddenEmail(alipay) else DataUtils.hidePhone(
                            alipay
                        )
                    tvWithdrawMethod?.text = "$text >"
                }
            }
            getServiceChargeResult.observe(this@BalanceWithdrawActivity2) {
                try {
                    // The charge arrives as a fraction and is multiplied by 100, so "0.006" shows
                    // as 0.6 followed by "%". A null value shows 0, and text that is not a number
                    // throws, is logged, and leaves the tip unchanged.
                    val number = (it?.toDouble() ?: 0.00) * 100
                    val charge = "${DataUtils.formatNumber(number)}%"
                    tvtWithdrawTips?.text = String.format(
                        getString(R.string.txt_sevice_charge_desc),
                        charge
                    )
                } catch (e: Exception) {
                    LogUtil.e("请求--提现手续费--" + e.message)
                }
            }
            getInviteWithdrawInfoResult.observe(this@BalanceWithdrawActivity2) {
                balance = it?.balance?.toString()
                tvtWithdrawBalance?.text = "可提现余额：${DataUtils.formatNumber(balance)}元"
            }

            balanceWithdrawResult.observe(this@BalanceWithdrawActivity2) {
                ToastUtils.normal("提现申请成功")
                // The remaining money returned by the withdraw becomes the new balance, so the
                // label updates without another info request.
                balance = it?.remainMoney.toString()
                tvtWithdrawBalance?.text = "可提现余额：${DataUtils.formatNumber(balance)}元"
            }
        }
    }


    private fun initViewListener() {
        ButtonChangeUtil.changeLongTextView(tvtConfirm)
        TextUtil.setTextViewUnderLine(tvtWithdrawLog)
        tvtWithdrawAll?.setOnClickListener {
            // The balance is formatted and parsed before the check. A balance of "0" shows the
            // insufficient-balance toast, and any positive balance is copied into the amount
            // field.
            if (DataUtils.formatNumber(balance).toDouble() <= 0) {
                ToastUtils.normal("可提现余额不足")
            } else {
                etWithdrawMoney?.setText(DataUtils.formatNumber(balance))
            }
        }
        layoutWithdrawMethod?.setOnClickListener {
            // Rapid repeat taps are ignored, so only one bind screen is opened.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            BindAlipayActivity.start(mContext)
        }
        tvtWithdrawLog?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            WithdrawLogActivity.start(mContext)
        }
        tvtConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            this.withdrawMoney = etWithdrawMoney?.text?.toString()
            if (alipayAccount.isNullOrEmpty()) {
                ToastUtils.normal("请绑定支付宝")
                return@setOnClickListener
            }
            if (withdrawMoney.isNullOrEmpty()) {
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }
            try {
                // The parsed value is thrown away. This only checks that the text is a number:
                // "abc" is rejected, but zero or negative amounts pass.
                withdrawMoney?.toDouble()
            } catch (e: Exception) {
                LogUtil.e("请求--提现数据--" + e.message)
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }
            // The cash type is set to 1 before every submit, which replaces any value the method
            // dialog stored.
            this.cashType = 1
            //申请提现
            applyWithdraw()
        }
    }

    /**
     * showNow attaches the dialog at once, before its callbacks are set. Choosing Alipay replaces
     * the stored account and name. Choosing WeChat changes only the cash type and the label.
     */
    private fun showWithdrawMethodDialog() {
        val dialog = WithdrawMethodDialog.newInstance()
        dialog.showNow(supportFragmentManager, "")
        dialog.setOnSelectWithdrawAlipay { account, name ->
            this.cashType = 1
            this.alipayAccount = account
            this.alipayName = name
            tvWithdrawMethod?.text = "支付宝>"
        }
        dialog.setOnSelectWithdrawWx {
            cashType = 2
            tvWithdrawMethod?.text = "微信>"
        }
    }
}
