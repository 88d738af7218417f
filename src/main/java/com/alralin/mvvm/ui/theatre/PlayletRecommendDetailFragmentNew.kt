/*
 * Shows one recommended playlet as a page: a cover image over a looping ExoPlayer video, a right
 * tool bar for collect, like and share, a bottom tool bar and a link into the full detail screen.
 * initView must run first. It registers the bus listener, reads the playletInfo argument, binds
 * views, seeds the cover and counters, builds the player and wires the clicks. A like or collect
 * tap stores type and operationType in fields and sends them through the view model, and
 * initObserver reads the same type when the result arrives to flip the flag and adjust the
 * counter. Bus events from other screens update the same tool view when their id matches this
 * playlet, while onResume, onPause and onDestroy start, pause and release the player.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.dialog.playlet_self.PlayletShareDialog
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.home.view.DramaVideoRightToolView
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.ui.theatre.view.TheatreVideoBottomToolView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

/**
 * Expects to be created through newInstance, so that arguments hold the playletInfo that initView
 * reads back.
 */
class PlayletRecommendDetailFragmentNew : BaseMvvmFragment<PlayletViewModel>() {

    private var videoPlayer: PlayerView? = null
    private var playView: LinearLayout? = null
    private var playButton: ImageView? = null

    private var videoRightToolView: DramaVideoRightToolView? = null
    private var videoBottomToolView: TheatreVideoBottomToolView? = null
    /**
     * Mutated in place when a like, collect or share succeeds, so its flags and counts track what
     * the tool bar shows.
     */
    private var playletInfo: PlayletInfoModel? = null
    /**
     * Set by the tool bar click listeners just before playletAction. type picks the action and
     * operationType is 1 to add or 2 to remove. The observer reads type again when a result
     * arrives, so it reflects the latest tap.
     */
    private var type: Int? = null
    private var operationType: Int? = null
    private var isPauseToResume: Boolean = false
    private var isPlaying: Boolean? = false
    private var lockImg: ImageView? = null
    private var tvCertificationMaterials: TextView? = null
    private var tvJuming: TextView? = null
    private var llGoQuanju: LinearLayout? = null
    /**
     * Local copies of the counts, seeded in setCoverImg and written back to playletInfo after each
     * change; for example goodNum 10 with ifGood true becomes 9 after a successful un-like.
     */
    private var collectNum: Int = 0
    private var likeNum: Int = 0
    private var shareNum: Int = 0
    /**
     * When false, onResume returns before starting playback or setting up the controller.
     */
    private var isSlide: Boolean = true

    companion object {
        private const val TAG = "PlayletRecommendDetailFragmentNew"

        @JvmStatic
        fun newInstance(playletInfo: PlayletInfoModel?): PlayletRecommendDetailFragmentNew {
            return PlayletRecommendDetailFragmentNew().apply {
                arguments = Bundle().apply {
                    putSerializable("playletInfo", playletInfo)
                }
            }
        }
    }

