/*
 * Sets up process-wide startup work in a companion object. initNormal hands the context taken from
 * LibCore to the UI, preferences, database, HTTP, app and lifecycle helpers. initSdk starts the
 * ad, analytics, speech, login and open-platform SDKs. mContext and mApplication are copied from
 * LibCore when the companion object is first initialised, so later changes in LibCore are not seen
 * here; MyApplication calls LibCore.init before touching this class for that reason. The reward ad
 * fields are shared slots for other code to fill and read, and nothing in this file assigns them.
 */
package com.alralin.app

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.UriConfig
import com.bytedance.hume.readapk.HumeSDK
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.DouYinOpenConfig
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.util.LogUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.alralin.AdSDKHelper
import com.alralin.AppLifecycleManager
import com.alralin.business.media.MediaServiceImpl
import com.alralin.helper.AppHelper
import com.alralin.helper.DbHelper
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.kslm.util.SystemUtil
import com.alralin.network.HttpHelper
import com.alralin.qbmob.TbConfig
import com.alralin.utils.SharedPreferencesUtils
import com.alralin.utils.UIUtils
import com.alralin.ylh.Constants
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.comm.managers.GDTAdSdk
import com.qq.e.comm.managers.setting.GlobalSetting
import com.snail.antifake.deviceid.emulator.EmuCheckUtil
import com.tb.mob.TbManager
import com.tb.mob.config.TbInitConfig
import com.turbo.main.TurboAd
import com.turbo.main.TurboLog
import com.turbo.main.tn.MKRewardAd
import com.meltara.speech.voicereadsdk.bean.VoiceConfig
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk

