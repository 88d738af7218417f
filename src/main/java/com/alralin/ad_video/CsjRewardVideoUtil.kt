/*
 * Loads and shows a rewarded video ad, using an ad already preloaded on InitApplication before
 * asking the SDK for a new one. loadRewardVideoAd checks three preloaded slots in a fixed order:
 * this SDK's ad, then the ks ad, then the ylh ad. It sends a fresh request only when all three are
 * null. The companion keeps shared state: the current ad, two listeners that are rebuilt on every
 * load, and the isPlaySuccess flag. The rest of the app learns the outcome through AdVideoEvent
 * messages on Bus: a load-result event after a fresh load, and a look-result event carrying
 * isPlaySuccess when the ad closes.
 */
package com.alralin.ad_video

import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.kwad.sdk.api.KsRewardVideoAd
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent

class CsjRewardVideoUtil {
    companion object {
        private const val TAG = "csj请求--激励视频--"
        /**
         * Slot code id passed to AdSlot.Builder for every fresh request.
         */
        private var mMediaId = "YOUR_REWARD_CODE_ID"
        //配置参数中的 advertiser_type 字段使用
        private val advertiserType = 1
        private val advertising = 1

        /**
         * Both listeners stay null until initListeners runs. They are rebuilt on each
         * loadRewardVideoAd call, so their callbacks use the latest activity.
         */
        private var mRewardVideoAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener? = null
        private var mRewardVideoListener: TTAdNative.RewardVideoAdListener? = null

        internal  var mTTRewardVideoAd: TTRewardVideoAd? = null
        /**
         * Reset to false when the ad shows. Set to true by onVideoComplete or onRewardArrived.
         * Read once in onAdClose to report whether the user earned the reward.
         */
        internal var isPlaySuccess = false



        fun loadRewardVideoAd(activity: Activity){
            UserInfoUtil.setUUID()
            val map = java.util.HashMap<String, Long>()
            map["uuid"] = UserInfoUtil.getUUID()
            // A map with one key serializes to a single-field JSON object. For example, a uuid of
            // 42 gives {"uuid":42}, which is passed through the mediation slot as extra data.
            val extra = Gson().toJson(map)
            val adSlot = AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setExtraObject("pangle", extra)//透传参数额外信息
                        .build()
                )
                .setUserID(UserInfoUtil.getUserId())
                .build()

            LogUtil.e(TAG+"---看到了-extra--csj--bj-"+extra)

            val ttAdNative = TTAdSdk.getAdManager().createAdNative(activity) // 获取
            // Must run before either branch below, because both a fresh load and showRewardVideoAd
            // hand these listeners to the SDK.
            initListeners(activity)
            mTTRewardVideoAd= InitApplication.csjRewardAd
            if(mTTRewardVideoAd==null){
                if(InitApplication.ksRewardAd==null){
                   if(InitApplication.ylhRewardAd==null){
                       LogUtil.i(TAG+"预加载失败")
                       // Reached only when no preloaded ad exists in any slot. The result arrives
                       // in mRewardVideoListener, which shows the ad on success or falls back to
                       // the ks loader on error.
                       ttAdNative.loadRewardVideoAd(adSlot,mRewardVideoListener)
                   }else{
                       LogUtil.i(TAG+"优量汇-预加载成功")
                       YlhRewardVideoUtil.showNormalRewardVideo(InitApplication.ylhRewardAd)
                       // The ylh slot is cleared after showing so a later call cannot pick up the
                       // same ad. A preload of this SDK's ad is then started for the next request.
                       InitApplication.ylhRewardAd=null
                       CsjRewardVideoPreloadUtil.loadRewardVideoAd(activity)
                   }
                }else{
                    LogUtil.i(TAG+"快手-预加载成功")
                     // The ks show method takes a list, so the single preloaded ad is wrapped in
                     // one.
                     val ksAdlist: MutableList<KsRewardVideoAd> = ArrayList()
                     InitApplication.ksRewardAd?.let { ksAdlist.add(it) }
                    KsRewardVideoUtil.showRewardVideoAd(ksAdlist,activity)
                }
            }else{
                LogUtil.i(TAG+"穿山甲-预加载成功")
                showRewardVideoAd(activity)
            }
        }

