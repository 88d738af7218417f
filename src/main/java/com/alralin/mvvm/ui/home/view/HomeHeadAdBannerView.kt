/*
 * Shows one native ad inside this LinearLayout, which inflates its own layout when it is built.
 * loadAdBanner sizes the slot from the screen width and asks TurboAd for a native ad. When that ad
 * loads, TurboDrawAd displays it in the layout's MKNativeAdView. Two other paths each take a
 * TTAdNative loader and an AdSlot, keep the first ad returned in mTTRewardVideoAd or mTTAd, attach
 * listeners, render it and place the rendered view in flAdBanner. Load results go out on the Bus
 * as AdVideoEvent of type Draw_Ad_Load_Result (true or false), and destroyAd releases the ads that
 * are held.
 */
package com.alralin.mvvm.ui.home.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.utils.LogUtils
import com.melnerio.mhxq.R
import com.turbo.main.TurboAd
import com.turbo.main.tn.MKNative
import com.turbo.main.tn.MKNativeAdView
import com.turbo.main.tn.NativeAdLoadListener
import com.evvator.qingdan.drawlib.TurboDrawAd

class HomeHeadAdBannerView @JvmOverloads constructor (
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Prefix joined to every log line this view writes, so its messages can be filtered together.
     */
    private  val TAG = "请求--首页draw视频："
    private var rootView: View? = null
    /**
     * Container for the rendered view on both TTAdNative paths; it is emptied before each add, so
     * it holds at most the view added last.
     */
    private var flAdBanner:FrameLayout? = null
    /**
     * Set only by loadExpressFeedAd's success callback; getAd returns it and destroyAd releases
     * it.
     */
    private var mTTAd: TTNativeExpressAd? = null
    /**
     * Set only by loadExpressDrawFeedAd's success callback; destroyAd releases it.
     */
    private var mTTRewardVideoAd: TTFeedAd? = null
    private var mMediaId: String? = "YOUR_MEDIA_ID"

    private var tvAdLabel:TextView? = null
    private var mActivity: FragmentActivity? = null
    /**
     * Replaced by each loadAdBanner call; the load callback reads it to hand the ad to
     * TurboDrawAd.
     */
    var mkNative: MKNative? = null
    /**
     * Found in the inflated layout; if the lookup gives null, onNativeAdLoaded skips the display
     * step but still sends the success event.
     */
    var mkNativeAdView: MKNativeAdView? = null
    var onClickRankListItemListener: ((PlayletInfoModel) -> Unit)? = null
    var onCheckClassListener: ((Int) -> Unit)? = null

    /**
     * The layout is inflated with attachToRoot false and then added by hand. initView must run
     * after the inflate because it searches rootView for its children.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_head_ad_banner_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    /**
     * Each lookup may give null if the id is absent, and every later use of these fields goes
     * through a safe call.
     */
    private fun initView(rootView: View?) {
        flAdBanner = rootView?.findViewById(R.id.fl_ad_banner)
        tvAdLabel  = rootView?.findViewById(R.id.tv_ad_label)
        mkNativeAdView = rootView?.findViewById(R.id.atNativeView)
    }


    /**
     * Returns null until loadExpressFeedAd has stored an ad.
     */
    fun getAd() : TTNativeExpressAd? {
        return mTTAd
    }

    /**
     * 做好广告类的释放
     */
    fun destroyAd() {
        // Both load success callbacks also call this before storing a new ad, so the earlier ad is
        // released first. That call also runs TurboDrawAd.onDestory, and none of the fields are
        // set to null.
        mTTAd?.destroy()
        mTTRewardVideoAd?.destroy()

        TurboDrawAd.onDestory()
    }

    /**信息流广告加载*/
    fun loadAdBanner(activity: Activity) {
        // The slot width is the screen width minus 32dp. For example, if dp2px gives 96 px for
        // 32dp, a 1080 px wide screen yields w = 984. The height is a fixed 193dp in pixels.
        val adWidthPadding = DipUtil.dp2px(activity, 16f+16f)

        val w = resources.displayMetrics.widthPixels - adWidthPadding
        val h =  DipUtil.dp2px(activity, 193f)
        // These extras reach the native ad through setLocalExtra before makeAdRequest runs, so the
        // request carries the size values.
        val localExtras: MutableMap<String, Any> = HashMap()
        localExtras["key_width"] = w
        localExtras["key_height"] = h

        // 只接受像素
        localExtras["gdtad_height"] = DipUtil.dp2px(activity, 193f)
        // 自渲染 类型适用
        localExtras["tt_image_height"] = DipUtil.dp2px(activity, 193f)

        val atAdRequestId = "YOUR_PLACEMENT_ID"
        // The listener is registered at creation, before the extras are set and the request is
        // sent below.
        mkNative = TurboAd.createNativeAd(activity, atAdRequestId,object : NativeAdLoadListener() {
            override fun onNativeAdLoaded() {
                //信息流广告回调
                LogUtil.e(TAG + "onNativeAdLoaded 广告加载成功---")
                mkNativeAdView?.apply {
                    // The `as` casts need mkNative and mkNativeAdView to really be ATNative and
                    // ATNativeAdView. A wrong type throws ClassCastException here.
                    TurboDrawAd.showNativeDrawAd(mkNative as ATNative?, mkNativeAdView as ATNativeAdView)
                }
                //视频加载成功
                Bus.getInstance().sendEvent(
                    AdVideoEvent(true,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

            // A failure only logs and sends a false result. It leaves the views as they were.
            override fun onNativeAdLoadFail(adError: AdError) {
                LogUtil.e(TAG + "onNativeAdLoadFail 广告加载失败---" + adError.desc)
                //视频加载失败
                Bus.getInstance().sendEvent(
                    AdVideoEvent(false,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }
        })

        // The extras are set before makeAdRequest so the request is made with them.
        mkNative?.setLocalExtra(localExtras)
        mkNative?.makeAdRequest()

    }


    /**穿山甲信息流广告*/
    private fun loadExpressDrawFeedAd(adNativeLoader: TTAdNative?, adslot: AdSlot) {
        // On this path a TTDrawFeedAd is kept as a TTFeedAd and drawn through its express render
        // listener.
        adNativeLoader?.loadDrawFeedAd(adslot, object : TTAdNative.DrawFeedAdListener {
            override fun onError(i: Int, s: String) {
                LogUtils.i(TAG+"广告加载失败 draw load fail: errCode: " + i + ", errMsg: " + s)
                //视频加载失败
                Bus.getInstance().sendEvent(
                    AdVideoEvent(false,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

            override fun onDrawFeedAdLoad(adList: MutableList<TTDrawFeedAd>?) {
                LogUtil.i(TAG+" draw onNativeExpressAdLoad："+adList?.size)
                LogUtil.i(TAG+"广告加载成功 draw onNativeExpressAdLoad")
                // An empty or null list shows a toast and returns. No Bus event is sent, so
                // listeners waiting for Draw_Ad_Load_Result hear nothing in this case.
                if (adList.isNullOrEmpty()) {
                    ToastUtils.normal("广告数据为空")
                    return
                }
                //获取广告实例
                destroyAd()
                // Only the ad at index 0 is kept; any others in the list are not used.
                mTTRewardVideoAd = adList.safeGet(0)
                // Both listeners are attached before render, so they are already in place when
                // render reports back.
                setVideoAdListener(mTTRewardVideoAd)
                setExpressInteractionListener(mTTRewardVideoAd)
                mTTRewardVideoAd?.render()

                // The label is shown as soon as the ad loads, before render succeeds.
                tvAdLabel?.visibility = View.VISIBLE
            }

        })
    }

    /**穿山甲信息流广告*/
    private fun setExpressInteractionListener(ad: TTFeedAd?) {
        // This path sends no Bus event when render succeeds or fails; only a load error reaches
        // the Bus.
        ad?.setExpressRenderListener(object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                LogUtil.i(TAG+"广告渲染成功 draw onRenderSuccess："+width+"--"+height)
                // Clearing first means the new ad replaces the old view and is not stacked beside
                // it.
                flAdBanner?.removeAllViews()
                val adView: View? = ad.adView
                flAdBanner?.addView(adView)

            }

            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                LogUtil.i(TAG+"draw onRenderFail")

            }

            override fun onAdClick() {
                LogUtil.i(TAG+"draw onAdClicked")
            }

            override fun onAdShow() {
                LogUtil.i(TAG+"draw onAdShow")

            }
        })
    }

    /**穿山甲信息流广告*/
    private fun setVideoAdListener(mTTRewardVideoAd: TTFeedAd?) {
        // Every callback here only logs; video errors on this path send no event.
        mTTRewardVideoAd?.setVideoAdListener(object : TTFeedAd.VideoAdListener {
            override fun onVideoLoad(p0: TTFeedAd?) {
                LogUtil.i(TAG+"视频广告加载成功 draw onVideoLoad")
            }

            override fun onVideoError(p0: Int, p1: Int) {
                LogUtils.i(TAG+"视频广告加载失败 draw onVideoError")
            }

            override fun onVideoAdStartPlay(p0: TTFeedAd?) {
                LogUtil.i(TAG+"draw onVideoAdStartPlay")
            }

            override fun onVideoAdPaused(p0: TTFeedAd?) {
                LogUtil.i(TAG+"draw onVideoAdPaused")
            }

            override fun onVideoAdContinuePlay(p0: TTFeedAd?) {
                LogUtil.i(TAG+"draw onVideoAdContinuePlay")
            }

            override fun onProgressUpdate(p0: Long, p1: Long) {

            }

            override fun onVideoAdComplete(p0: TTFeedAd?) {
                LogUtil.i(TAG+"视频广告播放完成回调 draw onVideoAdComplete")
            }
        })
    }


    /**穿山甲信息流广告*/
    private fun loadExpressFeedAd(adNativeLoader: TTAdNative?, adslot: AdSlot) {
        // Works like the draw path but with TTNativeExpressAd, stores the ad in mTTAd, and reports
        // success only once render has succeeded.
        adNativeLoader?.loadNativeExpressAd(adslot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(i: Int, s: String) {
                LogUtils.i(TAG+"广告加载失败 draw load fail: errCode: " + i + ", errMsg: " + s)
                //视频加载失败
                Bus.getInstance().sendEvent(
                    AdVideoEvent(false,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

            override fun onNativeExpressAdLoad(ad: MutableList<TTNativeExpressAd>?) {
                LogUtil.i(TAG+" draw onNativeExpressAdLoad："+ad?.size)
                LogUtil.i(TAG+"广告加载成功 draw onNativeExpressAdLoad")
                // An empty result toasts and returns without a Bus event, as on the draw path.
                if (ad.isNullOrEmpty()) {
                    ToastUtils.normal("广告数据为空")
                    return
                }
                //获取广告实例
                destroyAd()
                // Only the first ad is kept, after destroyAd has released any earlier one.
                mTTAd = ad.safeGet(0)
                setVideoAdListener2(mTTAd)
                setExpressInteractionListener2(mTTAd)
                mTTAd?.render()
                tvAdLabel?.visibility = View.VISIBLE
            }

        })
    }

    /**穿山甲信息流广告*/
    private fun setExpressInteractionListener2(ad: TTNativeExpressAd?) {
        ad?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener{
            override fun onAdClicked(p0: View?, p1: Int) {
                LogUtil.i(TAG+"draw onAdClicked")
            }

            override fun onAdShow(p0: View?, p1: Int) {
                LogUtil.i(TAG+"draw onAdShow")
            }

            // A render failure reports a false result, because the success event is only sent
            // after render succeeds.
            override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
                LogUtil.i(TAG+"draw onRenderFail")
                Bus.getInstance().sendEvent(
                    AdVideoEvent(false,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // The log prints this view's own width and height, not the width and height that
                // render passed in.
                LogUtil.i(TAG+"广告渲染成功 draw onRenderSuccess："+this@HomeHeadAdBannerView.width+"--"+this@HomeHeadAdBannerView.height)
                flAdBanner?.removeAllViews()
                val adView: View? = ad.expressAdView
                //获取视频的view
                flAdBanner?.addView(adView)

                // On this path the true result comes only after the ad view has been added to
                // flAdBanner.
                Bus.getInstance().sendEvent(
                    AdVideoEvent(true,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

        })
    }


    /**穿山甲信息流广告*/
    private fun setVideoAdListener2(mTTRewardVideoAd: TTNativeExpressAd?) {
        mTTRewardVideoAd?.setVideoAdListener(object : TTNativeExpressAd.ExpressVideoAdListener {
            override fun onVideoLoad() {
                LogUtil.i(TAG+"视频广告加载成功 draw onVideoLoad")
            }

            override fun onVideoError(p0: Int, p1: Int) {
                LogUtils.i(TAG+"视频广告加载失败 draw onVideoError")
                // A video error after a successful render sends a second event, false this time,
                // so listeners may get true and then false for one ad.
                Bus.getInstance().sendEvent(
                    AdVideoEvent(false,
                        AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
            }

            override fun onVideoAdStartPlay() {
                LogUtil.i(TAG+"draw onVideoAdStartPlay")
            }

            override fun onVideoAdPaused() {
                LogUtil.i(TAG+"draw onVideoAdPaused")
            }

            override fun onVideoAdContinuePlay() {
                LogUtil.i(TAG+"draw onVideoAdContinuePlay")
            }

            override fun onClickRetry() {

            }

            override fun onProgressUpdate(p0: Long, p1: Long) {

            }

            override fun onVideoAdComplete() {
                LogUtil.i(TAG+"视频广告播放完成回调 draw onVideoAdComplete")
            }
        })
    }

    private fun setAdDislikeListener(mTTRewardVideoAd: TTNativeExpressAd?, mActivity: FragmentActivity) {
        mTTRewardVideoAd?.setDislikeCallback(mActivity, object : TTAdDislike.DislikeInteractionCallback {
            // Choosing a reason with enforce false only logs. This callback never removes the ad
            // view itself; it only sends the false event below.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                LogUtil.i(TAG+"移除广告展示 onSelected  $value")

                // 用户选择不喜欢原因后，移除广告展示
                if (enforce) {
                    Bus.getInstance().sendEvent(
                        AdVideoEvent(false,
                            AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result))
                }
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        })
    }


    private fun initListener() {

    }

}
