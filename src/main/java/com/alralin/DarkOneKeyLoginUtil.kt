/*
 * Drives a phone-number one-key login built on the ShanYan SDK, from styling its authorization
 * page through to fetching the logged-in user. A caller first runs setAuthThemeConfig, which
 * stores the activity and hands the SDK a page style from getHConfig, then runs openLoginActivity
 * to show the page. The SDK's token goes to the backend through HttpHelper.loginOne, and a
 * successful login then triggers getUserInfo, after which onStateChanged receives 0 and the page
 * is closed. Every failure on the network path hides the SDK loading indicator and shows a toast,
 * so the user can try again on the same page.
 */
package com.alralin

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.dalvoza.star.R
import com.alralin.contants.H5Contants
import com.alralin.model.bean.respon.LoginResponInfo
import com.alralin.model.bean.respon.UserResponInfo
import com.alralin.mvvm.ui.login.LoginActivity
import com.alralin.mvvm.ui.my.view.OneLoginOtherView
import com.alralin.network.HttpHelper
import com.alralin.utils.AbScreenUtils
import com.alralin.utils.ToastUtil
import com.alralin.utils.UI2Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * All state and behaviour sit in the companion object, so one login flow at a time shares the
 * stored activity and callbacks.
 */
class DarkOneKeyLoginUtil {

    companion object {
        /**
         * Set only by setAuthThemeConfig and read only by skipToLoginDialog; if setAuthThemeConfig
         * was never called, the fallback closes the SDK page without opening LoginActivity.
         */
        private var mContext: FragmentActivity? = null
        var oneKeyLoginSuccess: ((String) -> Unit)? = null
        /**
         * Receives 0 from funGetUserInfo once the login result and the user info have both come
         * back with the success code.
         */
        var onStateChanged: ((Int) -> Unit)? = null
        private val privacyLayout: RelativeLayout? = null

        /**
         * 构建一键登录授权页的样式配置
         *
         * @param context 上下文
         * @return 授权页配置
         */
        private fun getHConfig(context: FragmentActivity): ShanYanUIConfig {
            val btnBack = context.getResources()
                .getDrawable(R.drawable.ic_close_dialog_white)

            val loginButtonBackground = context.getResources()
                .getDrawable(R.drawable.button_state_background)

            val dialogBackground = context.getResources()
                .getDrawable(R.drawable.ic_login_bg)

            val img_selected = context.getResources()
                .getDrawable(R.drawable.ic_login_demo_check_cus)

            val img_unSelected = context.getResources()
                .getDrawable(R.drawable.ic_login_demo_uncheck_cus)

            //新增自定义控件
            val iconView: ImageView = ImageView(context)
            iconView.setImageResource(R.mipmap.app_icon_2)

            // The icon is 92 dp square with no margins, centred horizontally at the top of the
            // custom area.
            val iconParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            iconParams.setMargins(0, 0, 0, 0)
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            iconParams.width = AbScreenUtils.dp2px(context, 92f)
            iconParams.height = AbScreenUtils.dp2px(context, 92f)
            iconView.setLayoutParams(iconParams)

            val titleView: TextView = TextView(context)
            titleView.setText("欢迎登录密盒星球")
            titleView.setTextColor(ColorUtils.getColor(R.color.white))
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))

            val titleParams: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The 98 dp top margin places the title 6 dp below the 92 dp icon (98 − 92).
            titleParams.setMargins(0, AbScreenUtils.dp2px(context, 98f), 0, 0)
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            titleView.setLayoutParams(titleParams)


            val btnSubmit: TextView = TextView(context)
            btnSubmit.setText("以其它方式登录")
            btnSubmit.setTextColor(ColorUtils.getColor(R.color.white))
            btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            btnSubmit.gravity = Gravity.CENTER

            val params: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.width = AbScreenUtils.getScreenWidth(context, false)
            params.height = AbScreenUtils.dp2px(context, 46f)
            params.setMargins(
                AbScreenUtils.dp2px(context, 47f),
                AbScreenUtils.dp2px(context, 400f),
                AbScreenUtils.dp2px(context, 47f),
                0
            )
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            btnSubmit.setLayoutParams(params)
            btnSubmit.setBackgroundResource(R.drawable.ic_bind_bank_kuaijie_bg)
            TextUtil.setTextViewGradientColorHorizontal(
                btnSubmit,
                ColorUtils.getColor(R.color.color_ffe38a),
                ColorUtils.getColor(R.color.color_ee48a9)
            )

            // Added below through setRelativeCustomView, so it is positioned relative to the SDK's
            // own widgets rather than by LayoutParams.
            val oneLoginOtherView = OneLoginOtherView(context)

