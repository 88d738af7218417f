/*
 * Receives each ad lifecycle callback from the drama SDK, from request and fill through show,
 * playback and click. It writes each one with its map to the debug log under one shared tag. It
 * keeps no state and changes nothing in the player, so registering it affects only logging.
 */
package com.alralin.mvvm.ui.playlet

import android.util.Log
import com.bytedance.sdk.dp.IDPAdListener

/**
 * 穿山甲短剧广告监听器
 */
internal class DramaAdListener : IDPAdListener() {

    /**
     * Every callback logs under the same tag, so filtering the log by it shows the full ad
     * sequence for the detail page in call order.
     */
    override fun onDPAdRequest(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdRequest map =  " + map)
    }

    override fun onDPAdRequestSuccess(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdRequestSuccess map = " + map)
    }

    override fun onDPAdRequestFail(code: Int, msg: String?, map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdRequestFail map = " + map)
    }

    override fun onDPAdFillFail(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdFillFail map = " + map)
    }

    override fun onDPAdShow(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdShow map = " + map)
    }

    override fun onDPAdPlayStart(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdPlayStart: map = " + map)
    }

    override fun onDPAdPlayPause(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdPlayPause map = " + map)
    }

    override fun onDPAdPlayContinue(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdPlayContinue map = " + map)
    }

    override fun onDPAdPlayComplete(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdPlayComplete map = " + map)
    }

    override fun onDPAdClicked(map: Map<String, Any>) {
        Log.d("请求--穿山甲PlayletDetail--", "onDPAdClicked map = " + map)
    }
}
