/*
 * Renders a loaded native ad from an ATNative into an ATNativeAdView, either as a template
 * (express) ad or by filling self-render views. Both show methods store the view, its context and
 * the ad in object-wide fields, so only the last shown ad is tracked, and setEventListener and
 * onDestory act on it. setEventListener therefore has to come after a show call. For self-render,
 * bindSelfRenderView copies the icon, title, text, call-to-action and either the media view or the
 * main image into the given views and records them in the ATNativePrepareInfo. After that,
 * renderAdContainer and prepare attach the ad. onDestory releases the ad and view and clears the
 * fields.
 */
package com.evvator.qingdan.drawlib

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.api.NativeAd
import com.turbo.main.TurboLog

object TurboDrawAd {

    /**
     * Held across calls in this singleton; onDestory clears it.
     */
    private var mAtNativeView: ATNativeAdView? = null

    private var mContext: Context? = null

    private var mNativeAd: NativeAd? = null

    /**
     * 渲染自渲染
     * [contentContainer] 插入广告大图以及广告视频的地方
     * [atNative] ATNative
     * [atNativeView] 广告view布局
     * [selfRenderContainer] 添加左右下角按钮的跟布局
     */
    @JvmStatic
    fun showCustomNativeDrawAd(
        atNative: ATNative?,
        atNativeView: ATNativeAdView,
        selfRenderContainer: ViewGroup,
        contentContainer: ViewGroup,
        icon: ATNativeImageView,
        tvTitle: TextView,
        tvDesc: TextView,
        btnCreative: TextView
    ){
        mAtNativeView = atNativeView
        mContext = selfRenderContainer.context
        val adStatusInfo = atNative?.checkAdStatus()
        // Only a non-null ATNative that reports not ready stops here; a null one goes on with
        // mNativeAd null, so the later ?. calls on the ad do nothing.
        if (atNative != null && adStatusInfo != null && !adStatusInfo.isReady) return
        mNativeAd = atNative?.nativeAd
        var prepareInfo: ATNativePrepareInfo? = null
        TurboLog.e("渲染方式 isNativeExpress=${mNativeAd?.isNativeExpress}")
        // Template ads draw their own layout, so the caller's self-render container is hidden and
        // no prepare info is passed.
        if (mNativeAd?.isNativeExpress == true) {
            selfRenderContainer.visibility = View.GONE
            mNativeAd?.renderAdContainer(mAtNativeView, null)
            mNativeAd?.prepare(mAtNativeView, null)
        } else {
            selfRenderContainer.visibility = View.VISIBLE
            prepareInfo = ATNativePrepareInfo()
            // Views are bound before renderAdContainer, so it receives a filled container.
            bindSelfRenderView(prepareInfo, contentContainer, icon, tvTitle, tvDesc, btnCreative)
            mNativeAd?.renderAdContainer(mAtNativeView, selfRenderContainer)
        }
        mNativeAd?.prepare(mAtNativeView, prepareInfo)

    }

