/*
 * Handles the TbManager rewarded-video callbacks for one activity. A failed request falls back to
 * CsjRewardVideoUtil, and a reward verify sets QbRewardVideoUtil.isPlaySuccess. Closing destroys
 * all reward videos before posting Ad_Look_Result with that flag.
 */
package com.alralin.ad_video

import android.app.Activity

import com.calrolix.lib_core.util.LogUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.tb.mob.TbManager
import com.tb.mob.bean.RewardPosition

class QbRewardVideoLoadListener(private val activity: Activity) : TbManager.RewardVideoLoadListener {
    override fun getSDKID(integer: Int, message: String) {
    }

    override fun onFail(message: String) {
        LogUtil.i("qb请求--激励视频--reward onFail" + message)
        CsjRewardVideoUtil.loadRewardVideoAd(activity)
    }

    override fun onExposure(orderNo: String, eCPM: Int) {
        LogUtil.i("qb请求--激励视频--reward onExposure")
    }

    override fun onClose() {
        LogUtil.i("qb请求--激励视频--reward onClose")
        TbManager.destroyRewardVideoAll()
        // This listener only ever sets isPlaySuccess and never clears it. The event therefore
        // reports whatever value QbRewardVideoUtil holds when the ad closes.
        Bus.getInstance().sendEvent(AdVideoEvent(QbRewardVideoUtil.isPlaySuccess, AdVideoEvent.EventTypeEnum.Ad_Look_Result))
    }

    override fun onRewardVideoCached(position: RewardPosition) {
        LogUtil.i("qb请求--激励视频--reward onRewardVideoCached")
    }

    override fun onClick() {
    }

    override fun onSkippedVideo() {
        LogUtil.i("qb请求--激励视频--reward onSkippedVideo")
    }

    override fun onRewardVerify() {
        LogUtil.i("qb请求--激励视频--reward onRewardVerify")
        QbRewardVideoUtil.isPlaySuccess = true
    }
}
