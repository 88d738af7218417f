/*
 * Starts the CSJ ad SDK with mediation on and debug mode following the app build, then hands out
 * its ad manager. Call init before get. Until init has run, get returns null, and the result of
 * starting arrives later through the SDK callback.
 */
package com.alralin

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.calrolix.lib_core.config.AppConfig
import com.calrolix.lib_core.util.LogUtil

/**
 * Start of the CSJ (GroMore) ad SDK, and its ad manager once started.
 */
object AdSDKHelper {
    private const val APP_NAME = "短剧"
    private var sInit = false

    /**
     * Inits and starts the SDK with [appId]; [callback] runs once it started. A second call does
     * nothing.
     */
    @JvmStatic
    fun init(context: Context, appId: String, callback: () -> Unit) {
        // sInit is set right after TTAdSdk.init, before start reports back. A second init
        // therefore returns here while the first start is still pending, and also after it failed.
        if (sInit) return
        TTAdSdk.init(
            context,
            TTAdConfig.Builder()
                .appId(appId)
                .appName(APP_NAME)
                .useMediation(true)
                .debug(AppConfig.isDebug)
                .build()
        )
        sInit = true
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                LogUtil.e("csj请求--init--success")
                callback()
            }

            // A failed start only writes a log; callback is not run.
            override fun fail(code: Int, msg: String?) {
                LogUtil.e("csj请求--init--fail: $code $msg")
            }
        })
    }

    /** The ad manager, or null while the SDK has not been inited. */
    @JvmStatic
    fun get(): TTAdManager? = if (sInit) TTAdSdk.getAdManager() else null
}
