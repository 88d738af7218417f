/*
 * Keeps one shared reward video ad from the qq.e SDK, with its state, in a companion object and
 * drives its loading, retrying and showing. loadRewardVideoAd builds a fresh listener, gets an ad
 * from getRewardVideoAD (which reuses the cached ad or builds a new one), raises the load flags
 * and starts the load. The listener publishes the loaded ad to InitApplication.ylhRewardAd, sets
 * isPlaySuccess on reward or completion, and reloads after errors within a retry limit.
 * requestS2SBiddingToken stores a token from an asynchronous callback, and while it is set every
 * later getRewardVideoAD call builds a new ad that carries the token.
 */
package com.alralin.ad_video

import android.app.Activity
import android.text.TextUtils
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.gson.Gson
import com.alralin.app.InitApplication
import com.alralin.utils.LogUtils
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.util.DownloadConfirmHelper
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError
import com.melnerio.mhxq.BuildConfig

class YlhRewardVideoPreloadUtil {
    companion object{

        private var mIsLoadSuccess = false

        /** 是否是加载成功马上要展示。 */
        private var mIsLoadAndShow = false

        /** 投放广告主的类型 */
        private const val advertiserType = 1

        /** 是否投放广告 */
        private const val advertising = 1

        private const val TAG = "ylh请求--激励视频--预加载--"


        /*激励视频广告回调*/
        private var mRewardVideoADListener: RewardVideoADListener? = null

        /**
         * Filled by the requestS2SBiddingToken callback; while it is non-empty, the cached ad is
         * never reused.
         */
        private var mS2sBiddingToken: String? = null

        /*激励视频广告对象*/
        var mRewardVideoAD: RewardVideoAD? = null

        /**
         * Set to true by onReward and onVideoComplete; nothing in this object sets it back to
         * false.
         */
        var isPlaySuccess=false
        /**
         * Retry counter for onError. It starts at 1 and onADLoad resets it to 1, so errors raise
         * it to 2 and then 3, which allows at most two reloads after a first failure.
         */
        var loadCount=1

        private var mBackupPosId: String? = null

        /*当前posId*/
        private var mCurrentPosId: String? = null

        /**
         * Starts false so that the first getRewardVideoAD call always builds an ad; it is set to
         * true after each build.
         */
        private var mCurrentVolumeOn = false

        //激励视频
        fun loadRewardVideoAd(activity: Activity) {
            // Must run before getRewardVideoAD, which passes mRewardVideoADListener into the
            // constructor. A reused cached ad keeps the listener it was built with, but every
            // listener only touches companion state, so they behave alike.
            initNormalListeners(activity)
            mRewardVideoAD = getRewardVideoAD(activity)
            mIsLoadSuccess = true
            mIsLoadAndShow = true
            mRewardVideoAD?.loadAD()
        }

        /**
         * 创建或获取缓存中的激励视频 AD 实例
         */
        private fun getRewardVideoAD(activity: Activity): RewardVideoAD {
            /** 创建或获取缓存中的激励视频 AD 实例  */
            var editPosId = getPosId()
            LogUtils.e("editPosId--${editPosId}")

            LogUtil.d(TAG + "getRewardVideoAD: BiddingToken " + mS2sBiddingToken)
            val rewardVideoAD: RewardVideoAD

            /*重新初始化*/
            if (mRewardVideoAD == null //
                    || editPosId != mCurrentPosId || !mCurrentVolumeOn || !TextUtils.isEmpty(mS2sBiddingToken)
            ) {
                if (!TextUtils.isEmpty(mS2sBiddingToken)) {
                    rewardVideoAD = RewardVideoAD(activity, editPosId, mRewardVideoADListener, true, mS2sBiddingToken)
                } else {
                    rewardVideoAD = RewardVideoAD(activity, editPosId, mRewardVideoADListener, true)
                }

                rewardVideoAD.apply {
                    setNegativeFeedbackListener {
                        LogUtil.i(TAG + "onComplainSuccess")
                    }
                    // Sets and then reads the UUID, sends it as JSON custom data {"uuid": ...} and
                    // sends the user id for server-side reward verification.
                    UserInfoUtil.setUUID()
                    val uuId = UserInfoUtil.getUUID()
                    val rewardMap: MutableMap<String, Any> = HashMap()
                    rewardMap["uuid"] = uuId
                    val extraInfoJsonStr = Gson().toJson(rewardMap)
                    val serverSideVerificationOptions = ServerSideVerificationOptions.Builder()
                        .setCustomData(extraInfoJsonStr).setUserId(UserInfoUtil.getUserId()).build()
                    LogUtil.e("---请求看到了-extra--ylh-${extraInfoJsonStr}")
                    setServerSideVerificationOptions(serverSideVerificationOptions)

                    /** 设置广告加载参数 */
                    setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))
                }
                // Remembering the id lets a later call with the same id and no token reuse this
                // ad.
                mCurrentPosId = editPosId
                mCurrentVolumeOn = true
            } else {
                rewardVideoAD = mRewardVideoAD!!
            }
            return rewardVideoAD
        }

        fun requestS2SBiddingToken() {
            // The token arrives asynchronously, so only a getRewardVideoAD call made after the
            // callback uses it.
            com.alralin.ylh.S2SBiddingDemoUtils.requestBiddingToken(getPosId()) { token: String ->
                mS2sBiddingToken = token
            }
        }

        private fun initNormalListeners(activity: Activity) {
            /*激励视频广告回调*/
            mRewardVideoADListener = object : RewardVideoADListener {
                /**
                 * 广告加载成功
                 */
                override fun onADLoad() {
                    LogUtil.i(TAG + "onADLoad")
                    // Publishes the loaded ad application-wide and resets the retry counter.
                    InitApplication.ylhRewardAd=mRewardVideoAD
                    loadCount=1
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

                /**
                 * 达到用户激励条件时回调
                 */
                override fun onReward(map: MutableMap<String, Any>?) {
                    LogUtil.i(TAG + "onVideoReward " + map?.get("transId"))
                    isPlaySuccess =true
                }

                override fun onADClick() {
                    LogUtil.i(TAG + "onADClick")
                }

                override fun onVideoComplete() {
                    LogUtil.i(TAG + "onVideoComplete")
                    isPlaySuccess =true
                }

                /**
                 * 当点击关闭按钮时触发
                 */
                override fun onADClose() {
                    LogUtil.i(TAG + "onADClose")

                }

                override fun onError(error: AdError) {
                    LogUtil.i(TAG + "onError")
                    // Reloads the same ad object only while loadCount is below 3. After that,
                    // errors are only logged.
                    if( loadCount<3 ){
                        loadCount++
                        mRewardVideoAD?.loadAD()
                    }
                }
            }
        }

        private fun showNormalRewardVideo() {
            // Logs eCPM details according to rewardAdType 0 or 1. Only type 0 includes the video
            // duration.
            if (mRewardVideoAD != null && mRewardVideoAD!!.rewardAdType == 0) {
                LogUtil.d(
                    TAG + "eCPMLevel = " + mRewardVideoAD?.getECPMLevel() +
                            ", ECPM: " + mRewardVideoAD?.getECPM() + " ,video duration = " + mRewardVideoAD?.getVideoDuration() + ", testExtraInfo:" + mRewardVideoAD!!.getExtraInfo()
                        .get("mp") + ", request_id:" + mRewardVideoAD!!.getExtraInfo()["request_id"]
                )
            } else if (mRewardVideoAD != null && mRewardVideoAD!!.rewardAdType == 1) {
                LogUtil.d(
                    TAG + "eCPMLevel = " + mRewardVideoAD!!.getECPMLevel() +
                            ", ECPM: " + mRewardVideoAD!!.getECPM() + ", testExtraInfo:" + mRewardVideoAD!!.getExtraInfo()
                        .get("mp") + ", request_id:" + mRewardVideoAD!!.getExtraInfo()["request_id"]
                )
            }
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                if (mRewardVideoAD != null) {
                    mRewardVideoAD!!.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
                }
            }
            // Reports the bidding result before the show decision, then shows only while
            // mIsLoadAndShow is set and the ad is valid. Clearing the flag afterwards limits this
            // to one show per loadRewardVideoAD call.
            reportBiddingResult(mRewardVideoAD)
            mIsLoadSuccess = true
            if (mIsLoadAndShow && DemoUtil.isAdValid(true, mRewardVideoAD != null && mRewardVideoAD!!.isValid(), true)) {
                mRewardVideoAD?.showAD()
                mIsLoadAndShow = false
            }
        }

        private fun reportBiddingResult(rewardVideoAD: RewardVideoAD?) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD)
            if (DemoUtil.isNeedSetBidECPM() && rewardVideoAD != null) {
                // Sets a fixed bid eCPM of 300 when DemoUtil asks for one and an ad exists.
                rewardVideoAD.setBidECPM(300)
            }
        }

        /**
         * 激励视频广告位 ID
         */
        private fun getPosId(): String {
            // Returns a fixed string, so the token request and every ad build use the same
            // position id, and the id comparison in getRewardVideoAD only triggers before the
            // first build.
            return "YOUR_YLH_POS_ID"
        }
    }
}
