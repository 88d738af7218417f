/*
 * Shows one recommended playlet as a home-feed page: a blurred-size cover, a rounded cover, name,
 * synopsis and tags, with its m3u8 trailer looping in an ExoPlayer behind them. initView reads the
 * model from the arguments, registers the bus listener, then binds views, click handlers, volume
 * watching, the player and the text, in that order. Playback only starts in onResume when the
 * owner has marked the page with setIsSlide(true); onPause pauses it and onDestroy releases it.
 * The mute icon follows the system music-stream volume, which changes come back through the event
 * bus as VideoEvent.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.dalvoza.star.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoEvent
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 首页--推荐--播放视图
 */
class HomeRecommendFragmentPlayletItem : BaseMvvmFragment<MyViewModel>() {


    /**
     * Filled by initDataView; any id missing from the layout leaves its field null, which is why
     * every use goes through ?.
     */
    private var fragmentBg : ConstraintLayout? = null
    private var ivFengMian : ImageView? = null
    private var ivCover : ImageView? = null
    private var tvPlayletName : TextView? = null
    private var tvPlayletDesc  : TextView? = null
    private var layoutRatingBar : LinearLayout? = null//评分
    private var tvRankListName : TextView? = null
    private var tagView : MyTagView? = null
    private var ivVolume : ImageView  ? = null
    private var exoPlayer : PlayerView ? = null
    private var playView : LinearLayout ? = null
    private var playButton : ImageView ? = null

    /**
     * Comes from the fragment arguments; null if newInstance was given null, and then the text,
     * images and video are all skipped.
     */
    private var playletInfo:PlayletInfoModel? = null


    private var volumeHelper: VolumeChangeHelper? = null
    /**
     * Last music-stream volume read from AudioManager; the unmute click restores this value, so
     * muting does not overwrite it.
     */
    private var currentVolume:Int = 0
    /**
     * Drives the volume click toggle: true means the next click mutes, false means it restores
     * sound.
     */
    private var isHasVolume:Boolean = true

    /**
     * Set from outside through setIsSlide; onResume starts playback only when this is true.
     */
    private var isSlide = false

    companion object{

        private const val TAG = "请求-HomeRecommendFragmentPlayletItem=="

        @JvmStatic
        fun newInstance(
            playletInfo: PlayletInfoModel?
        ):HomeRecommendFragmentPlayletItem{
            // The model travels in the arguments Bundle under the key "playletInfo", the same key
            // initView reads back, so it must be Serializable.
            var miniPlayletFragment = HomeRecommendFragmentPlayletItem()
            val bundle = Bundle()
            bundle.putSerializable("playletInfo", playletInfo)
            miniPlayletFragment.arguments = bundle
            return  miniPlayletFragment
        }

    }

    override fun initView(mRootView: View?) {
        //获取参数
        arguments?.apply {
            // Cast to a nullable type, so a missing key yields null instead of throwing.
            playletInfo = getSerializable("playletInfo") as PlayletInfoModel?
        }

        // Must be the same function instance removed in onDestroy; an event arriving before
        // initDataView finds ivVolume null and only updates currentVolume.
        Bus.getInstance().addListener(function)

        //初始化视图
        initDataView(mRootView)

        //事件监听
        initViewListener()

        //音量监听
        registerVolumeListener()

        //更新视频
        setExoPlayer()

        //更新基本数据
        setPlayeltInfo()

    }


    private fun initDataView(mRootView: View?){

        fragmentBg = mRootView?.findViewById<ConstraintLayout>(R.id.fragment_bg)
        ivFengMian = mRootView?.findViewById<ImageView>(R.id.iv_feng_mian)
        ivCover = mRootView?.findViewById<ImageView>(R.id.iv_cover)
        tvPlayletName = mRootView?.findViewById<TextView>(R.id.tv_playlet_name)
        layoutRatingBar = mRootView?.findViewById<LinearLayout>(R.id.layout_rating_bar)//评分
        tvRankListName = mRootView?.findViewById<TextView>(R.id.tv_rank_list_name)
        tvPlayletDesc = mRootView?.findViewById<TextView>(R.id.tv_desc)

        ivVolume = mRootView?.findViewById<ImageView>(R.id.iv_volume)
        tagView = mRootView?.findViewById<MyTagView>(R.id.tag_view)
        exoPlayer = mRootView?.findViewById<PlayerView>(R.id.exoplayer_videoView)
        playView = mRootView?.findViewById<LinearLayout>(R.id.play_view)
        playButton = mRootView?.findViewById<ImageView>(R.id.button_play)


        //获取当前音量状态
        val audioManager: AudioManager? = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        // Example: a stream volume of 0 gives the mute icon and isHasVolume false, while 7 gives
        // the normal icon and true.
        if (currentVolume <= 0) {
            //说明是是静音状态
            isHasVolume = false
            ivVolume?.setImageResource(R.drawable.ic_volume_mute)
        } else {
            //说明有声音
            isHasVolume = true
            ivVolume?.setImageResource(R.drawable.ic_volume_normal)
        }


    }



