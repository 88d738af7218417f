/*
 * A list item view that shows a playlet's cover, name, synopsis and an optional rank label, and
 * plays the playlet's video in the embedded PlayerView. Callers bind data with setPlayletInfo,
 * which also reads the current music volume, and then attach a player with initPlayer. initPlayer
 * takes the stream URL from the bound playletInfo, so binding must come first or no media is
 * prepared. Clicks on the root or the player view report the bound model through
 * onClickPlayletItemListener. The volume icon toggles the device music stream, and releasePlayer
 * pauses, releases and detaches whatever player is attached.
 */
package com.alralin.mvvm.ui.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

class HomePlayletItemView2 : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // The layout is inflated with attachToRoot false and then added by hand, so rootView holds
        // the layout's own root, and initView and initListener search inside it. The other
        // constructors delegate here, so this setup runs for every constructor.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_playlet_list_item2, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    /**
     * Receives the bound model, which is null if setPlayletInfo was never called or was last
     * called with null.
     */
    var onClickPlayletItemListener: ((playletInfo: PlayletInfoModel?) -> Unit)? = null

    private var rootView: View? = null
    private var ivFengMian: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvPlayletName: TextView? = null
    private var tvRankListName: TextView? = null
    private var layoutRatingBar: LinearLayout? = null
    private var tvPlayletDesc: TextView? = null
    private var ivVolume: ImageView? = null
    private var exoPlayer: PlayerView? = null

    private var playView: LinearLayout? = null
    private var playButton: ImageView? = null

    private var playletInfo: PlayletInfoModel? = null
    /**
     * Music-stream level restored on unmute. setPlayletInfo reads it, and muting sets the stream
     * to 0 without changing this value.
     */
    private var currentVolume = 0
    /**
     * Drives the volume icon. setPlayletInfo seeds it from the model's isVolume, with null
     * counting as true, and each volume click flips it.
     */
    private var isHasVolume = true

    private fun initView(rootView: View?) {
        ivFengMian = rootView?.findViewById(R.id.iv_fengmian)
        ivCover = rootView?.findViewById(R.id.iv_cover)
        tvPlayletName = rootView?.findViewById(R.id.tv_playlet_name)
        layoutRatingBar = rootView?.findViewById(R.id.layout_rating_bar)
        tvRankListName = rootView?.findViewById(R.id.tv_rank_list_name)
        tvPlayletDesc = rootView?.findViewById(R.id.tv_desc)
        ivVolume = rootView?.findViewById(R.id.iv_volume)
        exoPlayer = rootView?.findViewById(R.id.exoplayer_videoView)

        playView = rootView?.findViewById(R.id.play_view)
        playButton = rootView?.findViewById(R.id.button_play)
    }

    private fun initListener() {
        rootView?.setOnClickListener {
            // Fast repeat clicks on the root are dropped, but the player-view listener below has
            // no such check.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickPlayletItemListener?.invoke(playletInfo)
        }

        this.exoPlayer?.setOnClickListener {
            onClickPlayletItemListener?.invoke(playletInfo)
        }

        // Changes the device-wide STREAM_MUSIC volume, not just this player's. Flag 0 shows no
        // system volume UI.
        ivVolume?.setOnClickListener {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (isHasVolume) {
                isHasVolume = false
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            } else {
                isHasVolume = true

                // Fallback when no usable level was stored. For example, a max of 15 gives 15 / 2
                // = 7 by integer division. With no AudioManager the level is 0 and the set call is
                // skipped anyway.
                if (currentVolume <= 0) {
                    currentVolume = (audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0) / 2
                }

                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setPlayletInfo(data: PlayletInfoModel?) {
        this.playletInfo = data
        // With null data only playletInfo is cleared, and the views keep showing the previous
        // item.
        data?.let {
            val coverImageUrl = CoverImgUtil.getUrl(it.cover)
            ImageManager.getInstance().load(coverImageUrl, ivFengMian)
            ImageManager.getInstance().loadImgWithRadius(context, coverImageUrl, ivCover, 6)

            tvPlayletName?.text = it.playletName
            tvPlayletDesc?.text = it.synopsis

            val rankValue = it.rank
            val classifyName = it.classifyName
            // The label appears only when both rank and classifyName are present. INVISIBLE keeps
            // its space, so items keep the same height either way.
            if (rankValue.isNullOrEmpty() || classifyName.isNullOrEmpty()){
                layoutRatingBar?.visibility = INVISIBLE
            }else {
                layoutRatingBar?.visibility = VISIBLE
                tvRankListName?.text = "${it.classifyName}剧榜第${it.rank}名"

                TextUtil.setTextViewGradientColorHorizontal(
                    tvRankListName,
                    ColorUtils.getColor(R.color.color_277ef1),
                    ColorUtils.getColor(R.color.color_b823ff)
                )
            }

            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // Only the icon follows the model's flag here; the stream volume itself is not
            // changed.
            isHasVolume = it.isVolume ?: true
            if (isHasVolume) {
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            } else {
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            }

            LogUtil.e("请求--视频音量==$currentVolume")
        }
    }

    /**
     * Builds a player of its own and wires it the same way initPlayer does, but with
     * RESIZE_MODE_FILL.
     */
    private fun setExoPlayer() {
        val player: Player = SimpleExoPlayer.Builder(context).build()
        exoPlayer?.player = player

        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        val m3u8url = playletInfo?.officialVideos?.m3u8url
        // With a null or empty URL the player stays attached but unprepared, so it remains idle
        // and the cover stays visible.
        if (!m3u8url.isNullOrEmpty()) {
            val mediaItem: MediaItem =
                MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url)
            player.setMediaItem(mediaItem)
            player.repeatMode = Player.REPEAT_MODE_ALL

            player.prepare()
        }

        player.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // ivCover hides once the video is ready and returns when the player goes idle.
                // Buffering and ended states leave it as it is.
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        ivCover?.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        ivCover?.visibility = View.GONE
                        LogUtil.e("请求视频播放--当前集播放状态=$playbackState")
                    }
                }
            }
        })

        // Tapping play_view toggles playback. The play button shows only while paused and is
        // hidden during play.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = VISIBLE

                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                player.play()
                playButton?.visibility = GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        }
    }

    fun initPlayer(mPlayer: Player?) {
        // A null player is ignored, and the view keeps whatever player it already had.
        if (mPlayer == null) return

        exoPlayer?.player = mPlayer
        // Uses FIXED_WIDTH scaling here, where setExoPlayer uses FILL.
        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        val m3u8url = playletInfo?.officialVideos?.m3u8url
        if (!m3u8url.isNullOrEmpty()) {
            val mediaItem: MediaItem =
                MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url)
            mPlayer.setMediaItem(mediaItem)
            mPlayer.repeatMode = Player.REPEAT_MODE_ALL

            mPlayer.prepare()
        }

        // Same cover rule as setExoPlayer: hidden when READY, shown again when IDLE.
        mPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        ivCover?.visibility = View.VISIBLE
                    }

                    Player.STATE_READY -> {
                        ivCover?.visibility = View.GONE

                    }
                }
            }
        })

        // Controls the passed-in player directly, so the toggle acts on the shared instance.
        playView?.setOnClickListener {
            if (mPlayer.isPlaying) {
                mPlayer.pause()
                playButton?.visibility = VISIBLE

                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                mPlayer.play()
                playButton?.visibility = GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        }
    }

    /**
     * Releases whatever player is attached, including one passed to initPlayer, so that player
     * cannot be used again afterwards. Setting the player to null detaches the PlayerView, so a
     * second call does nothing.
     */
    fun releasePlayer() {
        exoPlayer?.player?.pause()
        exoPlayer?.player?.release()
        exoPlayer?.player = null
    }
}
