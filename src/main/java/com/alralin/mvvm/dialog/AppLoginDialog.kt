/*
 * A bottom-sheet login dialog offers two modes: phone plus password, or phone plus an SMS code
 * obtained after solving an image captcha. Button handlers read the text fields into the mutable
 * fields, check them, then build request objects and pass them to the shared view model. Results
 * come back through the LiveData observers registered in initObserver. A successful login triggers
 * a user-info request, and the sheet closes only when that request's result arrives. The captcha
 * uid links the captcha image that was loaded to the later code request, so each reload must
 * replace it before the image URL is built.
 */
package com.alralin.mvvm.dialog

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.alralin.app.MyApplication
import com.alralin.contants.H5Contants
import com.alralin.contants.MyContants
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetCodeReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity
import com.melnerio.mhxq.R

class AppLoginDialog : BaseMvvmBottomSheetDialog<MhxqViewModel>() {

    /**
     * Each login or get-code click overwrites these from the current text fields, so a request
     * never uses stale input from the other mode.
     */
    private var phone: String? = null
    private var code: String? = null
    private var password: String? = null
    /**
     * Agreement checkboxes are tracked separately per mode: ticking the password panel's box does
     * not allow a code login, and the reverse also holds.
     */
    private var agreePassword = false
    private var agreeCode = false
    private var imgCode: String? = null
    /**
     * Empty until loadImgCode runs during initView; it then holds the uid of the captcha image
     * currently shown.
     */
    private var uid = ""
    override fun getLayoutId(): Int {
        return R.layout.dialog_app_login
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        // Listeners are attached to both panels up front; setShowLoginView only toggles
        // visibility, so the password panel is shown first.
        initPasswordView()
        initCodeView()
        setShowLoginView(true)
        loadImgCode(uid)
    }

    /**
     * Requests a code with the phone number only and sends no captcha answer or uid.
     */
    private fun getSmsCode() {
        val getCodeReq = GetCodeReq()
        getCodeReq.phone = phone
        mViewModel?.getCode(getCodeReq)
    }

    /**
     * Sends the captcha answer together with the uid that loadImgCode used for the image, so the
     * code is checked against the picture the user actually saw.
     */
    private fun getCodeByImgCode() {
        val appLoginReq = AppLoginReq()
        appLoginReq.phone = phone
        appLoginReq.code = imgCode
        appLoginReq.uid = uid
        mViewModel?.getCodeByImgCode(appLoginReq)
    }

    /**
     * The request carries either the password or the SMS code, never both, depending on which
     * panel submitted it.
     */
    private fun login(isPassword: Boolean) {
        val appLoginReq = AppLoginReq()
        appLoginReq.phone = phone
        if (isPassword) {
            appLoginReq.password = password
        } else {
            appLoginReq.code = code
        }
        mViewModel?.appLogin(appLoginReq)
    }

    private fun getUserInfoById() {
        // The id is read from UserInfoUtil when this is called, so handleLoginInfo must run first
        // with the new login data.
        val getUserInfoByIdReq = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(getUserInfoByIdReq)
    }

