/*
 * Runs app startup: installs multidex, loads the native msaoaidsec library, and gives the WebView
 * data directory a suffix in miniapp processes. It then initialises LibCore and the common
 * helpers. The third-party SDKs start only when the stored is_first_install flag in the
 * Local_Cache MMKV store is false. ARouter comes last, with its generated route tables registered
 * through reflection. The companion object holds the login helpers, which store a session, report
 * login state, and log out back to MhxqMainActivity.
 */
package com.alralin.app

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.MhxqMainActivity
import com.alralin.common.utility.BaseApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.ActivityHelper
import com.alralin.utils.IntentUtils
import com.alralin.utils.SharedPreferencesUtils
import java.util.ArrayList

class MyApplication : BaseApplication() {
    //app的Application
    var mApplication: MyApplication? = null
    private val mChannel = "mihexingqiu"
    val APPID = 545205
    val SITE_ID = 5399534
    private val TAG: String = "MyApplication"
    private val mainHandler = Handler(Looper.getMainLooper())




    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        System.loadLibrary("msaoaidsec")
        mApplication = this
        initWebviewInfoSDK28()
        //进程比较，结果未使用
        applicationContext.packageName == getCurrentProcessName()
        //初始化基础库
        LibCore.init(this)
        InitApplication.initNormal()
        // Because the default is true, a launch where the flag was never written skips initSdk;
        // the SDKs start only on launches after the flag is stored as false.
        if(!MMKVUtil.getInstance("Local_Cache").getBoolean("is_first_install",true)){
            InitApplication.initSdk()
        }
        // ARouter only applies log and debug mode when they are switched on before ARouter.init.
        if (AppConfig.isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        registerRouteTables()
        ARouter.init(mApplication)
    }

    /**
     * Registers the generated route tables the way ARouter's register plugin does inside
     * LogisticsCenter, so init needs no scan of the dex files for them.
     */
    private fun registerRouteTables() {
        // register is a private static method of LogisticsCenter, so it is looked up reflectively
        // and made accessible. If that library renames it, getDeclaredMethod throws
        // NoSuchMethodException inside onCreate.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in listOf("Root\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")) {
            // Each table name is appended to the generated-class prefix, for example Root$$app
            // gives com.alibaba.android.arouter.routes.ARouter$$Root$$app. The receiver is null
            // because the method is static.
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$" + table)
        }
    }

    val appContext: Context?
        get() = mApplication

    /**
     * From API 28, WebView does not let two processes share one data directory. Processes whose
     * name contains miniapp therefore use their own process name as the suffix, and the main
     * process keeps the default directory.
     */
    private fun initWebviewInfoSDK28() {
        if (Build.VERSION.SDK_INT >= 28 && getCurrentProcessName().contains("miniapp")) {
            WebView.setDataDirectorySuffix(getCurrentProcessName())
        }
    }

    /**
     * Same pid lookup as in InitApplication. An empty result never contains miniapp, so no WebView
     * suffix is set.
     */
    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val activityManager = applicationContext
            .getSystemService(ACTIVITY_SERVICE) as ActivityManager
        var result = ""
        for (process in activityManager.runningAppProcesses) {
            if (process.pid == pid) {
                result = process.processName
            }
        }
        return result
    }


    private val appid: Int
        private get() = APPID

    private val siteId: Int
        private get() = SITE_ID







    companion object {
        const val LIZHI_ID = "953095480"

        fun handleLoginInfo(data: UserInfo) {
            // The token is saved before the user info, and the LoginEvent(true) goes out last, so
            // listeners already find both stored.
            TokenUtils.saveToken(data.sessionId)
            UserInfoUtil.saveUserLoginInfo(data)
            Bus.getInstance().sendEvent(LoginEvent(true))
        }
        fun handleUserInfo(data: UserInfo) {
            // Only updates the stored user; the token is untouched and no event is sent.
            UserInfoUtil.updateUser(data)
        }
        /**
         * Counts as logged in only when both the user id and the session id are non-null and
         * non-empty. For example, a stored user id with an empty session id still returns true.
         */
        fun isNotLogin(): Boolean {
            val userId = UserInfoUtil.getUserId()
            if(!userId.isNullOrEmpty()){
                val sessionId = UserInfoUtil.getSessionId()
                if(!sessionId.isNullOrEmpty()){
                    return false
                }
            }
            return true
        }

        // 退出登录
        fun logout(activity: Activity) {
            // Clears every shared preference and the stored user, then opens MhxqMainActivity
            // before finishing the other activities.
            SharedPreferencesUtils.getInstance().clear().commit()
            UserInfoUtil.logout()
            IntentUtils.skipActivity(activity, MhxqMainActivity::class.java)
            //退出到主页
            exitToHomeActivity()
        }

        private fun exitToHomeActivity() {
            // MhxqMainActivity, the screen logout has just opened, is the only entry in the list
            // passed to finishAllActivity.
            val list: MutableList<Class<*>> = ArrayList()
            list.add(MhxqMainActivity::class.java)
            ActivityHelper.getInstance().finishAllActivity(list)
        }
    }
}