            // The SDK offsets put the number at 250, the slogan at 290 and the login button at
            // 330, so each sits 40 units below the previous one. The privacy bar is the screen
            // width in dp minus 50, for example 360 dp gives 310. Its checkbox starts unticked, so
            // the user must tick it before logging in. The custom view's click callback does
            // nothing here.
            return ShanYanUIConfig.Builder()
                .setActivityTranslateAnim(
                    "login_demo_bottom_in_anim",
                    "login_demo_bottom_out_anim"
                )  //DialogTheme
                .setDialogTheme(
                    false,
                    UI2Utils.getScreenWidthDp(context).toInt(),
                    UI2Utils.getHeight(context).toInt(), 0, 0, true
                ) //基础授权页
                .setAuthBGImgPath(dialogBackground) //背景图资源
                //授权页
                .setNavText("") //设置导航栏文字
                .setNavReturnImgPath(btnBack) //设置返回按钮图片
                .setNavReturnBtnOffsetX(10) //返回按钮横向偏移
                .setNavReturnBtnWidth(24)
                .setNavReturnBtnHeight(24)
                .addCustomView(iconView, false, false, null)
                .addCustomView(titleView, false, false, null)
                .setLightColor(true)
                //号码栏
                .setLogoHidden(true) //设置logo隐藏
                .setNumFieldOffsetY(250) //号码栏偏移
                .setNumberBold(true) //号码是否加粗
                .setNumberSize(24) //字体大小
                .setNumberColor(ColorUtils.getColor(R.color.white)) //字体颜色
                .setSloganOffsetY(290)
                .setSloganTextColor(ColorUtils.getColor(R.color.white)) //设置标语的颜色
                .setSloganTextSize(13) //设置认证登录标语尺寸
                //登录
                .setLogBtnOffsetY(330)
                .setLogBtnText("本机号码一键登录") //文字
                .setLogBtnTextSize(16)
                .setLogBtnImgPath(loginButtonBackground) //按钮背景
                //自定义控件
                .setRelativeCustomView(
                    oneLoginOtherView,
                    false,
                    47,
                    20,
                    47,
                    12
                ) { _, _ -> }
                .setCheckedImgPath(img_selected) //自定义隐私条款选择框的样式
                .setUncheckedImgPath(img_unSelected)
                //隐私协议布局
                .setCheckBoxWH(16, 16) //隐私协议勾选框的宽高
                .setPrivacyOffsetX(0) //隐私协议x偏移量
                .setPrivacyOffsetBottomY(50) //隐私协议底部偏移量
                .setPrivacyWidth(UI2Utils.getScreenWidthDp(context).toInt() - 50) //设置协议栏宽度
                .setPrivacyGravityHorizontalCenter(true) //协议栏在布局内水平居中
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(12) //协议栏字体大小
                .setOperatorPrivacyAtLast(true) //运营商协议后置
                .setPrivacySmhHidden(true)
                .setPrivacyState(false) //打开页面时，隐私条款是否已勾选
                .setAppPrivacyColor(Color.parseColor("#B3FFFFFF"), Color.parseColor("#FFFFFF")) //设置隐私条款基础文字颜色，协议文字颜色
                //应用协议名称 应用协议跳转地址
                .setAppPrivacyOne("《用户协议》", H5Contants.URL_XIEYI_USER)
                .setAppPrivacyTwo("《隐私政策》", H5Contants.URL_XIEYI_YINSI)
                .setPrivacyText("已阅读并同意", "、", "和", "", "") //设置隐私条款文字
                .build()
        }


        /**
         * Closes the SDK page before opening the normal login screen, so the user is not left with
         * both pages on the back stack.
         */
        private fun skipToLoginDialog() {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            mContext?.let { LoginActivity.start(it) }
        }

        /**
         * Call setAuthThemeConfig first: the page style and mContext come from it, and the
         * fallback needs mContext.
         */
        fun openLoginActivity(activity: Activity?) {
            // The first lambda reports whether the authorization page opened, and the second
            // reports the result of the user's one-key login on that page.
            OneKeyLoginManager.getInstance()
                .openLoginAuth(true, { code, result ->

                    try {
                        // Any code other than 1000 is handled as a failure to open the page. If
                        // result is not valid JSON, the JSONObject constructor throws and the
                        // catch block skips both the toast and the fallback.
                        if (code != 1000) {
                            val jsonObject = JSONObject(result)
                            // optString yields an empty string when innerDesc is absent, so the
                            // toast may be blank.
                            AbScreenUtils.showToast(activity, jsonObject.optString("innerDesc"))
                            //拉起授权页失败，改走普通登录
                            skipToLoginDialog()
                        } else {
                            //拉起授权页成功
                            setPrivacyLayoutVisible()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { code, result ->

                    try {
                        when (code) {
                            // getString throws if the token key is missing, and the catch then
                            // skips both the login request and finishing the activity.
                            1000 -> {
                                val responeObject = JSONObject(result)
                                val token = responeObject.getString("token")

                                startResultActivity(code, token)

                                // This runs right after the login request starts, not after it
                                // completes, so the calling activity is gone before the server
                                // replies.
                                activity?.finish()
                            }

                            // Unlike the else branch, this path leaves the loading indicator as it
                            // is.
                            1011 ->
                                AbScreenUtils.showToast(
                                    activity,
                                    JSONObject(result).optString("innerDesc")
                                )

                            else -> {
                                // Hides the SDK loading indicator so the login button can be used
                                // again after the error toast.
                                OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                                AbScreenUtils.showToast(activity, JSONObject(result).optString("innerDesc"))
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }


        /**
         * Must run before openLoginActivity, because the SDK applies the stored configuration when
         * the page opens.
         */
        fun setAuthThemeConfig(context: FragmentActivity) {
            // Kept for skipToLoginDialog, which needs a FragmentActivity to start LoginActivity.
            mContext = context

            //拉起授权页前，设置授权页
            OneKeyLoginManager.getInstance().setAuthThemeConfig(getHConfig(context), null)
        }

        private fun setPrivacyLayoutVisible() {
            if (privacyLayout != null) {
                privacyLayout.visibility = View.VISIBLE
            }
        }


        /**
         * 一键登录取号成功后，用token登录
         * @param code
         * @param result token
         */
        private fun startResultActivity(code: Int, result: String) {
            // Only the token is passed on; code is not used on this path.
            funLogin(result)
        }

        /**
         * 将获取到的token提交给后台完成登录
         */
        private fun funLogin(token: String) {
            // Failures in this observer hide the loading indicator so the user can retry on the
            // still-open page.
            val loginObserver = object : Observer<LoginResponInfo> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    ToastUtil.showToast(LibCore.mContext, "登录异常：$e")
                }

                override fun onComplete() {}
                override fun onNext(data: LoginResponInfo) {
                    // The response code is a string, so it is compared with HTTP_SUCC ("200") rather
                    // than the number 200.
                    if (HttpHelper.HTTP_SUCC == data.code) {
                        // The user info request runs only after this success branch, so the two
                        // requests always happen in sequence.
                        DarkOneKeyLoginUtil.handleUserinfo(data.data)
                        ToastUtil.showToast(LibCore.mContext, "登录成功")
                        // The SDK page stays open until the user info request succeeds, and
                        // funGetUserInfo closes it.
                        DarkOneKeyLoginUtil.funGetUserInfo()
                    } else {
                        Log.e("LoginDialog.TAG", "funLogin() " + data.msg)
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                        ToastUtil.showToast(LibCore.mContext, "登录失败：" + data.msg)
                    }
                }
            }
            // The token goes to the backend, and loginObserver receives the parsed LoginResponInfo
            // or the error.
            HttpHelper.getInstance().loginOne(token, loginObserver)
        }


        /**
         * Internal because the login observer calls it through the class name. It can also run on
         * its own to refresh the user after a login.
         */
        internal fun funGetUserInfo() {
            val userObserver = object : Observer<UserResponInfo> {
                override fun onSubscribe(d: Disposable) {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    ToastUtil.showToast(LibCore.mContext, "获取用户信息异常：$e")
                }

                override fun onComplete() {}
                override fun onNext(data: UserResponInfo) {
                    if (HttpHelper.HTTP_SUCC == data.code) {
                        DarkOneKeyLoginUtil.handleUserInfo2(data.data)
                        // 0 is sent before the page is closed, so the listener runs while the SDK
                        // activity is still present.
                        DarkOneKeyLoginUtil.onStateChanged?.invoke(0)
                        // The authorization page closes only here, and only after both requests
                        // have succeeded; every failure branch leaves it open.
                        OneKeyLoginManager.getInstance().finishAuthActivity()
                    } else {
                        Log.e("LoginDialog.TAG", "funGetUserInfo() " + data.msg)
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                        ToastUtil.showToast(LibCore.mContext, "获取用户信息失败：" + data.msg)
                    }
                }
            }
            // userObserver receives the parsed UserResponInfo or the error.
            HttpHelper.getInstance().getUserInfo(userObserver)
        }

        internal fun handleUserinfo(data: LoginResponInfo.LoginUserInfo?) {
        }


        internal fun handleUserInfo2(data: UserResponInfo.UserInfo?) {
        }
    }

}