    /**
     * 切换显示登录方式
     */
    private fun setShowLoginView(isPassword: Boolean) {
        // Exactly one of the two containers is VISIBLE and the other GONE, so the hidden panel
        // takes no space in the wrap-content sheet.
        if (isPassword) {
            view.findViewById<LinearLayout>(R.id.ll_login_password)
                ?.visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_login_code)?.visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.ll_login_password)
                ?.visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_login_code)?.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化账号密码登录视图
     */
    private fun initPasswordView() {
        view.findViewById<TextView>(R.id.tv_yanzhengma)?.let {
            it.setOnClickListener {
                setShowLoginView(false)
            }
        }

        view.findViewById<TextView>(R.id.tv_xieyi_user_2)?.let {
            it.setOnClickListener {
                val intent = Intent(mContext, WebAgreementActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("data", H5Contants.URL_XIEYI_USER)
                mContext.startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.tv_xieyi_yinsi_2)?.let {
            it.setOnClickListener {
                val intent = Intent(mContext, WebAgreementActivity::class.java)
                intent.putExtra("title", "隐私协议")
                intent.putExtra("data", H5Contants.URL_XIEYI_YINSI)
                mContext.startActivity(intent)
            }
        }

        // Toggles agreePassword and swaps the checkbox drawable to match, so the image always
        // reflects the flag.
        view.findViewById<ImageView>(R.id.check_password)?.let {
            it.setOnClickListener {
                if (agreePassword) {
                    agreePassword = false
                    view.findViewById<ImageView>(R.id.check_password)
                        ?.setImageResource(R.drawable.login_demo_uncheck_cus)
                } else {
                    agreePassword = true
                    view.findViewById<ImageView>(R.id.check_password)
                        ?.setImageResource(R.drawable.login_demo_check_cus)
                }
            }
        }

        view.findViewById<TextView>(R.id.tv_zhanghao_login)?.let {
            it.setOnClickListener {
                phone =
                    view.findViewById<TextInputEditText>(R.id.et_zhanghao_phone)?.text?.toString()
                        ?.trim()
                password =
                    view.findViewById<TextInputEditText>(R.id.et_zhanghao_pwd)?.text?.toString()
                        ?.trim()
                // Checks run in order and stop at the first failure: for example, an empty phone
                // with an empty password shows only the phone prompt.
                if (phone.isNullOrEmpty()) {
                    ToastUtils.normal("请输入手机号")
                } else if (password.isNullOrEmpty()) {
                    ToastUtils.normal("请输入密码")
                } else if (!agreePassword) {
                    ToastUtils.normal("请阅读并同意协议")
                } else {
                    // The loading dialog stays up through the login call; initObserver hides it on
                    // every appLoginResult branch except status 0, where it waits for the
                    // user-info result.
                    showLoadingDialog()
                    login(true)
                }
            }
        }
    }


    /**
     * 初始化验证码登录视图
     */
    private fun initCodeView() {
        view.findViewById<TextView>(R.id.tv_zhanghaomima)?.let {
            it.setOnClickListener {
                setShowLoginView(true)
            }
        }


        view.findViewById<TextView>(R.id.tv_xieyi_user)?.let {
            it.setOnClickListener {
                val intent = Intent(mContext, WebAgreementActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("data", H5Contants.URL_XIEYI_USER)
                mContext.startActivity(intent)
            }
        }

        view.findViewById<TextView>(R.id.tv_xieyi_yinsi)?.let {
            it.setOnClickListener {
                val intent = Intent(mContext, WebAgreementActivity::class.java)
                intent.putExtra("title", "隐私协议")
                intent.putExtra("data", H5Contants.URL_XIEYI_YINSI)
                mContext.startActivity(intent)
            }
        }

        view.findViewById<ImageView>(R.id.check_code)?.let {
            it.setOnClickListener {
                if (agreeCode) {
                    agreeCode = false
                    view.findViewById<ImageView>(R.id.check_code)
                        ?.setImageResource(R.drawable.login_demo_uncheck_cus)
                } else {
                    agreeCode = true
                    view.findViewById<ImageView>(R.id.check_code)
                        ?.setImageResource(R.drawable.login_demo_check_cus)
                }

            }
        }

        // Refreshing generates a new uid, which invalidates any captcha answer typed for the
        // previous image.
        view.findViewById<TextView>(R.id.tv_get_img)?.let {
            it.setOnClickListener {
                loadImgCode(uid)
            }
        }

        view.findViewById<TextView>(R.id.tv_yanzhengma_get)?.let {
            it.setOnClickListener {
                // Here the Editable is trimmed before toString, which yields the same trimmed text
                // as the password panel's order.
                phone =
                    view.findViewById<TextInputEditText>(R.id.et_yanzhengma_phone)?.text?.trim()
                        ?.toString()
                imgCode =
                    view.findViewById<TextInputEditText>(R.id.et_img_code)?.text?.trim()
                        ?.toString()

                // Requesting a code does not require the agreement checkbox; only the final login
                // checks agreeCode.
                if (phone.isNullOrEmpty()) {
                    ToastUtils.normal("请输入手机号")
                } else if (imgCode.isNullOrEmpty()) {
                    ToastUtils.normal("请输入图形验证码")
                } else {
                    //获取验证码
                    startCountdown()
                    getCodeByImgCode()
                }
            }
        }

        view.findViewById<TextView>(R.id.tv_yanzhengma_login)?.let {
            it.setOnClickListener {
                phone =
                    view.findViewById<TextInputEditText>(R.id.et_yanzhengma_phone)?.text?.trim()
                        ?.toString()
                code =
                    view.findViewById<TextInputEditText>(R.id.et_yanzhengma_code)?.text?.trim()
                        ?.toString()
                if (phone.isNullOrEmpty()) {
                    ToastUtils.normal("请输入手机号")
                } else if (code.isNullOrEmpty()) {
                    ToastUtils.normal("请输入验证码")
                } else if (!agreeCode) {
                    ToastUtils.normal("请阅读并同意协议")
                } else {
                    showLoadingDialog()
                    login(false)
                }
            }
        }
    }

    /**
     * 60s验证码倒计时
     */
    private fun startCountdown() {
        // 60秒，1秒间隔
        val countDownTimer = object : CountDownTimer(60000, 1000) {
            // Integer division drops the fraction, so a tick at 45300 ms left shows 45 and one at
            // 999 ms shows 0.
            override fun onTick(millisUntilFinished: Long) {
                // 更新 UI，显示剩余时间
                val secondsRemaining = millisUntilFinished / 1000
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)?.text =
                    "重新获取($secondsRemaining)s"
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)
                    ?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa))
                // Clickability is turned off on each tick and restored only in onFinish, which
                // blocks repeat requests for the 60-second window.
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)?.isClickable = false
            }

            override fun onFinish() {
                // 倒计时结束后的操作
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)?.text = "获取验证码"
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)
                    ?.setTextColor(ColorUtils.getColor(R.color.tv_red_2))
                view?.findViewById<TextView>(R.id.tv_yanzhengma_get)?.isClickable = true
            }
        }

        countDownTimer.start()
    }


    /**
     * 加载图形验证码
     */
    private fun loadImgCode(phone: String) {
        // The current time in milliseconds serves as the captcha uid and is embedded in the image
        // URL.
        uid = System.currentTimeMillis().toString()
        val url =
            MyContants.urlBase + "applet/captcha/graphics?uid=" + uid + "&type=png"
        // Memory and disk caching are both disabled because the URL changes with every uid, and a
        // cached bitmap would show a captcha the server no longer expects.
        val options: RequestOptions =
            RequestOptions()
                //忽略缓存
                .skipMemoryCache(true)
                //不进行缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
        System.currentTimeMillis()
        // Default options are set on the RequestManager that Glide.with returns for this context,
        // and the load then goes into the captcha ImageView.
        Glide.with(mContext).setDefaultRequestOptions(options).load(url)
            .into(view.findViewById<ImageView>(R.id.iv_img_code))
    }

    override fun initAction() {
        // dismissAllowingStateLoss avoids an exception if the close tap arrives after the host has
        // saved its state.
        view.findViewById<ImageView>(R.id.iv_close)?.let {
            it.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // The get-code result is observed but ignored; feedback for the code request comes
            // only from the countdown.
            getCodeByImgCodeResult?.observe(this@AppLoginDialog) {

            }

            appLoginResult?.observe(this@AppLoginDialog) {
                // For status 2, the session token and login info are saved, then a notice dialog
                // is shown on top instead of closing this sheet.
                if (it?.userStatus == 2) {//异常账号
                    hideLoadingDialog()
                    TokenUtils.saveToken(it.sessionId)
                    UserInfoUtil.saveUserLoginInfo(it)
                    AccountDeleteLoginNoticeDialog.newInstance().showNow(childFragmentManager, "")
                } else if (it?.userStatus == 0) {
                    handleLoginInfo(it)
                    getUserInfoById()
                } else {
                    hideLoadingDialog()
                    ToastUtils.normal("当前账号异常,请联系管理员.")
                    UserInfoUtil.logout()
                }
            }

            getUserInfoByIdResult?.observe(this@AppLoginDialog) {
                // Closing the sheet here, after handleUserInfo, keeps it open until both network
                // steps of a normal login have finished.
                hideLoadingDialog()
                handleUserInfo(it)
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * A null result is skipped without notice.
     */
    private fun handleLoginInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleLoginInfo(it)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleUserInfo(it)
        }
    }

    override fun getHeight(): Int {
        // The sheet height follows its content, which changes when setShowLoginView switches
        // panels.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        @JvmStatic
        fun newInstance(): AppLoginDialog {
            // The arguments Bundle is empty; no setup values are passed into the dialog.
            val args = Bundle()
            val fragment = AppLoginDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