class InitApplication {
    companion object {
        private var mContext = LibCore.mContext
        private var mApplication = LibCore.mApplication
        private const val SITE_ID = 5399534
        private const val APPID = 545205
        private const val mChannel = "mihexingqiu"
        var csjRewardAd: TTRewardVideoAd? = null
        var ksRewardAd: KsRewardVideoAd? = null
        var ylhRewardAd: RewardVideoAD? = null
        var turboRewardAd: MKRewardAd? = null

        /**
         * Bound to the main looper, so posted work always runs on the UI thread whatever thread
         * posts it; UIUtils also receives it along with the current thread id.
         */
        internal val mainHandler = Handler(Looper.getMainLooper())
        fun initNormal() {
            //进程比较，结果未使用
            mContext.packageName == getCurrentProcessName()
            //一键登录
            OneKeyLoginManager.getInstance().setDebug(AppConfig.isDebug)
            //初始化UI工具类
            UIUtils.init(mContext, Thread.currentThread().id, mainHandler)
            SharedPreferencesUtils.init(mContext)
            //Db辅助类
            DbHelper.getInstance().setContext(mContext)
            //网络请求辅助类
            HttpHelper.getInstance().context = mContext
            //app辅助类
            AppHelper.getInstance().setContext(mContext)
            //初始化生命周期管理类
            AppLifecycleManager.init(mApplication)
            // The channel returned by HumeSDK is only logged here and is not passed to any SDK.
            var channel = HumeSDK.getChannel(mContext)
            HumeSDK.getVersion()
            LogUtil.e("-----请求---星图--channel-------：$channel")

            EmuCheckUtil.checkEmulatorFromCache(
                mContext, object : EmuCheckUtil.CheckEmulatorCallBack {
                    override fun onCheckSuccess(isEmulator: Boolean) {
                    }

                    override fun onCheckFaild() {
                    }
                }
            )
        }

        /**
         * The SDKs start in this fixed order. Only the first one takes a completion callback:
         * initDP runs when AdSDKHelper invokes it, and is posted to the main thread. The remaining
         * SDKs start right after and do not wait for that callback.
         */
        fun initSdk() {
            //穿山甲
            initCsjSDK {
                mainHandler.post {
                    LogUtil.e("请求--initDP--onSuccess22")
                    initDP()
                }
            }
            //快手联盟
            initKsSDK(mContext)
            //优量汇
            initYlhSdk(mContext)
            //初始化星图
            initJuLiangXingTu()
            //语音SDK
            initSpeechVoiceSdk()
            //抖音开放平台
            initDouyinOpenApiFactory()
            //Turbo广告
            initTurboAdSdk()
            //探盟
            initQbSdk()
        }




        /**
         * Matches this process's pid against the ActivityManager's running processes and returns
         * that entry's name, or an empty string if no entry matches.
         */
        private fun getCurrentProcessName(): String {
            val pid = android.os.Process.myPid()
            var processName = ""
            val manager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return processName
        }

        private fun initTurboAdSdk() {
            TurboLog.isEnableLog = AppConfig.isDebug
            TurboAd.startWithAppId(mContext,"YOUR_TURBO_APP_ID")
        }



        /**
         * The numeric site id is passed as a decimal string, for example 5399534 becomes
         * "5399534", together with the caller's callback.
         */
        private fun initCsjSDK(callback: () -> Unit) {
            AdSDKHelper.init(
                mContext, siteId.toString(), callback
            )
        }

        /**
         * The SDK starts only when SystemUtil reports the main process, so every other process of
         * the app skips it.
         */
        private fun initKsSDK(appContext: Context?) {
            if (SystemUtil.isMainProcess(appContext)) {
                KSSdkInitUtil.initSDK(appContext)
            }
        }

        /**
         * Install-status collection is enabled before GDTAdSdk.init, and the channel, mediation
         * and privacy settings are applied after it. If init throws NameNotFoundException, the
         * stack trace is printed and those later settings are skipped.
         */
        private fun initYlhSdk(context: Context) {
            try {
                GlobalSetting.setEnableCollectAppInstallStatus(true)
                GDTAdSdk.init(context, Constants.APPID)
                GlobalSetting.setChannel(1)
                GlobalSetting.setEnableMediationTool(true)
                //隐私信息读取授权
                val globalInfo = HashMap<String, Boolean>()
                globalInfo["mac_address"] = false
                globalInfo["android_id"] = true
                GlobalSetting.setAgreeReadPrivacyInfo(globalInfo)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        private fun initJuLiangXingTu() {
            // Built from the numeric app id as a string, for example 545205 becomes "545205", and
            // the fixed channel name.
            val config = InitConfig(appid.toString(), mChannel)
            config.uriConfig = UriConfig.createUriConfig(0)
            config.setAbEnable(true)
            config.setAutoStart(true)
            config.setUriConfig(0)
            // IMEI collection and SDK logging are off, while A/B testing, auto start and auto
            // tracking are on.
            config.setImeiEnable(false)
            config.setAutoTrackEnabled(true)
            config.setLogEnable(false)
            // Encryption and compression are a global AppLog setting, so they are applied before
            // AppLog.init reads the config.
            AppLog.setEncryptAndCompress(true)
            config.setEnablePlay(true)
            AppLog.init(mContext, config)
        }

        /**
         * Called from initSdk on the main thread once the ad SDK callback fires. It uses LibCore's
         * application rather than the copy held in mApplication.
         */
        fun initDP() {

            MediaServiceImpl.getInstance().init( LibCore.mApplication)
        }
        //探盟sdk初始化
        private fun initQbSdk() {
            // The init result is only logged, the failure message on onFail and a fixed line on
            // onSuccess. Nothing retries or blocks on it.
            val config = TbInitConfig.Builder().appId(TbConfig.appId).build()
            TbManager.init(mContext,config,object :TbManager.IsInitListener{
                override fun onFail(s: String) {
                    LogUtil.e("请求--qb--$s")
                }

                override fun onSuccess() {
                    LogUtil.e("请求--qb--onSuccess")
                }

            })
        }


        private fun initSpeechVoiceSdk() {
            // The speech SDK's debug mode follows AppConfig.isDebug, like the one-key login and
            // Turbo logging.
            val config: VoiceConfig = VoiceConfig.Builder()
                .appId("YOUR_SPEECH_APP_ID")
                .appSecret("YOUR_SPEECH_APP_SECRET")
                .debug(AppConfig.isDebug)
                .build()
            SpeechVoiceSdk.init(mContext,config)
        }

        private fun initDouyinOpenApiFactory() {
            DouYinOpenApiFactory.init(
                DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY")
            )
        }

        /**
         * Getters over the constants, read where an SDK needs the id converted to a string.
         */
        private val siteId: Int
            get() = SITE_ID

        private val appid: Int
            get() = APPID


    }
}
