/*
 * Shows one episode of a short drama, with its cover, lock state, title and side tools, and plays
 * the episode's stream through an ExoPlayer bound to a PlayerView. initView runs a fixed order:
 * register the bus listener, read arguments, bind views, set the cover, build the player and
 * attach listeners. The view binding must come before setCoverImg and setExoplayer, which touch
 * those views. The field action is shared between the tool taps that send a like or collect
 * request and the result observer that decides which status to toggle. A host can swap episodes
 * with setVideoData, gate autoplay with setIsSlide and learn of playback end through
 * onVideoComplete.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.dialog.playlet_self.PlayletShareDialog
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.ui.theatre.view.TheatreVideoBottomToolView
import com.alralin.mvvm.ui.theatre.view.TheatreVideoRightToolView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

/**
 * @desc：短剧详情页fragment
 */
class PlayletRecommendDetailFragment : BaseMvvmFragment<PlayletViewModel>() {

    /**
     * The PlayerView gets its player in setExoplayer, so every later use reaches the player with
     * safe calls through this view.
     */
    private var videoPlayer: PlayerView? = null
    private var lockImg: SimpleDraweeView? = null
    private var playButton: ImageView? = null
    private var playView: LinearLayout? = null
    private var playletInfo: PlayletInfoModel? = null
    private var videoInfo: VideoInfoModel? = null
    private var selfPosition = 0
    private var vipNum = 0
    /**
     * Defaults to 1 here, when the argument is missing, and when newInstance receives null.
     */
    private var needVip: Int? = 1
    private var isPlaying: Boolean? = false
    private var isPauseToResume = false
    private var tvCertificationMaterials: TextView? = null
    private var tvJuming: TextView? = null
    private var llGoQuanju: LinearLayout? = null
    /**
     * Starts true, so onResume autoplays unless the host calls setIsSlide(false) before the
     * fragment resumes.
     */
    private var isSlide = true
    private var videoRightToolView: TheatreVideoRightToolView? = null
    /**
     * Set to 1 by the zhuiju tap and 2 by the collect tap before each request; the result observer
     * reads it to pick which status to toggle.
     */
    private var action: Int = 2
    /**
     * Invoked when playback reaches STATE_ENDED, after the player has been rewound to the start.
     */
    var onVideoComplete: (() -> Unit)? = null
    private var videoBottomToolView: TheatreVideoBottomToolView? = null

    companion object {

        private const val TAG = "PlayletDetailFragment"

        @JvmStatic
        fun newInstance(
            playletInfo: PlayletInfoModel?,
            selfPosition: Int,
            vipNum: Int,
            needVip: Int?
        ): PlayletRecommendDetailFragment {
            // The keys written here must match the keys read back in initView.
            val fragment = PlayletRecommendDetailFragment()
            val args = Bundle()
            args.putSerializable("playletInfo", playletInfo)
            args.putInt("selfPosition", selfPosition)
            args.putInt("vipNum", vipNum)
            // A Bundle int cannot hold null, so a null needVip is stored as 1.
            args.putInt("needVip", needVip ?: 1)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        // The cast is to a nullable type, so a missing argument yields null instead of throwing.
        playletInfo = arguments?.getSerializable("playletInfo") as PlayletInfoModel?
        selfPosition = arguments?.getInt("selfPosition", 0) ?: 0
        vipNum = arguments?.getInt("vipNum", 0) ?: 0
        needVip = arguments?.getInt("needVip", 1) ?: 1
        // The episode starts as the drama's officialVideos; setVideoData can replace it later.
        videoInfo = playletInfo?.officialVideos
        initDataViewById(mRootView)
        setCoverImg()
        setExoplayer()
        initViewListener()
    }

    override fun initObserver() {
        mViewModel?.let { viewmodel ->
            viewmodel.savePlayletLogResult.observe(this) {
            }

            // Example: a collect tap sets action to 2, so when the result arrives
            // setUpdateCollectStatus runs.
            viewmodel.playletActionResult.observe(this) {
                if (action == 1) {
                    videoRightToolView?.setUpdateLikeStatus()
                } else {
                    videoRightToolView?.setUpdateCollectStatus()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=" + videoInfo?.num)
        LogUtil.e("请求视频地址---" + LocalCacheUtil.getCdnUrl() + videoInfo?.m3u8url)
        LogUtil.e("请求视频封面---" + LocalCacheUtil.getCdnUrl() + videoInfo?.numCover)
        // When sliding is off, the player stays paused and the controller keeps whatever state
        // setCoverImg gave it.
        if (!isSlide) {
            return
        }
        videoPlayer?.player?.play()
        playButton?.visibility = View.GONE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
        // The controller is enabled only when a stream URL exists, and this overrides the
        // lock-based choice made in setCoverImg.
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            videoPlayer?.setUseController(true)
        } else {
            videoPlayer?.setUseController(false)
        }
    }

    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=" + videoInfo?.num)
        // Pausing here and showing the play icon keeps the button in step with the paused player.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener removed here is the same instance added in initView. After release the
        // player cannot be used again.
        Bus.getInstance().removeListener(function)
        videoPlayer?.player?.release()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_recommend_detail
    }

    private fun initDataViewById(mRootView: View?) {
        videoPlayer = mRootView?.findViewById(R.id.exoplayer_videoView)
        playView = mRootView?.findViewById(R.id.play_view)
        playButton = mRootView?.findViewById(R.id.button_play)
        lockImg = mRootView?.findViewById(R.id.video_coverImg)
        tvCertificationMaterials = mRootView?.findViewById(R.id.tv_certificationMaterials)
        tvJuming = mRootView?.findViewById(R.id.tv_juming)
        llGoQuanju = mRootView?.findViewById(R.id.ll_go_quanju)
        videoRightToolView = mRootView?.findViewById(R.id.video_right_tool)
        videoBottomToolView = mRootView?.findViewById(R.id.video_bottom_tool)
    }

    private fun savePlayletLogInfo() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = videoInfo?.playletId
        req.num = selfPosition + 1
        req.progressBar = 0
        req.tenantId = "1"
        mViewModel?.savePlayletLog(req)
    }

    /**
     * Sends the current action together with the drama id and the current episode's number.
     */
    private fun playletAction() {
        val req = PlayletActionReq()
        req.action = action
        req.playletId = playletInfo?.playletId
        req.playletNum = videoInfo?.num
        req.tenantId = 1
        mViewModel?.playletAction(req)
    }

    /**
     * 加载视频封面并设置锁定状态与短剧信息
     */
    private fun setCoverImg() {
        ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + videoInfo?.numCover, lockImg)
        // CheckUtil decides from position, VIP count, stream URL and needVip. An unlocked episode
        // hides the cover and enables the controller.
        if (CheckUtil.isUnlockVideo(selfPosition, vipNum, videoInfo?.m3u8url, needVip)) {
            lockImg?.visibility = View.GONE
            videoPlayer?.setUseController(true)
        } else {
            lockImg?.visibility = View.VISIBLE
            videoPlayer?.setUseController(false)
        }
        tvCertificationMaterials?.text = playletInfo?.certificationMaterials
        tvJuming?.text = playletInfo?.playletName
        videoRightToolView?.setInitCollectStatus(playletInfo?.isCollect)
        videoRightToolView?.setInitLikeStatus(playletInfo?.isLike)
        videoBottomToolView?.setPlayletInfo(playletInfo)
    }

