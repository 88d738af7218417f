/*
 * Shows one native draw ad inside this fragment and retries the load when the page is slid back
 * into view after a failure. initView registers a bus listener, binds the views and starts a
 * TurboAd native request. On success, the loaded native object and the bound view go to
 * TurboDrawAd; on failure, the failure text appears and isLoadResult turns false. The host sets
 * isSlide through setIsSlide, and onResume reloads only while both flags allow it. A second path
 * builds a bytedance AdSlot, loads a draw feed ad, attaches listeners, renders it and puts its
 * view into flContainer.
 */
package com.alralin.mvvm.ui.theatre

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.MainThread

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.LogUtils
import com.melnerio.mhxq.R
import com.turbo.main.TurboAd
import com.turbo.main.tn.MKNative
import com.turbo.main.tn.MKNativeAdView
import com.turbo.main.tn.NativeAdLoadListener
import com.evvator.qingdan.drawlib.TurboDrawAd

class PlayletRecommendAdFragment : BaseMvvmFragment<PlayletViewModel>() {

    private var flContainer: FrameLayout? = null
    /**
     * Holds the feed ad from loadExpressDrawFeedAd. The render listener reads its adView, and
     * onDestroy destroys it and nulls it.
     */
    private var mTTRewardVideoAd: TTFeedAd? = null

    /**
     * Code id passed to AdSlot; loadCsjDrawVideoAd finishes the activity instead of requesting
     * when this is empty.
     */
    private var mMediaId = "103115393"

    /**
     * Set only by the host through setIsSlide and reset to false in onPause, so each retry needs
     * the host to set it again before the next resume.
     */
    private var isSlide: Boolean = false

    private var tvAdFailed: TextView? = null

    private var status: Int? = 0

    /**
     * Because it starts true, the first onResume after initView does not start a second request.
     * Load callbacks set it true on success and false on failure.
     */
    private var isLoadResult = true

    // 接收总线消息
    private val function: IBusListener = IBusListener { event ->
        when (event) {

            is LoginEvent -> {
                //登陆状态消息
                val isSuccess = event.isSuccess
            }

            is AppEvent -> {
            }

        }
    }


