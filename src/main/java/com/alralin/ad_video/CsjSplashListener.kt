/*
 * Handles splash ad load and render callbacks. After a successful render it stores the ad in
 * CsjSplashVideoUtil, attaches that object's interaction listener and moves the splash view into
 * the shared container. A render failure requests a new splash ad, while the load callbacks only
 * log.
 */
package com.alralin.ad_video

import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.calrolix.lib_core.util.LogUtil
import com.alralin.utils.UI2Utils

class CsjSplashListener : TTAdNative.CSJSplashAdListener {
    override fun onSplashRenderSuccess(splash: CSJSplashAd) {
        LogUtil.d("csj请求--开屏视频--splash render success")
        //获取SplashView
        CsjSplashVideoUtil.mCsjSplashAd = splash
        splash.setSplashAdListener(CsjSplashVideoUtil.mCSJSplashInteractionListener)
        val view = splash.splashView
        //将SplashView 添加到ViewGroup中
        UI2Utils.removeFromParent(view)
        CsjSplashVideoUtil.splashContainer?.removeAllViews()
        CsjSplashVideoUtil.splashContainer?.addView(view)
    }

    override fun onSplashLoadSuccess(splash: CSJSplashAd?) {

        LogUtil.d("csj请求--开屏视频--splash load success")
    }

    override fun onSplashLoadFail(loadError: CSJAdError) {
        LogUtil.d("csj请求--开屏视频--splash load fail, errCode: " + loadError.code + ", errMsg: " + loadError.msg)
    }

    override fun onSplashRenderFail(splash: CSJSplashAd, loadError: CSJAdError) {
        LogUtil.d("csj请求--开屏视频--splash render fail, errCode: " + loadError.code
                + ", errMsg: " + loadError.msg)
        // Only a render failure retries. A load failure just logs.
        CsjSplashVideoUtil.requestSplashScreenAd()
    }
}
