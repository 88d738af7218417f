/*
 * Configures and drives a one-key phone-number login on top of OneKeyLoginManager, with a fallback
 * to AppLoginDialog when that page cannot be used. setAuthThemeConfig has to run first: it stores
 * the FragmentActivity in mContext and hands the manager the page styling built by getHConfig.
 * skipToLoginDialog needs that stored activity, and both the page's bottom link and a failed page
 * open call it. openLoginActivity opens the page with two callbacks, one for the page opening and
 * one for the login attempt. A code of 1000 in the second one sends the returned token through
 * startResultActivity to funLogin, which posts it through HttpHelper.loginOne. All state lives in
 * the companion object, so every caller in the process shares it.
 */
package com.alralin

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.fragment.app.FragmentActivity
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.dalvoza.star.R
import com.alralin.contants.H5Contants
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.mvvm.dialog.AppLoginDialog
import com.alralin.network.HttpHelper
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.UI2Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * Every member sits in the companion, so callers use it without creating an instance.
 */
class OneKeyLoginUtil {
    companion object {

        private val privacyLayout: RelativeLayout? = null
        /**
         * Set only by setAuthThemeConfig and read only by skipToLoginDialog. As a static field it
         * holds the last activity passed in until the next call replaces it.
         */
        private var mContext: FragmentActivity? = null

        var oneKeyLoginSuccess: ((String) -> Unit)? = null
        var onStateChanged: ((Int) -> Unit)? = null

        /**
         * Call this before openLoginActivity. That way the page gets this styling and
         * skipToLoginDialog has an activity to show its dialog on. The second argument to the
         * manager is passed as null.
         */
        fun setAuthThemeConfig(context: FragmentActivity) {
            mContext = context

            val hConfig = getHConfig(context)
            OneKeyLoginManager.getInstance().setAuthThemeConfig(hConfig, null)
        }

        /**
         * Builds the page styling from these pieces: a bold title view centred at the top, an
         * agreement checkbox with its own checked and unchecked images, and two app agreements
         * linked to the H5Contants URLs. It also adds a second text view that works as a link to
         * the fallback dialog.
         */
        private fun getHConfig(context: FragmentActivity): ShanYanUIConfig {
            //顶部返回按钮
            val drawableClose = context.resources.getDrawable(R.drawable.ic_close)

            // Used as the background image of the one-key login button set further down.
            val drawableButton = context.resources.getDrawable(com.melnerio.mhxq.R.drawable.bg_theatre_title)

            // Used as the background image of the whole page, which is shown as a dialog.
            val drawableDialog = context.resources.getDrawable(com.melnerio.mhxq.R.drawable.bg_dialog_2)

            // This image is passed to setCheckedImgPath, and the next one to setUncheckedImgPath.
            val drawableCheckBox = context.resources.getDrawable(com.melnerio.mhxq.R.drawable.login_demo_check_cus)
            val drawableCheckBox2 = context.resources.getDrawable(com.melnerio.mhxq.R.drawable.login_demo_uncheck_cus)

            // Title text "登录/注册" at 16sp in bold, centred horizontally, with all margins zero.
            val topUIConfig = TextView(context)
            with(topUIConfig) {
                text = "登录/注册"
                setTextColor(0xFF3A404C.toInt())
                setTextSize(Dimension.SP, 16F)
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, 0, 0, 0)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams = params
            }

            // Text link "其他方式登录", pushed down by a top margin of 200dp that dp2px converts to
            // pixels for this context.
            val bottomUIConfig = TextView(context)
            with(bottomUIConfig) {
                text = "其他方式登录"
                setTextSize(Dimension.SP, 13F)
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(0, AbScreenUtils.dp2px(context, 200f), 0, 0)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                layoutParams = params
            }

            // Both widths come from getScreenWidthDp truncated to an Int. The dialog gets the full
            // value and the privacy block gets it minus 50, so a 392.7dp screen gives 392 and 342.
            // The bottom link's click handler ignores its context and view arguments and only
            // calls skipToLoginDialog.
            return ShanYanUIConfig.Builder()
                .setActivityTranslateAnim("login_demo_bottom_in_anim", "login_demo_bottom_out_anim")
                .setDialogTheme(
                    true, UI2Utils.getScreenWidthDp(context).toInt(), 420, 0, 0, true
                )
                .setAuthBGImgPath(drawableDialog)
                .setNavText("")
                .setNavReturnImgPath(drawableClose)
                .setNavReturnBtnOffsetRightX(25)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .addCustomView(topUIConfig, false, false, null)
                .setLogoHidden(true) // 顶部logo
                .setNumFieldOffsetY(50)
                .setNumberBold(true)
                .setNumberSize(25)
                .setSloganOffsetY(90)
                .setSloganTextSize(13)
                .setLogBtnOffsetY(130)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)
                .setLogBtnImgPath(drawableButton)
                .addCustomView(bottomUIConfig, true, false) { context, view ->
                    skipToLoginDialog()
                }
                .setCheckedImgPath(drawableCheckBox)
                .setUncheckedImgPath(drawableCheckBox2)
                .setCheckBoxWH(20, 20)
                .setPrivacyOffsetX(0) //CheckBox偏移X 不设置默认贴边 正为右移 负为左移
                .setPrivacyOffsetBottomY(20) //  隐私条款相对于屏幕底部的位置
                .setPrivacyWidth(UI2Utils.getScreenWidthDp(context).toInt() - 50)
                .setPrivacyGravityHorizontalCenter(true) //隐私条款一行或多行居中显示
                .setPrivacyOffsetGravityLeft(true) //以checkbox参照物多行 居左显示
                .setPrivacyTextSize(12)
                .setOperatorPrivacyAtLast(true) //协议放在最后
                .setPrivacySmhHidden(true)
                .setPrivacyState(false)
                .setAppPrivacyColor(0xFF777777.toInt(), 0xFF1966CC.toInt())
                .setAppPrivacyOne("《用户协议》", H5Contants.URL_XIEYI_USER)
                .setAppPrivacyTwo("《隐私政策》", H5Contants.URL_XIEYI_YINSI)

