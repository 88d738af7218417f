/*
 * Preloads a rewarded video ad through the ad SDK, retries a failed load and then hands off to
 * KsRewardVideoPreloadUtil, and reports on the event bus whether a viewing succeeded. All state
 * lives in companion fields shared by every caller. loadRewardVideoAd builds the slot and installs
 * fresh listeners. The load listener stores the ad in mTTRewardVideoAd and
 * InitApplication.csjRewardAd, and the interaction listener sets isPlaySuccess during playback.
 * Showing needs a loaded ad first, and destroyAd releases the ad's mediation manager.
 */
package com.alralin.ad_video

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent

class CsjRewardVideoPreloadUtil {
    companion object{
        private const val TAG = "csj请求--激励视频--预加载--"
        /**
         * Both listener fields are rebuilt by initListeners on every load call, so the retry path
         * always uses the activity from the latest call.
         */
        private var mRewardVideoListener: RewardVideoAdListener? = null
        private var mRewardVideoAdInteractionListener:
                RewardAdInteractionListener? = null
        /**
         * Set when the ad loads and again when it is cached. showRewardVideoAd does nothing while
         * this is null.
         */
        var mTTRewardVideoAd: TTRewardVideoAd? = null
        private val advertiserType: Int = 1
        private val advertising: Int = 1
        /**
         * Number of the current load attempt, starting at 1 and reset to 1 once a video is cached,
         * which restores the retry budget for the next preload.
         */
        var loadCount =1
        /**
         * Read by onAdClose and sent in the result event. It stays false unless the video
         * completes or a reward arrives after onAdShow.
         */
        var isPlaySuccess = false
        private var mMediaId = "103038405"
        fun loadRewardVideoAd(activity: Activity) {
            //广告参数
            val adSlot: AdSlot = AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build()
            val ttAdManager: TTAdManager = TTAdSdk.getAdManager()
            val mTTAdNative: TTAdNative = ttAdManager.createAdNative(activity)
            // Must run before the load call, because that call passes mRewardVideoListener, which
            // is null until this has run once.
            initListeners(activity)
            // 加载广告
            mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener)
        }

        /**
         * Attaches the interaction listener before showing, so the show, completion and close
         * callbacks update isPlaySuccess and post the bus event. Afterwards it logs the ECPM info
         * that mediation reports for the shown ad.
         */
        private fun showRewardVideoAd(activity: Activity) {
            if (mTTRewardVideoAd == null) {
                LogUtil.i("${TAG}请先加载广告或等待广告加载完毕后再调用show方法")
                return
            }
            mTTRewardVideoAd?.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            mTTRewardVideoAd?.showRewardVideoAd(activity)
            logEcpmInfo(mTTRewardVideoAd?.mediationManager?.showEcpm)
        }

        //打印展示的ecpm信息
        private fun logEcpmInfo(item: MediationAdEcpmInfo?) {
            // Mediation may return no ECPM info; in that case nothing is logged.
            if (null != item) {
                LogUtil.i("${TAG}看到了激励视频信息--EcpmInfo: " +
                        "SdkName: " + item.sdkName +
                        ",CustomSdkName: " + item.customSdkName +
                        ",SlotId: " + item.slotId +
                        ",Ecpm: " + item.ecpm +
                        ",ReqBiddingType: " + item.reqBiddingType +
                        ",ErrorMsg: " + item.errorMsg +
                        ",RequestId: " + item.requestId +
                        ",RitType: " + item.ritType +
                        ",AbTestId: " + item.abTestId +
                        ",ScenarioId: " + item.scenarioId +
                        ",SegmentId: " + item.segmentId +
                        ",Channel: " + item.channel +
                        ",SubChannel: " + item.subChannel +
                        ",customData: " + item.customData)
            }
        }
        private fun initListeners(activity: Activity) {
            mRewardVideoListener =
                object : RewardVideoAdListener {
                    override fun onError(code: Int, message: String) {
                        LogUtil.i(
                            TAG + "reward load fail: " +
                                    "errCode: " + code + ", errMsg: " + message
                        )
                        // 重试两次后改用快手广告
                        if(loadCount < 3){
                            // Worked trace: the first failure sees 1 and the second sees 2, and
                            // each reloads (count becomes 2, then 3). The third failure sees 3 and
                            // switches to the other loader, so there are at most three attempts
                            // here.
                            loadCount++
                            loadRewardVideoAd(activity)
                        }else{
                            KsRewardVideoPreloadUtil.loadRewardVideoAd(activity)
                        }
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                        LogUtil.i("${TAG}reward load success")
                        // Storing the ad at load time lets a show go ahead before caching
                        // finishes. The cache callback later stores the ad it receives.
                        mTTRewardVideoAd = ad
                    }

                    override fun onRewardVideoCached() {
                        LogUtil.i("${TAG}reward cached success")
                    }

                    // Only this overload publishes the ad to InitApplication and resets the
                    // attempt counter. The no-argument overload just logs.
                    override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                        LogUtil.i("${TAG}reward cached success 2")
                        mTTRewardVideoAd = ad
                        InitApplication.csjRewardAd = mTTRewardVideoAd
                        loadCount = 1
                    }
                }
            mRewardVideoAdInteractionListener = object: RewardAdInteractionListener {
                override fun onAdShow() {
                    LogUtil.i("${TAG}reward show")
                    isPlaySuccess = false
                }

                override fun onAdVideoBarClick() {
                    LogUtil.i("${TAG}reward click")
                }

                override fun onAdClose() {
                    LogUtil.i("${TAG}reward close")

                    // Reports whether the video finished or a reward arrived. Both of those set
                    // isPlaySuccess to true, and onAdShow clears it at the start of each viewing.
                    Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess,AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                }

                override fun onVideoComplete() {
                    LogUtil.i("${TAG}reward onVideoComplete")
                    // Completion alone counts as success, even when onRewardArrived never fires.
                    isPlaySuccess = true
                }

                override fun onVideoError() {
                    LogUtil.i("${TAG}reward onVideoError")
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                    LogUtil.i("${TAG}reward onRewardVerify")
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                    LogUtil.i("${TAG}reward onRewardArrived")
                    isPlaySuccess =true
                }

                override fun onSkippedVideo() {
                    LogUtil.i("${TAG}reward onSkippedVideo")
                }
            }
        }

        fun destroyAd() {
            // Only the mediation manager is destroyed here. mTTRewardVideoAd keeps its reference,
            // so the null check in showRewardVideoAd still passes afterwards.
            if (mTTRewardVideoAd != null && mTTRewardVideoAd?.getMediationManager() != null) {
                mTTRewardVideoAd?.getMediationManager()?.destroy()
            }
        }
    }



}
