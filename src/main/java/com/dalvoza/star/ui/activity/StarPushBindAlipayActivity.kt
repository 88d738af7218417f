package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.common.StarButtonChangeUtil
import com.dalvoza.star.model.GetCodeReq
import com.dalvoza.star.model.UpdateAlipayInfoReq
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushBindAlipayActivity : BaseMvvmActivity<StarPushViewModel>() {

    private var tvGetCode : TextView? = null
    override fun getLayoutId(): Int = R.layout.activity_star_push_bind_alipay

    private var realName: String? = null
    private var aliAccount: String? = null
    private var phone: String? = null
    private var code: String? = null



    private var etRealName : AppCompatEditText? = null
    private var etAliCount : AppCompatEditText? = null
    private var etPhone : AppCompatEditText? = null
    private var etCode : AppCompatEditText? = null
    private var tvConfirm : TextView? = null
    override fun initView() {
        setTitle("绑定支付宝",16)
        initDataView()
        initTitleView()
        // Prefilled from stored user info but still editable. The code request reads the field at
        // tap time.
        etPhone?.setText(UserInfoUtil.getUserPhone())
    }
    private fun initDataView(){
        etRealName = findViewById(R.id.et_realName)
        etAliCount = findViewById(R.id.et_aliCount)
        etPhone = findViewById(R.id.et_phone)
        etCode = findViewById(R.id.et_code)
        tvGetCode = findViewById(R.id.tv_get_code)
        tvConfirm = findViewById(R.id.tv_confirm)
    }

    private fun updateAlipay(){
        // phone is the number read at the last code request and is not re-read from the field
        // here.
        val updateAlipayInfoReq = UpdateAlipayInfoReq()
        updateAlipayInfoReq.aliAccount = this.aliAccount
        updateAlipayInfoReq.realName = this.realName
        updateAlipayInfoReq.code = this.code
        updateAlipayInfoReq.phone = this.phone
        mViewModel?.updateAlipayInfo(updateAlipayInfoReq)
    }

    private fun getCode(){
        val getCodeReq = GetCodeReq()
        getCodeReq.phone = this.phone
        mViewModel?.getCode(getCodeReq)
    }

    /**
     * Enables and highlights confirm only while all three trimmed values are non-empty, otherwise
     * greys it out and disables it.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            realName = etAliCount?.text?.trim()?.toString()
            aliAccount = etRealName?.text?.trim()?.toString()
            code = etCode?.text?.trim()?.toString()
            if (! realName.isNullOrEmpty() &&  ! aliAccount.isNullOrEmpty() && ! code.isNullOrEmpty()) {
                tvConfirm?.isEnabled = true
                tvConfirm?.setBackgroundResource(R.drawable.shape_ed3921_ed3921_4dp)
                tvConfirm?.setTextColor(ColorUtils.getColor(R.color.white))
            }else {
                tvConfirm?.isEnabled = false
                tvConfirm?.setBackgroundResource(R.drawable.shape_e0e0e0_e0e0e0_4dp)
                tvConfirm?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    override fun initObserver() {
        // The result value is unused. Any emitted result counts as success, shows a toast and
        // closes the screen.
        mViewModel?.updateAlipayInfoResult?.observe(this,Observer { t ->
            ToastUtils.normal("绑定成功")
            finish()
        })
        mViewModel?.getCodeResult?.observe(this,Observer { t ->

        })
    }

    private fun initTitleView(){


    }

    private fun startCountdown() {
        // 60 000 ms total with 1 000 ms ticks. The first tick gets just under 60 000, so integer
        // division shows 59 and the label counts down from there.
        val countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsLeft = millisUntilFinished / 1000
                tvGetCode?.text = "重新获取($secondsLeft)s"
                tvGetCode?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                // Unclickable until onFinish, so no new code can be requested during the
                // countdown.
                tvGetCode?.isClickable = false
            }
            override fun onFinish() {
                tvGetCode?.text = "获取验证码"
                tvGetCode?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                tvGetCode?.isClickable = true
            }
        }
        countDownTimer.start()
    }

    override fun initData() {
        StarButtonChangeUtil.changeLongTextView(tvConfirm)
        tvGetCode?.setOnClickListener {
            // Fast repeat taps are ignored so one tap sends one request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            phone = etPhone?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                Toast.makeText(mContext,"请输入手机号",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The countdown starts before the request and runs whatever the outcome, since the
            // code-result observer does nothing.
            startCountdown()
            getCode()
        }
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Values are re-read at submit time and checked in order: name, account, code. The
            // first empty one shows a toast and stops the submit.
            realName = etRealName?.text?.trim()?.toString()
            aliAccount = etAliCount?.text?.trim()?.toString()
            code = etCode?.text?.trim()?.toString()
            if (realName.isNullOrEmpty()) {
                Toast.makeText(mContext,"请输入支付宝实名认证的姓名",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (aliAccount.isNullOrEmpty()) {
                Toast.makeText(mContext,"请输入支付宝账号",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (code.isNullOrEmpty()) {
                Toast.makeText(mContext,"请输入验证码",Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            updateAlipay()
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context,StarPushBindAlipayActivity::class.java))
        }
    }
}
