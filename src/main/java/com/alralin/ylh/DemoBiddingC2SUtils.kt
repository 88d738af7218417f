/*
 * Reports each loaded Youlianghui ad to the SDK as the bidding winner through
 * IBidding.sendWinNotification.
 */
package com.alralin.ylh

import com.calrolix.lib_core.util.LogUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import com.qq.e.comm.pi.IBidding

/**
 * Client-side (C2S) bidding results for Youlianghui ads. The app bids GDT on its own and shows
 * the ad it loaded, so each loaded ad is reported as the winner at its own eCPM.
 */
object DemoBiddingC2SUtils {
    private const val TAG = "ylh请求--C2S竞价--"

    @JvmStatic
    fun reportBiddingWinLoss(ad: IBidding?) {
        if (ad == null) return
        // Only reward video and splash ads give an eCPM here; any other IBidding is reported at 0.
        val ecpm = when (ad) {
            is RewardVideoAD -> ad.ecpm
            is SplashAD -> ad.ecpm
            else -> 0
        }
        val map: MutableMap<String, Any> = HashMap()
        // The expected cost is the ad's own eCPM and the highest losing price is 0, since no other
        // bid is passed in.
        map[IBidding.EXPECT_COST_PRICE] = ecpm
        map[IBidding.HIGHEST_LOSS_PRICE] = 0
        ad.sendWinNotification(map)
        LogUtil.d(TAG + "win, ecpm=$ecpm")
    }
}
