/*
 * Base reward-video listener for the Youlianghui SDK: every callback only writes an info log with
 * a shared prefix. Subclasses override just the events they need and may call super to keep the
 * log.
 */
package com.alralin.business.ad

import com.calrolix.lib_core.util.LogUtil
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * Youlianghui reward-video listener that logs every callback; screens override the ones they act
 * on.
 */
open class TencentADListener : RewardVideoADListener {
    override fun onADLoad() {
        LogUtil.i(TAG + "onADLoad")
    }

    override fun onVideoCached() {
        LogUtil.i(TAG + "onVideoCached")
    }

    override fun onADShow() {
        LogUtil.i(TAG + "onADShow")
    }

    override fun onADExpose() {
        LogUtil.i(TAG + "onADExpose")
    }

    override fun onReward(map: Map<String, Any>?) {
        // Only the transId entry of the reward map is logged; a null map logs "null".
        LogUtil.i(TAG + "onReward " + map?.get("transId"))
    }

    override fun onADClick() {
        LogUtil.i(TAG + "onADClick")
    }

    override fun onVideoComplete() {
        LogUtil.i(TAG + "onVideoComplete")
    }

    override fun onADClose() {
        LogUtil.i(TAG + "onADClose")
    }

    override fun onError(error: AdError?) {
        // A null error logs null for both the code and the message.
        LogUtil.i(TAG + "onError: errorCode=${error?.errorCode} errorMsg=${error?.errorMsg}")
    }

    private companion object {
        const val TAG = "ylh请求--激励视频--"
    }
}
