/*
 * Shows one playlet episode. newInstance packs the episode, its zero-based position and the VIP
 * values into arguments, and initView reads them back before it loads the cover and builds an
 * ExoPlayer whose stream URL is the CDN base joined with the episode's m3u8 path. CheckUtil
 * decides whether the cover stays over the player and whether the controller is usable, and later
 * player state changes show or hide the cover again. onResume plays, logs the episode and starts a
 * repeating 5-second timer that adds watch time to local storage. onPause and taps on the play
 * area pause playback and the timer and post Watch_Time events on the bus.
 */
package com.alralin.mvvm.ui.playlet

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.PlayletTimeBean
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookPlayletEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class PlayletDetailFragment : BaseMvvmFragment<PlayletViewModel>() {

    private var videoInfo: VideoInfoModel? = null
    /**
     * Zero-based episode index; the log request sends it plus one, so index 0 is logged as episode
     * 1.
     */
    private var selfPosition = 0
    private var vipNum = 0
    /**
     * Both newInstance and initView turn a missing or null value into 1, so after initView it is
     * never null.
     */
    private var needVip: Int? = 1
    private var videoPlayer: PlayerView? = null
    private var playButton: ImageView? = null
    var lockImg: SimpleDraweeView? = null
    private var playView: LinearLayout?  = null
    /**
     * Invoked from the STATE_ENDED branch after the player has been rewound; the host assigns it.
     */
    var onVideoComplete: (() -> Unit)? = null // 定义回调函数
    /**
     * Progress is always sent as 0 and tenant as "1"; onResume calls this only when the episode
     * has a stream path.
     */
    private fun savePlayletLogInfo() {
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = videoInfo?.playletId
        saveAndGetPlayletLogReq.num = selfPosition + 1
        saveAndGetPlayletLogReq.progressBar = 0
        saveAndGetPlayletLogReq.tenantId = "1"
        mViewModel?.savePlayletLog(saveAndGetPlayletLogReq)
    }

    companion object {

        private const val TAG = "PlayletDetailFragment"

        @JvmStatic
        fun newInstance(videoInfo: VideoInfoModel?, selfPosition: Int, vipNum: Int, needVip: Int?): PlayletDetailFragment {
            return PlayletDetailFragment().apply {
                val args = Bundle().apply {
                    putSerializable("videoInfo", videoInfo)
                    putInt("selfPosition", selfPosition)
                    putInt("vipNum", vipNum)
                    // putInt needs a non-null Int, so a null needVip is stored as 1.
                    putInt("needVip", needVip ?: 1)
                }
                arguments = args
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_detail
    }

    /**
     * Order matters: the arguments must be read before setCoverImg uses them, and the views must
     * be found before setCoverImg and setExoplayer configure them.
     */
    override fun initView(mRootView: View?) {
        // The listener is kept in a field so that the same instance can be passed to
        // removeListener in onDestroy.
        Bus.getInstance().addListener(function)
        videoInfo = arguments?.getSerializable("videoInfo") as VideoInfoModel?
        selfPosition = arguments?.getInt("selfPosition",0)?:0
        vipNum = arguments?.getInt("vipNum",0) ?:0
        needVip = arguments?.getInt("needVip",1)?: 1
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
    }

    private fun initViewListener() {
    }

    private val function: IBusListener = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }
        }
    }
    private fun setCoverImg() {
        val cdnUrl = LocalCacheUtil.getCdnUrl()
        val coverUrl = cdnUrl + videoInfo?.numCover
        ImageManager.getInstance().load(coverUrl, lockImg)
        // 已解锁时隐藏封面并启用控制器，否则显示封面并禁用控制器
        val isUnlockVideo = CheckUtil.isUnlockVideo(selfPosition, vipNum, videoInfo?.m3u8url, needVip)
        if (isUnlockVideo) {
            lockImg?.visibility = View.GONE
            videoPlayer?.useController = true // 允许控制器显示
        } else {
            lockImg?.visibility = View.VISIBLE
            videoPlayer?.useController = false // 禁用控制器
        }
    }
    /**
     * The player is held only through videoPlayer.player after this, which is how setVideoData,
     * the lifecycle methods and onDestroy reach it.
     */
    private fun setExoplayer() {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                0, //最小缓冲时间
                5000, //最大缓冲时间
                0, //开始播放所需的缓冲时间
                0 //重新缓冲后恢复播放所需的缓冲时间
            )
            .build()
        //创建播放器
        val player: SimpleExoPlayer =
            SimpleExoPlayer.Builder(mContext).setTrackSelector(DefaultTrackSelector(mContext))
                .setLoadControl(loadControl).build()
        videoPlayer?.player = player
        videoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        // 有播放地址时设置媒体源
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            val cdnUrl = LocalCacheUtil.getCdnUrl()
            val videoUrl = cdnUrl + videoInfo?.m3u8url
            val mediaItem = MediaItem.fromUri(videoUrl)
            player.setMediaItem(mediaItem)
            player.prepare()
        }
        // 添加播放器事件监听
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when (state) {
                    // Rewinding to 0 comes first, so the finished episode is back at its start
                    // before the host is told through onVideoComplete and the bus.
                    Player.STATE_ENDED -> {
                        //播放结束
                        // 重置播放器
                        player.seekTo(0)
                        onVideoComplete?.invoke() // 触发回调
                        Bus.getInstance().sendEvent(LookPlayletEvent(true))
                    }
                    // READY hides the cover even for an episode that setCoverImg left covered as
                    // locked, and IDLE shows it again.
                    Player.STATE_READY -> {
                        lockImg?.visibility = View.GONE
                    }
                    Player.STATE_IDLE -> {
                        lockImg?.visibility = View.VISIBLE
                        //缺省状态
                    }
                    else -> {}
                }
            }
        })
        // The toggle follows isPlaying, not the button's image. The timer is null-checked because
        // it exists only after onResume has started it for an episode with a stream path.
        playView?.setOnClickListener {
            // Pausing also stops the watch-time countdown and sends Watch_Time_Pause; resuming
            // starts it again and sends Watch_Time_Continue.
            if(player.isPlaying){
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
                updateCountDownTimer?.stop()
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Pause))
            }else{
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
                updateCountDownTimer?.start()
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            }
        }
    }
    /**
     * Swaps another episode onto the existing player. playWhenReady makes playback start once the
     * new item is prepared, and the cover is hidden without running the unlock check again. The
     * URL is built as in setExoplayer: for example, base "base/" and path "ep2.m3u8" give
     * "base/ep2.m3u8".
     */
    fun setVideoData(video: VideoInfoModel?) {
        this.videoInfo = video
        val player: Player? = videoPlayer?.getPlayer()
        player?.setPlayWhenReady(true)
        val cdnUrl = LocalCacheUtil.getCdnUrl()
        val videoUrl = cdnUrl + videoInfo?.m3u8url
        val mediaItem = MediaItem.fromUri(videoUrl)
        videoPlayer?.player?.setMediaItem(mediaItem)
        videoPlayer?.player?.prepare()
        lockImg?.visibility = View.GONE
    }

    override fun initObserver() {
        mViewModel?.savePlayletLogResult?.observe(this) {
        }
    }

    /**
     * Each call to startSetVideoTimeTimer here builds a new timer object; the previous one was
     * stopped in onPause.
     */
    override fun onResume() {
        super.onResume()
        LogUtil.e("请求视频播放--onResume当前集=$selfPosition")
        videoPlayer?.player?.play()
        playButton?.visibility = View.GONE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
        if (!videoInfo?.m3u8url.isNullOrEmpty()) {
            savePlayletLogInfo()
            startSetVideoTimeTimer()
            videoPlayer?.useController = true
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
        } else {
            videoPlayer?.useController = false
        }
    }

    /**
     * Does the same as the pause branch of the play-area click, so the bus gets Watch_Time_Pause
     * whichever way playback is paused.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.e("请求视频播放--onPause当前集=$selfPosition")
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
        updateCountDownTimer?.stop()
        Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Pause))
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function);
        videoPlayer?.player?.release()
        updateCountDownTimer?.stop()
    }



    private var updateCountDownTimer: CustomCountDownTimer? = null
    /**
     * The countdown length and the amount added in onFinish are both 5000 ms, so each completed
     * countdown credits exactly the time it ran.
     */
    private var updateCountDownTime: Long = 5000L // 5秒
    private fun startSetVideoTimeTimer() {
        // It ticks every 1000 ms, but onTick does nothing. Only onFinish acts, and it restarts the
        // same timer, which forms a loop.
        updateCountDownTimer = object : CustomCountDownTimer(updateCountDownTime, 1000) {
            override fun onFinish() {
                // The bean is created fresh with only the playlet id and episode num set, so
                // playletMaXTime keeps whatever default PlayletTimeBean gives it. The stored time
                // is keyed by videoInfo.num, not by selfPosition.
                val playletTimeBean = PlayletTimeBean()
                playletTimeBean.playletId = videoInfo?.playletId
                playletTimeBean.playletNum = videoInfo?.num
                val currentVideoTime =UserInfoUtil.getCurrentVideoTime(playletTimeBean)
                // 当时间小于最大值时执行操作
                if (currentVideoTime < playletTimeBean.playletMaXTime) {
                    playletTimeBean.playletTime = currentVideoTime + 5000
                    UserInfoUtil.setCurrentVideoTime(playletTimeBean)
                    updateCountDownTimer?.start()
                } else {
                    // 超过最大时间，停止定时器
                    LogUtil.e("请求--停止累计当前集观看时长")
                    Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Stop))
                    updateCountDownTimer?.stop()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }
        updateCountDownTimer?.start()
    }
}
