/*
 * Drives the login screen, which offers password login, SMS-code login and registration on one
 * layout, switched by loginType. initView binds the views, wires the click handlers and loads a
 * first image captcha. Each submit path reads and checks the fields, shows a loading dialog and
 * sends an AppLoginReq through the view model. initObserver then reacts to three results. A
 * successful login stores the login data and fetches the user's profile, and the activity closes
 * only after that profile arrives. Requesting an SMS code needs the captcha uid created by the
 * most recent image load.
 */
package com.alralin.mvvm.ui.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.alralin.app.MyApplication
import com.alralin.contants.H5Contants
import com.alralin.contants.MyContants
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.dialog.AccountDeleteLoginNoticeDialog
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebAgreementActivity
import com.melnerio.mhxq.R

/**
 * 登录
 *
 */
class LoginActivity : BaseMvvmActivity<MhxqViewModel>() {

    /**
     * View references, filled by initDataView. They stay null if an id is missing from the layout,
     * which is why every use below goes through a safe call.
     */
    private var layoutTitle: RelativeLayout? = null
    private var btnPasswordLogin: TextView? = null
    private var btnPhoneCodeLogin: TextView? = null
    private var btnRegister: TextView? = null
    private var btnLogin: TextView? = null
    private var ivClose: ImageView? = null
    private var etInviteCode: TextInputEditText? = null
    private var etPhoneNum: TextInputEditText? = null
    private var layoutPasswordLoginShow: LinearLayout? = null
    private var ivPasswordLoginShow: ImageView? = null
    private var layoutPassword: LinearLayout? = null
    private var etPassword: TextInputEditText? = null
    private var tvPasswordTx: TextView? = null
    private var layoutImgCode: LinearLayout? = null
    private var etImgCode: TextInputEditText? = null
    private var ivImgCode: ImageView? = null
    private var tvGetImgCode: TextView? = null
    private var tvImgCodeTx: TextView? = null
    private var tvPhoneCodeTx: TextView? = null
    private var layoutPhoneCode: LinearLayout? = null
    private var etPhoneCode: TextInputEditText? = null
    private var tvGetPhoneCode: TextView? = null
    private var tvPhoneCodeTimer: TextView? = null
    private var layoutPasswordSet: LinearLayout? = null
    private var etPasswordSet: TextInputEditText? = null
    private var layoutPasswordSetShow: LinearLayout? = null
    private var ivPasswordSetShow: ImageView? = null
    private var ivCheckAgreement: ImageView? = null
    private var tvUserAgreement: TextView? = null
    private var tvPrivacyAgreement: TextView? = null

    /**
     * Captcha session id. loadImgCode replaces it with the current time in milliseconds before any
     * request uses it, so the empty start value is never sent.
     */
    private var uid: String = ""

