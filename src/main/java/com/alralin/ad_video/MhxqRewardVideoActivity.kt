/*
 * Shows one rewarded ad full screen, taking a config-driven, self-served or third-party SDK path
 * depending on the showType extra. Config and self-ad data arrive through LiveData observers on
 * MhxqViewModel; a self ad with no materials or no imageUrl falls back to the SDK path through
 * TurboRewardVideoUtil. Otherwise a randomly picked material plays in ExoPlayer or shows as an
 * image, after the CDN prefix is fetched if none is cached. A countdown keeps the skip button
 * disabled until it ends, and closing then fires the static completion callback and a pet event.
 * SDK outcomes come back as AdVideoEvent on the common bus, registered in initView and removed in
 * onDestroy.
 */
package com.alralin.ad_video

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.PetEvent
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.DspLogInfoReq
import com.alralin.mvvm.model.response.GetSelfAdDetailModel
import com.alralin.mvvm.model.response.MaterialsModel
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R
import kotlin.random.Random

/**
 * The base class supplies mViewModel and mContext and calls initView, initData and initObserver;
 * initView must run first because initData reads showType and the views it sets.
 */
class MhxqRewardVideoActivity : BaseMvvmActivity<MhxqViewModel>() {
    private val TAG = "请求--激励视频MhxqRewardVideoActivity"
    private var showType = 1                                                                    //广告显示类型 1：广告配置信息接口返回的数据  2:自营广告 3：sdk广告 4：校验后显示sdk广告
    private var advertiserType = 1                                                              //上一个接口返回的广告类型（1-3广告SDK 4自营广告）
    private var advertising: Int = 1                                                            //获取广告配置信息返回的当前广告平台
    /**
     * Read once when the activity is built, and later filled from getCdnUrlResult. The media URL
     * is this prefix with imageUrl appended.
     */
    private var cdnUrl: String? = LocalCacheUtil.getCdnUrl()
    /**
     * Cleared just before the self-ad path requests a CDN URL, so getCdnUrlResult knows it should
     * go on to show the ad.
     */
    private var isFirstRequestCdn = true
    /**
     * The 31 s default is replaced by the video's duration once the player is ready.
     */
    private var splashAdCountDownTime: Long = 31 * 1000
    private var imageAdSkipTime: Long = 16 * 1000                                               //imageView广告显示时间
    private var stopAdCountDownTime: Long = 5 * 1000                                            //视频播放监听停止监听的时间
    private var adInfo: GetSelfAdDetailModel? = null
    private var adItemInfo: MaterialsModel? = null
    private var layoutSelfAdView: ConstraintLayout? = null
    private var exoplayer: PlayerView? = null
    private var tvSkip: TextView? = null
    private var tvClick: TextView? = null
    private var ivCoverImg: SimpleDraweeView? = null                                            //imageView
    /**
     * Guards STATE_READY, which can repeat after rebuffering or after the seekTo(0) at the end, so
     * the countdown starts only once.
     */
    private var isPlayingSelfAd = false
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    private var loadTimeoutTimer: CustomCountDownTimer? = null
    /**
     * Set only by the load timeout's onFinish and cleared when the video becomes ready; the skip
     * handler grants the reward only while it is false.
     */
    private var isLoadTimedOut = false

