/*
 * Collects a real name, Alipay account, phone number and SMS code from the form and sends them
 * through WithdrawViewModel to bind an Alipay account. The get-code button reads the phone field,
 * starts a 60-second lockout on itself and asks the view model for a code. The confirm button
 * reads the other three fields, checks them in order and only then builds the update request. The
 * four nullable fields hold the latest trimmed input and are shared by the click handlers and the
 * request builders, so each request carries whatever the last taps stored. Any value posted to
 * updateAlipayInfoResult shows a success toast and closes the screen.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdateAlipayInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.melnerio.mhxq.R

import kotlin.jvm.JvmStatic

class BindAlipayActivity : BaseMvvmActivity<WithdrawViewModel>() {
    /**
     * Latest trimmed form values; each stays null until its click handler runs, and the
     * findViewById ?. chain also yields null when the view is absent.
     */
    private var realName: String? = null
    private var aliAccount: String? = null
    private var phone: String? = null
    private var code: String? = null

    override fun initView() {
        setTitle("绑定支付宝", 16)
        // Prefills the phone field with the stored user phone; the user can still edit it, and the
        // get-code handler reads the field again on each tap.
        findViewById<AppCompatEditText>(R.id.et_phone)?.setText(UserInfoUtil.getUserPhone())
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_222043))
        // Pads the title layout by the status-bar height so its content sits below the status bar.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_bind_alipay

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    private fun updateAlipay() {
        val updateAlipayInfoReq = UpdateAlipayInfoReq()
        updateAlipayInfoReq.aliAccount = aliAccount
        updateAlipayInfoReq.realName = realName
        updateAlipayInfoReq.code = code
        updateAlipayInfoReq.phone = phone
        // With no view model, nothing is sent and the user gets no feedback.
        mViewModel?.updateAlipayInfo(updateAlipayInfoReq)
    }

    private fun getCode() {
        val getCodeReq = GetCodeReq()
        getCodeReq.phone = phone
        mViewModel?.getCode(getCodeReq)
    }

    override fun initData() {
        ButtonChangeUtil.changeLongTextView(findViewById<TextView>(R.id.tv_confirm))
        findViewById<TextView>(R.id.tv_get_code)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Trimming comes before the empty check, so a field holding only spaces, such as "  ",
            // becomes "" and triggers the phone prompt instead of a request.
            phone = findViewById<AppCompatEditText>(R.id.et_phone)?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_LONG).show()
            } else {
                // The lockout starts at once, before and independently of the code request's
                // result.
                startCountdown()
                getCode()
            }
        }
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            realName = findViewById<AppCompatEditText>(R.id.et_realName)?.text?.trim()?.toString()
            aliAccount = findViewById<AppCompatEditText>(R.id.et_aliCount)?.text?.trim()?.toString()
            code = findViewById<AppCompatEditText>(R.id.et_code)?.text?.trim()?.toString()
            // Checks run in the order name, account, code, and only the first missing value is
            // reported; for example, an empty name and an empty code show only the name prompt.
            if (realName.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入支付宝实名认证的姓名", Toast.LENGTH_LONG).show()
            } else if (aliAccount.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入支付宝账号", Toast.LENGTH_LONG).show()
            } else if (code.isNullOrEmpty()) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show()
            } else {
                updateAlipay()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // The payload is not inspected, so any emitted value is treated as a successful bind
            // and finishes the activity.
            updateAlipayInfoResult.observe(this@BindAlipayActivity) {
                ToastUtils.normal("绑定成功")
                finish()
            }
            getCodeResult.observe(this@BindAlipayActivity) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, BindAlipayActivity::class.java))
        }
    }

    // Locks the "get code" button for 60 seconds, showing the remaining seconds
    private fun startCountdown() {
        // 60,000 ms total with a tick each 1,000 ms; the label uses integer division, so 59,990 ms
        // left shows 59.
        val millisInFuture: Long = 60000
        val countDownInterval: Long = 1000
        object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_get_code).text =
                        "重新获取(${millisUntilFinished / 1000})s"
                findViewById<TextView>(R.id.tv_get_code)
                        .setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
                // Set again on every tick; with clickable false the view's click listener does not
                // fire until onFinish sets it back.
                findViewById<TextView>(R.id.tv_get_code).isClickable = false
            }

            /**
             * Restores the label, the normal text colour and clickability so a new code can be
             * requested.
             */
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code)
                        .setTextColor(ColorUtils.getColor(R.color.color_333333))
                findViewById<TextView>(R.id.tv_get_code).isClickable = true
            }
        }.start()
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            realName = findViewById<AppCompatEditText>(R.id.et_aliCount)?.text?.trim()?.toString()
            aliAccount = findViewById<AppCompatEditText>(R.id.et_realName)?.text?.trim()?.toString()
            code = findViewById<AppCompatEditText>(R.id.et_code)?.text?.trim()?.toString()
            if (realName.isNullOrEmpty() || aliAccount.isNullOrEmpty() || code.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_e0e0e0_e0e0e0_4dp)
                findViewById<TextView>(R.id.tv_confirm)
                        ?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
            } else {
                findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                findViewById<TextView>(R.id.tv_confirm)?.setBackgroundResource(R.drawable.shape_ed3921_ed3921_4dp)
                findViewById<TextView>(R.id.tv_confirm)
                        ?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
            }
        }

        override fun afterTextChanged(p0: Editable?) {
        }
    }
}