    private fun  initViewListener(){

        //跳转到剧集播放页
        fragmentBg?.setOnClickListener {
            jumpToPlayletDetail(playletInfo?.playletId)
        }

        exoPlayer?.setOnClickListener {
            jumpToPlayletDetail(playletInfo?.playletId)
        }

        //音量开关
        ivVolume?.setOnClickListener {
            val audioManager: AudioManager? = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (isHasVolume) {
                //说明当前是有声音的，点击之后需要静音
                isHasVolume = false
                // Muting sets the whole system music stream to 0 with no flags, so no system
                // volume panel appears; currentVolume is left as it was, so unmute can restore it.
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            } else {
                isHasVolume = true
                // If the app started muted, currentVolume is 0, so half the maximum is used
                // instead, e.g. a maximum of 15 gives 15 / 2 = 7 by integer division.
                if (currentVolume <= 0) {
                    //设置为音量一半
                    currentVolume = (audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0) / 2
                }
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            }
        }

    }


    /**
     * A user who is not logged in gets a LoginEvent(false) posted on the bus instead of
     * navigation; playletId is passed on even if null.
     */
    private fun jumpToPlayletDetail(playletId : Long?){
        if (UserInfoUtil.isNotLogin()){
            Bus.getInstance().sendEvent(LoginEvent(false))
        }else{
            MhxqPlayletDetailActivity.start(mContext,playletId)
        }
    }


    override fun initObserver() {

    }


    /**
     * The owner calls this to say whether this page is the visible one, which decides whether
     * onResume resumes video.
     */
    fun setIsSlide(slideStatus:Boolean){
        isSlide = slideStatus
    }

    private fun setPlayeltInfo() {
        playletInfo?.run {
            val options = RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
            // One URL feeds both images: the background at 350x350 and the front cover at 200x200
            // with all four corners rounded by 6.
            val url: String? = CoverImgUtil.getUrl(this.cover)
            ivFengMian?.let {
                Glide.with(mContext)
                    .load(url)
                    .override(350, 350)
                    .fitCenter()
                    .into(it)
            }

            ivCover?.let {
                Glide.with(mContext)
                    .load(url)
                    .override(200, 200)
                    .fitCenter()
                    .transform(TransformUtil.withRadiusAndCornerType(6, RoundedCornersTransformation.CornerType.ALL))
                    .into(it)
            }


            tvPlayletName?.setText(this.playletName)
            tvPlayletDesc?.setText(this.synopsis)
            // Tags are drawn in the playletDetail style of MyTagView.
            tagView?.setStyleType(MyTagView.playletDetail,this.playletTags)
        }

    }



    private fun setExoPlayer(){

        // Arguments are min buffer, max buffer, buffer needed to start and buffer needed after a
        // rebuffer, so at most 5 s is kept ahead and playback may start as soon as any data
        // arrives.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(0, 5000, 0, 0).build()
        val player = SimpleExoPlayer.Builder(mContext)
            .setTrackSelector(DefaultTrackSelector(mContext))
            .setLoadControl(loadControl)
            .build()

        // The player is reachable later only through this view, which is how onResume, onPause and
        // onDestroy find it.
        exoPlayer?.player = player
        exoPlayer?.resizeMode= (AspectRatioFrameLayout.RESIZE_MODE_FILL)
        //取消播放器控制时间限制，否则播放器永远自动隐藏
        exoPlayer?.controllerShowTimeoutMs = -1

        //给播放器添加视频源
        if (!playletInfo?.officialVideos?.m3u8url.isNullOrEmpty()){
            // Full address is the CDN base plus the relative m3u8 path; the item is prepared but
            // not started, since playWhenReady stays false until play() is called in onResume or
            // by a tap. REPEAT_MODE_ALL makes the single item loop.
            val url =  LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url
            val currentMediaItem = MediaItem.fromUri(url)
            player?.setMediaItem(currentMediaItem)
            player?.repeatMode = Player.REPEAT_MODE_ALL
            player?.prepare()
        }

        player?.addListener(object : Player.EventListener{
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // The cover image hides the video until the first frame can play: it stays visible
                // in IDLE, which is where the player remains when no m3u8 path was set, and in
                // BUFFERING, and is hidden only in READY.
                when (state){
                    Player.STATE_IDLE -> {
                        //没有媒体片段或播放状态为空闲
                        ivFengMian?.visibility = View.VISIBLE
                    }
                    Player.STATE_BUFFERING -> {
                        //播放缓冲中
                        ivFengMian?.visibility = View.VISIBLE
                    }
                    Player.STATE_READY->{
                        //播放器准备好想型、暂停、可用
                        ivFengMian?.visibility = View.GONE
                        LogUtil.e("请求视频播放--当前集播放状态="+ state)
                    }
                    Player.STATE_ENDED->{
                        //播放结束
                    }
                }


            }

        })


