/*
 * Lets a logged-in user set a new password after confirming it with an SMS code sent to the phone
 * number stored in UserInfoUtil. Tapping the get-code button starts a local 60-second countdown
 * and asks MyViewModel to send the code. The confirm button reads the three inputs into fields,
 * checks them, and passes them to MyViewModel as an UpdatePasswordReq. LiveData observers show the
 * result, and a successful change ends in MyApplication.logout.
 */
package com.alralin.mvvm.ui.my.setting

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.TextView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.google.android.material.textfield.TextInputEditText
import com.alralin.app.MyApplication
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.UpdatePasswordReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ToastUtil
import com.melnerio.mhxq.R

class PasswordActivity : BaseMvvmActivity<MyViewModel>() {
    private var isCountingDown = false
    /**
     * The confirm click handler fills password and code before it calls updatePassword, which only
     * reads them.
     */
    private var password: String? = null
    private var code: String? = null
    private var countDownTimer: CountDownTimer? = null

    companion object {
        private const val TAG = "PasswordActivity"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, PasswordActivity::class.java))
        }
    }

    override fun isSetFitSystemWindow() = false

    override fun getLayoutId() = R.layout.activity_password

    override fun initView() {
        initTitleView()
        // The phone number shown here is the same value that sendPhoneCode puts in the request.
        findViewById<TextView>(R.id.tv_phone).text = "将给登录账号${UserInfoUtil.getUserPhone()}发送验证码"
    }

    private fun initTitleView() {
        setTitle("设置密码")
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
    }

    override fun initData() {
        ButtonChangeUtil.changeLongTextView(findViewById(R.id.tv_ok))
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener {
            // Surrounding spaces are trimmed before validation, so "  abc123 " is checked and sent
            // as "abc123".
            password = findViewById<TextInputEditText>(R.id.et_pwd)?.text?.trim()?.toString()
            val pass2 = findViewById<TextInputEditText>(R.id.et_pwd_2)?.text?.trim()?.toString()
            code = findViewById<TextInputEditText>(R.id.et_code)?.text?.trim()?.toString()

            // Only the first failing check shows a toast. A bad format wins over an empty code,
            // and an empty code wins over a mismatch. A null password becomes the text "null",
            // which is 4 characters and fails the 6–18 length rule.
            if (!isPasswordValid(password.toString())) {
                ToastUtil.showToast(mContext, "请输入正确格式的密码，只能由数字、英文大小写、符号组成，6-18位")
            } else if (code.isNullOrEmpty()) {
                ToastUtil.showToast(mContext, "请输入验证码")
            } else if (password != pass2) {
                ToastUtil.showToast(mContext, "两次密码不同，请确认")
            } else {
                updatePassword()
            }
        }

        findViewById<TextView>(R.id.tv_get_code)?.setOnClickListener {
            // The countdown starts before the request goes out and does not wait for its result,
            // so the button stays locked for 60 seconds even if sending fails.
            startCountdown()
            sendPhoneCode()
        }
    }

    private fun sendPhoneCode() {
        val getCodeReq = GetCodeReq()
        getCodeReq.phone = UserInfoUtil.getUserPhone()
        mViewModel?.getCode(getCodeReq)
    }

    private fun updatePassword() {
        val updatePasswordReq = UpdatePasswordReq()
        updatePasswordReq.code = code
        updatePasswordReq.password = password
        // The confirmation reuses password because the click handler has already rejected input
        // where the second entry differs.
        updatePasswordReq.confirmPassword = password
        mViewModel?.modifyPwd(updatePasswordReq)
    }

    override fun initObserver() {
        mViewModel?.apply {
            getCodeResult.observe(this@PasswordActivity) {
                ToastUtil.showToast(mContext, "获取验证码成功")
            }
            updatePasswordResult.observe(this@PasswordActivity) {
                // Logout runs only after the update succeeds, so the user has to sign in again
                // with the new password.
                ToastUtil.showToast(mContext, "修改密码成功，请重新登录")
                MyApplication.logout(this@PasswordActivity)
            }
        }
    }

    // 验证密码是否符合要求
    private fun isPasswordValid(password: String): Boolean {
        // 密码由数字，英文大小写，符号构成,6 to 18 characters long
        val passwordPattern = "^[a-zA-Z0-9!@#\$%^&*()\\-=_+\\\\\\[\\]{}|;:'\",.<>/?]{6,18}\$"
        // matches needs the whole string to fit, so "abc123" passes, "abc12" is too short, and a
        // space or a non-ASCII character anywhere fails.
        return password.matches(passwordPattern.toRegex())
    }

    private fun startCountdown() {
        // The timer runs for 60000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 42500 ms left shows "重新获取(42)".
                val secondsRemaining = millisUntilFinished / 1000

                findViewById<TextView>(R.id.tv_get_code).text = "重新获取(${secondsRemaining})"
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(com.dalvoza.pet.R.color.color_70p_ffffff))
                // The button is made non-clickable again on every tick, so repeat taps cannot
                // start a second timer while this one runs.
                findViewById<TextView>(R.id.tv_get_code).isClickable = false
            }

            override fun onFinish() {
                // 倒计时结束时的操作
                findViewById<TextView>(R.id.tv_get_code).text = "获取验证码"
                findViewById<TextView>(R.id.tv_get_code).setTextColor(resources.getColor(com.syxj.R.color.white))
                // Restores the label, the white color and clickability, so the user can ask for a
                // new code.
                findViewById<TextView>(R.id.tv_get_code).isClickable = true
            }
        }
        countDownTimer?.start()
        isCountingDown = true
    }
}