    companion object {
        private const val TAG = "请求--PlayletRecommendAdFragment-探剧广告--"
        @JvmStatic
        fun newInstance(playletInfo: PlayletInfoModel): PlayletRecommendAdFragment {
            val fragment = PlayletRecommendAdFragment()
            val bundle = Bundle().apply {
                putSerializable("playletInfo", playletInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    var mkNativeAdView: MKNativeAdView? = null

    var onVideoComplete: (() -> Unit)? = null

    var mkNative: MKNative? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_recommend_ad
    }

    /**
     * Views are bound before loadAdDraw because the load callbacks write to tvAdFailed and read
     * mkNativeAdView.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)

        initDataViewById(mRootView)
        loadAdDraw(mActivity)
    }

    private fun initDataViewById(mRootView: View?) {
        // A missing id leaves the field null, and every later use goes through a safe call, so
        // that step is simply skipped.
        flContainer = mRootView?.findViewById(R.id.fl_container)

        tvAdFailed = mRootView?.findViewById(R.id.tv_ad_failed)

        mkNativeAdView = mRootView?.findViewById(R.id.atNativeView)


    }

    override fun initObserver() {
    }

    fun setIsSlide(slideStatus: Boolean) {
        this.isSlide = slideStatus
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求广告视频播放--onResume")
        tvAdFailed?.visibility = View.GONE
        // Example: the last load failed (isLoadResult false) and the host called setIsSlide(true)
        // before this resume, so the dialog shows and a new request starts. With isSlide false,
        // the failure text stays hidden and nothing reloads.
        if (isSlide && !isLoadResult) {
            showLoadingDialog()
            loadAdDraw(mActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        isSlide = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView so the bus no longer holds this destroyed
        // fragment.
        Bus.getInstance().removeListener(function)
        mTTRewardVideoAd?.destroy()
        mTTRewardVideoAd = null
        TurboDrawAd.onDestory()
    }


    private fun loadAdDraw(activity: Activity) {
        val context = activity
        val widthPixels = resources.displayMetrics.widthPixels

        val adWidth = widthPixels
        val adHeight: Int = DipUtil.dp2px(context, 193.0f)


        val params = HashMap<String, Any>().apply {
            put("key_width", adWidth)
            put("key_height", adHeight)
            put("gdtad_height", DipUtil.dp2px(context, 193.0f));
            put("tt_image_height", DipUtil.dp2px(context, 193.0f));
        }


        // The request is sent only after mkNative is assigned, because the success callback reads
        // mkNative to show the ad.
        mkNative = TurboAd.createNativeAd(
            activity,
            "38719902",
            object : NativeAdLoadListener() {
                override fun onNativeAdLoaded() {
                    LogUtil.e("${TAG}onNativeAdLoaded 广告加载成功---")
                    // On success the flag is set and the dialog hidden; the ad is handed to
                    // TurboDrawAd only if the native view was bound.
                    isLoadResult = true
                    hideLoadingDialog()
                    mkNativeAdView?.let { mkNativeView ->
                        TurboDrawAd.showNativeDrawAd(
                            mkNative as ATNative,
                            mkNativeView as ATNativeAdView
                        )
                    }
                }

                @SuppressLint("LogNotTimber")
                override fun onNativeAdLoadFail(adError: AdError) {
                    // On failure the text becomes visible and isLoadResult false, which lets the
                    // next slid-in onResume retry.
                    hideLoadingDialog()
                    LogUtil.e("${TAG}onNativeAdLoadFail 广告加载失败---" + adError.desc)
                    tvAdFailed?.visibility = View.VISIBLE
                    isLoadResult = false
                }
            }
        )
        mkNative?.makeAdRequest()
    }


    /**
     * 加载穿山甲视频广告
     */
    private fun loadCsjDrawVideoAd(activity: Activity) {
        // With an empty code id the user gets a toast and the host activity is finished; no
        // request is made.
        if (mMediaId.isEmpty()) {
            ToastUtils.normal("穿山甲draw视频广告位ID为空")
            activity.finish()
            return
        }

        //创建广告请求参数AdSlot
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(mMediaId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(DipUtil.getScreenWidthDp(), DipUtil.getScreenHeightDp())
            .setAdLoadType(TTAdLoadType.PRELOAD)
            .build()

        val mTTAdNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity) //创建TTAdNative对象,用于调用广告请求接口

        //请求广告
        loadExpressDrawFeedAd(mTTAdNative, adSlot)


    }


    @MainThread
    private fun loadExpressDrawFeedAd(adNativeLoader: TTAdNative?, adslot: AdSlot) {
        // With a null loader no request is made and no callback arrives, so a loading dialog shown
        // earlier stays up.
        adNativeLoader?.loadDrawFeedAd(adslot, object : TTAdNative.DrawFeedAdListener {
            @SuppressLint("LogNotTimber")
            override fun onError(i: Int, s: String) {
                LogUtils.i(TAG + "穿山甲广告加载失败 draw load fail: errCode: " + i + ", errMsg: " + s)
                // Mirrors the native failure path: text shown, flag cleared for retry, dialog
                // hidden.
                tvAdFailed?.visibility = View.VISIBLE
                isLoadResult = false
                hideLoadingDialog()
             }

            @SuppressLint("LogNotTimber")
            override fun onDrawFeedAdLoad(adList: List<TTDrawFeedAd>?) {
                LogUtil.i(TAG + " draw onNativeExpressAdLoad：" + adList?.size)
                LogUtil.i(TAG + "广告加载成功 draw onNativeExpressAdLoad")
                // Only the first ad is kept. Listeners are attached before render() so the render
                // callback reaches them. An empty or null list only shows a toast: isLoadResult is
                // left unchanged and the dialog is not hidden.
                if (adList != null && adList.isNotEmpty()) {
                    mTTRewardVideoAd = adList.safeGet(0)
                    //设置广告与用户的互动监听器
                    setVideoAdListener(mTTRewardVideoAd)
                    setExpressInteractionListener(mTTRewardVideoAd)
                     mTTRewardVideoAd?.render() //开始广告渲染

                    isLoadResult = true
                } else {
                    ToastUtils.normal("广告数据为空")
                }
            }
        })
    }


    /**
     * 设置广告与用户的互动监听器
     */
    @SuppressLint("LogNotTimber")
    private fun setExpressInteractionListener(mTTRewardVideoAd: TTFeedAd?) {
         // A null ad gets no render listener, so nothing is added to the container.
         if(mTTRewardVideoAd != null){
            mTTRewardVideoAd.setExpressRenderListener(object : MediationExpressRenderListener {

                override fun onRenderSuccess(view: View, width: Float, height: Float, b: Boolean) {
                    LogUtil.i(TAG + "广告渲染成功 draw onRenderSuccess：" + width +"--" + height)
                    // The container is cleared before adding, so a repeated render shows one ad
                    // view, not several stacked.
                    flContainer?.removeAllViews()
                     val adView: View = mTTRewardVideoAd.adView
                     flContainer?.addView(adView)

                    hideLoadingDialog()

                }

                // Render failure only logs: the dialog stays up, flContainer is untouched, and
                // isLoadResult remains true from the load.
                override fun onRenderFail(view: View?, s: String?, code: Int) {
                    LogUtils.i(TAG + "draw onRenderFail")
                 }

                override fun onAdClick() {
                    LogUtil.i(TAG + "draw onAdClicked")
                }

                override fun onAdShow() {
                    LogUtil.i(TAG + "draw onAdShow")
                }

            })
        }
    }

    /**
     * 设置视频广告的相关播放监听
     */
    @SuppressLint("LogNotTimber")
    private fun setVideoAdListener(mTTRewardVideoAd: TTFeedAd?) {
        if (mTTRewardVideoAd != null) {
            // Every playback callback only logs; progress updates are ignored and completion
            // triggers nothing else here.
            mTTRewardVideoAd.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                override fun onVideoLoad(ad: TTFeedAd?) {
                    LogUtil.i(TAG + "视频广告加载成功 draw onVideoLoad")
                }

                override fun onVideoError(errCode: Int, extra: Int) {
                    LogUtils.i(TAG + "视频广告加载失败 draw onVideoError")
                 }

                override fun onVideoAdStartPlay(ad: TTFeedAd?) {
                    LogUtil.i(TAG + "draw onVideoAdStartPlay")
                }

                override fun onVideoAdPaused(ad: TTFeedAd?) {
                    LogUtil.i(TAG + "draw onVideoAdPaused")
                }

                override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
                    LogUtil.i(TAG + "draw onVideoAdContinuePlay")
                }

                override fun onProgressUpdate(current: Long, duration: Long) {

                }

                override fun onVideoAdComplete(ad: TTFeedAd?) {
                    LogUtil.i(TAG + "视频广告播放完成回调 draw onVideoAdComplete")
                }

            })
        }
    }


    private fun initViewListener() {

    }
}
