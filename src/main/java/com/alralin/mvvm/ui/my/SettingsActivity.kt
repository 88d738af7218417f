/*
 * Shows the settings screen, which links each row to another screen or action and shows the logout
 * row only to logged-in users. Data work goes through MyViewModel: initData asks for the
 * invitation code, and initObserver reacts to that result and to the logout result by updating
 * views, posting a LoginEvent and ending the session. A long press on the version row starts a
 * three-second timer. When it finishes, it fetches version info through HttpHelper and opens a
 * download dialog if the remote version is higher. onDestroy stops that timer.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.helper.AppHelper
import com.alralin.kslm.TestDrawVideoActivity
import com.alralin.kslm.TestInterstitialAdActivity
import com.alralin.kslm.TestSplashScreenViewActivity
import com.alralin.model.bean.respon.VersionInfo
import com.alralin.model.bean.respon.VersionResponInfo
import com.alralin.mvvm.dialog.DownloadDialog
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.network.HttpHelper
import com.alralin.utils.ToastUtil
import com.alralin.webview.WebActivity
import com.alralin.ylh.NativeExpressDemoActivity
import com.alralin.ylh.RewardVideoActivity
import com.alralin.ylh.SplashActivity
import com.alralin.ylh.UnifiedBannerActivity
import com.alralin.ylh.UnifiedInterstitialADActivity
import com.melnerio.mhxq.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

class SettingsActivity : BaseMvvmActivity<MyViewModel>() {
    companion object {
        private const val TAG = "SettingsActivity"

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, SettingsActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    /**
     * Returns false so the window is not fitted to the system bars, which is why initTitleView
     * pads the title bar itself.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false;
    }

    override fun initView() {
        initTitleView()
        findViewById<TextView>(R.id.tv_app_version_name)?.text =
            "版本号:2.0.22"

        // Login state is read once, when the views are set up, and decides whether the logout row
        // is shown.
        if (MyApplication.isNotLogin()) {
            findViewById<LinearLayout>(R.id.ll_logout).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_logout).visibility = View.VISIBLE
        }
        initViewListener()
        initTestListener()
    }

    private fun initTitleView() {
        setTitle("设置")
        // Top padding equal to statusBarHeight keeps the title content below the status bar.
        mClBaseTitleLayout?.setPadding(0, statusBarHeight, 0, 0)
        setStatusColor(ColorUtils.getColor(R.color.color_1d2328))
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(R.color.color_1d2328))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
    }

    private fun initViewListener() {
        findViewById<LinearLayout>(R.id.ll_personal_info)?.setOnClickListener {
            //个人信息
            PersonalInfoActivity.start(this)
        }
        findViewById<LinearLayout>(R.id.ll_yaoqingren)?.setOnClickListener {
            //邀请人
            startActivity(Intent(this, InviterActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_password)?.setOnClickListener {
            //修改密码
            startActivity(Intent(this, PasswordActivity::class.java))
        }
        // Both agreement rows open WebActivity with a "title" extra for the header and a "data"
        // extra holding the page address.
        findViewById<LinearLayout>(R.id.ll_xieyi)?.setOnClickListener {
            //用户协议
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("data", "https://privacy.example/privacy/privacy1.html?isFromApp=true")
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_yinsi)?.setOnClickListener {
            //隐私协议
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("title", "隐私协议")
            intent.putExtra("data", "https://privacy.example/privacy/privacy2.html?isFromApp=true")
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_logout)?.setOnClickListener {
            //退出登录
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            logoutApp()
        }
        findViewById<LinearLayout>(R.id.ll_delete_account)?.setOnClickListener {
            //注销
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            DeleteAccountActivity.start(mContext)
        }
        // A long press starts the delayed version check; returning false leaves the event
        // unconsumed by this listener.
        findViewById<LinearLayout>(R.id.ll_app_version_name)?.setOnLongClickListener {
            startVersionCountDownTime(versionTime)
            false
        }
    }

    private fun getInviteCode() {
        mViewModel?.getInvitationCode()
    }

    private fun logoutApp() {
        mViewModel?.logout()
    }

    private fun getVersion() {
        mViewModel?.getVersionInfo()
    }

    /**
     * Only the invitation code is fetched on start; version info is requested only after the long
     * press on the version row.
     */
    override fun initData() {
        getInviteCode()
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.getInvitationCodeResult.observe(this) {
                findViewById<TextView>(R.id.tv_yaoqingren)?.text = it
                // The inviter row accepts taps only while the code is null or empty, so once an
                // inviter code is shown the row no longer opens InviterActivity.
                findViewById<LinearLayout>(R.id.ll_yaoqingren)?.isClickable = it.isNullOrEmpty()
            }
            viewModel.logoutAppResult.observe(this) {
                ToastUtil.showToast(
                    mContext,
                    "退出登录成功"
                )
                // Broadcasts LoginEvent(false) so bus listeners can react to the logged-out state,
                // then passes this activity to MyApplication.logout to end the session.
                Bus.getInstance().sendEvent(LoginEvent(false))
                MyApplication.logout(this)
            }
        }
    }

    //长按版本号后倒计时检查新版本
    private var versionCountDownTimer: CustomCountDownTimer? = null
    /**
     * Delay in milliseconds before the version check; startVersionCountDownTime ignores values of
     * zero or less.
     */
    private var versionTime = 3000L

    /**
     * Builds a new timer that counts down from millisecond in one-second steps, where only
     * onFinish does any work, so with 3000 the version request starts about three seconds after
     * the long press. The field keeps the latest timer so onDestroy can stop it.
     */
    private fun startVersionCountDownTime(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        versionCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                funGetVersionInfo()
            }
        }
        versionCountDownTimer?.start()
    }

    /**
     * Opens the dialog only when the response code string equals "200". Any other code only logs
     * the message, and a request error only prints its stack trace, so the user sees nothing in
     * either case.
     */
    fun funGetVersionInfo() {
        val observer = object : Observer<VersionResponInfo> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(data: VersionResponInfo) {
                if ("200" == data.code) {
                    showDownloadDialog(data.data)
                } else {
                    LogUtil.d("请求版本信息--funGetVersionInfo() " + data.msg)
                }
            }
        }
        HttpHelper.getInstance().getVersionInfo(observer)
    }

    private fun showDownloadDialog(versionInfo: VersionInfo) {
        //判断版本信息
        val curVersionName = AppHelper.getInstance().appVersionName
        // Versions are compared as integers after the dots are removed: "1.2.3" becomes 123 and
        // "1.2.4" becomes 124, so 123 < 124 opens the dialog, while an equal or lower remote
        // number does nothing. String.toInt throws NumberFormatException if a name holds anything
        // other than digits and dots.
        val curVersion: String = curVersionName.replace(".", "")
        val remoteVersion: String = versionInfo.version.replace(".", "")
        val curVersionNum = curVersion.toInt()
        val remoteVersionNum = remoteVersion.toInt()
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:" + curVersionNum + ", remoteVersion:" + remoteVersionNum)
        //打开APK下载进度页面
        if (curVersionNum < remoteVersionNum) {
            // The dialog is created only when mContext is non-null; otherwise dialog stays null
            // and nothing is shown.
            val dialog =
                mContext?.let { DownloadDialog(it, mContext, versionInfo) }
            dialog?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the most recently started timer, the only one the field still refers to, so its
        // onFinish is not left pending after the screen is destroyed.
        if (versionCountDownTimer != null) {
            versionCountDownTimer!!.stop()
        }
    }

    /**
     * Rows for the ad test screens; each tap starts the matching test activity.
     */
    private fun initTestListener() {
        findViewById<LinearLayout>(R.id.ll_ylh_splash)?.setOnClickListener {
            //优量汇开屏广告
            startActivity(Intent(this, SplashActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_ylh_ward)?.setOnClickListener {
            //优量汇激励视频广告
            startActivity(Intent(this, RewardVideoActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_ylh_cp)?.setOnClickListener {
            //优量汇插屏广告
            startActivity(Intent(this, UnifiedInterstitialADActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_ylh_hf)?.setOnClickListener {
            //优量汇横幅广告
            startActivity(Intent(this, UnifiedBannerActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_ylh_xxl)?.setOnClickListener {
            //优量汇信息流广告
            startActivity(Intent(this, NativeExpressDemoActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_ks_kp)?.setOnClickListener {
            //快手广告库开屏广告
            startActivity(Intent(this, TestSplashScreenViewActivity::class.java))
        }
        findViewById<LinearLayout>(R.id.ll_ks_cp)?.setOnClickListener {
            //快手广告库插屏广告
            startActivity(Intent(this, TestInterstitialAdActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.ll_ks_jl)?.setOnClickListener {
            //快手广告库激励视频广告
        }
        findViewById<LinearLayout>(R.id.ll_ks_draw_xxl)?.setOnClickListener {
            //快手广告库draw信息流广告
            startActivity(Intent(this, TestDrawVideoActivity::class.java))
        }
    }

}
