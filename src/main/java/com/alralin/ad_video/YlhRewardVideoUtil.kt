/*
 * Loads a rewarded video ad from the qq.e ads SDK and shows it as soon as it loads, then reports
 * load and watch results on the app event bus. loadRewardVideoAd builds a fresh listener, gets a
 * RewardVideoAD (reused or newly built), resets the flags and calls loadAD. The listener's
 * onADLoad posts a load-success event and calls showNormalRewardVideo, which logs eCPM data,
 * reports the bidding result and shows the ad once. onReward or onVideoComplete marks the play as
 * successful, onADClose posts that outcome, and onError shows a toast and posts a load failure.
 * All state sits in the companion object, so every caller shares one ad and one set of flags.
 */
package com.alralin.ad_video

import android.app.Activity
import android.text.TextUtils
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.google.gson.Gson
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.utils.LogUtils
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.alralin.ylh.util.DownloadConfirmHelper
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.util.AdError
import com.melnerio.mhxq.BuildConfig

/**
 * Has no instance members; callers use the companion functions directly.
 */
class YlhRewardVideoUtil {
    companion object {
        private const val TAG = "ylh请求--激励视频--"

        /**
         * Replaced on every load by initNormalListeners and passed to each RewardVideoAD
         * constructor in getRewardVideoAD.
         */
        private var mRewardVideoADListener: RewardVideoADListener? = null
        private const val advertising = 1
        private const val advertiserType = 1

        // 播放状态
        var isPlaySuccess = false
        /**
         * Cached ad that getRewardVideoAD may hand back again; onADLoad also reads it to show the
         * ad.
         */
        private var mRewardVideoAD: RewardVideoAD? = null
        /**
         * Filled asynchronously by requestS2SBiddingToken. While it is non-empty, getRewardVideoAD
         * never reuses the cache and builds the ad with the token constructor.
         */
        private var mS2sBiddingToken: String? = null
        /**
         * Pos id of the cached ad, compared with getPosId() in the reuse test.
         */
        private var mCurrentPosId: String? = null
        private var mBackupPosId: String? = null
        /**
         * Set to true whenever a new ad is built and required to be true for reuse.
         */
        private var mCurrentVolumeOn = false
        private var mIsLoadSuccess = false
        /**
         * Allows showAD to run only once per load: it is set here and cleared right after showAD.
         */
        private var mIsLoadAndShow = false

        /**
         * The listener must be built before getRewardVideoAD, because a newly created ad receives
         * it in its constructor.
         */
        fun loadRewardVideoAd(activity: Activity) {
            initNormalListeners(activity)
            mRewardVideoAD = getRewardVideoAD(activity)
            mIsLoadSuccess = true
            mIsLoadAndShow = true
            // Cleared before loading so that onADClose reports only the play that follows this
            // load.
            isPlaySuccess = false
            mRewardVideoAD?.loadAD()
        }

        /**
         * An ad is reused only if one is cached, its pos id matches, the volume flag is set and
         * there is no bidding token. For example, a second call with the same pos id and no token
         * returns the cached object, and the verification options and load params are not set
         * again. In every other case a new ad is built.
         */
        private fun getRewardVideoAD(activity: Activity): RewardVideoAD {
            val editPosId = getPosId()
            LogUtils.e("editPosId--" + editPosId)
            LogUtil.d(TAG +"getRewardVideoAD: BiddingToken $mS2sBiddingToken")
            return if (mRewardVideoAD != null && editPosId == mCurrentPosId && true == mCurrentVolumeOn && TextUtils.isEmpty(mS2sBiddingToken)) {
                // 直接复用
                mRewardVideoAD!!
            } else {
                // 创建新的
                val rewardVideoAD = (if (!TextUtils.isEmpty(mS2sBiddingToken)) RewardVideoAD(activity, editPosId,
                    mRewardVideoADListener, true, mS2sBiddingToken
                ) else RewardVideoAD(activity, editPosId, mRewardVideoADListener, true)).apply {
                    setNegativeFeedbackListener {
                        LogUtil.i(TAG + "onComplainSuccess")
                    }
                }
                // let discards setUUID's return value and reads the value back with getUUID, so
                // setUUID runs first.
                val uuid = UserInfoUtil.setUUID().let {
                    UserInfoUtil.getUUID()
                }
                val extra: MutableMap<String, Any> = HashMap()
                extra["uuid"] = uuid
                // Gives custom data of the form {"uuid":"..."}, which is sent with the user id for
                // server-side reward verification.
                val json = Gson().toJson(extra)
                val options = ServerSideVerificationOptions.Builder()
                    .setCustomData(json)
                    .setUserId(UserInfoUtil.getUserId())
                    .build()
                LogUtil.e("---请求看到了-extra--ylh-"+json)
                //设置 ServerSideVerificationOptions
                rewardVideoAD.setServerSideVerificationOptions(options)
    
                rewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))
                // Recording these values lets the next call's reuse test match this ad.
                mCurrentPosId = editPosId
                mCurrentVolumeOn = true
                rewardVideoAD
            }
        }

        // 请求 s2s 竞价所需 token
        fun requestS2SBiddingToken() {
            // The token comes back in a callback, so only ads built after it arrives use it. It is
            // requested for the same pos id that getRewardVideoAD uses.
            com.alralin.ylh.S2SBiddingDemoUtils.requestBiddingToken(getPosId()) { token: String ->
                mS2sBiddingToken = token
            }
        }

        private fun initNormalListeners(activity: Activity) {
            mRewardVideoADListener = object : RewardVideoADListener {
                // Loading and showing are chained here, so a successful load shows the ad right
                // away.
                override fun onADLoad() {
                    LogUtil.i(TAG + "onADLoad")
                    Bus.getInstance().sendEvent(
                        AdVideoEvent(
                            true,
                            AdVideoEvent.EventTypeEnum.Ad_Load_Result
                        ))
                    // 加载完成后展示广告
                    showNormalRewardVideo(mRewardVideoAD)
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
                    LogUtil.i(TAG +
                        "onVideoReward " + map?.get("transId")
                    )
                    // Either a reward or a finished video counts as success. onADClose reads this
                    // flag.
                    isPlaySuccess = true
                }

                override fun onADClick() {
                    LogUtil.i(TAG + "onADClick")
                }

                override fun onVideoComplete() {
                    LogUtil.i(TAG + "onVideoComplete")
                    isPlaySuccess = true
                }

                // Sends the watch result from isPlaySuccess. It is false if neither onReward nor
                // onVideoComplete fired since the last load.
                override fun onADClose() {
                    LogUtil.i(TAG + "onADClose")
                    Bus.getInstance().sendEvent(
                        AdVideoEvent(
                            isPlaySuccess,
                            AdVideoEvent.EventTypeEnum.Ad_Look_Result
                        ))
                }

                // Sends false on the same Ad_Load_Result event type that onADLoad uses for true,
                // so subscribers see one success or failure per load.
                override fun onError(error: AdError?) {
                    LogUtil.i(TAG +
                            "onError：" + "errorCode=${error?.errorCode}" + "  errorMsg=${error?.errorMsg}"
                    )
                    ToastUtils.normal("小密正在努力加载任务，请稍后重试")
                    Bus.getInstance().sendEvent(
                        AdVideoEvent(
                            false,
                            AdVideoEvent.EventTypeEnum.Ad_Load_Result
                        ))
                }
            }
        }

        /**
         * The parameter shadows the field of the same name. Type 0 logs the video duration as well
         * and type 1 does not; other types log nothing. A null ad makes isValid false, so showAD
         * is skipped.
         */
        fun showNormalRewardVideo(mRewardVideoAD: RewardVideoAD?) {
            if (mRewardVideoAD?.rewardAdType == 0) {
                LogUtil.d(
                    "${TAG}eCPMLevel = " + mRewardVideoAD.getECPMLevel() +
                        ", ECPM: " + mRewardVideoAD.ecpm + " ,video duration = " + mRewardVideoAD.videoDuration +
                        ", testExtraInfo:" + mRewardVideoAD.extraInfo["mp"] +
                        ", request_id:" + mRewardVideoAD.extraInfo["request_id"]
                )
            } else if (mRewardVideoAD?.rewardAdType == 1) {
                LogUtil.d(
                    "${TAG}eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: " + mRewardVideoAD.ecpm +
                        ", testExtraInfo:" + mRewardVideoAD.extraInfo["mp"] +
                        ", request_id:" + mRewardVideoAD.extraInfo["request_id"]
                )
            }
            // Installs the helper's download-confirm listener only when the custom dialog switch
            // is on.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mRewardVideoAD?.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER)
            }
            reportBiddingResult(mRewardVideoAD)
            mIsLoadSuccess = true
            // If this is called again without a new loadRewardVideoAd, the flag is already false
            // and nothing is shown.
            if (mIsLoadAndShow
                && DemoUtil.isAdValid(true, mRewardVideoAD?.isValid() ?: false, true)
            ) {
                mRewardVideoAD?.showAD()
                mIsLoadAndShow = false
            }
        }

        /**
         * Reports win or loss to the C2S bidding helper. It then sets a bid eCPM of 30, but only
         * when DemoUtil asks for one and the ad is non-null.
         */
        private fun reportBiddingResult(rewardVideoAD: RewardVideoAD?) {
            DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD)
            if (DemoUtil.isNeedSetBidECPM() && rewardVideoAD != null) {
                rewardVideoAD.setBidECPM(30)
            }
        }

        /**
         * Both ad creation and token requests use this id, so a token always matches the slot it
         * is used with.
         */
        private fun getPosId() : String {
            return "YOUR_REWARD_POS_ID"
        }
    }
}
