/*
 * Loads and shows a Tencent rewarded video ad for subclasses that call showTencentAd.
 * getRewardVideoAD builds one RewardVideoAD on first use and wires in mTencentADListener, the
 * verification options and the load params. loadAD then starts the request. When loading succeeds,
 * the listener marks the ad loaded, reports bidding results and shows the ad if DemoUtil judges it
 * valid. Load errors are only logged.
 */
package com.alralin

import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.alralin.business.ad.TencentADListener
import com.alralin.ylh.DemoBiddingC2SUtils
import com.alralin.ylh.DemoUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.pi.IBidding
import com.qq.e.comm.util.AdError

open class BaseAdActivity : AppCompatActivity() {

    private val TAG = "BaseAdActivity"
    private var mRewardVideoAD: RewardVideoAD? = null
    private var adLoaded = false
    private var mCurrentPosId: String? = null
    private var mCurrentVolumeOn = false

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

    }

    /**
     * Reports win or loss through the IBidding view of the same ad. It then sets a fixed bid eCPM
     * of 300, but only when DemoUtil says one is needed.
     */
    private fun reportBiddingResult(rewardVideoAD: RewardVideoAD) {
        DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD as IBidding)
        if (DemoUtil.isNeedSetBidECPM()) {
            rewardVideoAD.setBidECPM(300)
        }
    }

    private val mTencentADListener: TencentADListener = object : TencentADListener() {

        // getRewardVideoAD assigns mRewardVideoAD before loadAD runs, so the non-null assertions
        // hold when this fires.
        override fun onADLoad() {
            adLoaded = true
            Log.e("pj","onADLoad")
            reportBiddingResult(mRewardVideoAD!!)
            if (DemoUtil.isAdValid(true, mRewardVideoAD!!.isValid, true)) {
                    mRewardVideoAD!!.showAD()
            }
        }

        override fun onError(error: AdError?) {
            super.onError(error)
            Log.e("pj","loadError")
        }


    }

    fun showTencentAd(){
        getRewardVideoAD().loadAD()
    }


    /**
     * Later calls return the cached instance, so the first call fixes the position ID and options.
     */
    protected fun getRewardVideoAD(): RewardVideoAD {
        val posId = posId
        if (mRewardVideoAD == null) {
            mRewardVideoAD = RewardVideoAD(
                this,
                posId,
                mTencentADListener,
                true
            ).apply {
                setServerSideVerificationOptions(
                    ServerSideVerificationOptions.Builder()
                        .setCustomData("APP's custom data")
                        .setUserId("APP's user id for server verify").build()
                )
                setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"))
            }
            mCurrentPosId = posId
            mCurrentVolumeOn = true
        }
        return mRewardVideoAD as RewardVideoAD
    }

    protected val posId: String
        get() = "YOUR_POS_ID"

}
