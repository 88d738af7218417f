/*
 * Keeps one reward-video ad loaded ahead of time and shows an ad when asked. preloadRewardVideoAd
 * creates and loads an ad, and once it is ready stores it in InitApplication.turboRewardAd.
 * loadRewardVideoAd takes that stored ad and clears the slot; it shows the ad at once, or creates
 * and loads a new one if the slot was empty. Results go to the rest of the app as AdVideoEvent
 * messages on the Bus: load outcomes as Ad_Load_Result, and on close whether the video was watched
 * as Ad_Look_Result. Each playback start begins a new preload, so the slot is refilled for the
 * next call.
 */
package com.alralin.ad_video

import android.app.Activity
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.turbo.main.TurboAd
import com.turbo.main.TurboLog
import com.turbo.main.tn.MKAdInfo
import com.turbo.main.tn.MKError
import com.turbo.main.tn.MKRewardAd
import com.turbo.main.tn.RewardAdListener

class TurboRewardVideoUtil {
    /**
     * All state sits in the companion object, so every caller shares the same ads, flag and retry
     * counter.
     */
    companion object {
        /**
         * The ad still being preloaded; it is published to the global slot only after it reports
         * ready.
         */
        private var mkPreloadRewardAd: MKRewardAd? = null
        /**
         * The ad used by the latest loadRewardVideoAd call; each call replaces it.
         */
        private var mkRewardAd: MKRewardAd? = null
        private var rewardAdId = "YOUR_REWARD_PLACEMENT_ID" //广告位id
        /**
         * Set by the play-end or reward callback, cleared at the start of each loadRewardVideoAd,
         * and read when the ad closes.
         */
        private var isPlaySuccess = false//是否播放成功
        var videoCompleteListener:((isSucceed:Boolean)->Unit)?=null
        private const val TAG = "turbo请求--激励视频--"
        private const val TAG2 = "turbo请求--预加载激励视频--"
        /**
         * Counts preload attempts: starting at 1, two failures raise it to 3 and a third failure
         * stops the retries, so at most three loads run.
         */
        private var loadCount = 1 //广告加载失败进行次数限制

        //激励视频预请求
        fun preloadRewardVideoAd(activity: Activity) {
            //创建激励广告实例
            mkPreloadRewardAd = TurboAd.createRewardAd(activity, rewardAdId, "test_userid_001", "test_userdata_001")
            mkPreloadRewardAd?.setAdListener(object : RewardAdListener() {
                override fun onRewardAdLoadSuccess(placementId: String) {
                    TurboLog.i("onRewardAdLoadSuccess 广告成功加载---$placementId")
                    LogUtil.e("${TAG2}onRewardAdLoadSuccess 广告成功加载---$placementId")
                    // Only a ready ad is stored, so the slot never holds an ad that cannot be
                    // shown at once.
                    if (mkPreloadRewardAd != null && mkPreloadRewardAd?.isAdReady == true) {
                        InitApplication.turboRewardAd = mkPreloadRewardAd //将激励视频实例保存到全局变量中
                    }
                }

                override fun onRewardAdLoadError(mkError: MKError, placementId: String) {
                    LogUtil.e(TAG2 + "onRewardAdLoadError 广告加载失败---" + placementId)
                    // Retries with the same activity and replaces mkPreloadRewardAd with a fresh
                    // instance.
                    if (loadCount < 3) {
                        ++loadCount
                        preloadRewardVideoAd(activity)
                    }
                }
                override fun onRewardAdPlayStart(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG2 + "onRewardAdPlayStart 广告成功展示---" + mkAdInfo.getPlacementId())
                }

                override fun onRewardAdPlayError(mkError: MKError, placementId: String) {
                    LogUtil.e(TAG2 + "onRewardAdPlayError 广告播放出错---" + placementId)
                }

                override fun onRewardAdPlayEnd(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG2 + "onRewardAdPlayEnd 广告播放结束---" + mkAdInfo.getPlacementId())
                }

                override fun onRewardAdClicked(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG2 + "onRewardAdClicked 广告被点击---" + mkAdInfo.getPlacementId())
                }

                override fun onRewardAdClosed(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG2 + "onRewardAdClosed 广告关闭------" + mkAdInfo.getPlacementId())
                }

