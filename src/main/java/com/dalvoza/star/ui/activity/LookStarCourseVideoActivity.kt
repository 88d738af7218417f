package com.dalvoza.star.ui.activity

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
import com.dalvoza.star.R

class LookStarCourseVideoActivity : BaseConfigActivity() {

    private var rlTitleBack : RelativeLayout? =null

    private var layoutTitle: RelativeLayout? =null
    private var videoPlayer : PlayerView? = null
    private var videoUrl: String? = null


    private var playButton : ImageView? = null
    private var playView : LinearLayout? = null

    override fun getLayoutId(): Int = R.layout.activity_look_video

    override fun initView() {
        initDataView()

        setStatusBar(false)
        // Read here so initData can substitute a default when the extra is missing or empty.
        videoUrl = intent?.getStringExtra("videoUrl")
    }

    private fun initDataView(){
        layoutTitle = findViewById(R.id.rl_title)
        rlTitleBack = findViewById(R.id.rl_title_back)
        videoPlayer = findViewById(R.id.exoplayer_videoView)
        playView = findViewById(R.id.play_view)
        playButton = findViewById(R.id.button_play)
        layoutTitle?.setPadding(0,statusBarHeight,0,0)
    }

    override fun initData() {
        // start(context) passes no URL and start(context, null) passes null, so both land here and
        // play the built-in default clip.
        if (videoUrl.isNullOrEmpty()) {
            videoUrl = "https://video.example/res/2023/12/12/20231212180647971.mp4"
        }
        LogUtil.e("请求视频地址："+videoUrl)
        setExoplayer()
        rlTitleBack?.setOnClickListener {
            finish()
        }
    }

    private fun setExoplayer(){
        val player = SimpleExoPlayer.Builder(mContext).build() // 创建进行视频播放的控制者对象
        videoPlayer?.player = player
        // Reached only from initData after the fallback above, so this branch always runs in
        // practice.
        if (!videoUrl.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(videoUrl!!) // 播放视频
            player.setMediaItem(mediaItem)
            player.repeatMode = Player.REPEAT_MODE_ONE  // 重复播放当前视频
            player.prepare()
            player.play()
            // The icon is switched to pause while hidden, so the button already shows the right
            // state if it is revealed later.
            playButton?.visibility = View.GONE
            playButton?.setImageResource(R.drawable.jz_pause_normal)

        }
        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)

            }
        })
        // A tap anywhere on the area toggles playback. isPlaying is false while buffering, so a
        // tap then calls play() again instead of pausing.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(R.drawable.jz_play_normal)
            }else {
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(R.drawable.jz_pause_normal)
            }
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pausing without releasing keeps the position. The play button is shown because onResume
        // does not restart playback, so the user resumes by tapping.
        videoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(R.drawable.jz_play_normal)
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // No field keeps the player, so it is reached through the view to free its decoder.
        videoPlayer?.player?.release()
    }
    override  fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
       @JvmStatic
       fun start(context: Context){
           context.startActivity(Intent(context,LookStarCourseVideoActivity::class.java))
        }
       fun start(context: Context,videoUrl: String?){
           val intent = Intent(context,LookStarCourseVideoActivity::class.java)
           intent.putExtra("videoUrl",videoUrl)
           context.startActivity(intent)
        }
    }
}