                .setPrivacyText("已阅读并同意", "、", "和", "", "")
                .build()

        }

        /**
         * Closes the page first, then shows AppLoginDialog on the stored activity. showNow commits
         * the fragment synchronously. If mContext is null, only the close happens.
         */
        private fun skipToLoginDialog() {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            mContext?.let {
                val newInstance = AppLoginDialog.newInstance()
                newInstance.showNow(it.supportFragmentManager, "")
            }

        }

        /**
         * The activity is used only for toasts and for finish after a successful login, and it may
         * be null.
         */
        fun openLoginActivity(activity: Activity?) {
            // 拉起一键登录授权页
            OneKeyLoginManager.getInstance()
                .openLoginAuth(true, { code, result ->
                    try {
                        // Code 1000 from the open callback takes the first branch. Any other code
                        // toasts innerDesc from the result JSON and falls back to the dialog.
                        // optString yields an empty string when that key is absent. If the result
                        // is not valid JSON, the constructor throws first, so neither the toast
                        // nor the fallback happens.
                        when (code) {
                            1000 -> setPrivacyLayoutVisible()
                            else -> {
                                val jObj = JSONObject(result)
                                AbScreenUtils.showToast(activity, jObj.optString("innerDesc"))
                                skipToLoginDialog()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception in a branch is printed and dropped here, and the page
                        // stays as it was.
                        e.printStackTrace()
                    }
                }, { code, result ->
                    try {
                        // Code 1011 only shows a toast and leaves the page open. Code 1000 logs
                        // in, and every other code hides the loading state and shows a toast.
                        when (code) {
                            1011 -> {
                                AbScreenUtils.showToast(
                                    activity, JSONObject(result).optString("innerDesc")
                                )
                            }
                            1000 -> {
                                // Unlike optString, getString throws when "token" is missing. In
                                // that case the login request and finish are skipped, and control
                                // lands in the catch.
                                val token = JSONObject(result).getString("token")
                                startResultActivity(code, token)
                                // The activity is finished right after the request is started,
                                // without waiting for the network response.
                                activity?.finish()
                            }
                            else -> {
                                // Only this branch hides the loading indicator. The 1011 and 1000
                                // branches leave it as it is.
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                val jObj = JSONObject(result)
                                AbScreenUtils.showToast(activity, jObj.optString("innerDesc"))
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                })
        }

        private fun setPrivacyLayoutVisible() {
            if (privacyLayout != null) {
                privacyLayout.visibility = View.VISIBLE
            }
        }

        private fun startResultActivity(code: Int, result: String) {
            funLogin(result)
        }

        /**
         * Wraps the token request in an RxJava Observer. onNext passes the response data on only
         * when it is not null. Errors just print a stack trace. The Disposable is not kept, so the
         * request cannot be cancelled from here.
         */
        private fun funLogin(token: String) {
            val loginObserver = object : Observer<LoginResponInfo> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: LoginResponInfo) {
                    t.data?.let { handleUserinfo(it) }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            }
            HttpHelper.getInstance().loginOne(token, loginObserver)
        }

        @SuppressLint("StaticFieldLeak")
        private fun handleUserinfo(data: LoginResponInfo.LoginUserInfo) {
        }

        private fun handleUserInfo2(data: UserResponInfo.UserInfo) {
        }

        /**
         * Same pattern as funLogin, but for getUserInfo: only non-null data reaches
         * handleUserInfo2, and errors are printed.
         */
        @SuppressLint("CheckResult")
        internal fun funGetUserInfo() {
            val userObserver = object : Observer<UserResponInfo> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: UserResponInfo) {
                    t.data?.let { handleUserInfo2(it) }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onComplete() {
                }
            }
            HttpHelper.getInstance().getUserInfo(userObserver)
        }

    }
}