    /**
     * Active mode: 1 is password login, 2 is SMS-code login, anything else is registration.
     * resetLoginView changes it, and the login button and login() branch on it.
     */
    private var loginType = 1
    /**
     * Last values read from the input fields, trimmed. The to* validators and the SMS handler
     * write them, and login() or getCodeByImgCode() read them into the request.
     */
    private var inviteCode: String? = null
    private var phone: String? = null
    private var code: String? = null
    private var imgCode: String? = null
    private var password: String? = null
    /**
     * The agreement box starts unchecked, and all three submit paths refuse to continue until it
     * is tapped to true.
     */
    private var isAgreement = false
    /**
     * Track whether each password field is currently shown as plain text, so the eye toggles can
     * flip between the two states.
     */
    private var isShowLoginPassword = false
    private var isShowSetPassword = false
    private var userAgreement = H5Contants.URL_XIEYI_USER
    private var privacyAgreement = H5Contants.URL_XIEYI_YINSI

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login2
    }

    override fun initData() {

    }

    /**
     * Binds the views before wiring listeners, because the listeners capture the view fields. It
     * then loads a captcha so that uid holds a real value before the user can request an SMS code.
     */
    override fun initView() {
        setStatusBar(false)
        initDataView()
        initViewListener()
        loadImgCode(uid)
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        btnPasswordLogin = findViewById(R.id.tv_password_login)
        btnPhoneCodeLogin = findViewById(R.id.tv_phonecode_login)
        btnRegister = findViewById(R.id.tv_register)
        btnLogin = findViewById(R.id.tv_login)
        ivClose = findViewById(R.id.iv_close)
        etInviteCode = findViewById(R.id.et_invite_code)
        etPhoneNum = findViewById(R.id.et_phone_num)
        layoutPasswordLoginShow = findViewById(R.id.ll_zhanghao_show)
        ivPasswordLoginShow = findViewById(R.id.iv_password_login_show)
        layoutPassword = findViewById(R.id.layout_password)
        etPassword = findViewById(R.id.et_password)
        tvPasswordTx = findViewById(R.id.tv_password)
        layoutImgCode = findViewById(R.id.layout_img_code)
        etImgCode = findViewById(R.id.et_img_code)
        ivImgCode = findViewById(R.id.iv_img_code)
        tvGetImgCode = findViewById(R.id.tv_getImgCode)
        tvImgCodeTx = findViewById(R.id.tv_img_code)
        tvPhoneCodeTx = findViewById(R.id.tv_phone_code)
        layoutPhoneCode = findViewById(R.id.layout_phone_code)
        etPhoneCode = findViewById(R.id.et_phone_code)
        tvGetPhoneCode = findViewById(R.id.tv_getPhoneCode)
        tvPhoneCodeTimer = findViewById(R.id.tv_yanzhengma_timer)
        layoutPasswordSet = findViewById(R.id.layout_password_set)
        etPasswordSet = findViewById(R.id.et_password_set)
        layoutPasswordSetShow = findViewById(R.id.ll_password_set_show)
        ivPasswordSetShow = findViewById(R.id.iv_password_set_show)
        ivCheckAgreement = findViewById(R.id.iv_check_agreement)
        tvUserAgreement = findViewById(R.id.tv_userAgreement)
        tvPrivacyAgreement = findViewById(R.id.tv_privacyAgreement)
        // Pushes the title bar below the status bar. isSetFitSystemWindow returns false, so the
        // window does not add this inset itself.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Sends the phone number and the typed image code together with the current uid. The server
     * can only check the code against the image made for that uid, so a refresh via tvGetImgCode
     * means the user must type the new image's code.
     */
    private fun getCodeByImgCode() {
        val req = AppLoginReq()
        req.phone = phone
        req.code = imgCode
        req.uid = uid
        mViewModel?.getCodeByImgCode(req)
    }

    /**
     * loginType 1 sends the password, loginType 2 the SMS code, and registration (3) the SMS
     * code, the password and the typed invite code. Each request always carries the phone number.
     */
    private fun login() {
        val req = AppLoginReq()
        req.phone = phone
        if (loginType == 1) {
            req.password = password
        } else if (loginType == 2) {
            req.code = code
        } else {
            req.code = code
            req.password = password
            req.inviteCode = inviteCode
        }
        mViewModel?.appLogin(req)
    }

    /**
     * Uses the id that the login result stored through handleLoginInfo, so it must run after that
     * call, as the userStatus 0 branch does.
     */
    private fun getUserInfoById() {
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }

    private fun initViewListener() {

        // Sets up the login button's appearance and underlines the captcha-refresh text once,
        // before the listeners are attached.
        ButtonChangeUtil.changeLongTextView(btnLogin)
        TextUtil.setTextViewUnderLine(tvGetImgCode)


        ivClose?.setOnClickListener {
            finish()
        }
        btnPasswordLogin?.setOnClickListener {
            resetLoginView(1)
        }
        btnPhoneCodeLogin?.setOnClickListener {
            resetLoginView(2)
        }
        btnRegister?.setOnClickListener {
            resetLoginView(3)
        }
        tvGetImgCode?.setOnClickListener {
            loadImgCode(uid)
        }
        // Asks for an SMS code. The phone and image code are read fresh on each tap, and a request
        // goes out only when both are non-empty. The success observer then starts the 60-second
        // lockout.
        tvGetPhoneCode?.setOnClickListener {

            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

            phone = etPhoneNum?.text?.trim()?.toString()
            imgCode = etImgCode?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                ToastUtils.normal("请输入手机号")
                return@setOnClickListener
            } else if (imgCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入图形验证码")
                return@setOnClickListener
            } else {
                getCodeByImgCode()
            }
        }
        // Flips the agreement flag and swaps the checkbox icon to match it.
        ivCheckAgreement?.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                ivCheckAgreement?.setImageResource(R.drawable.ic_login_demo_uncheck_cus)
            } else {
                isAgreement = true
                ivCheckAgreement?.setImageResource(R.drawable.ic_login_demo_check_cus)
            }
        }

        // Toggles plain-text display for the login password field. HideReturnsTransformationMethod
        // shows the characters, and PasswordTransformationMethod masks them again.
        layoutPasswordLoginShow?.setOnClickListener {
            if (isShowLoginPassword) {
                isShowLoginPassword = false
                ivPasswordLoginShow?.setImageResource(R.drawable.ic_password_hide)
                etPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                isShowLoginPassword = true
                ivPasswordLoginShow?.setImageResource(R.drawable.ic_password_show)
                etPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
        layoutPasswordSetShow?.setOnClickListener {
            if (isShowSetPassword) {
                isShowSetPassword = false
                ivPasswordSetShow?.setImageResource(R.drawable.ic_password_hide)
                etPasswordSet?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                isShowSetPassword = true
                ivPasswordSetShow?.setImageResource(R.drawable.ic_password_show)
                etPasswordSet?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
        }
        tvUserAgreement?.setOnClickListener {
            WebAgreementActivity.start(mContext, userAgreement, "用户协议")
        }
        tvPrivacyAgreement?.setOnClickListener {
            WebAgreementActivity.start(mContext, privacyAgreement, "隐私政策")
        }
        // Fast repeat taps within a 2000 ms window are dropped, so one tap cannot send two login
        // requests. The handler then sends the tap to the validator for the current mode.
        btnLogin?.setOnClickListener {

            if (DoubleCLickUtils.isFastDoubleClick(it, 2000)) {
                return@setOnClickListener
            }

            if (loginType == 1) {
                toPasswordLogin()
            } else if (loginType == 2) {
                toPhoneCodeLogin()
            } else {
                toRegister()
            }
        }
    }

    /**
     * Switches the mode. It greys all three tab labels and hides every optional input, then
     * highlights one tab and shows only that mode's fields. Example: type 2 shows the image-code
     * and SMS-code rows and leaves the password rows hidden. A type outside 1 to 3 matches no
     * branch and leaves everything hidden, yet it is still stored.
     */
    private fun resetLoginView(type: Int) {
        loginType = type
        btnPasswordLogin?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
        btnPhoneCodeLogin?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
        btnRegister?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))

        etInviteCode?.visibility = View.GONE
        layoutPassword?.visibility = View.GONE
        layoutImgCode?.visibility = View.GONE
        tvGetImgCode?.visibility = View.GONE
        layoutPhoneCode?.visibility = View.GONE
        layoutPasswordSet?.visibility = View.GONE
        tvPasswordTx?.visibility = View.GONE
        tvImgCodeTx?.visibility = View.GONE
        tvPhoneCodeTx?.visibility = View.GONE

        when (type) {
            1 -> {
                btnPasswordLogin?.setTextColor(ColorUtils.getColor(R.color.white))
                layoutPassword?.visibility = View.VISIBLE
                tvPasswordTx?.visibility = View.VISIBLE
            }

            2 -> {
                btnPhoneCodeLogin?.setTextColor(ColorUtils.getColor(R.color.white))
                layoutImgCode?.visibility = View.VISIBLE
                tvGetImgCode?.visibility = View.VISIBLE
                layoutPhoneCode?.visibility = View.VISIBLE
                tvImgCodeTx?.visibility = View.VISIBLE
                tvPhoneCodeTx?.visibility = View.VISIBLE
            }

            3 -> {
                btnRegister?.setTextColor(ColorUtils.getColor(R.color.white))
                etInviteCode?.visibility = View.VISIBLE
                layoutImgCode?.visibility = View.VISIBLE
                tvGetImgCode?.visibility = View.VISIBLE
                layoutPhoneCode?.visibility = View.VISIBLE
                layoutPasswordSet?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Checks in order: phone, then password, then agreement. Each failure shows a toast and stops
     * before the loading dialog is shown.
     */
    private fun toPasswordLogin() {
        phone = etPhoneNum?.text?.toString()?.trim()
        password = etPassword?.text?.toString()?.trim()
        if (phone.isNullOrEmpty()) {
            ToastUtils.normal("请输入手机号")
            return
        }
        if (password.isNullOrEmpty()) {
            ToastUtils.normal("请输入密码")
            return
        }
        if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        showLoadingDialog()
        login()
    }

    /**
     * Same order as password login, with the SMS code checked in place of the password.
     */
    private fun toPhoneCodeLogin() {
        phone = etPhoneNum?.text?.toString()?.trim()
        code = etPhoneCode?.text?.trim()?.toString()
        if (phone.isNullOrEmpty()) {
            ToastUtils.normal("请输入手机号")
            return
        }
        if (code.isNullOrEmpty()) {
            ToastUtils.normal("请输入验证码")
            return
        }
        if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        showLoadingDialog()
        login()
    }

    /**
     * Registration reads all four fields first, then checks: invite code, phone, password format
     * (PublicUtils.isPasswordValid), SMS code, agreement. The first failure is the only one
     * reported.
     */
    private fun toRegister() {
        inviteCode = etInviteCode?.text?.toString()?.trim()
        phone = etPhoneNum?.text?.toString()?.trim()
        code = etPhoneCode?.text?.trim()?.toString()
        password = etPasswordSet?.text?.trim()?.toString()
        if (inviteCode.isNullOrEmpty()) {
            ToastUtils.normal("请输入邀请码")
            return
        }
        if (phone.isNullOrEmpty()) {
            ToastUtils.normal("请输入手机号")
            return
        }
        if (!PublicUtils.isPasswordValid(password.toString())) {
            ToastUtils.normal("请输入正确格式的密码，只能由数字、英文大小写、符号组成，6-18位")
            return
        }
        if (code.isNullOrEmpty()) {
            ToastUtils.normal("请输入验证码")
            return
        }
        if (!isAgreement) {
            ToastUtils.normal("请阅读并同意协议")
            return
        }
        showLoadingDialog()
        login()
    }

    /**
     * Runs a 60 s countdown with 1 s ticks and makes the get-code text unclickable while it runs.
     * The label shows millisUntilFinished / 1000 with integer division, so 59 400 ms shows 59.
     * onFinish restores the label, its colour and clickability.
     */
    private fun startCountdown() {
        object : CountDownTimer(60000, 1000) { // 总时间为60秒，间隔为1秒
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                tvGetPhoneCode?.text = "重新获取(${seconds})s"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
                tvGetPhoneCode?.isClickable = false
            }

            override fun onFinish() {
                tvGetPhoneCode?.text = "获取验证码"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.white))
                tvGetPhoneCode?.isClickable = true
            }
        }.start() // 开始倒计时
    }

    /**
     * Builds the captcha URL from MyContants.urlBase and the new uid, and loads it with Glide into
     * the image view. The view is null-checked first because into() needs a non-null target.
     */
    private fun loadImgCode(phone: String) {

        // 每次加载都生成新的uid，服务端按uid生成图形验证码
        uid = System.currentTimeMillis().toString()

        val url =
            MyContants.urlBase + "applet/captcha/graphics?uid=" + uid + "&type=png"
        val options1 = RequestOptions().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE) // 不使用内存和磁盘缓存，保证每次都是新的验证码
        System.currentTimeMillis()
        if (ivImgCode != null) {
            Glide.with(mContext)
                .setDefaultRequestOptions(options1)
                .load(url)
                .into(ivImgCode!!)
        }
    }

    /**
     * Observers are tied to this activity's lifecycle, so results arriving after it is destroyed
     * are not delivered.
     */
    override fun initObserver() {

        // Reaching this observer is treated as success: it shows a toast and locks the get-code
        // button through startCountdown.
        mViewModel?.getCodeByImgCodeResult?.observe(this) {
            ToastUtils.normal("获取验证码成功")
            startCountdown()
        }

        // userStatus 2 saves the session token and login info, hides the loading dialog and shows
        // the account-deletion notice, without closing the activity. userStatus 0 keeps the dialog
        // up while it stores the login info and fetches the profile. A null result or any other
        // status hides the dialog, shows a toast and calls UserInfoUtil.logout.
        mViewModel?.appLoginResult?.observe(this) {
            if (it != null && it.userStatus == 2) {
                hideLoadingDialog()
                TokenUtils.saveToken(it.sessionId)
                UserInfoUtil.saveUserLoginInfo(it)
                AccountDeleteLoginNoticeDialog.newInstance().showNow(supportFragmentManager, "")
            } else if (it != null && it.userStatus == 0) {
                handleLoginInfo(it)
                getUserInfoById()
            } else {
                hideLoadingDialog()
                ToastUtils.normal("当前账号异常,请联系管理员.")
                UserInfoUtil.logout()
            }
        }

        // Last step of a normal login. It hides the loading dialog left open by the userStatus 0
        // branch, stores the profile and closes the screen.
        mViewModel?.getUserInfoByIdResult?.observe(this) {
            hideLoadingDialog()
            handleUserInfo(it)
            finish()
        }
    }

    /**
     * Passes non-null login data to MyApplication.handleLoginInfo, and ignores null.
     */
    private fun handleLoginInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }

    /**
     * Passes non-null profile data to MyApplication.handleUserInfo. Even when the data is null,
     * the observer above still closes the activity.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

    /**
     * Returns false so the layout can draw under the status bar. initDataView pads the title bar
     * by the status bar height to make room for it.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }


    /**
     * The base class title bar is turned off, because the layout provides its own close button and
     * title area.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }
}