    /**
     *  创建exoplayer并绑定到播放视图
     */
    private fun setExoplayer() {

        // One player is built per fragment instance and is released in onDestroy.
        val player = SimpleExoPlayer.Builder(mContext).build()
        videoPlayer?.player = player
        // Fixed-height mode fills the view's height and takes the width from the video's aspect
        // ratio.
        videoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT

        // With no URL the player is never prepared, so it stays idle and the cover stays shown.
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            val mediaItem =
                MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + videoInfo?.m3u8url)
            player.setMediaItem(mediaItem)
            player.prepare()
        }

        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    // While idle the cover stays over the video.
                    Player.STATE_IDLE -> {
                        lockImg?.visibility = View.VISIBLE
                    }

                    Player.STATE_BUFFERING -> {

                    }

                    // The cover is hidden once the player is ready, so it masks the surface until
                    // a frame can show.
                    Player.STATE_READY -> {
                        lockImg?.visibility = View.GONE
                    }

                    Player.STATE_ENDED -> {
                        // Rewinding first lets a later play start the episode from the beginning.
                        player.seekTo(0)
                        onVideoComplete?.invoke()

                    }
                }
            }
        })
        // A tap on the play area toggles playback. The play button is visible only while paused.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        }


    }

    private fun initViewListener() {
        llGoQuanju?.setOnClickListener {
            // A user who is not logged in gets a LoginEvent(false) on the bus instead of the full
            // episode list.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                LookPlayletActivity.start(mContext, playletInfo?.playletId)
            }
        }
        // Collect and zhuiju taps set action before calling playletAction. Share builds share info
        // from the drama and shows a dialog on the parent fragment manager.
        videoRightToolView?.also { v ->
            v.onClickCollectListener = {
                action = 2
                playletAction()
            }
            v.onClickZhuiJuListener = {
                action = 1
                playletAction()
            }
            v.onClickShareListener = {
                val shareInfo = AppShareInfo()
                shareInfo.title = playletInfo?.playletName
                shareInfo.desc = playletInfo?.synopsis
                shareInfo.coverImage = CoverImgUtil.getUrl(playletInfo?.cover)
                shareInfo.episodeNum = playletInfo?.episodeNum
                PlayletShareDialog.newInstance(shareInfo).showNow(parentFragmentManager, "")
            }
        }
    }

    /**
     * Swaps in a new episode and sets playWhenReady, so playback starts once preparation finishes.
     * The cover is hidden at once, with no lock check and no check for an empty URL.
     */
    fun setVideoData(video: VideoInfoModel?) {
        this.videoInfo = video
        videoPlayer?.player?.playWhenReady = true
        val mediaItem =
            MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + this.videoInfo?.m3u8url)
        videoPlayer?.player?.setMediaItem(mediaItem)
        videoPlayer?.player?.prepare()
        lockImg?.visibility = View.GONE
    }


    fun setFragmentStatus(isPause: Boolean) {
        this.isPauseToResume = isPause
    }

    /**
     * Only onResume reads this flag.
     */
    fun setIsSlide(slideStatus: Boolean) {
        this.isSlide = slideStatus
    }

    /**
     * Held as a property so that the same instance is both added and removed on the bus.
     */
    private val function: IBusListener = IBusListener { event ->
        if (event is LoginEvent) {
            event.isSuccess
        } else if (event is AppEvent) {
            //通用事件
            when (event.type) {
                // Collect and like events toggle status only when their playletId matches this
                // fragment's drama, so other pages' dramas are ignored.
                AppEvent.EventTypeEnum.PLAYLET_COLLECT -> {
                    if (event.playletId == playletInfo?.playletId) {
                        videoRightToolView?.setUpdateCollectStatus()
                    }
                }

                AppEvent.EventTypeEnum.PLAYLET_LIKE -> {
                    if (event.playletId == playletInfo?.playletId) {
                        videoRightToolView?.setUpdateLikeStatus()
                    }
                }

                else -> {}
            }
        }
    }
}