                override fun onRewardSuccess(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG2 + "onRewardSuccess 广告获取奖励------" + mkAdInfo.getPlacementId())
                }
            })
            mkPreloadRewardAd?.load()
        }

        //加载激励视频
        fun loadRewardVideoAd(activity: Activity) {
            // Cleared here so a finished result from an earlier ad is not reported when this ad
            // closes.
            isPlaySuccess = false
            mkRewardAd = InitApplication.turboRewardAd
            // Emptying the slot keeps the same preloaded instance from being shown a second time.
            InitApplication.turboRewardAd = null
            // With no preloaded ad a new one is loaded, and the load-success callback below shows
            // it.
            if (mkRewardAd == null) {
                //创建激励广告实例
                mkRewardAd = TurboAd.createRewardAd(activity, rewardAdId, "test_userid_001", "test_userdata_001")
                mkRewardAd?.load()
            } else {
                mkRewardAd?.show(activity)
            }
            mkRewardAd?.setAdListener(object : RewardAdListener() {
                override fun onRewardAdLoadSuccess(placementId: String) {
                    TurboLog.i("onRewardAdLoadSuccess 广告成功加载---$placementId")
                    LogUtil.e(TAG + "onRewardAdLoadSuccess 广告成功加载---" + placementId)
                    if (mkRewardAd != null && mkRewardAd?.isAdReady == true) {
                        mkRewardAd?.show(activity)
                    }
                    Bus.getInstance().sendEvent(AdVideoEvent(true, AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                }

                override fun onRewardAdLoadError(mkError: MKError, placementId: String) {
                    LogUtil.e(TAG + "onRewardAdLoadError 广告加载失败---" + placementId)
                    ToastUtils.normal("小密正在努力加载任务，请稍后重试")
                    Bus.getInstance().sendEvent(AdVideoEvent(false, AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                }

                override fun onRewardAdPlayStart(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG + "onRewardAdPlayStart 广告成功展示---" + mkAdInfo.getPlacementId())
                    // Playback start is also sent as a successful Ad_Load_Result, which covers the
                    // preloaded branch, where this method never calls load.
                    Bus.getInstance().sendEvent(AdVideoEvent(true, AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                    // Resets the retry budget, then starts preloading the ad for the next call
                    // while this one plays.
                    loadCount = 1
                    preloadRewardVideoAd(activity)
                }

                override fun onRewardAdPlayError(mkError: MKError, placementId: String) {
                    LogUtil.e(TAG + "onRewardAdPlayError 广告播放出错---" + placementId + "---mkError：" + mkError.getFullErrorInfo())
                    ToastUtils.normal("小密正在努力加载任务，请稍后重试")
                    Bus.getInstance().sendEvent(AdVideoEvent(false, AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                }

                override fun onRewardAdPlayEnd(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG + "onRewardAdPlayEnd 广告播放结束---" + mkAdInfo.getPlacementId())
                    // Either a finished playback or a granted reward counts as watched.
                    isPlaySuccess = true
                }

                override fun onRewardAdClicked(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG + "onRewardAdClicked 广告被点击---" + mkAdInfo.getPlacementId())
                }

                override fun onRewardAdClosed(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG + "onRewardAdClosed 广告关闭------" + mkAdInfo.getPlacementId())
                    // Reports the watched flag; if the ad is closed before play-end or reward,
                    // this sends false.
                    Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess, AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                }

                override fun onRewardSuccess(mkAdInfo: MKAdInfo) {
                    LogUtil.e(TAG + "onRewardSuccess 广告获取奖励------" + mkAdInfo.getPlacementId())
                    isPlaySuccess = true
                }
            })
        }
    }
}
