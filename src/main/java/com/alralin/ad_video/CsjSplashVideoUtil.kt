/*
 * Loads a CSJ splash ad for the splash screen and ends the splash when the ad closes.
 * loadSplashVideo stores the activity and container in companion state. requestSplashScreenAd then
 * builds the request from that state, so it can be called again later without arguments. Closing
 * the ad clears the container and sends SplashAdVideoEvent on the bus, which the splash activity
 * waits for.
 */
package com.alralin.ad_video

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.calrolix.lib_core.util.LogUtil
import com.alralin.AdSDKHelper
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.SplashAdVideoEvent

/**
 * Companion-only holder for one CSJ splash request: CsjSplashListener puts the rendered ad into
 * [splashContainer] and asks again when rendering fails.
 */
class CsjSplashVideoUtil {
    companion object {
        private const val TAG = "csj请求--开屏视频--"
        private const val AD_TIME_OUT = 3500

        var mCsjSplashAd: CSJSplashAd? = null
        var splashContainer: ViewGroup? = null
        private var mActivity: Activity? = null

        /** Closing the ad, skipped or counted down, ends the splash. */
        val mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener = object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                LogUtil.d(TAG + "onSplashAdShow")
            }

            override fun onSplashAdClick(ad: CSJSplashAd?) {
                LogUtil.d(TAG + "onSplashAdClick")
            }

            override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
                LogUtil.d(TAG + "onSplashAdClose $closeType")
                // The container and the ad reference are cleared before the event goes out, so
                // nothing of this ad is left once a bus listener moves on.
                splashContainer?.removeAllViews()
                mCsjSplashAd = null
                Bus.getInstance().sendEvent(SplashAdVideoEvent(true))
            }
        }

        fun loadSplashVideo(activity: Activity, container: ViewGroup) {
            mActivity = activity
            splashContainer = container
            requestSplashScreenAd()
        }

        /** Requests a splash sized to the container's activity screen; nothing without one. */
        fun requestSplashScreenAd() {
            // Without a stored activity, that is before loadSplashVideo, the request is dropped
            // and this method sends no event.
            val activity = mActivity ?: return
            val adNative = AdSDKHelper.get()?.createAdNative(activity) ?: run {
                LogUtil.d(TAG + "sdk not inited")
                return
            }
            // The full screen size in pixels, for example 1080×2340 on such a display, is what the
            // request asks for as the accepted image size.
            val metrics = activity.resources.displayMetrics
            val adSlot = AdSlot.Builder()
                .setCodeId(getCodeId())
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .build()
            adNative.loadSplashAd(adSlot, CsjSplashListener(), AD_TIME_OUT)
        }

        private fun getCodeId(): String {
            return "YOUR_CSJ_SPLASH_CODE_ID"
        }
    }
}
