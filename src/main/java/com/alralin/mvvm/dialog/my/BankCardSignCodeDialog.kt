/*
 * Shows a dialog the user cannot cancel, with the phone number masked, and collects an SMS code to
 * confirm signing the bank card named by bankCardId. The phone and bankCardId from newInstance are
 * restored in onCreate. On code completion, the card id and the code go in a BankCardSignBfReq to
 * payBankCardSignBfConfirm. When bankCardSingBfConfirmResult emits, the dialog shows a success
 * toast, posts a SIGN AppEvent on Bus and dismisses itself.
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
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.common.VerCodeInputView
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.tb.mob.R

class BankCardSignCodeDialog : BaseMvvmDialogFragment<WithdrawViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(phone: String?, bankCardId: String?): BankCardSignCodeDialog {
            val dialog = BankCardSignCodeDialog()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("bankCardId", bankCardId)
            dialog.arguments = bundle
            return dialog
        }
    }

    private var phone: String? = null
    private var bankCardId: String? = null
    private var smsCode: String? = null  // 短信验证码
    private var ivClose: ImageView? = null
    private var tvPhoneNum: TextView? = null
    private var viewCode: VerCodeInputView? = null

    var onPaySuccessListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString("phone")
            bankCardId = it.getString("bankCardId")
        }
    }

    override fun initView(view: View) {
        // Back press and outside taps do not close the dialog, so only the close icon or a
        // successful signing dismisses it.
        isCancelable = false
        initViewById(view)
    }

    /**
     * Reads smsCode from the field, so the completion listener assigns it before calling this; a
     * null mViewModel means nothing is sent.
     */
    private fun bankCardSingBfConfirm() {  // 确认签约
        val bankCardSignReq = BankCardSignBfReq().apply {
            id = bankCardId
            code = smsCode
        }
        mViewModel?.payBankCardSignBfConfirm(bankCardSignReq)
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
        return com.melnerio.mhxq.R.layout.dialog_bank_card_sign_code
    }

    override fun initData() {
        // Depends on tvPhoneNum having been bound by initView.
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
        //验证码输入完成后确认签约
        viewCode?.setOnCompleteListener { code ->
            smsCode = code
            // Each completed entry sends a new confirm request, even if a previous one is still
            // pending.
            bankCardSingBfConfirm()
        }
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.bankCardSingBfConfirmResult.observe(this) {
                ToastUtils.normal("签约成功")
                // The SIGN event is posted on Bus before dismissal, so subscribers elsewhere hear
                // about the signing even though this dialog has no callback for it.
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.SIGN))
                dismissAllowingStateLoss()
            }
        }
    }
}
