/*
 * Helpers shared by the ad loaders. getLoadAdParams builds per-scene load parameters. isAdValid
 * gates showing an ad on two flags, and logs only when a show attempt is refused.
 */
package com.alralin.ylh

import com.calrolix.lib_core.util.LogUtil
import com.qq.e.comm.constants.LoadAdParams

/**
 * Shared helpers of the Youlianghui ad loaders (splash and reward video).
 */
object DemoUtil {
    private const val TAG = "ylh请求--"

    /** The app sets no bid eCPM of its own on GDT ads. */
    private const val NEED_SET_BID_ECPM = false

    /**
     * Load parameters for one ad scene ("splash", "reward_video"); the scene goes to the SDK as
     * pass-through info so reports can tell the scenes apart.
     */
    @JvmStatic
    fun getLoadAdParams(value: String): LoadAdParams {
        // A new map and params object on every call, so one scene's info never leaks into another
        // load.
        val info: MutableMap<String, String> = HashMap()
        info["custom_key"] = value
        val params = LoadAdParams()
        params.passThroughInfo = info
        return params
    }

    /**
     * An ad may be shown only once it has loaded and while it is still valid. [showAd] says
     * whether the caller is about to show it, in which case a refusal is logged.
     */
    @JvmStatic
    fun isAdValid(loadSuccess: Boolean, isValid: Boolean, showAd: Boolean): Boolean {
        // Load state is checked first, so an ad that never loaded logs the load message even when
        // isValid is also false.
        if (!loadSuccess) {
            if (showAd) LogUtil.e(TAG + "广告尚未加载成功，不能展示")
            return false
        }
        if (!isValid) {
            if (showAd) LogUtil.e(TAG + "广告已经过期或已展示过，请重新加载")
            return false
        }
        return true
    }

    @JvmStatic
    fun isNeedSetBidECPM(): Boolean = NEED_SET_BID_ECPM
}
