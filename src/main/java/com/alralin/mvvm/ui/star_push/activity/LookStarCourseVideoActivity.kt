/*
 * Plays one video full-screen with ExoPlayer, looping it and letting a tap on the play area pause
 * or resume it. Callers open it through start, optionally passing a video address as the
 * "videoUrl" extra. initView binds the views, reads that extra and posts two bus events, marked by
 * the code's own comments as stopping other video playback. initData then substitutes a fixed
 * address when none was given and builds the player. The player is held only by the PlayerView, so
 * onPause and onDestroy reach it through videoPlayer to pause and release it.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.calrolix.lib_core.base.activity.BaseConfigActivity
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.melnerio.mhxq.R

class LookStarCourseVideoActivity : BaseConfigActivity() {
    private var videoPlayer: PlayerView? = null
    private var playView: LinearLayout? = null
    private var playButton: ImageView? = null
    private var videoUrl: String? = null


    private var layoutTitle: RelativeLayout? = null
    private var rlTitleBack: RelativeLayout? = null

    override fun getLayoutId() = R.layout.activity_look_video

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LookStarCourseVideoActivity::class.java))
        }

        /**
         * Sends the address as the "videoUrl" extra read in initView; a null or empty value ends
         * up replaced by the fallback address in initData.
         */
        fun start(context: Context, videoUrl: String?) {
            context.startActivity(Intent(context, LookStarCourseVideoActivity::class.java).apply {
                putExtra("videoUrl", videoUrl)
            })
        }
    }

    override fun initView() {

        initDataView()
        setStatusBar(false)
        // Must be read here, before initData, because initData applies the fallback and starts
        // playback from this field.
        videoUrl = intent?.getStringExtra("videoUrl")
        //关闭自己的播放视频，
        Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
        //关闭穿山甲的播放视频，
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))


    }

    /**
     * Caches the view references, then pads the title bar down by the status bar height, since
     * isSetFitSystemWindow returns false and the layout would otherwise sit under the status bar.
     */
    private fun initDataView() {
        layoutTitle = findViewById(R.id.rl_title)
        rlTitleBack = findViewById(R.id.rl_title_back)
        videoPlayer = findViewById(R.id.exoplayer_videoView)
        playView = findViewById(R.id.play_view)
        playButton = findViewById(R.id.button_play)

        //修改状态栏
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    override fun isSetFitSystemWindow(): Boolean {

        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initData() {

        // Covers both a missing extra and an empty string, so setExoplayer always receives a
        // non-empty address.
        if (videoUrl.isNullOrEmpty()) {
            videoUrl = "https://video.example/res/2023/12/12/20231212180647971.mp4"
        }
        LogUtil.e("请求视频地址：" + videoUrl)
        setExoplayer()
        rlTitleBack?.setOnClickListener {
            finish()
        }

    }

    private fun setExoplayer() {
        // A new player is built on each call and stored only in the PlayerView; that reference is
        // what onPause and onDestroy use.
        val player = SimpleExoPlayer.Builder(mContext).build()
        videoPlayer?.player = player
        videoUrl?.let {
            if (it.isNotEmpty()) {
                val mediaItem = MediaItem.fromUri(it)
                player.setMediaItem(mediaItem)
                // REPEAT_MODE_ONE restarts the same item when it ends, so the video loops until
                // paused.
                player.repeatMode = Player.REPEAT_MODE_ONE//循环播放
                player.prepare()
                player.play()
                // The play overlay stays hidden while the video runs; the pause icon is set only
                // so the button holds it if shown.
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        }

        val listener: Player.EventListener = object : Player.EventListener {

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
            }


        }
        player.addListener(listener)

        //播放和暂停按钮
        playView?.setOnClickListener {
            // Toggles on each tap: a playing video is paused and the play icon shown; otherwise
            // playback resumes and the overlay is hidden again.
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

    override fun onPause() {
        super.onPause()
        // Pauses whenever the screen leaves the foreground and shows the play icon; onResume does
        // not restart playback, so the user resumes with a tap.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources; the same player cannot be used again afterwards.
        videoPlayer?.player?.release()
    }


}
