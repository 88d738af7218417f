/*
 * Shows one short-drama entry in a home list: a large cover, a small rounded cover, the name,
 * synopsis and tags, an optional volume toggle and an inline looping video. The owner calls
 * setPlayletInfo to bind a PlayletInfoModel, then initPlayer with a Player to stream that entry's
 * m3u8 video, and releasePlayer when it is done. The small cover stays visible until the player
 * reports it is ready and is shown again when the player goes idle. Taps on the item or on the
 * video surface are passed out through onClickPlayletItemListener together with the bound model.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class HomePlayletItemView3 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout (context, attrs, defStyleAttr){

    /**
     * Inflated layout; every other view field is looked up inside it, so a field stays null if its
     * id is missing from the layout.
     */
    private var rootView: View? = null
    private var ivFengMian: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvPlayletName: TextView? = null
    private var layoutRatingBar: LinearLayout? = null
    private var tvRankListName: TextView? = null
    private var tvPlayletDesc: TextView? = null
    private var ivVolume: ImageView? = null
    private var tagView: MyTagView? = null
    /**
     * PlayerView that renders whichever player initPlayer attaches; releasePlayer clears it again.
     */
    private var exoPlayer: PlayerView? = null
    /**
     * Whether the volume icon shows the unmuted state; seeded from the model's isVolume in
     * setPlayletInfo and flipped by each tap on ivVolume.
     */
    private var isHasVolume = true
    /**
     * Music stream level read in setPlayletInfo and restored on unmute; the mute tap does not
     * change it, so unmuting returns to the level seen at bind time.
     */
    private var currentVolume = 0
    private var playView: LinearLayout? = null
    private var playButton: ImageView? = null

    /**
     * Model bound by setPlayletInfo; the click callbacks and initPlayer read it when they run, so
     * they always see the latest bound entry.
     */
    private var playletInfo: PlayletInfoModel? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // single child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_playlet_list_item3,this,false)
        addView(rootView)
        // Views must be found before initListener runs, because the listeners are set on these
        // references and are skipped where a reference is null.
        initView(rootView);
        initListener();
    }

    private fun initView(rootView: View?) {
        ivFengMian = rootView?.findViewById(R.id.iv_feng_mian)
        ivCover = rootView?.findViewById(R.id.iv_cover)
        tvPlayletName = rootView?.findViewById(R.id.tv_playlet_name)
        layoutRatingBar = rootView?.findViewById(R.id.layout_rating_bar)
        tvRankListName = rootView?.findViewById(R.id.tv_rank_list_name)
        tvPlayletDesc = rootView?.findViewById(R.id.tv_desc)
        ivVolume = rootView?.findViewById<ImageView>(R.id.iv_volume)
        tagView = rootView?.findViewById(R.id.tag_view)
        exoPlayer = rootView?.findViewById(R.id.exoplayer_videoView)
        playView = rootView?.findViewById(R.id.play_view)
        playButton = rootView?.findViewById(R.id.button_play)
    }

    private fun initListener() {
        // Only the whole-item click goes through DoubleCLickUtils; a rapid second tap returns
        // without firing the callback.
        rootView?.setOnClickListener(OnClickListener { v: View ->
            if (DoubleCLickUtils.isFastDoubleClick(v)) {
                return@OnClickListener
            }
            onClickPlayletItemListener?.invoke(playletInfo)
        })
        // Taps on the video surface go straight to the same callback without the double-click
        // filter.
        exoPlayer?.setOnClickListener(OnClickListener { v: View? ->
            onClickPlayletItemListener?.invoke(playletInfo)
        })

        // The toggle changes the device-wide STREAM_MUSIC level through AudioManager, not just
        // this player, so other audio on that stream is muted as well.
        ivVolume?.setOnClickListener(OnClickListener { v: View? ->
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if(isHasVolume){
                isHasVolume = false
                //静音，设置成0，/>> 设置静音
                am?.setStreamVolume(
                    AudioManager.STREAM_MUSIC, 0, 0
                )
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            }else{
                isHasVolume = true
                // Falls back to half the maximum when no level above zero was kept, using integer
                // division: a maximum of 15 gives 7.
                if(currentVolume<=0){
                    currentVolume = am?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.div(2) ?: 0
                }
                am?.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    currentVolume, 0
                )
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            }
        })
    }

    fun setPlayletInfo(data: PlayletInfoModel?,position: Int, volumeType: Int) {
        this.playletInfo = data
        data?.let {
            // One URL feeds both images: a 700x700 fit-center load for the big cover and a 200x200
            // load with 6-radius rounded corners on all sides for the small cover.
            val url = CoverImgUtil.getUrl(it.cover)
            ivFengMian?.let { iv ->
                Glide.with(context)
                    .load(url)
                    .override(700, 700)
                    .fitCenter()
                    .into(iv)
            }
            ivCover?.let { iv ->
                Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .fitCenter()
                    .transform(
                        TransformUtil.withRadiusAndCornerType(
                            6,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                    .into(iv)
            }

            tvPlayletName?.text = it.playletName
            tvPlayletDesc?.text = it.synopsis
            tagView?.setStyleType(MyTagView.playletDetail, it.playletTags)


            // Only volumeType 1 shows the toggle; any other value hides it with GONE, so it takes
            // no space.
            if (volumeType==1) {
                ivVolume?.visibility = View.VISIBLE

                val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                currentVolume = am?.getStreamVolume( AudioManager.STREAM_MUSIC) ?: 0
                // Here only the icon follows isVolume, with null counting as unmuted; the stream
                // volume itself is left unchanged until the user taps.
                isHasVolume = it.isVolume ?: true
                if (isHasVolume) {
                    ivVolume?.setImageResource(R.drawable.ic_volume_normal)
                } else {
                    ivVolume?.setImageResource(R.drawable.ic_volume_mute)
                }
                LogUtil.e("请求--视频音量=="+currentVolume)
            }else{
                ivVolume?.visibility = View.GONE
            }
        }
    }

    private fun setExoPlayer() {
        val player = SimpleExoPlayer.Builder(context).build()
        exoPlayer?.player = player
        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL

        var m3u8 = playletInfo?.officialVideos?.m3u8url
        if (!m3u8.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(LocalCacheUtil.cdnUrl + playletInfo?.officialVideos?.m3u8url)
            player.setMediaItem(mediaItem)
            player.repeatMode = Player.REPEAT_MODE_ALL
            player.prepare()
        }
        player.addListener(object :Player.EventListener{
            override fun onPlaybackStateChanged(state: Int) {
                //播放列表为空，或播放器被初始化，会走该回调
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY) {
                    //更新界面
                    ivCover?.visibility = View.GONE
                    LogUtil.e("请求视频播放--当前集播放状态="+state)
                }else if (state == Player.STATE_IDLE) {
                    ivCover?.visibility = View.VISIBLE
                }
            }
        })
        playView?.setOnClickListener(OnClickListener { view: View? ->
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        })
    }

    /**
     * Attaches a player supplied by the caller and, when the bound model has an m3u8 url, loads
     * LocalCacheUtil.cdnUrl plus that url, loops it and prepares it. Call it after setPlayletInfo,
     * since the url is read from playletInfo; a null player does nothing.
     */
    fun initPlayer(mPlayer: Player?) {
        if (mPlayer == null) return
        exoPlayer?.player = mPlayer
        // FIXED_WIDTH keeps the view's width and lets the height follow the video's aspect ratio.
        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

        val m3u8 = playletInfo?.officialVideos?.m3u8url
        if (!m3u8.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(LocalCacheUtil.cdnUrl + playletInfo?.officialVideos?.m3u8url)
            mPlayer.setMediaItem(mediaItem)
            mPlayer.repeatMode = Player.REPEAT_MODE_ALL
            mPlayer.prepare()
        }

        mPlayer.addListener(object :Player.EventListener{
            override fun onPlaybackStateChanged(state: Int) {
                //播放列表为空，或播放器被初始化，会走该回调
                super.onPlaybackStateChanged(state)
                // The small cover hides once frames can play and comes back on IDLE, for example
                // after the player is stopped or fails.
                if (state == Player.STATE_READY) {
                    //更新界面
                    ivCover?.visibility = View.GONE
                }else if (state == Player.STATE_IDLE) {
                    ivCover?.visibility = View.VISIBLE
                }
            }
        })
        // Tapping toggles playback; the play button is visible only while the player is paused.
        playView?.setOnClickListener(OnClickListener { view: View? ->
            if (mPlayer.isPlaying) {
                mPlayer.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            } else {
                mPlayer.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }
        })
    }

    /**
     * Pauses and releases the attached player, then detaches it from the view. A released
     * ExoPlayer cannot be prepared again, so a fresh player must be passed to initPlayer
     * afterwards.
     */
    fun releasePlayer() {
        exoPlayer?.player?.pause()
        exoPlayer?.player?.release()
        exoPlayer?.player = null
    }

    /**
     * Set by the owner; it receives the bound model, possibly null, on item or video taps, and
     * while it is null those taps do nothing.
     */
    var onClickPlayletItemListener: ((PlayletInfoModel?) -> Unit)? = null
}
