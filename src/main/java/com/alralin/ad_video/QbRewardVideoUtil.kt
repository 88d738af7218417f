/*
 * Starts a Tanbao reward video for the current user that plays as soon as it loads. Keeps one
 * process-wide flag for whether the last play succeeded.
 */
package com.alralin.ad_video

import android.app.Activity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.qbmob.TbConfig
import com.tb.mob.TbManager
import com.tb.mob.config.TbRewardVideoConfig

/**
 * Tanbao reward video: loads and plays at once; QbRewardVideoLoadListener reports the result
 * and falls back to CSJ when nothing fills.
 */
class QbRewardVideoUtil {
    companion object {
        // 播放状态
        var isPlaySuccess = false

        fun loadRewardVideoAd(activity: Activity) {
            // Cleared first so a previous ad's reward is never reported for this one.
            isPlaySuccess = false
            val config = TbRewardVideoConfig.Builder()
                .codeId(TbConfig.rewardCodeId)
                .userId(UserInfoUtil.getUserId())
                .playNow(true)
                .build()
            TbManager.loadRewardVideo(config, activity, QbRewardVideoLoadListener(activity))
        }
    }
}
