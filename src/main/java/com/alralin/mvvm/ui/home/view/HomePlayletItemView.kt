/*
 * A LinearLayout list item that binds a PlayletInfoModel to cover images, a title, a synopsis, an
 * optional ranking badge and an inline HomeJzvd player, and passes taps to
 * onClickPlayletItemListener. Construction inflates the layout, looks up the child views and
 * attaches listeners. setPlayletInfo must then be called to fill those views and set up the player
 * through setVideoPlayer. setPlayletInfo seeds the shared volume state (isHasVolume,
 * currentVolume), and the volume button reads it to mute or restore the system music stream.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.jzvd.Jzvd
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.video.HomeJzvd
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.home.exoplayer.ListPlayerView
import com.melnerio.mhxq.R
import unnamed.getDp

/**
 * 主页短剧列表item视图
 *
 * @property ivCover 封面图
 * @property tvPlayletName 短剧名称
 * @property tvPlayletDesc 短剧描述
 * @property layoutRatingBar 排行榜评分
 * @property tvRankListName 排行榜名称
 */
class HomePlayletItemView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: android.util.AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    /**
     * True while the volume icon shows sound on; seeded from the model in setPlayletInfo and
     * flipped by the volume button.
     */
    private var isHasVolume = true
    private var ivVolume: ImageView? = null
    /**
     * Music stream level recorded at bind time and used again on unmute; 0 or less means no level
     * to restore.
     */
    private var currentVolume = 0
    private var ivFengMian: android.widget.ImageView? = null
    private var ivCover: android.widget.ImageView? = null
    private var tvPlayletName: android.widget.TextView? = null
    private var tvPlayletDesc: android.widget.TextView? = null
    private var layoutRatingBar: android.widget.LinearLayout? = null
    private var tvRankListName: android.widget.TextView? = null
    private var playletInfo: PlayletInfoModel? = null
    /**
     * Receives the bound model, which is null until setPlayletInfo has been given non-null data.
     */
    var onClickPlayletItemListener: ((PlayletInfoModel?) -> Unit)? = null
    private var videoPlayer: HomeJzvd? = null
    /**
     * Assigned only in initView from the inflated layout; outside code can read it but not replace
     * it.
     */
    var listPlayerView: ListPlayerView? = null
        private set

    init {
        // Inflated without attaching, then added just below, so the inflated root becomes this
        // item's only child.
        rootView =
            android.view.LayoutInflater.from(context).inflate(R.layout.layout_home_playlet_list_item, this, false)
        this.addView(rootView)
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivFengMian = rootView?.findViewById(R.id.image)
        ivCover = rootView?.findViewById(R.id.iv_play_video)
        tvPlayletName = rootView?.findViewById(R.id.tv_title)
        layoutRatingBar = rootView?.findViewById(R.id.layout_rating_bar)
        tvRankListName = rootView?.findViewById(R.id.tv_rank_list_name)
        tvPlayletDesc = rootView?.findViewById(com.tb.mob.R.id.tv_desc)
        videoPlayer = rootView?.findViewById(R.id.video_player)
        listPlayerView = rootView?.findViewById(R.id.list_player_view)
        ivVolume = rootView?.findViewById(R.id.iv_volume)
    }

    private fun initListener() {
        rootView?.setOnClickListener {
            // Fast repeat taps on the root are dropped; the surface and thumbnail handlers below
            // have no such check.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickPlayletItemListener?.invoke(playletInfo)
        }
        videoPlayer?.mSurfaceContainer?.setOnClickListener {
            onClickPlayletItemListener?.invoke(playletInfo)
        }
        videoPlayer?.thumbImageView?.setOnClickListener {
            onClickPlayletItemListener?.invoke(playletInfo)
        }
        ivVolume?.setOnClickListener {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (isHasVolume) {
                isHasVolume = false
                // Sets the device-wide music stream to 0 with no flags, so no system volume UI is
                // shown.
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            } else {
                isHasVolume = true
                // 没有记录到可恢复的音量时，取最大音量的一半
                if (currentVolume <= 0) {
                    // Integer half of the maximum, e.g. a maximum of 15 gives 7; if there is no
                    // AudioManager this stays 0.
                    currentVolume =
                        audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)?.div(2) ?: 0
                }
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0)
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            }
        }
    }

    /**
     * Null data only clears playletInfo; the views keep whatever was bound before.
     */
    fun setPlayletInfo(data: PlayletInfoModel?) {
        this.playletInfo = data
        if (playletInfo != null) {
            val coverImg = CoverImgUtil.getUrl(playletInfo!!.cover)
            ImageManager.getInstance().load(coverImg, ivFengMian)
            ImageManager.getInstance().loadImgWithRadius(context, coverImg, ivCover, 6)
            tvPlayletName?.text = playletInfo!!.playletName
            tvPlayletDesc?.text = playletInfo!!.synopsis
            val rank: CharSequence? = playletInfo!!.rank
            val classifyName: CharSequence? = playletInfo!!.classifyName
            if (rank.isNullOrEmpty() || classifyName.isNullOrEmpty()) {
                // INVISIBLE rather than GONE, so the badge keeps its space and row heights stay
                // the same.
                layoutRatingBar?.visibility = View.INVISIBLE
            } else {
                layoutRatingBar?.visibility = View.VISIBLE
                // For example, classifyName "都市" and rank "3" give "都市剧榜第3名".
                tvRankListName?.text = playletInfo!!.classifyName + "剧榜第" + playletInfo!!.rank + "名"
                TextUtil.setTextViewGradientColorHorizontal(
                    tvRankListName,
                    ColorUtils.getColor(R.color.color_277ef1),
                    ColorUtils.getColor(R.color.color_b823ff)
                )
            }
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            // A null isVolume counts as sound on; here only the icon changes, and the stream
            // volume is left as it is.
            isHasVolume = playletInfo!!.isVolume ?: true
            if (isHasVolume) {
                ivVolume?.setImageResource(R.drawable.ic_volume_normal)
            } else {
                ivVolume?.setImageResource(R.drawable.ic_volume_mute)
            }
            LogUtil.e("请求--视频音量==" + currentVolume)
            setVideoPlayer(playletInfo!!)
        }
    }

    private fun setVideoPlayer(item: PlayletInfoModel) {
        val videoUrl =
            CoverImgUtil.getUrl(item.officialVideos?.m3u8url)
        val coverImg = CoverImgUtil.getUrl(item.cover)
        ImageManager.getInstance()
            .loadImgWithRadius(LibCore.mContext, coverImg, videoPlayer?.thumbImageView, 0)
        // Empty title and 0 as the screen argument; this supplies the data source that the looping
        // flag below is set on.
        videoPlayer?.setUp(videoUrl, "", 0)
        // A static Jzvd setting, so it applies to every Jzvd player, not only this item's.
        Jzvd.setVideoImageDisplayType(2)
        videoPlayer?.titleTextView?.textSize = 13F
        videoPlayer?.titleTextView?.setPadding(0, 25.getDp(), 0, 0)
        videoPlayer?.fullscreenButton?.visibility = View.GONE
        videoPlayer?.totalTimeTextView?.setPadding(0, 0, 20.getDp(), 0)
        videoPlayer?.bottomProgressBar?.visibility = GONE
        videoPlayer?.isShowBottomView = false
        // Set after setUp so it lands on the data source setUp just created, making the inline
        // video repeat.
        videoPlayer?.jzDataSource?.looping = true
    }

}