    /**
     * These callbacks are static, so every instance shares them and they stay set after the
     * activity finishes.
     */
    companion object {
        //观看完视频的回调
        var videoCompleteListener: (() -> Unit)? = null

        /**
         * Receives true when a self ad with materials will be shown and false whenever the SDK
         * path is taken.
         */
        var videoAdTypeListener: ((hasSelfAd: Boolean) -> Unit)? = null

        @JvmStatic
        fun start(
            context: Context,
            showType: Int,
        ) {
            // In initData, showType values other than 1 to 4 match no branch, so no ad is
            // requested.
            val intent = Intent(context, MhxqRewardVideoActivity::class.java)
            intent.putExtra("showType", showType)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_reward_video
    }

    override fun isShowTitleBar(): Boolean = false

    override fun initView() {
        setFullScreen()
        // Registered before any request starts, so SDK load and watch results cannot arrive
        // unheard.
        com.alralin.common.utility.bus.Bus.getInstance().addListener(listener)

        showType = intent?.getIntExtra("showType", 1) ?: 1
        initDataView()
        initViewListener()
    }

    private fun initDataView() {
        layoutSelfAdView = findViewById(R.id.layout_self_ad)
        exoplayer = findViewById(R.id.exoplayer_videoView)
        ivCoverImg = findViewById(R.id.iv_cover_img)
        tvSkip = findViewById(R.id.tv_skip)
        tvClick = findViewById(R.id.tv_click)
    }

    private fun initViewListener() {
        // Does nothing when jumpLink is null or empty; otherwise it opens the link in a browser
        // and logs a click (type 2).
        tvClick?.setOnClickListener {
            val url = adInfo?.jumpLink
            if (url.isNullOrEmpty()) return@setOnClickListener
            OpenAppUtil.openAppByBrowser(url, mContext)
            dspAdLog(2)
        }

        // The skip button is enabled only by a countdown or the load timeout finishing, so this
        // runs after one of them.
        tvSkip?.setOnClickListener {
            // Reward is granted only if the load timeout did not fire. The image path never sets
            // isLoadTimedOut, so there the reward follows the 16 s countdown.
            if (!isLoadTimedOut) {
                videoCompleteListener?.invoke()
                setResult(RESULT_OK, Intent().putExtra("isPlaySuccess", true))
                Bus.getInstance().sendEvent(
                    PetEvent(PetEvent.EventTypeEnum.Pet_Ad_Task)
                )
            }
            finish()
        }
    }

    /**
     * 请求统计广告配置信息
     */
    private fun getAdConfig() {
        mViewModel?.getAdConfigInfo()
    }

    /**
     * 请求激活
     */
    private fun goActivityAdd() {
        mViewModel?.activityAdd(1)
    }

    /**
     * 请求自营广告
     */
    private fun getSelfAdDetail() {
        mViewModel?.getSelfAdInfo()
    }

    /**
     * 接口请求cdnUrl
     */
    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    /**
     *图片，视频观看日志上报接口
     * type 1：图片，视频观看 2点击广告
     */
    private fun dspAdLog(type: Int) {
        val dspLogInfoReq = DspLogInfoReq()
        // The IDs come from the loaded ad detail and the randomly picked material, and are null if
        // these have not arrived yet.
        dspLogInfoReq.mfAdvertisingId = adInfo?.mfAdvertisingCreativity?.mfAdvertisingId
        dspLogInfoReq.mfAdvertisingCreativityId =
            adItemInfo?.mfAdvertisingCreativityId
        dspLogInfoReq.type = type
        dspLogInfoReq.tenantId = adInfo?.tenantId
        mViewModel?.dspLogInfo(dspLogInfoReq)
    }

    override fun initData() {
        when (showType) {
            1 -> {
                //接口请求广告配置数据，获取SDK广告类型来判断展示SDK广告还是自营广告
                getAdConfig()
            }

            2 -> {
                // Setting 4 here makes onPause and onResume control the player and the countdown
                // for this path.
                advertiserType = 4
                layoutSelfAdView?.visibility = View.VISIBLE
                getSelfAdDetail()
                videoAdTypeListener?.invoke(true)
            }

            3 -> {
                showThirdPartyAdView()
                videoAdTypeListener?.invoke(false)
            }

            4 -> {
                // When the check fails, no ad is loaded and the screen closes only through
                // CheckUtil.onClickClose.
                if (CheckUtil.isCanCollectReward(mContext)) {
                    showThirdPartyAdView()
                } else {
                    CheckUtil.onClickClose = {
                        finish()
                    }
                }
                videoAdTypeListener?.invoke(false)
            }
        }
        LogUtil.e(TAG)
    }

    override fun initObserver() {
        mViewModel?.run {
            getAdConfigInfoResult.observe(this@MhxqRewardVideoActivity) {
                // The activation request goes out on every config result, whichever ad type it
                // names.
                goActivityAdd() //请求激活
                advertiserType = it?.advertiserType ?: 1

                //自营广告
                if (it?.advertiserType == 4) {
                    layoutSelfAdView?.visibility = View.VISIBLE
                    getSelfAdDetail()
                } else {
                    val advertisingList = it?.advertisingList
                    //第三方广告
                    if (advertisingList.isNullOrEmpty()) {
                        advertiserType = 1
                        advertising = 1
                        showThirdPartyAdView()
                    } else {
                        // Only the first list entry is read.
                        val info = advertisingList.safeGet(0)
                        advertising = info?.advertising ?: 1
                        showThirdPartyAdView()
                    }
                    videoAdTypeListener?.invoke(false)
                }
            }

            getSelfAdInfoResult.observe(this@MhxqRewardVideoActivity) {
                adInfo = it
                // With no materials the screen switches to the SDK ad and resets the type fields,
                // so pause and resume leave the unused player alone.
                if (it?.mfAdvertisingCreativity?.materials.isNullOrEmpty()) {
                    videoAdTypeListener?.invoke(false)
                    advertiserType = 1
                    advertising = 1
                    showThirdPartyAdView()
                    return@observe
                } else {
                    videoAdTypeListener?.invoke(true)
                }
                // The bound is exclusive: with 3 materials the index is 0, 1 or 2. Zero materials
                // cannot reach here because of the check above.
                val randomNumber =
                    getRandomNumber(
                        0,
                        it?.mfAdvertisingCreativity?.materials?.size ?: 0
                    )
                adItemInfo = it?.mfAdvertisingCreativity?.materials?.safeGet(randomNumber)
                if (cdnUrl.isNullOrEmpty()) {
                    isFirstRequestCdn = false
                    requestCdnUrl()
                } else {
                    showSelfAdView()
                }
                // The view log is sent even while the CDN request is still pending.
                dspAdLog(1)     //请求日志埋点--图片，视频观看
            }

            getCdnUrlResult.observe(this@MhxqRewardVideoActivity) {
                cdnUrl = it
                // A null result is cached as an empty string.
                LocalCacheUtil.setCdnUrl(cdnUrl ?: "")
                // The flag is false only when the self-ad observer asked for this URL, so other
                // CDN results do not open the ad view.
                if (!isFirstRequestCdn) {
                    showSelfAdView()
                }
            }
        }
    }

    /**
     * 显示第三方广告(sdk)
     */
    private fun showThirdPartyAdView() {
        // The loading dialog stays up until an Ad_Load_Result event hides it. A thrown exception
        // closes the screen.
        try {
            showLoadingDialog()
            TurboRewardVideoUtil.loadRewardVideoAd(this)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * 获取随机数
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    /**
     * 显示自营广告
     */
    private fun showSelfAdView() {
        // Material type 1 plays as video and any other type shows as an image. An empty imageUrl
        // falls back to the SDK ad.
        if (adItemInfo?.imageUrl.isNullOrEmpty()) {
            advertiserType = 1
            advertising = 1
            showThirdPartyAdView()
        } else {
            if (adItemInfo?.type == 1) {
                setExoplayer()
            } else {
                setImageView()
            }
        }
    }

    /**
     * 使用ImageView
     */
    private fun setImageView() {
        ivCoverImg?.visibility = View.VISIBLE
        ImageManager.getInstance().load(
            cdnUrl + adItemInfo?.imageUrl,
            ivCoverImg
        )
        // An image ad keeps skip disabled for 16 s and never sets isLoadTimedOut, so closing
        // afterwards always rewards.
        startSplashAd(imageAdSkipTime)
    }

    /**
     * 自营广告使用exoplayer视频播放器
     */
    private fun setExoplayer() {
        exoplayer?.visibility = View.VISIBLE
        val videoUrl = cdnUrl + adItemInfo?.imageUrl
        // A new player is built on each call and attached to the view, and onDestroy releases it
        // through that view.
        val player = SimpleExoPlayer.Builder(mContext).build()
        exoplayer?.player = player
        player.playWhenReady = true
        val mediaItem = MediaItem.fromUri(videoUrl)
        player.setMediaItem(mediaItem)
        player.prepare()
        // Load timeout of 5 s, started before playback. If the video is not ready by then, skip is
        // enabled and isLoadTimedOut becomes true, so closing grants no reward.
        startLoadTimeoutTimer(stopAdCountDownTime)
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_READY -> {
                        if (isPlayingSelfAd) return
                        isPlayingSelfAd = true
                        // If the duration is zero or negative, startSplashAd returns at once and
                        // skip keeps whatever state the load timeout left.
                        splashAdCountDownTime = player.duration
                        //开启倒计时
                        startSplashAd(splashAdCountDownTime)
                        LogUtil.e("请求视频时长：" + splashAdCountDownTime)
                        ivCoverImg?.visibility = View.GONE
                        LogUtil.e("请求--自营广告视频==缓冲完成")
                        // Stopping the timeout and clearing the flag means a video that was late
                        // but did load still earns the reward once its countdown ends.
                        loadTimeoutTimer?.stop()
                        isLoadTimedOut = false
                    }

                    Player.STATE_ENDED -> {     //播放器播放结束
                        // Rewinding and pausing leaves the first frame showing instead of
                        // replaying, while skip waits on the countdown.
                        player.seekTo(0)
                        player.pause()
                    }
                }
            }
        })
    }

    /**
     * 开启倒计时
     */
    internal fun startSplashAd(millisecond: Long) {
        // Skip is disabled at once, before the first tick can arrive.
        if (millisecond <= 0) return
        tvSkip?.isEnabled = false
        splashAdCountDownTimer = object : CustomCountDownTimer(millisecond, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tvSkip?.isEnabled = false
                // A tick reporting 1000 ms or less switches to the close state directly. Otherwise
                // the seconds are truncated, so 15400 ms shows "15s".
                if (millisUntilFinished <= 1000L) {
                    onFinish()
                } else {
                    tvSkip?.text = "${(millisUntilFinished / 1000).toInt()}s"
                }
            }

            override fun onFinish() {
                tvSkip?.text = "关闭"
                tvSkip?.isEnabled = true
            }
        }
        splashAdCountDownTimer?.start()
    }

    /**
     * 视频加载超时倒计时，结束后允许关闭
     */
    private fun startLoadTimeoutTimer(millisecond: Long) {
        if (millisecond <= 0) return
        tvSkip?.isEnabled = false
        // Unlike the play countdown, this timer only keeps skip disabled while it ticks. When it
        // finishes it enables closing and marks the load as timed out.
        loadTimeoutTimer = object : CustomCountDownTimer(millisecond, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                tvSkip?.isEnabled = false
                LogUtil.e("请求--自营广告视频==加载中...")
            }

            override fun onFinish() {
                tvSkip?.text = "关闭"
                tvSkip?.isEnabled = true
                isLoadTimedOut = true
            }
        }
        loadTimeoutTimer?.start()
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming apply only when the self ad is shown (type 4).
        if (advertiserType == 4) {
            exoplayer?.player?.pause()
            splashAdCountDownTimer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (advertiserType == 4) {
            exoplayer?.player?.play()
            // The countdown is resumed with restart after pause; the exact resume behaviour is up
            // to CustomCountDownTimer.
            splashAdCountDownTimer?.restart()
        }
    }

    /**
     * A lambda held in a field, so the same instance is passed to addListener and removeListener.
     */
    private val listener: (busEvent: BusEvent) -> Unit = { event ->
        if (event is AdVideoEvent) {
            when (event.type) {
                AdVideoEvent.EventTypeEnum.Ad_Load_Result -> {
                    // A successful load only hides the dialog, and the SDK then shows its ad. A
                    // failed load also closes the screen.
                    if (event.isSuccess) {
                        hideLoadingDialog()
                    } else {
                        hideLoadingDialog()
                        finish()
                    }
                }

                AdVideoEvent.EventTypeEnum.Ad_Look_Result -> {
                    // A finished SDK watch fires the same completion callback and pet event as the
                    // self-ad skip path, then closes.
                    if (event.isSuccess) {
                        videoCompleteListener?.invoke()
                        Bus.getInstance().sendEvent(
                            PetEvent(PetEvent.EventTypeEnum.Pet_Ad_Task)
                        )
                        LogUtil.e("请求看广告后解锁3集剧集---")
                        finish()
                    } else {
                        finish()
                    }
                }

                else ->{

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Timers are stopped and the bus listener removed so that no callback reaches the
        // destroyed activity.
        splashAdCountDownTimer?.stop()
        loadTimeoutTimer?.stop()
        com.alralin.common.utility.bus.Bus.getInstance().removeListener(listener)
        exoplayer?.player?.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press whose repeat count is zero returns false without reaching the
            // superclass handling.
            if (event?.repeatCount == 0) return false
        }
        return super.onKeyDown(keyCode, event)
    }

}
