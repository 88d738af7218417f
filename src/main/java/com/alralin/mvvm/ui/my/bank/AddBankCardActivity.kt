/*
 * Collects a user's identity and bank card details, asks for an SMS code and then binds the card
 * through WithdrawViewModel. Tapping the get-code button validates the fields without the code and
 * sends the full details as a prepare request. The observer stores the returned uniqueCode and
 * starts a 60-second resend countdown. Confirm validates again, this time including the code and
 * agreement checks, and sends only smsCode and uniqueCode. A bind result closes the screen. The
 * member fields hold the trimmed inputs between these calls, and card type 2 adds the validity and
 * check-code fields.
 */
package com.alralin.mvvm.ui.my.bank

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.alralin.mvvm.dialog.my.BindBankCardTypeDialog
import com.alralin.mvvm.model.request.UserBindBankCardReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class AddBankCardActivity : BaseMvvmActivity<WithdrawViewModel>() {

    private var etRealName: AppCompatEditText? = null    //姓名
    private var etIdNum: AppCompatEditText? = null       //身份证号
    private var etBankName: AppCompatEditText? = null    //所属银行
    private var etBankCardType: AppCompatTextView? = null    //银行卡类别
    private var layoutCreditCard: LinearLayout? = null      //有效期、校验码布局
    private var etCardDeadline: AppCompatEditText? = null      //有效期
    private var etCardCheckNum: AppCompatEditText? = null      //校验码
    private var etBankNum: AppCompatEditText? = null     //银行卡号
    private var etPhone: AppCompatEditText? = null       //手机号
    private var etPhoneCode: AppCompatEditText? = null        //验证码
    private var btnGetCode: TextView? = null
    private var btnConfirm: TextView? = null

    private var viewAgreement: BindBankCardAgreementView? = null

    /**
     * Set only by the agreement view's listener; checked only on the confirm path.
     */
    private var agreeAgreement = false

    // 绑卡要传的参数, 定义为成员变量，复用
    private var bankNo /* 卡号*/: String? = null
    private var realName /* 姓名*/: String? = null
    private var bankName /* 银行名*/: String? = null
    private var idCardNum /* 身份证号码*/: String? = null
    /**
     * Replaced by the dialog's selection and may become null if the selection has none; the value
     * 2 shows the credit card fields and makes them required.
     */
    private var cardType: Int? = 1 // 卡类型，2 为信用卡
    private var phoneNum /* 预留手机号*/: String? = null
    private var smsCode /* 短信验证码*/: String? = null
    private var periodOfValidity /* 有效期*/: String? = null
    private var cvv2 /* 校验码*/: String? = null
    /**
     * Holds the string from the latest successful prepare result; a later confirm sends whichever
     * value was stored last.
     */
    private var uniqueCode /* 获取验证码校验码*/: String? = null
    /**
     * A new timer is created on every successful prepare result.
     */
    private var phoneCodeDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun initData() {

    }

    override fun initView() {
        setTitle("添加银行卡")
        initDataView()
        initViewListener()
        initTitleView()
    }

    private fun initTitleView() {
        val colorTitle = ColorUtils.getColor(R.color.color_222043)
        val colorTextAndIcon = ColorUtils.getColor(R.color.white)
        setStatusBar(false)
        setLeftImage(R.drawable.arrow_left_white)
        setTitleTextColor(colorTextAndIcon)
        setTitleBgColor(colorTitle)

       // The window is not fitted to system windows (isSetFitSystemWindow returns false), so the
       // title bar is padded down by the status bar height to keep it clear.
       mClBaseTitleLayout?.setPadding(0, statusBarHeight, 0, 0)
    }

    /**
     * Reads the cached members, so it must run after checkInputText has refreshed them; state is
     * fixed at 0 for this step.
     */
    private fun prepareBindBankCard() {  //获取验证码
        val userBindBankCardReq = UserBindBankCardReq()
        userBindBankCardReq.userName = realName
        userBindBankCardReq.idNumber = idCardNum
        userBindBankCardReq.userId = UserInfoUtil.getUserId()
        userBindBankCardReq.backName = bankName
        userBindBankCardReq.cardNo = bankNo
        userBindBankCardReq.cardType = cardType
        userBindBankCardReq.phone = phoneNum
        userBindBankCardReq.smsCode = smsCode
        userBindBankCardReq.state = 0
        userBindBankCardReq.periodOfValidity = periodOfValidity
        userBindBankCardReq.cvv2 = cvv2
        mViewModel?.userPrepareBindBankCard(userBindBankCardReq)
    }

    /**
     * Sends no card or identity fields, relying on uniqueCode from the prepare result to go with
     * the entered smsCode.
     */
    private fun bindBankCard() {     //绑定银行卡
        val userBindBankCardReq = UserBindBankCardReq()
        userBindBankCardReq.smsCode = smsCode
        userBindBankCardReq.uniqueCode = uniqueCode
        mViewModel?.userBindBankCard(userBindBankCardReq)
    }

    /**
     * The prepare result saves uniqueCode and starts the countdown; the bind result closes the
     * screen.
     */
    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.userPrepareBindBankCardResult.observe(this, { s ->
                uniqueCode = s
                ToastUtils.normal("获取验证码成功")
                startCountdownTimer()
            })
            viewModel.userBindBankCardResult.observe(this) {
                ToastUtils.normal("绑定成功")
                finish()
            }
        }
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    private fun initDataView() {
        etRealName = findViewById(R.id.et_real_name)
        etIdNum = findViewById(R.id.et_id_num)
        etBankName = findViewById(R.id.et_bank_name)
        etBankCardType = findViewById(R.id.et_bank_card_type)
        layoutCreditCard = findViewById(R.id.layout_credit_card)
        etCardDeadline = findViewById(R.id.et_card_deadline)
        etCardCheckNum = findViewById(R.id.et_card_check_num)

        etBankNum = findViewById(R.id.et_bank_num)
        etPhone = findViewById(R.id.et_phone)
        etPhoneCode = findViewById(R.id.et_phone_code)

        btnGetCode = findViewById(R.id.tv_get_verification_code)
        btnConfirm = findViewById(R.id.tv_confirm)

        viewAgreement = findViewById(R.id.view_agreement)
    }

    private fun initViewListener() {
        btnGetCode?.setOnClickListener {
            // Taps within 1000 ms of the last accepted one are ignored.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            // Focus moves to the code field so the user can type the SMS code next.
            hideKeyboard()
            etPhoneCode?.requestFocus()

            // false skips the SMS code and agreement checks, which cannot be met before a code is
            // sent.
            if (checkInputText(false)) {
                prepareBindBankCard()
            }
        }
        viewAgreement?.onIsAgreeAgreementListener = {
            agreeAgreement = it
        }

        // The keyboard is hidden even when the tap is then rejected as a fast repeat.
        etBankCardType?.setOnClickListener {
            hideKeyboard()
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val dialog = BindBankCardTypeDialog.newInstance()
            dialog.showNow(supportFragmentManager, "")
            // Example: picking an entry with cardType 2 shows the validity and check-code row,
            // while any other value hides it again.
            dialog.onSelectBankCardType = {
                cardType = it?.cardType
                etBankCardType?.text = it?.name
                layoutCreditCard?.visibility = if (it?.cardType == 2) View.VISIBLE else View.GONE
            }
        }
        btnConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) {
                return@setOnClickListener
            }
            if (checkInputText(true)) {
                bindBankCard()
            }
        }
    }

    /**
     * Refreshes every cached member from its field before checking, so the members are updated
     * even when a check fails. Checks run in a fixed order and only the first failure is toasted.
     * The trim lambda drops spaces and control characters at both ends.
     */
    private fun checkInputText(isBind: Boolean): Boolean {  //输入有效性验证
        realName = etRealName?.text?.toString()?.trim { it <= ' ' }
        idCardNum = etIdNum?.text?.toString()?.trim { it <= ' ' }
        bankName = etBankName?.text?.toString()?.trim { it <= ' ' }
        bankNo = etBankNum?.text?.toString()?.trim { it <= ' ' }
        // This local shadows the member and only checks that a type label is shown; the numeric
        // member is read through this.cardType below.
        val cardType = etBankCardType?.text?.toString()?.trim { it <= ' ' }

        phoneNum = etPhone?.text?.toString()?.trim { it <= ' ' }
        smsCode = etPhoneCode?.text?.toString()?.trim { it <= ' ' }
        periodOfValidity = etCardDeadline?.text?.toString()?.trim { it <= ' ' }
        cvv2 = etCardCheckNum?.text?.toString()?.trim { it <= ' ' }


        if (bankNo.isNullOrEmpty()) {
            ToastUtils.normal("请输入卡号")
            return false
        }
        if (bankName.isNullOrEmpty()) {
            ToastUtils.normal("请输入所属银行")
            return false
        }
        if (cardType.isNullOrEmpty()) {
            ToastUtils.normal("请输入卡类别")
            return false
        }
        if (realName.isNullOrEmpty()) {
            ToastUtils.normal("请输入姓名")
            return false
        }
        if (idCardNum.isNullOrEmpty()) {
            ToastUtils.normal("请输入身份证号")
            return false
        }
        // Example: with type 1, empty validity and check code still pass; with type 2 they stop
        // validation.
        if (this.cardType == 2) {
            if (periodOfValidity.isNullOrEmpty()) {
                ToastUtils.normal("请输入有效期")
                return false
            }
            if (cvv2.isNullOrEmpty()) {
                ToastUtils.normal("请输入校验码")
                return false
            }
        }
        if (phoneNum.isNullOrEmpty()) {
            ToastUtils.normal("请输入预留手机号")
            return false
        }
        // Only confirm requires the code and the agreement.
        if (isBind) {
            if (smsCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入验证码")
                return false
            }
            if (!agreeAgreement) {
                ToastUtils.normal("请阅读并同意协议")
                return false
            }
        }
        return true
    }

    private fun startCountdownTimer() {
        // Runs for 60000 ms and ticks every 1000 ms, so the label counts down through the seconds.
        phoneCodeDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down: 59400 ms left shows 59.
                val mTime = millisUntilFinished / 1000
                btnGetCode?.text = "重新发送(" + mTime + ")s"
                btnGetCode?.setTextColor(ColorUtils.getColor(R.color.color_277ef1))
                // Clicks stay off while ticking and are turned back on in onFinish, so the code
                // cannot be requested again until the countdown ends.
                btnGetCode?.isClickable = false
            }

            override fun onFinish() {
                btnGetCode?.text = "获取验证码"
                btnGetCode?.setTextColor(ColorUtils.getColor(R.color.color_277ef1))
                btnGetCode?.isClickable = true
            }
        }
        phoneCodeDownTimer?.start()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AddBankCardActivity::class.java)
            context.startActivity(intent)
        }
    }


}