    @JvmStatic
    fun showNativeDrawAd(atNative: ATNative?, atNativeView: ATNativeAdView) {
        mAtNativeView = atNativeView
        mContext = atNativeView.context
        val adStatusInfo = atNative?.checkAdStatus()
        if (atNative != null && adStatusInfo != null && !adStatusInfo.isReady) return
        mNativeAd = atNative?.nativeAd
        var nativePrepareInfo: ATNativePrepareInfo? = null
        TurboLog.e("渲染方式 模版渲染=${mNativeAd?.isNativeExpress}")
        if (mNativeAd?.isNativeExpress == true) {
            mNativeAd?.renderAdContainer(mAtNativeView, null)
        } else {
            // With no caller layout, the default layout is inflated and attached to atNativeView,
            // and its views are bound the same way as in showCustomNativeDrawAd.
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_default_ad_ui, atNativeView, false)
            val rlSelfRenderView = view.findViewById<ViewGroup>(R.id.rlSelfRenderView)
            val flContentArea = view.findViewById<ViewGroup>(R.id.flContentArea)
            val iconView = view.findViewById<ATNativeImageView>(R.id.icon)
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            val tvContent = view.findViewById<TextView>(R.id.tvDesc)
            val tvCta = view.findViewById<TextView>(R.id.btnCreative)
            atNativeView.addView(view)
            nativePrepareInfo = ATNativePrepareInfo()
            bindSelfRenderView(
                nativePrepareInfo,
                flContentArea,
                iconView,
                tvTitle,
                tvContent,
                tvCta
            )
            mNativeAd?.renderAdContainer(mAtNativeView, rlSelfRenderView)
        }
        mNativeAd?.prepare(mAtNativeView, nativePrepareInfo)
    }

    @JvmStatic
    fun setEventListener(nativeEventListener: ATNativeEventListener) {
        // Does nothing before a show call has set mNativeAd.
        mNativeAd?.setNativeEventListener(nativeEventListener)
    }

    private fun bindSelfRenderView(
        prepareInfo: ATNativePrepareInfo,
        contentAdContainer: ViewGroup,
        iconView: ATNativeImageView,
        tvTitle: TextView,
        tvContent: TextView,
        tvCTA: TextView
    ) {
        // Clears what a previous ad left in the media area before new content is added.
        contentAdContainer.removeAllViews()
        val nativeAd = mNativeAd?.adMaterial
        if (!nativeAd?.iconImageUrl.isNullOrBlank()) {
            iconView.setImage(nativeAd?.iconImageUrl)
        } else {
            // Clearing the bitmap stops an earlier ad's icon from staying visible.
            iconView.setImageBitmap(null)
        }
        if (!nativeAd?.title.isNullOrBlank()) {
            tvTitle.text = nativeAd?.title
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        if (!nativeAd?.descriptionText.isNullOrBlank()) {
            tvContent.text = nativeAd?.descriptionText
            tvContent.visibility = View.VISIBLE
        } else {
            tvContent.visibility = View.GONE
        }
        // This check uses isNullOrEmpty, so blank call-to-action text is still shown.
        if (!nativeAd?.callToActionText.isNullOrEmpty()) {
            tvCTA.text = nativeAd?.callToActionText
            tvCTA.visibility = View.VISIBLE
        } else {
            tvCTA.visibility = View.GONE
        }
        val clickViews = ArrayList<View>()

        //Video view of the native ad.
        val videoView: View? = nativeAd?.getAdMediaView(contentAdContainer)
        // Only the three text views are registered as clickable; the icon and the media are not
        // added.
        clickViews.add(tvTitle)
        clickViews.add(tvContent)
        clickViews.add(tvCTA)
        val mainLongParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        //If video view is not empty, Display the video.
        if (videoView != null) {
            // A view can have only one parent, so the media view is detached from any earlier
            // container before it is added here.
            if (videoView.parent != null) {
                (videoView.parent as ViewGroup).removeView(videoView)
            }
            mainLongParams.gravity = Gravity.CENTER
            videoView.layoutParams = mainLongParams
            contentAdContainer.addView(videoView, mainLongParams)
        } else {
            // Without video, a main image URL gives a new full-size image view registered as the
            // prepare info's main image; with neither, the area is emptied and hidden.
            if (!nativeAd?.mainImageUrl.isNullOrBlank()) {
                val mainImage = ATNativeImageView(mContext)
                mainImage.setImage(nativeAd?.mainImageUrl)
                prepareInfo.mainImageView = mainImage
                contentAdContainer.addView(mainImage, mainLongParams)
                contentAdContainer.visibility = View.VISIBLE
            } else {
                contentAdContainer.removeAllViews()
                contentAdContainer.visibility = View.GONE
            }
        }
        prepareInfo.clickViewList = clickViews
        // The creative click list is set, empty, only for the extended prepare info type; a plain
        // ATNativePrepareInfo skips this.
        if (prepareInfo is ATNativePrepareExInfo) {
            val creativeViews = ArrayList<View>()
            prepareInfo.creativeClickViewList = creativeViews
        }

        // The ad choice logo is 30dp wide, pinned to the bottom end with a 7dp bottom margin and a
        // 12dp right margin.
        val adLogoWidth = dip2px(30f)
        val adLogoLp = FrameLayout.LayoutParams(adLogoWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        adLogoLp.gravity = Gravity.BOTTOM or Gravity.END
        adLogoLp.bottomMargin = dip2px(7f)
        adLogoLp.rightMargin = dip2px(12f)
        prepareInfo.setChoiceViewLayoutParams(adLogoLp)
    }


    private fun dip2px(dipValue: Float): Int {
        val metrics = mContext?.resources?.displayMetrics
        var density = 1.0f
        if (metrics != null) {
            density = metrics.density
        }
        // Adding 0.5 rounds to the nearest pixel: 30dp at density 2.75 gives 82.5 + 0.5 = 83.0, so
        // 83 px. Without a context the density stays 1, giving 30 px.
        return (dipValue * density + 0.5f).toInt()
    }

    fun onDestory() {
        // Releases the ad, then empties and destroys the view, and drops the references so this
        // object no longer holds the context.
        mNativeAd?.destory()
        mAtNativeView?.removeAllViews()
        mAtNativeView?.destory()
        mAtNativeView = null
        mContext = null
    }


}
