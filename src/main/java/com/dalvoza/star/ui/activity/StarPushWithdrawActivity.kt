/*
 * Screen for withdrawing StarPush income to a bound Alipay account. Each time it resumes it asks
 * the shared view model for the income balance, the user's Alipay binding and the service charge.
 * The observers registered in initObserver then fill the balance label, input hint, method label
 * and fee tip from those results. Tapping confirm reads the typed amount, checks that an Alipay
 * account is bound and that the amount parses as a number, and sends a withdraw request built from
 * the cached account fields. A successful result replaces the cached balance with the remaining
 * money.
 */
package com.dalvoza.star.ui.activity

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
import com.dalvoza.star.R
import com.dalvoza.star.model.BalanceWithdrawReq
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * StarPush提现页,去提现
 */
class StarPushWithdrawActivity : BaseMvvmActivity<StarPushViewModel>() {

    /**
     * Launches the screen with a plain intent that carries no extras, because everything shown is
     * fetched in onResume.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StarPushWithdrawActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * These views are looked up in initDataView, which initView calls, so they stay null until
     * then and every use goes through a safe call.
     */
    private var llWithdrawMethod: LinearLayout? = null
    private var tvWithdrawMethod: TextView? = null
    private var etWithdrawMoney: AppCompatEditText? = null
    private var tvBalance: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvWithdrawAll: TextView? = null
    private var tvWithdrawLog: TextView? = null
    private var tvTips3: TextView? = null


    /**
     * Alipay account and real name are cached from the latest user info result and sent as they
     * stand by applyWithdraw; an empty account blocks the confirm tap.
     */
    private var alipayName: String? = null
    private var alipayAccount: String? = null
    /**
     * Set to 1 just before applyWithdraw in the confirm handler, so every request sent from this
     * screen carries 1.
     */
    private var cashType = 0
    /**
     * Raw balance text, replaced by both the income result and the withdraw result; the
     * withdraw-all button copies this string into the input, not the formatted text.
     */
    private var balance: String ?= ""
    /**
     * Read from the input on each confirm tap, after the double-click check.
     */
    private var withdrawMoney: String ?= ""

    override fun initView() {
        setTitle("提现", 16)
        setRightText("提现记录")
        setRightTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        TextUtil.setTextViewUnderLine(mTvTitleRightText)
        initDataView()
        initViewListener()

    }

    private fun initDataView() {

        llWithdrawMethod = findViewById(R.id.ll_withdraw_method)
        tvWithdrawMethod = findViewById(R.id.tv_withdraw_method)
        etWithdrawMoney = findViewById(R.id.et_withdraw_money)
        tvBalance = findViewById(R.id.tv_balance)
        tvConfirm = findViewById(R.id.tv_confirm)
        tvWithdrawAll = findViewById(R.id.tv_withdraw_all)
        tvWithdrawLog = findViewById(R.id.tv_withdraw_log)
        tvTips3 = findViewById(R.id.tv_tips3)
    }

    /**
     * Opens the same log screen as tvWithdrawLog does.
     */
    override fun onRightTextClickListener(v: View?) {
        super.onRightTextClickListener(v)
        StarPushWithdrawLogActivity.start(mContext)
    }

    /**
     * 获取用户最新详细信息
     */
    private fun getUserInfoDetail() {
        mViewModel?.getUserInfo()
    }


    /**
     * 获取用户获取Star收益数据
     */
    private fun getStarPushIncomeData() {
        mViewModel?.getStarPushIncomeData()
    }

    /**
     * 发起申请余额提现
     */
    private fun applyWithdraw() {
        // Only cashType, the Alipay fields and the amount vary between requests; balanceType and
        // withdrawType are fixed. The amount goes out as the typed text, for example "12.50", not
        // the parsed double.
        val withdrawReq: BalanceWithdrawReq = BalanceWithdrawReq()
        withdrawReq.cashType = cashType
        withdrawReq.aliAccount = alipayAccount
        withdrawReq.realName = alipayName
        withdrawReq.balanceType = 3
        withdrawReq.withdrawType = 3
        withdrawReq.money = withdrawMoney
        mViewModel?.balanceWithdraw(withdrawReq)
    }

