/*
 * Shows one native ad inside an inflated layout, from either of two ad SDKs. loadAdDraw asks
 * TurboAd for a native ad and, once it loads, passes it with mkNativeAdView to TurboDrawAd for
 * display. loadAd builds an AdSlot and hands it to loadExpressFeedAd, which keeps the first
 * returned express ad in mTTAd, attaches video and interaction listeners, then renders it. A
 * successful render puts the ad's view into flAdBanner. Both load paths hide ivBitmap and show
 * tvAdLabel on success. destroyAd releases both SDKs' ads.
 */
package com.alralin.mvvm.ui.home.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.anythink.core.api.AdError
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.utils.LogUtils
import com.melnerio.mhxq.R
import com.turbo.main.TurboAd
import com.turbo.main.tn.MKNative
import com.turbo.main.tn.MKNativeAdView
import com.turbo.main.tn.NativeAdLoadListener
import com.evvator.qingdan.drawlib.TurboDrawAd
import java.util.HashMap

class WelfareMallAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onClickRankListItemListener: ((PlayletInfoModel) -> Unit)? = null
    var onCheckClassListener: ((Int) -> Unit)? = null

    private var rootView: View? = null

    init {
        // Passing false for attachToRoot returns the inflated layout itself rather than this view,
        // so the next line can add it as the single child and keep a reference to it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_welfare_mall_ad_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    /**
     * Looks up the banner container, the ad label, the placeholder image and the TurboAd native
     * view by id inside the inflated layout; a null rootView leaves every field null.
     */
    private fun initView(rootView: View?) {

        flAdBanner = rootView?.findViewById(R.id.fl_ad_banner)
        tvAdLabel = rootView?.findViewById(R.id.tv_ad_label)
        ivBitmap = rootView?.findViewById(R.id.fl_ad_bitmap)
        mkNativeAdView = rootView?.findViewById(R.id.atNativeView)
    }

    /**
     * Safe to call before any load, because mTTAd is null-checked, though TurboDrawAd.onDestory is
     * called unconditionally.
     */
    fun destroyAd() {
        //销毁广告
        mTTAd?.destroy()
        TurboDrawAd.onDestory()
    }

    private var mActivity: FragmentActivity? = null
    var mkNativeAdView: MKNativeAdView? = null


    /**
     * Runs asynchronously: the request is only started here, and the view changes happen later in
     * onNativeAdLoaded.
     */
    fun loadAdDraw(activity: Activity) {

        // Width in raw pixels, while the height below converts 193 dp to pixels for the given
        // activity's density.
        val screenWidth = this.resources.displayMetrics.widthPixels //屏幕宽度
        val screenHeight = DipUtil.dp2px(activity, 193F)

        var customParams: MutableMap<String, Any> = HashMap()
        customParams.put("key_width", screenWidth)
        customParams.put("key_height", screenHeight)
        customParams.put("gdtad_height", DipUtil.dp2px(activity, 193F))
        customParams.put("tt_image_height", DipUtil.dp2px(activity, 193F))
        // The returned MKNative is stored in mkNative so the load callback can hand the same
        // instance to TurboDrawAd.
        mkNative = TurboAd.createNativeAd(
            activity,
            "38719901",
            object : NativeAdLoadListener() {
                override fun onNativeAdLoaded() {
                    LogUtil.e(TAG + "onNativeAdLoaded 广告加载成功---")
                    // Copies the mutable property into a local so the null check below smart-casts
                    // it for the call.
                    val adView = mkNativeAdView
                    if (adView != null) {
                        TurboDrawAd.showNativeDrawAd(mkNative, adView)
                    }
                    ivBitmap?.visibility = GONE
                    tvAdLabel?.visibility = View.VISIBLE
                }

                // A failed load only logs; the placeholder image stays visible and the label stays
                // in its current state.
                override fun onNativeAdLoadFail(adError: AdError) {
                    LogUtil.e(TAG + "onNativeAdLoadFail 广告加载失败---" + adError.desc)
                }
            }
        )
        // The request must come after createNativeAd has assigned mkNative, since the safe call
        // does nothing while it is null.
        mkNative?.makeAdRequest()
    }

    /**
     * 请求广告
     */
    fun loadAd() {
        //feeds广告位配置
        val adSlot =
            AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(1)
                .setAdCount(1)
                .setExpressViewAcceptedSize(((DipUtil.getScreenWidthDp() - 32) / 2).toFloat(), 0f)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

        //创建信息流广告的Adloader对象，直接加载广告
        loadExpressFeedAd(TTAdSdk.getAdManager().createAdNative(context), adSlot)
    }

    private var ivBitmap: ImageView? = null
    var mkNative: MKNative? = null
    private var flAdBanner: FrameLayout? = null
    private var tvAdLabel: TextView? = null
    private var mTTAd: TTNativeExpressAd? = null
    private var mMediaId = "103136331"
    private val TAG = "请求--福利商城信息流广告："

    /**
     * 加载信息流广告
     *
     * @param adSlot 广告参数
     */
    private fun loadExpressFeedAd(adNativeLoader: TTAdNative?, adSlot: AdSlot) {
        // With a null loader the safe call skips the request and no callback ever fires.
        adNativeLoader?.loadNativeExpressAd(
            adSlot,
            object : TTAdNative.NativeExpressAdListener {
                override fun onError(i: Int, s: String) {
                    LogUtils.i(TAG + "广告加载失败 draw load fail: errCode: " + i + ", errMsg: " + s)
                }

                // Runs once per request with the list of loaded ads; only the first is used.
                override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                    LogUtil.i(TAG + " draw onNativeExpressAdLoad：" + ads?.size)
                    //请求广告调用成功后，得到广告对象回调
                    LogUtil.i(TAG + "广告加载成功 draw onNativeExpressAdLoad")
                    // A null or empty list returns before touching mTTAd or any view, so an
                    // earlier ad and the placeholder are left as they were.
                    if (ads.isNullOrEmpty()) return
                    mTTAd = ads.safeGet(0)
                    //使用广告数据
                    setVideoAdListener2(mTTAd)
                    setExpressInteractionListener2(mTTAd)
                    mTTAd?.render()
                    // Hides the placeholder as soon as loading succeeds, before the render
                    // callback confirms the ad view exists.
                    ivBitmap?.visibility = GONE
                    tvAdLabel?.visibility = View.VISIBLE
                }
            })
    }

    private fun setExpressInteractionListener2(mTTAd: TTNativeExpressAd?) {
        // The interaction callbacks only log, except onRenderSuccess, which mounts the ad.
        mTTAd?.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                LogUtil.i(TAG + "draw onAdClicked")
            }

            override fun onAdShow(view: View?, type: Int) {
                LogUtil.i(TAG + "draw onAdShow")
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                LogUtil.i(TAG + "draw onRenderFail")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                LogUtil.i(TAG + "广告渲染成功 draw onRenderSuccess：${this@WelfareMallAdView.width}--${this@WelfareMallAdView.height}")
                //渲染成功后添加到自己的容器中
                flAdBanner?.removeAllViews()
                // The parameter was null-checked by the safe call that registered this listener,
                // so it can be read without a null check here.
                val expressAdView = mTTAd.expressAdView
                flAdBanner?.addView(expressAdView)
            }
        })
    }

    /**
     * 设置视频广告的相关监听
     *
     * @param mTTRewardVideoAd 广告
     */
    private fun setVideoAdListener2(mTTRewardVideoAd: TTNativeExpressAd?) {
        // Video lifecycle events are only logged; progress updates and retry clicks are ignored.
        mTTRewardVideoAd?.setVideoAdListener(object :
            TTNativeExpressAd.ExpressVideoAdListener {
            override fun onVideoAdStartPlay() {
                LogUtil.i(TAG + "draw onVideoAdStartPlay")
            }

            override fun onVideoAdPaused() {
                LogUtil.i(TAG + "draw onVideoAdPaused")
            }

            override fun onVideoAdContinuePlay() {
                LogUtil.i(TAG + "draw onVideoAdContinuePlay")
            }

            override fun onProgressUpdate(l: Long, l1: Long) {
            }

            override fun onVideoAdComplete() {
                LogUtil.i(TAG + "视频广告播放完成回调 draw onVideoAdComplete")
            }

            override fun onClickRetry() {

            }

            override fun onVideoError(errorCode: Int, extraCode: Int) {
                LogUtils.i(TAG + "视频广告加载失败 draw onVideoError")
            }

            override fun onVideoLoad() {
                LogUtil.i(TAG + "视频广告加载成功 draw onVideoLoad")
            }

        })
    }

    private fun initListener() {
    }
}
