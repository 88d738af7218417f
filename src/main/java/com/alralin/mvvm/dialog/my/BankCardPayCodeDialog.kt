/*
 * Shows a dialog the user cannot cancel, with the phone number masked, and collects an SMS code to
 * confirm a bank-card payment for the order in orderNo. The phone, orderNo and orderType from
 * newInstanceBf are restored in onCreate. When the code input completes, orderType picks one of
 * four WithdrawViewModel calls. Each call sends orderNo and the code in a VipCoinPayByBankCardReq.
 * Any of the four result LiveData then shows the same delay toast, calls onPaySuccessListener and
 * closes the dialog. initView binds the views, so it must run before initData and initAction,
 * which use them.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.common.VerCodeInputView
import com.alralin.mvvm.model.request.VipCoinPayByBankCardReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.tb.mob.R

class BankCardPayCodeDialog : BaseMvvmDialogFragment<WithdrawViewModel>() {

    companion object {
        @JvmStatic
        fun newInstanceBf(phone: String?, orderNo: String?, orderType: Int): BankCardPayCodeDialog {
            val dialog = BankCardPayCodeDialog()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("orderNo", orderNo)
            bundle.putInt("orderType", orderType)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var phone: String? = null
    private var orderNo: String? = null
    private var orderType: Int? = null  // 1~4 决定验证码输入完成后调用的支付接口
    private var smsCode: String? = null  // 短信验证码
    private var ivClose: ImageView? = null
    private var tvPhoneNum: TextView? = null
    private var viewCode: VerCodeInputView? = null

    /**
     * Called by each result observer just before the dialog dismisses, so the caller must set it
     * before any result arrives.
     */
    var onPaySuccessListener: (() -> Unit)? = null
    var onConfirmCheckListener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString("phone")
            orderNo = it.getString("orderNo")
            // getInt returns 0 when the key is absent, and 0 matches no branch in initAction, so
            // no payment call is made.
            orderType = it.getInt("orderType")
        }
    }

    override fun initView(view: View) {
        // Back press and outside taps do not close the dialog, so only the close icon or a payment
        // result dismisses it.
        isCancelable = false
        initViewById(view)
    }

    /**
     * The four pay methods build the same request from orderNo and the stored smsCode and differ
     * only in which view-model call they make; smsCode must be set before any of them runs.
     */
    private fun payByBankCardBf() {
        val vipCoinPayByBankCardReq = VipCoinPayByBankCardReq().apply {
            orderNo = this@BankCardPayCodeDialog.orderNo
            phoneCode = smsCode
        }
        // If mViewModel is null, nothing is sent and the dialog simply stays open.
        mViewModel?.vipCoinPayByBankCardBfVip(vipCoinPayByBankCardReq)
    }

    private fun payByBankCardBfMaterial() {  // 购买素材
        val vipCoinPayByBankCardReq = VipCoinPayByBankCardReq().apply {
            orderNo = this@BankCardPayCodeDialog.orderNo
            phoneCode = smsCode
        }
        mViewModel?.materialBuyBfConfirm(vipCoinPayByBankCardReq)
    }

    private fun payByBankCardBfCoin() {
        val vipCoinPayByBankCardReq = VipCoinPayByBankCardReq().apply {
            orderNo = this@BankCardPayCodeDialog.orderNo
            phoneCode = smsCode
        }
        mViewModel?.vipCoinPayByBankCardBfCoin(vipCoinPayByBankCardReq)
    }

    private fun payByBankCardBfUnlockCsj() {
        val vipCoinPayByBankCardReq = VipCoinPayByBankCardReq().apply {
            orderNo = this@BankCardPayCodeDialog.orderNo
            phoneCode = smsCode
        }
        mViewModel?.unlockCsjPayByBankCardBfCoin(vipCoinPayByBankCardReq)
    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvPhoneNum = view.findViewById(R.id.tv_phone_num)
        viewCode = view.findViewById(com.melnerio.mhxq.R.id.view_code)
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    //宽高根据实际需求进行设置
    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_bank_card_pay_code
    }

    override fun initData() {
        // tvPhoneNum is bound in initView, so this has no effect if initData runs first.
        tvPhoneNum?.text = DataUtils.hidePhone(phone)
    }

    //点击事件处理
    override fun initAction() {
        //直接关闭弹框
        ivClose?.setOnClickListener {
            // A second tap that lands inside the double-click window is ignored.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            dismissAllowingStateLoss()
        }
        //验证码框自动宽度
        viewCode?.setAutoWidth()
        //验证码输入完成后支付
        viewCode?.setOnCompleteListener { code ->
            smsCode = code
            // Only 1 to 4 map to a call; for example, orderType 3 goes to materialBuyBfConfirm.
            // Null, 0 or any other value accepts the code and does nothing. Each completed entry
            // sends a new request.
            when (orderType) {
                1 -> {
                    payByBankCardBf()
                }

                3 -> {
                    payByBankCardBfMaterial()
                }

                2 -> {
                    payByBankCardBfCoin()
                }

                4 -> {
                    payByBankCardBfUnlockCsj()
                }
            }
        }
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.vipPayByBankCardBfResult.observe(this) {
                ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
                onPaySuccessListener?.invoke()
                dismissAllowingStateLoss()
            }
            viewModel.materialPayByBankCardBfResult.observe(this) {
                ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
                onPaySuccessListener?.invoke()
                dismissAllowingStateLoss()
            }
            viewModel.coinPayByBankCardBfResult.observe(this) {
                ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
                onPaySuccessListener?.invoke()
                dismissAllowingStateLoss()
            }
            viewModel.unlockCsjPayByBankCardBfResult.observe(this) {
                ToastUtils.normal("银行卡付款到账可能有延迟，请稍后查看结果")
                onPaySuccessListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }
}