    /**
     * 获取提现手续费
     */
    private fun getServiceCharge() {
        mViewModel?.getServiceCharge()
    }


    override fun initData() {

    }


    /**
     * Refetching here means that returning from the bind Alipay screen refreshes the account label
     * without any extra callback.
     */
    override fun onResume() {
        super.onResume()
        getStarPushIncomeData()
        getUserInfoDetail()
        getServiceCharge()
    }

    override fun initObserver() {
        mViewModel?.getUserInfoResult?.observe(this) {
            alipayAccount = it?.alipay
            alipayName = it?.alipayname
            // A null or empty account shows the bind prompt, and tapping the method row still
            // opens the bind screen.
            if (it?.alipay.isNullOrEmpty()){
                tvWithdrawMethod?.text = "您还未绑定支付宝 >"
            }else{
                val alipayText: String? = if (it?.alipay?.contains(".com") == true){
                    DataUtils.hiddenEmail(it.alipay)
                }else{
                    DataUtils.hidePhone(it?.alipay)
                }
                tvWithdrawMethod?.text = "$alipayText >"
            }
        }
        mViewModel?.getServiceChargeResult?.observe(this){
            try {
                // A null result becomes 0.0. A non-numeric result throws, the catch logs it, and
                // the previous tip text stays.
                val serviceCharge: Double = it?.toDouble() ?: 0.0
                // The charge arrives as a fraction, so 0.5 is passed to formatNumber as 50.0 and
                // then gets a percent sign appended.
                val serviceChargeText = DataUtils.formatNumber(serviceCharge * 100)+"%"
                val tips3 = String.format(getString(R.string.txt_sevice_charge_desc),serviceChargeText)
                tvTips3?.text = tips3
            }catch (e:Exception){
                LogUtil.e("请求--提现手续费--"+e.message)
            }
        }
        mViewModel?.getStarPushIncomeDataResult?.observe(this){
            balance = it?.starBalance?.toString()
            // Same formatting as in the withdraw result observer, so both paths render the balance
            // the same way.
            val balanceText = TextUtil.changeTextSize("￥${DataUtils.formatNumber(balance)}",14,0,1)
            tvBalance?.text  = balanceText
            etWithdrawMoney?.hint = "可提现为${DataUtils.formatNumber(balance)}元"
        }

        mViewModel?.balanceWithdrawResult?.observe(this) {
            ToastUtils.normal("提现申请成功")
            // After a successful withdrawal the label and hint show the remaining money without
            // waiting for the next income fetch.
            balance = it?.remainMoney.toString()
            val balanceText = TextUtil.changeTextSize("￥${DataUtils.formatNumber(balance)}",14,0,1)
            tvBalance?.text  = balanceText
            etWithdrawMoney?.hint = "可提现为${DataUtils.formatNumber(balance)}元"
        }

    }

    /**
     * 初始化控件的事件
     */
    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvWithdrawLog)
        tvWithdrawAll?.setOnClickListener {
            etWithdrawMoney?.setText(balance)
        }
        llWithdrawMethod?.setOnClickListener {
            // Ignores a repeated tap that the click helper reports as too fast, so the target
            // screen is not opened twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            StarPushBindAlipayActivity.start(mContext)
        }
        tvWithdrawLog?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            StarPushWithdrawLogActivity.start(mContext)
        }
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }
            // The checks run in a fixed order: bound account, then non-empty amount, then numeric
            // amount. Each failure shows a toast and stops.
            withdrawMoney = etWithdrawMoney?.text?.toString()
            if (alipayAccount.isNullOrEmpty()){
                ToastUtils.normal("请绑定支付宝")
                return@setOnClickListener
            }
            if (withdrawMoney.isNullOrEmpty()){
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }
            // The parse only validates and its value is discarded: "12.5" passes, while "abc" or
            // "12,5" fall into the catch.
            try {
                // 校验输入的金额是否为数字
                withdrawMoney?.toDouble()
            }catch (e:Exception){
                LogUtil.e("请求--提现数据--"+e.message)
                ToastUtils.normal("请输入提现金额")
                return@setOnClickListener
            }

            cashType = 1
            applyWithdraw()

        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_withdraw
    }


}
