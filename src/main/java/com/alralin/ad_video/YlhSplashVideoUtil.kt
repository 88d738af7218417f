/*
 * Fetches a splash ad into a container supplied by the caller and posts a SplashAdVideoEvent on
 * the bus when the splash is over. loadSplashVideo stores the activity and container, and
 * fetchSplashAD stamps the start time, builds a SplashAD with the shared listener and calls
 * showAd. onADDismissed posts the event at once. onNoAD posts the same event only after at least
 * 2000 ms have passed since the fetch began. onADLoaded logs eCPM data, sets the download-confirm
 * listener and reports the bidding result. All fields live in the companion object and are shared
 * across loads.
 */
package com.alralin.ad_video

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.SplashAdVideoEvent
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.util.DownloadConfirmHelper
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

/**
 * Has no instance members; everything is reached through the companion.
 */
class YlhSplashVideoUtil {
    companion object {
        private const val TAG = "ylh请求--开屏视频--"

        // 无广告时的最短等待时间
        private const val minSplashTimeWhenNoAD = 2000

        // 外部回调函数
        var videoCompleteListener:(()->Unit)?=null
        /**
         * Holds the most recently built ad and is overwritten on each fetch. onADLoaded reads it
         * to log and report bidding.
         */
        private var splashAD: SplashAD? = null
        private var mActivity: Activity? = null
        private var splashContainer: FrameLayout? = null
        /**
         * Only read and never reassigned, so every SplashAD is built with 0 as its fetch delay.
         */
        private var fetchDelay = 0

        private var mLoadSuccess = false
        private var loadAdOnly = false
        private var isPlaySuccess = false
        /**
         * Start of the current fetch, taken before the ad is built. onNoAD uses it to work out how
         * long the splash has already lasted.
         */
        private var fetchSplashADTime: Long = 0
        /**
         * Bound to the main looper, so the delayed no-ad event is always posted on the main
         * thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * The same listener object, mSplashADListener, is used for every load.
         */
        fun loadSplashVideo(activity: Activity, mSplashContainer: FrameLayout) {
            mActivity = activity
            splashContainer = mSplashContainer
            fetchSplashAD(
                activity,
                mSplashContainer,
                getPosId(),
                mSplashADListener
            )
        }

        /**
         * 拉取并展示开屏广告
         *
         * @param activity Activity 实例
         * @param adContainer 广告容器
         * @param posId 广告位 ID
         * @param adListener 广告状态监听器
         */
        private fun fetchSplashAD(
            activity: Activity, adContainer: ViewGroup?, posId: String,
            adListener: SplashADListener?
        ) {
            // Taken before construction and showAd, so their time counts toward the minimum wait.
            fetchSplashADTime = System.currentTimeMillis()
            val token = this.getToken()
            splashAD = this.getSplashAd(activity, posId, adListener, fetchDelay, token)
            // Fetch and display happen in one call into the given container.
            splashAD?.showAd(adContainer)
        }

        private val mSplashADListener: SplashADListener = object : SplashADListener {
            // Posts true immediately, so the caller can leave the splash screen.
            override fun onADDismissed() {
                LogUtil.d(TAG + "onADDismissed")
                Bus.getInstance().sendEvent(
                    SplashAdVideoEvent(
                        true
                    ))
            }

            override fun onNoAD(error: AdError?) {
                LogUtil.d(TAG + "onNoAD")
                // For example, a cost of 500 ms waits 1500 ms, and a cost of 2500 ms waits 0. A
                // cost of exactly 2000 also gives 0, because 2000 - 2000 = 0.
                val cost = System.currentTimeMillis() - fetchSplashADTime
                val time: Long =
                    if (cost > minSplashTimeWhenNoAD) 0 else minSplashTimeWhenNoAD - cost
                handler.postDelayed({
                    Bus.getInstance().sendEvent(
                        SplashAdVideoEvent(
                            true
                        ))
                }, time)
            }

            override fun onADPresent() {
                LogUtil.d(TAG + "onADPresent")

            }

            override fun onADClicked() {
                LogUtil.d(TAG + "onADClicked")
            }

            // 倒计时回调
            override fun onADTick(leftTime: Long) {
                LogUtil.d(TAG + "onADTick")
            }

            override fun onADExposure() {
                LogUtil.d(TAG + "onADExposure")
            }

            // Logs eCPM data, then attaches the download-confirm listener when the custom dialog
            // switch is on, then reports the bidding result.
            override fun onADLoaded(expireTimestamp: Long) {
                LogUtil.d(TAG + "onADLoaded")
                mLoadSuccess = true
                Log.i(
                    "AD_DEMO", "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = "
                            + splashAD!!.getECPMLevel() + ", ECPM: " + splashAD!!.ecpm +
                            ", testExtraInfo:" + splashAD!!.extraInfo["mp"] +
                            ", request_id:" + splashAD!!.extraInfo["request_id"]
                )
                if (DownloadConfirmHelper.USE_CUSTOM_DIALOG && null != splashAD) {
                    splashAD?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                }
                splashAD?.let {
                    reportBiddingResult(it)
                }
            }
        }

        /**
         * The token constructor is used only when the token is non-empty. A null fetchDelay falls
         * back to 0. Load params come from the "splash" scene.
         */
        private fun getSplashAd(
            activity: Activity,
            posId: String,
            adListener: SplashADListener?,
            fetchDelay: Int?,
            token: String
        ): SplashAD {
            Log.d(TAG, "getSplashAd: BiddingToken $token")
            val splashAD = if (!TextUtils.isEmpty(token)) SplashAD(
                activity,
                posId,
                adListener,
                fetchDelay ?: 0,
                token
            ) else SplashAD(activity, posId, adListener, fetchDelay ?: 0)
            splashAD.setLoadAdParams(DemoUtil.getLoadAdParams("splash"))
            return splashAD
        }

        /**
         * Reports win or loss to the C2S helper, then sets a bid eCPM of 300 when DemoUtil asks
         * for one.
         */
        private fun reportBiddingResult(splashAD: SplashAD) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(splashAD)
            if (DemoUtil.isNeedSetBidECPM()) {
                splashAD.setBidECPM(300)
            }
        }

        private fun getPosId() : String {
            return "YOUR_SPLASH_POS_ID"
        }

        /**
         * Its result decides which SplashAD constructor getSplashAd uses.
         */
        private fun getToken() : String {
            return ""
        }
    }
}