        playView?.setOnClickListener {
            // Toggle on the captured local player: the play icon is shown while paused and hidden
            // while playing.
            if(player.isPlaying){
                //暂停事件
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
            }else{
                //播放事件
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)
            }

        }

    }




    private fun registerVolumeListener() {
        // Turns system volume changes into bus events, so this fragment's own listener updates the
        // icon, and so does any other listener on the bus.
        volumeHelper = VolumeChangeHelper(mContext).apply {
            registerVolumeChangeListener(object :VolumeChangeHelper.VolumeChangeListener{
                // Volume hitting the minimum posts a VideoEvent with false.
                override fun onVolumeDownToMin() {
                    LogUtil.e("请求--音量变化==onVolumeDownToMin")
                    Bus.getInstance().sendEvent(VideoEvent(false,VideoEvent.EventTypeEnum.HOME_Video_Update))
                }

                override fun onVolumeUp() {
                    LogUtil.e("请求--音量变化==onVolumeUp")
                    val audioManager: AudioManager? = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                    LogUtil.e("请求--音量变化==onVolumeUp："+currentVolume)
                    Bus.getInstance().sendEvent(VideoEvent(true,VideoEvent.EventTypeEnum.HOME_Video_Update))
                }
            })
        }
    }




    /**
     * Handles bus events; for HOME_Video_Update it ignores the event's flag and rereads the stream
     * volume itself to pick the icon. Login success currently leads to no action.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> { //接收事件
                if (event.isSuccess){
                    //登录成功
                }
            }
            is VideoEvent ->{
                if (event.type == VideoEvent.EventTypeEnum.HOME_Video_Update){
                    //说明当前触发音量变化

                    var audioManager: AudioManager? = mContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
                    // Same rule as initDataView: 0 or below shows mute, anything higher shows
                    // normal.
                    if (currentVolume <= 0) {
                        //说明是是静音状态
                        ivVolume?.setImageResource(R.drawable.ic_volume_mute)
                    } else {
                        //说明有声音
                        ivVolume?.setImageResource(R.drawable.ic_volume_normal)
                    }

                }

            }
        }
    }


    override fun  getLayoutRes():Int{
        return R.layout.fragment_home_recommend_playlet_item
    }



    override fun onResume() {
        super.onResume()

        // These two addresses are built only for logging; with a null model the text "null" is
        // appended to the CDN base.
        var m3u8url = LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url
        LogUtil.e("请求视频地址---${m3u8url}")
        var m3u8Img = LocalCacheUtil.getCdnUrl() + playletInfo?.cover
        LogUtil.e("请求视频封面---${m3u8Img}")

        //视频继续播放
        if (!isSlide){
            return
        }


        // Resumes the player bound in setExoPlayer and hides the play button, matching the state
        // produced by a play tap.
        exoPlayer?.player?.play()

        playButton?.visibility = View.GONE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_pause_normal)

        if (playletInfo?.videoUrl.isNullOrEmpty()){
            exoPlayer?.setUseController(true)
        }else{
            exoPlayer?.setUseController(true)
        }

    }

    override fun onPause() {
        super.onPause()
        //视频暂停
        LogUtil.e("请求--视频播放---onPause")
        // Every pause, including leaving the screen, shows the play button so the user can resume
        // by tapping.
        exoPlayer?.player?.pause()
        playButton?.visibility = View.VISIBLE
        playButton?.setImageResource(cn.jzvd.R.drawable.jz_play_normal)
    }


    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e("请求--视频播放---onDestroy")
        // The player is released before the view reference is cleared, freeing its decoders and
        // network loading.
        exoPlayer?.player?.release()
        exoPlayer?.player = null


        //释放音量监听
        volumeHelper?.unregisterReceiver()

        // Removes the listener added in initView, so bus events no longer reach this destroyed
        // fragment.
        Bus.getInstance().removeListener(function)
    }

}
