/*
 * Requests a rewarded video through KsLoadManager, plays the first ad returned and reports the
 * outcome on the app Bus as AdVideoEvent instances. loadRewardVideoAd builds a scene with the
 * user's ids and any stored bid response. showRewardVideoAd then plays the ad and attaches
 * listeners that update isPlaySuccess. A failed load hands off to YlhRewardVideoUtil, and each
 * show starts a load in CsjRewardVideoPreloadUtil. All state lives in the companion object, so the
 * bid responses and isPlaySuccess are shared by every caller. The bidding helpers fetch a bid
 * response first and store it for the next load to use.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Switch

import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.kwad.sdk.api.KsInnerAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsVideoPlayConfig
import com.alralin.app.InitApplication
import com.alralin.kslm.TestPosId
import com.alralin.kslm.serverBid.BiddingDemoUtils
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.kslm.util.LogUtils

class KsRewardVideoUtil {

    companion object{

        private const val TAG = "ks请求--激励视频--"

        /**
         * Bid responses filled by the two fetch methods. loadRewardVideoAd uses a non-empty
         * mBidResponseV1 in preference to mBidResponseV2, and both stay set until a fetch method
         * clears them.
         */
        private var mBidResponseV1: String? = null
        private var mBidResponseV2: String? = null

        private val mPlayOnlineSwitch: Switch? = null
        private val mServerCallbackSwitch: Switch? = null
        private val mShowLandscapeSwitch: Switch? = null
        private val mShowAfterRequestSwitch: Switch? = null
        private val mChangeOrientation: Switch? = null

        /**
         * Shared result flag. showRewardVideoAd clears it before each play, the play-end and
         * reward-verify callbacks set it true, and page dismiss reads it to fill the
         * Ad_Look_Result event. It is public, so other code can read or change it.
         */
        var isPlaySuccess: Boolean = false

        private val mContext: Context? = null
        // 默认posId
        private val mPosId: Long = TestPosId.POSID_REWARD.posId


        /**
         * Builds the load request and registers the callbacks that decide what happens next. An
         * error falls through to YlhRewardVideoUtil. A result posts Ad_Load_Result and goes
         * straight to showRewardVideoAd with the same activity.
         */
        fun loadRewardVideoAd(activity: Activity) {
            val rewardCallBackExtraDataMap = HashMap<String, String>()

            // setUUID runs before getUUID, so the uuid read below is the one just set. Gson turns
            // the single-key map into a one-field JSON object, and that object is sent with the
            // user id as reward callback extra data.
            UserInfoUtil.setUUID()
            val additionalInfos = HashMap<String, Any>()
            additionalInfos["uuid"] = UserInfoUtil.getUUID()
            val extra = Gson().toJson(additionalInfos)
            rewardCallBackExtraDataMap["thirdUserId"] = UserInfoUtil.getUserId()
            rewardCallBackExtraDataMap["extraData"] = extra

            LogUtil.e("ks请求--激励视频-----看到了-extra--ks-${extra}")

            // Only a requested orientation of 1 is passed on as 1. Any other value, such as 0 or
            // -1, becomes 2.
            val orientation: Int = if (activity.requestedOrientation != 1) 2 else 1

            val sceneBuilder = KSSdkInitUtil.createKSSceneBuilder(mPosId)
                    .screenOrientation(orientation)
                    .rewardCallbackExtraData(rewardCallBackExtraDataMap)

            // If both bid responses are present, only V1 is set on the builder. With neither, the
            // scene is built without a bid response.
            if (!TextUtils.isEmpty(mBidResponseV1)) {
                sceneBuilder.setBidResponse(mBidResponseV1)
            } else if (!TextUtils.isEmpty(mBidResponseV2)) {
                sceneBuilder.setBidResponseV2(mBidResponseV2)
            }

            val scene = sceneBuilder.build()
            // Start time for the elapsed milliseconds that the load callbacks log.
            val loadTime = System.currentTimeMillis()
            KSSdkInitUtil.getLoadManager().loadRewardVideoAd(
                    scene,
                    object : KsLoadManager.RewardVideoAdListener {
                        override fun onError(code: Int, msg: String) {
                            LogUtil.e("${TAG}Callback --> onError: " + code + ", " + msg + "")
                            LogUtils.recodeCallback("rewardAd_", "loadRewardVideoAd_onError")

                            // Fallback chain: a failed load here starts a load in
                            // YlhRewardVideoUtil with the same activity, and this class posts no
                            // Bus event for the failure.
                            YlhRewardVideoUtil.loadRewardVideoAd(activity)
                        }

                        // Only logs; showing the ad is driven by onRewardVideoResult.
                        override fun onRewardVideoAdLoad(adList: MutableList<out KsRewardVideoAd>?) {
                            LogUtil.e("${TAG}Callback --> onRewardVideoAdLoad time: ${System.currentTimeMillis() - loadTime}")

                            LogUtils.recodeCallback("rewardAd_", "onRewardVideoAdLoad")

                        }

                        override fun onRewardVideoResult(adList: MutableList<out KsRewardVideoAd>?) {
                            LogUtil.e("${TAG}Callback --> onRewardVideoResult time: ${System.currentTimeMillis() - loadTime}")
                            LogUtils.recodeCallback("rewardAd_", "onRewardVideoResult")
                            // Ad_Load_Result is posted with true before showRewardVideoAd checks
                            // the list. Listeners therefore get it even when the list is empty or
                            // the activity is finishing.
                            Bus.getInstance().sendEvent(AdVideoEvent(true,AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                            showRewardVideoAd(adList, activity)
                        }

                    })

        }

        /**
         * adList
         */
        fun showRewardVideoAd(adList: MutableList<out KsRewardVideoAd>?, activity: Activity) {
            // Returns without posting any Bus event when the activity is finishing or the list is
            // null or empty. Otherwise only the first ad of the list is shown.
            if (activity.isFinishing) {
                return
            }
            if (null == adList || adList.isEmpty()) {
               return
            }
            val rewardVideoAd = adList[0]
            // Reset before the listeners are attached, so a flag left true by an earlier ad cannot
            // carry over into this ad's Ad_Look_Result.
            isPlaySuccess = false
            setRewardListener(rewardVideoAd,activity)

            rewardVideoAd.showRewardVideoAd(
                    activity,
                    KsVideoPlayConfig.Builder().showLandscape(false).build()
            )

            // The shared ksRewardAd slot is cleared once this ad is shown, and a new load starts
            // right after.
            InitApplication.ksRewardAd = null

            //加载下一次广告
            CsjRewardVideoPreloadUtil.loadRewardVideoAd(activity)

        }


        /**
         * Attaches an inner-ad listener with empty handlers, then two RewardAdInteractionListener
         * objects in turn. Both listeners log through LogUtils.recodeCallback and LogUtil, and
         * both post Ad_Look_Result carrying isPlaySuccess on page dismiss.
         */
        private fun setRewardListener(rewardVideoAd: KsRewardVideoAd, activity: Activity) {
            rewardVideoAd.apply {
                // 内部广告的互动监听
                setInnerAdInteractionListener(object : KsInnerAd.KsInnerAdInteractionListener {
                    override fun onAdClicked(ksInnerAd: KsInnerAd?) {
                    }

                    override fun onAdShow(ksInnerAd: KsInnerAd?) {
                    }
                })

                setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdClicked() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked")
                        LogUtil.i("${TAG}onVideoAdClicked")
                    }

                    override fun onPageDismiss() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss")
                        LogUtil.i("${TAG}onVideoPageDismiss")
                        Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess,AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                    }

                    override fun onVideoPlayError(code: Int, extra: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayError")
                        LogUtil.i("${TAG}onVideoPlayError")
                    }

                    override fun onVideoPlayEnd() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd")
                        // In this listener, reaching the end of playback counts as success; a skip
                        // to the end does not set the flag.
                        isPlaySuccess = true
                        LogUtil.i("${TAG}onVideoPlayEnd")
                    }

                    override fun onVideoSkipToEnd(playDuration: Long) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd")
                        LogUtil.i("${TAG}onVideoSkipToEnd")
                    }

                    override fun onVideoPlayStart() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart")
                        LogUtil.i("${TAG}onVideoPlayStart")
                    }


                    override fun onRewardVerify() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify")
                        LogUtil.i("${TAG}onVideoRewardVerify")
                    }

                    override fun onRewardVerify(p0: MutableMap<String, Any>?) {
                        LogUtil.i("${TAG}onVideoRewardVerify")
                    }

                    override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify")
                    }

                    override fun onExtraRewardVerify(type: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify")
                    }

                })

                // This second listener adds PREFIX to every log entry. Unlike the first, it also
                // sets isPlaySuccess from either onRewardVerify overload.
                setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener{

                    private val PREFIX = "再看一个"
                    override fun onAdClicked() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked_$PREFIX")
                        LogUtil.i("${TAG}onVideoAdClicked_$PREFIX")
                    }

                    override fun onPageDismiss() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss_$PREFIX")
                        LogUtil.i("${TAG}onVideoPageDismiss_$PREFIX")
                        Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess,AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                    }

                    override fun onVideoPlayError(code: Int, extra: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayError_$PREFIX")
                        LogUtil.i("${TAG}onVideoPlayError_$PREFIX")
                    }

                    override fun onVideoPlayEnd() {
                        isPlaySuccess = true
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd_$PREFIX")
                        LogUtil.i("${TAG}onVideoPlayEnd_$PREFIX")
                    }

                    override fun onVideoSkipToEnd(playDuration: Long) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd_$PREFIX")
                        LogUtil.i("${TAG}onVideoSkipToEnd_$PREFIX")
                    }

                    override fun onVideoPlayStart() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart_$PREFIX")
                        LogUtil.i("${TAG}onVideoPlayStart_$PREFIX")
                    }


                    /**
                     * eg: 获得奖励，获得此回调
                     */
                    override fun onRewardVerify() {
                        LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify_$PREFIX")
                        LogUtil.i("${TAG}onVideoRewardVerify_$PREFIX")
                        isPlaySuccess = true
                    }

                    // The map argument is not read; only the flag is set.
                    override fun onRewardVerify(p0: MutableMap<String, Any>?) {
                        LogUtil.i("${TAG}onVideoRewardVerify_$PREFIX")
                        isPlaySuccess = true
                    }

                    override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify_$PREFIX")

                    }

                    override fun onExtraRewardVerify(type: Int) {
                        LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify_$PREFIX")
                    }

                })
            }

        }

        //*****************************拓展****************


        /**
         * 获取竞价信息后按V1方式请求广告
         */
        fun fetchBidResponseV1(activity: Activity) {

            // Both stored responses are cleared first, so a stale value cannot reach
            // loadRewardVideoAd while this fetch is in flight. The scene built below carries no
            // bid response, which matches step 1.
            mBidResponseV1 = null
            mBidResponseV2 = null
            // Bidding使用方式：
            // 1. 在sceneBuilder中不要设置bidResponseV1或bidResponseV2
            // 2. 先调用getBidRequestToken或getBidRequestTokenV2生成bidRequestToken
            // 3. 使用bidRequestToken获取竞价信息
            // 4. 保存竞价返回的bidResponse或bidResponseV2，并在sceneBuilder设置
            // 5. 可以开始使用该sceneBuilder申请广告
            val scene = KSSdkInitUtil.createKSSceneBuilder(TestPosId.POSID_REWARD.posId).build()
            // The token comes from a scene on TestPosId.POSID_REWARD, the same posId as mPosId, so
            // the bid response matches the ad requested later.
            val bidRequestTokenV1 = KSSdkInitUtil.getLoadManager().getBidRequestToken(scene)
            // Passes false here and true in the V2 fetch. The callback stores the response and
            // then loads at once through showAdV1.
            BiddingDemoUtils.fetchBidResponse(activity, TestPosId.POSID_REWARD.posId, bidRequestTokenV1, false) { bidResponse ->
                mBidResponseV1 = bidResponse
                showAdV1(activity)
            }
        }

        /**
         * Only logs and skips the load when no V1 response is stored; an empty string blocks the
         * load as well.
         */
        fun showAdV1(activity: Activity) {
            if (TextUtils.isEmpty(mBidResponseV1)) {
                LogUtil.i("${TAG}请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }

        /**
         * 获取V2竞价信息
         */
        fun fetchBidResponseV2(activity: Activity) {

            // Clears both responses just as the V1 path does. This fetch only stores
            // mBidResponseV2 and does not load, so showAdV2 has to be called after the callback
            // has run.
            mBidResponseV1 = null
            mBidResponseV2 = null
            // Bidding使用方式：
            // 1. 在sceneBuilder中不要设置bidResponseV1或bidResponseV2
            // 2. 先调用getBidRequestToken或getBidRequestTokenV2生成bidRequestToken
            // 3. 使用bidRequestToken获取竞价信息
            // 4. 保存竞价返回的bidResponse或bidResponseV2，并在sceneBuilder设置
            // 5. 可以开始使用该sceneBuilder申请广告
            val scene = KSSdkInitUtil.createKSSceneBuilder(TestPosId.POSID_REWARD.posId).build()
            val bidRequestTokenV2 = KSSdkInitUtil.getLoadManager().getBidRequestTokenV2(scene)
            BiddingDemoUtils.fetchBidResponse(activity, TestPosId.POSID_REWARD.posId, bidRequestTokenV2, true) { bidResponse ->
                mBidResponseV2 = bidResponse
            }
        }

        /**
         * Loads only when a V2 response is stored. loadRewardVideoAd prefers V1, so V2 is used
         * here only because the V2 fetch cleared mBidResponseV1.
         */
        fun showAdV2(activity: Activity) {
            if (TextUtils.isEmpty(mBidResponseV2)) {
                LogUtil.i("${TAG}请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }
    }
}
