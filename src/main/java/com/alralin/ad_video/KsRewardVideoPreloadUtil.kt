/*
 * Preloads one rewarded video ad through KsLoadManager and keeps it in InitApplication.ksRewardAd
 * so that a later screen can show it without waiting. loadRewardVideoAd builds a KsScene from the
 * reward position id, the activity's requested orientation, a per-user uuid sent as callback extra
 * data and whichever bid response is stored. On a load error it retries through a shared counter
 * and, once that is used up, hands over to YlhRewardVideoPreloadUtil. The V1 fetch clears both
 * stored bid responses, stores the server answer and loads at once; the V2 fetch only stores its
 * answer and waits for showAdV2. All state lives in the companion object, so every caller shares
 * the counter, the bid responses and the isPlaySuccess flag that the reward listeners send on the
 * Bus.
 */
package com.alralin.ad_video

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.widget.Switch
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.kwad.sdk.api.KsInnerAd
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsVideoPlayConfig
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.kslm.TestPosId
import com.alralin.kslm.serverBid.BiddingDemoUtils
import com.alralin.kslm.util.KSSdkInitUtil
import com.alralin.kslm.util.LogUtils

class KsRewardVideoPreloadUtil {
    companion object {
        /**
         * Prefix added to every log line written by this class.
         */
        private const val TAG: String = "ks请求--激励视频--预加载--"
        /**
         * Set to true by the play-end and reward-verify callbacks and sent in the AdVideoEvent
         * when the ad page closes; nothing in this class sets it back to false.
         */
        var isPlaySuccess: Boolean = false
        /**
         * Holds at most one usable bid response per fetch, because both fetch functions null both
         * fields first; if both are somehow set, the V1 response wins when the scene is built.
         */
        private var mBidResponseV1: String? = null
        private var mBidResponseV2: String? = null
        private val mChangeOrientation: Switch? = null

        private val mContext: Context? = null
        private val mPlayOnlineSwitch: Switch? = null
        private val mServerCallbackSwitch: Switch? = null
        private val mShowAfterRequestSwitch: Switch? = null
        private val mShowLandscapeSwitch: Switch? = null
        /**
         * Read once when the companion object is initialised; the fetch functions read
         * TestPosId.POSID_REWARD.posId directly, which is the same source.
         */
        private val mPosId: Long = TestPosId.POSID_REWARD.posId

        /**
         * Attempt counter shared by all calls: it starts at 1, rises on each error while below 3
         * and goes back to 1 only after a successful load.
         */
        var loadCount = 1
        /**
         * Fires the request asynchronously and returns at once; the outcome arrives only through
         * the listener, which stores the ad or retries.
         */
        fun loadRewardVideoAd(activity: Activity) {

            val rewardVideoExtraData: MutableMap<String, Any> = HashMap()
            val rewardCallbackExtraData: MutableMap<String, String> =
                HashMap()

            UserInfoUtil.setUUID()
            val uuid = UserInfoUtil.getUUID()


            rewardVideoExtraData["uuid"] = uuid
            // Gson writes the map as a JSON object, so a uuid of abc becomes the string
            // {"uuid":"abc"}, stored under the key extraData.
            val extra: String = Gson().toJson(rewardVideoExtraData)
            rewardCallbackExtraData["extraData"] = extra
            LogUtil.e( TAG + "---看到了-extra--ks-" + extra)

            // 非竖屏请求时按 2 传给场景，竖屏按 1
            val orientation: Int = if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
              // Any requested orientation other than SCREEN_ORIENTATION_PORTRAIT lands here,
              // including unspecified and reverse portrait.
              2
            else 1

            val builder = KSSdkInitUtil.createKSSceneBuilder(mPosId)
                .screenOrientation(orientation).rewardCallbackExtraData(rewardCallbackExtraData)
            // A null or empty string counts as absent in both checks; with neither present the
            // scene carries no bid response.
            if (!TextUtils.isEmpty(mBidResponseV1)) {
                builder.setBidResponse(mBidResponseV1)
            } else if (!TextUtils.isEmpty(mBidResponseV2)) {
                builder.setBidResponseV2(mBidResponseV2)
            }
            val rewardScene: KsScene = builder.build()

            // Start time for the elapsed milliseconds logged in the load callbacks.
            val loadAdTime: Long = System.currentTimeMillis()
       

            //请求广告
            KSSdkInitUtil.getLoadManager()
                .loadRewardVideoAd(rewardScene, object : KsLoadManager.RewardVideoAdListener {

                    override fun onRewardVideoAdLoad(adList: List<KsRewardVideoAd>?) {
                        LogUtil.e( TAG + "Callback --> onRewardVideoAdLoad time: " + (System.currentTimeMillis() - loadAdTime))

                        LogUtils.recodeCallback("rewardAd_", "onRewardVideoAdLoad")
                        // A null list makes ksAd null, and that null then replaces any ad
                        // preloaded earlier.
                        val ksAd = adList?.safeGet(0)

                        //为了实现预加载需要，我们将广告存储为变量
                        InitApplication.ksRewardAd = ksAd
                        // Resetting here gives the next failing load its full three attempts.
                        loadCount = 1
                    }

                    override fun onError(code: Int, msg: String) {

                        LogUtil.e( TAG + "Callback --> onError: $code, $msg")
                        LogUtils.recodeCallback("rewardAd_", "loadRewardVideoAd_onError")


                        // Trace: attempt 1 fails and the count goes to 2, attempt 2 fails and it
                        // goes to 3, attempt 3 fails and the fallback runs. After a fallback the
                        // count stays at 3, so the next error goes straight to the fallback.
                        if(loadCount<3){
                            loadCount++
                            loadRewardVideoAd(activity)
                        }else{
                            // Fallback to the other provider's preload once this provider has
                            // failed three times in a row.
                            YlhRewardVideoPreloadUtil.loadRewardVideoAd(activity)
                        }

                    }

                    // Only logs; the ad is stored in onRewardVideoAdLoad.
                    override fun onRewardVideoResult(adList: List<KsRewardVideoAd>?) {
                        LogUtil.e( TAG + "Callback --> onRewardVideoResult time: " + (System.currentTimeMillis() - loadAdTime))
                   
                        LogUtils.recodeCallback("rewardAd_", "onRewardVideoResult")
                    }
                })
        }

        /**
         * Returns without showing when the activity is finishing or the list is null or empty;
         * only the first ad is shown, and its listeners are attached before the show call.
         */
        private fun showRewardVideoAd(adList: List<KsRewardVideoAd>?, activity: Activity) {
            if (activity.isFinishing)  return

            if (!adList.isNullOrEmpty()) {
                val rewardVideoAd = adList[0]
                //1. 设置激励回调监听
                setRewardListener(rewardVideoAd, activity)
                //2. 是否为横版视频
                val showLandscape = false
                //3. 视频播放期间的一些配置
                val videoPlayConfig = KsVideoPlayConfig.Builder().showLandscape(showLandscape).build()
                //4. 激励视频展示
                rewardVideoAd.showRewardVideoAd(activity, videoPlayConfig)
            }
        }

        /**
         * Attaches an inner-ad listener that only logs, then two reward interaction listeners one
         * after the other on the same ad.
         */
        private fun setRewardListener(rewardVideoAd: KsRewardVideoAd, activity: Activity) {

            //广告展示监听
            rewardVideoAd.setInnerAdInteractionListener(object : KsInnerAd.KsInnerAdInteractionListener {
                override fun onAdShow(ad: KsInnerAd) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdShow_Inner")
                    LogUtil.i( TAG + "onVideoAdShow_Inner")
                }

                override fun onAdClicked(ad: KsInnerAd) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked_Inner")
                    LogUtil.i( TAG + "onVideoAdClicked_Inner")
                }
            })