        internal  fun showRewardVideoAd(activity:Activity){
            // Without a loaded ad there is nothing to show, so the call only logs and returns.
            if (mTTRewardVideoAd == null) {
                LogUtil.i(TAG+"请先加载广告或等待广告加载完毕后再调用show方法")
                return
            }
            LogUtil.i(TAG+"展示广告")
            // The interaction listener is attached before showing so that onAdShow and the later
            // callbacks reach it.
            mTTRewardVideoAd?.setRewardAdInteractionListener(mRewardVideoAdInteractionListener)
            mTTRewardVideoAd?.showRewardVideoAd(activity)

            // eCPM details are read after the show call and used only for logging.
            val ecpmInfo = mTTRewardVideoAd?.mediationManager?.showEcpm
            logEcpmInfo(ecpmInfo)

            // Clearing the preloaded slot keeps the next loadRewardVideoAd call from reusing an ad
            // that was already shown. A new preload then refills it.
            InitApplication.csjRewardAd=null
             CsjRewardVideoPreloadUtil.loadRewardVideoAd(activity)// 穿山甲展示后，重新预加载

        }


        private fun logEcpmInfo(item: MediationAdEcpmInfo?) {
            if (item == null) {
                return
            }
            LogUtil.i(TAG+"看到了激励视频信息--EcpmInfo: SdkName: " + item.sdkName +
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
                    ",SubChannel: " + item.subChannel
                    + ",customData: " + item.customData)
        }

        private fun initListeners(activity:Activity){
            //创建广告加载和展示的监听器
            mRewardVideoListener = object : TTAdNative.RewardVideoAdListener {

                override fun onError(code: Int, message: String) {
                    LogUtil.i(TAG+"reward load fail: errCode: "+code+", errMsg: "+message)
                    // A failed fresh load hands the request to the ks loader instead.
                    KsRewardVideoUtil.loadRewardVideoAd(activity)
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    LogUtil.i(TAG+"reward load success")
                    mTTRewardVideoAd = ad
                    // Reports a successful load with true before showing the ad immediately.
                    Bus.getInstance().sendEvent(AdVideoEvent(true,AdVideoEvent.EventTypeEnum.Ad_Load_Result))
                    showRewardVideoAd(activity)
                }

                override fun onRewardVideoCached() {
                    LogUtil.i(TAG+"reward cached success")
                }

                override fun onRewardVideoCached(ad: TTRewardVideoAd) {
                    LogUtil.i(TAG+"reward cached success 2" )
                    // The cached-with-ad callback also replaces the current ad, so a later show
                    // uses this instance.
                    mTTRewardVideoAd = ad
                }
            }
            mRewardVideoAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {

                override fun onAdShow() {
                    LogUtil.i(TAG+"reward show")
                    // Resetting here stops an earlier play from counting toward this one.
                    isPlaySuccess = false
                }

                override fun onAdVideoBarClick() {
                    LogUtil.i(TAG+"reward click")
                }

                override fun onAdClose() {
                    LogUtil.i(TAG+"reward close")
                    // If the user skips before the video completes and before the reward arrives,
                    // nothing sets the flag, so the event reports false.
                    Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess,AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                }

                override fun onVideoComplete() {
                    LogUtil.i(TAG+"reward onVideoComplete")
                    isPlaySuccess=true
                }

                override fun onVideoError() {
                    LogUtil.i(TAG+"reward onVideoError")
                }

                override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, code: Int, msg: String) {
                    LogUtil.i(TAG+"reward onRewardVerify")
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle) {
                    LogUtil.i(TAG+"reward onRewardArrived")
                    isPlaySuccess=true
                }

                override fun onSkippedVideo() {
                    LogUtil.i(TAG+"reward onSkippedVideo")
                }
            }
        }

        /**
         * 销毁激励视频广告
         */
        fun destroyAd() {
            // Destroys only when both the ad and its mediation manager exist. The ad reference
            // itself stays set.
            if (mTTRewardVideoAd != null
                && mTTRewardVideoAd?.mediationManager != null) {
                mTTRewardVideoAd?.mediationManager?.destroy()
            }
        }
    }
}