    /**
     * Held in a field so the same instance can be removed from the bus in onDestroy. Only
     * AppEvents whose id matches this playlet touch the tool view; events for other playlets are
     * ignored.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }

            is AppEvent -> {
                when (event.type) {
                    AppEvent.EventTypeEnum.THEATRE_PLAYLET_COLLECT -> {
                        if (event.playletId == playletInfo?.playletId) {
                            videoRightToolView?.setUpdateCollectStatus()
                        }
                    }

                    AppEvent.EventTypeEnum.THEATRE_PLAYLET_LIKE -> {
                        if (event.playletId == playletInfo?.playletId) {
                            videoRightToolView?.setUpdateLikeStatus()
                        }
                    }

                    AppEvent.EventTypeEnum.THEATRE_PLAYLET_SHARE -> {
                        // Share events are matched on wxCode against id rather than on playletId,
                        // and each match also bumps the local share count.
                        if (event.wxCode == playletInfo?.id) {
                            videoRightToolView?.setUpdateShareStatus()
                            shareNum++
                            playletInfo?.shareNum = shareNum
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_recommend_detail_new
    }

    /**
     * Views must be bound before setCoverImg and setExoplayer write to them, and the argument must
     * be read before both, since they build URLs from it.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        playletInfo = arguments?.getSerializable("playletInfo") as PlayletInfoModel?
        initDataViewById(mRootView)
        setCoverImg()
        setExoplayer()
        initViewListener()
    }

    private fun initDataViewById(mRootView: View?) {
        videoPlayer = mRootView?.findViewById(R.id.exoplayer_videoView)
        playView = mRootView?.findViewById(com.syxj.R.id.play_view)
        playButton = mRootView?.findViewById(R.id.button_play)
        lockImg = mRootView?.findViewById(R.id.video_coverImg)
        tvCertificationMaterials = mRootView?.findViewById(R.id.tv_certificationMaterials)
        tvJuming = mRootView?.findViewById(R.id.tv_juming)
        llGoQuanju = mRootView?.findViewById(R.id.ll_go_quanju)
        videoRightToolView = mRootView?.findViewById(R.id.video_right_tool)
        videoBottomToolView = mRootView?.findViewById(R.id.video_bottom_tool)
    }

    /**
     * Builds the request from the type and operationType fields the caller has just set plus the
     * playlet's id; the outcome comes back through theatrePlayletActionResult in initObserver.
     */
    private fun playletAction() {
        val playletActionReq = PlayletActionReq()
        playletActionReq.type = type
        playletActionReq.id = playletInfo?.id
        playletActionReq.operationType = operationType
        mViewModel?.theatreDramaAction(playletActionReq)
    }

    private fun setCoverImg() {
        // The cover path gets the CDN prefix, the same prefix that is applied to videoUrl.
        val url = LocalCacheUtil.getCdnUrl() + playletInfo?.cover

        lockImg?.apply {
            // Glide decodes at 500 by 800 and fits the image inside the view.
            Glide.with(mContext)
                .load(url)
                .override(500, 800)
                .fitCenter()
                .into(this)
        }
        // The cover stays visible until the player reports STATE_READY, so an empty video URL
        // leaves the cover on screen.
        lockImg?.visibility = View.VISIBLE
        tvJuming?.text = playletInfo?.playletName
        videoRightToolView?.setPlayletInfo(playletInfo)
        videoRightToolView?.setInitCollectStatus(playletInfo?.ifCollection)
        videoRightToolView?.setInitLikeStatus(playletInfo?.ifGood)
        videoBottomToolView?.setPlayletInfo(playletInfo)
        collectNum = playletInfo?.collectionNum ?: 0
        likeNum = playletInfo?.goodNum ?: 0
        shareNum = playletInfo?.shareNum ?: 0
    }

    private fun setExoplayer() {
        // Buffers at most 5000 ms ahead and lets playback start, and resume after a stall, without
        // waiting for any buffered amount.
        val loadControl: LoadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                0,
                5000,
                0,
                0
            ).build()

        // 实例化 SimpleExoPlayer
        val player: Player =
            SimpleExoPlayer.Builder(mContext).setTrackSelector(DefaultTrackSelector(mContext))
                .setLoadControl(loadControl).build()