            // In this listener only onVideoPlayEnd sets isPlaySuccess; a skip or reward
            // verification leaves it as it was.
            rewardVideoAd.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                override fun onAdClicked() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked")
                    LogUtil.i( TAG + "onVideoAdClicked")
                }

                override fun onPageDismiss() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss")
                    LogUtil.i( TAG + "onVideoPageDismiss")

                    // The event carries isPlaySuccess as it stands when the page closes, so a
                    // video closed before any success callback reports false, provided the flag
                    // was still false.
                    Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess, AdVideoEvent.EventTypeEnum.Ad_Look_Result))
                }

                override fun onVideoPlayError(what: Int, extra: Int) {
                  
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayError")
                    LogUtil.i( TAG + "onVideoPlayError")
                }

                override fun onVideoPlayEnd() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd")
                    isPlaySuccess = true
                    LogUtil.i( TAG + "onVideoPlayEnd")

                }

                override fun onVideoSkipToEnd(playDuration: Long) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd")
                    LogUtil.i( TAG + "onVideoSkipToEnd")

                }

                override fun onVideoPlayStart() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart")
                    LogUtil.i( TAG + "onVideoPlayStart")

                }

                override fun onRewardVerify() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify")
                    LogUtil.i( TAG + "onVideoRewardVerify")
                }

                // This overload logs but sends no recodeCallback.
                override fun onRewardVerify(p0: MutableMap<String, Any>?) {
                    LogUtil.i( TAG + "onVideoRewardVerify")
                }

                override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify")

                }

                override fun onExtraRewardVerify(extraRewardType: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify")

                }
            })





            // Set after the first listener; PREFIX tags its log and callback names, and unlike the
            // first listener it also counts either reward verification as success.
            rewardVideoAd.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener {
                private val PREFIX = "再看一个"
                override fun onAdClicked() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoAdClicked_$PREFIX")
                    LogUtil.i( TAG + "onVideoAdClicked_$PREFIX")
                }

                override fun onPageDismiss() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPageDismiss_$PREFIX")
                    LogUtil.i( TAG + "onVideoPageDismiss_$PREFIX")

                    Bus.getInstance().sendEvent(AdVideoEvent(isPlaySuccess, AdVideoEvent.EventTypeEnum.Ad_Look_Result))

                }

                override fun onVideoPlayError(what: Int, extra: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayError_$PREFIX")
                    LogUtil.i( TAG + "onVideoPlayError_$PREFIX")
                }

                override fun onVideoPlayEnd() {
                    isPlaySuccess = true
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayEnd_$PREFIX")
                    LogUtil.i( TAG + "onVideoPlayEnd_$PREFIX")
                }

                override fun onVideoSkipToEnd(playDuration: Long) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoSkipToEnd_$PREFIX")
                    LogUtil.i( TAG + "onVideoSkipToEnd_$PREFIX")
                }

                override fun onVideoPlayStart() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoPlayStart_$PREFIX")
                    LogUtil.i( TAG + "onVideoPlayStart_$PREFIX")
                }

                override fun onRewardVerify() {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardVerify_$PREFIX")
                    LogUtil.i( TAG + "onVideoRewardVerify_$PREFIX")
                    // A verified reward counts as success even when onVideoPlayEnd never fires.
                    isPlaySuccess = true
                }

                override fun onRewardVerify(p0: MutableMap<String, Any>?) {
                    LogUtil.i( TAG + "onVideoRewardVerify_$PREFIX")
                    isPlaySuccess = true
                }

                override fun onRewardStepVerify(taskType: Int, currentTaskStatus: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoRewardStepVerify_$PREFIX")
                }

                override fun onExtraRewardVerify(extraRewardType: Int) {
                    LogUtils.recodeCallback("rewardAd_", "onVideoExtraRewardVerify_$PREFIX")
                }
            })
        }




        //v1接口
        fun fetchBidResponseV1(activity: Activity) {
            // Clearing both fields stops an older response of either version from reaching the
            // next scene.
            mBidResponseV1 = null
            mBidResponseV2 = null
            val rewardScene: KsScene = KSSdkInitUtil.createKSSceneBuilder(TestPosId.POSID_REWARD.posId)
                .build()
            val bidToken = KSSdkInitUtil.getLoadManager().getBidRequestToken(rewardScene)
            // The boolean passed is false here and true in the V2 fetch; the callback stores the
            // response and loads straight away through showAdV1.
            BiddingDemoUtils.fetchBidResponse(
                activity,
                TestPosId.POSID_REWARD.posId,
                bidToken, false
            ) { response ->
                mBidResponseV1 = response
                showAdV1(activity)
            }
        }

        fun showAdV1(activity: Activity) {
            // A null or empty response only logs, so no request is made without bid information.
            if (TextUtils.isEmpty(mBidResponseV1)) {
                LogUtil.i( TAG + "请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }

        //v2接口
        fun fetchBidResponseV2(activity: Activity) {
            // Unlike V1, the callback below only stores the response; showAdV2 must be called
            // after it arrives, or it returns early.
            mBidResponseV1 = null
            mBidResponseV2 = null
            val rewardScene: KsScene = KSSdkInitUtil.createKSSceneBuilder(TestPosId.POSID_REWARD.posId) // 请使用广告位id创建场景
                .build()
            // The V2 token comes from getBidRequestTokenV2 on the same scene setup as V1.
            val bidToken = KSSdkInitUtil.getLoadManager().getBidRequestTokenV2(rewardScene)
            BiddingDemoUtils.fetchBidResponse(
                activity,
                TestPosId.POSID_REWARD.posId,
                bidToken, true
            ) { response -> mBidResponseV2 = response }
        }

        fun showAdV2(activity: Activity) {

            // Same guard as showAdV1, checking the V2 response; a V2 response stored here is used
            // only because V1 was cleared by the fetch.
            if (TextUtils.isEmpty(mBidResponseV2)) {
                LogUtil.i( TAG + "请先获取竞价信息")
                return
            }
            loadRewardVideoAd(activity)
        }


    }
}