        // From here on the player is reached only through the view; onResume, onPause and
        // onDestroy use videoPlayer.player.
        videoPlayer?.player = player
        // 设置视频画面显示模式为固定高度
        videoPlayer?.resizeMode = 2
        // 设置视频源链接
        val videoUrl = playletInfo?.videoUrl
        // With no URL no media item is set, so the player stays idle and the cover stays shown.
        if (!videoUrl.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + playletInfo?.videoUrl)
            player.setMediaItem(mediaItem)
            // Loops the single item, so the video restarts instead of stopping at its end.
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.prepare()
        }
        // 设置播放状态监听器，用于处理视频播放状态
        player.addListener(object : Player.EventListener {

            // Buffering and idle show the cover and ready hides it, so the cover reappears over
            // the frame on each rebuffer.
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    Player.STATE_BUFFERING -> {
                        lockImg?.visibility = View.VISIBLE
                    }

                    Player.STATE_IDLE -> {
                        lockImg?.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        lockImg?.visibility = View.GONE
                    }

                    Player.STATE_ENDED -> {
                        // Nothing happens here if the host has not set the callback.
                        onVideoComplete?.invoke()
                    }
                }
            }
        })

        // Tapping the play view toggles playback; the play button is visible only while paused.
        playView?.setOnClickListener { //判断播放暂停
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

    /**
     * Set by the owner of this fragment to learn when playback reaches STATE_ENDED.
     */
    var onVideoComplete: (() -> Unit)? = null

    private fun initViewListener() {
        llGoQuanju?.setOnClickListener {
            // A logged-out user gets a LoginEvent(false) on the bus instead of opening the detail
            // activity.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MhxqPlayletDetailActivity.start(mContext, playletInfo?.playletId)
            }
        }

        videoRightToolView?.apply {
            // operationType follows the current flag, 1 when not yet collected and 2 when
            // collected. ifCollection is flipped only in the observer, so a second tap before the
            // result arrives sends the same operation again.
            onClickCollectListener = {
                type = 3
                if (playletInfo?.ifCollection == true) {
                    operationType = 2
                } else {
                    operationType = 1
                }
                playletAction()
            }

            // Handles likes: type 1, with ifGood choosing 1 or 2 in the same way.
            onClickZhuiJuListener = {
                type = 1
                if (playletInfo?.ifGood == true) {
                    operationType = 2
                } else {
                    operationType = 1
                }
                playletAction()
            }

            // Opens a share dialog with the playlet's title, synopsis, cover, episode count and
            // id; no action request is sent from here.
            onClickShareListener = {
                PlayletShareDialog.newInstance(
                    AppShareInfo().apply {
                    title = playletInfo?.playletName
                    desc = playletInfo?.synopsis
                    coverImage = CoverImgUtil.getUrl(playletInfo?.playletCover)
                    episodeNum = playletInfo?.episodeNum
                    id = playletInfo?.id
                }).showNow(parentFragmentManager, "")
            }
        }
    }

    fun setFragmentStatus(isPause: Boolean) {
        isPauseToResume = isPause
    }

    fun setIsSlide(slideStatus: Boolean) {
        isSlide = slideStatus
    }

    /**
     * Each result is applied according to the type field at the moment it arrives. For like and
     * collect, the flag and counter flip together: collectNum 4 with ifCollection false becomes 5
     * and true after a collect, then returns to 4 and false after the next.
     */
    override fun initObserver() {
        mViewModel?.theatrePlayletActionResult?.observe(this) {
            when (type) {
                1 -> {
                    videoRightToolView?.setUpdateLikeStatus()
                    if (playletInfo?.ifGood == true) {
                        likeNum--
                        playletInfo?.goodNum = likeNum
                        playletInfo?.ifGood = false
                    } else {
                        likeNum++
                        playletInfo?.goodNum = likeNum
                        playletInfo?.ifGood = true
                    }
                }

                // Counts a share the same way the bus share event does.
                2 -> {
                    videoRightToolView?.setUpdateShareStatus()
                    shareNum++
                    playletInfo?.shareNum = shareNum
                }

                3 -> {
                    videoRightToolView?.setUpdateCollectStatus()
                    if (playletInfo?.ifCollection == true) {
                        collectNum--
                        playletInfo?.collectionNum = collectNum
                        playletInfo?.ifCollection = false
                    } else {
                        collectNum++
                        playletInfo?.collectionNum = collectNum
                        playletInfo?.ifCollection = true
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Logs the full video and cover URLs with the CDN prefix applied.
        LogUtil.e("请求视频地址---" + LocalCacheUtil.getCdnUrl() + playletInfo?.videoUrl)
        LogUtil.e("请求视频封面---" + LocalCacheUtil.getCdnUrl() + playletInfo?.cover)

        // When isSlide is false the method returns here, so neither playback nor the controller
        // setting below runs.
        if (!isSlide) {
            return
        } else {
            videoPlayer?.player?.play()
            playButton?.visibility = View.GONE
            playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
        }

        //播放失败的情况
        videoPlayer?.apply {
            val videoUrl = playletInfo?.videoUrl
            // The built-in controller is enabled only when there is a video URL to control.
            if (!videoUrl.isNullOrEmpty()) {
                videoPlayer?.useController = true
            } else {
                videoPlayer?.useController = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing on every onPause and showing the play button stops the video when the page is
        // left; onResume starts it again.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops bus events from reaching this fragment after destruction.
        // Releasing frees the player's resources, and the view reference is then cleared.
        Bus.getInstance().removeListener(function)
        videoPlayer?.player?.release()
        videoPlayer = null
    }
}
