/*
 * Renders the bottom overlay of a video page: the playlet's cover, name and play count, plus the
 * author's nickname, a title line and a link to the playlet detail screen. The constructor
 * inflates the layout, caches child views and wires the detail link. setPlayletInfo then fills the
 * views and stores the model that the link reads when tapped. Taps on the link are throttled by
 * DoubleCLickUtils, and a user who is not logged in gets a LoginEvent posted on the Bus instead of
 * the detail screen.
 */
package com.alralin.mvvm.ui.theatre.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.melnerio.mhxq.R

class TheatreVideoBottomToolView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?= null, defStyleAttr: Int= 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var rootView: View? = null
    private var layoutPlayletInfo: LinearLayout? = null
    private var layoutUserInfo: LinearLayout? = null

    // 剧集信息
    private var ivCover: ImageView? =null
    private var tvPlayletName: TextView? =null
    private var tvPlayletDesc: TextView? =null
    private var tvPlayletDetail: TextView? =null

    // 作者信息
    private var tvNickname: TextView? =null
    private var tvUserDesc: TextView? =null

    /**
     * Model from the latest setPlayletInfo call. Until that call it is null, and the detail link
     * then opens with a null playlet id.
     */
    private var playletInfo: PlayletInfoModel? = null
    private var itemModel: VideoInfoModel? = null
    var onClickZhuiJuListener: (() -> Unit)? = null
    var onClickXuanJiListener: (() -> Unit)? = null
    var onClickCollectListener: (() -> Unit)? = null
    var onClickShareListener: (() -> Unit)? = null
    var onClickHistoryListener: (() -> Unit)? = null

    init {
        // The parent is passed only so the XML root gets LinearLayout layout params; addView does
        // the actual attaching.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_theatre_video_bottom_tool_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?){
        layoutPlayletInfo= rootView?.findViewById(R.id.layout_playlet_info)
        layoutUserInfo= rootView?.findViewById(R.id.layout_user)

        ivCover= rootView?.findViewById(R.id.iv_cover)
        tvPlayletName= rootView?.findViewById(R.id.tv_playlet_name)
        tvPlayletDesc= rootView?.findViewById(R.id.tv_playlet_desc)
        tvPlayletDetail= rootView?.findViewById(R.id.tv_playlet_detail)

        tvNickname= rootView?.findViewById(R.id.tv_nickname)
        tvUserDesc= rootView?.findViewById(R.id.tv_user_desc)
    }

    private fun initListener(){
        tvPlayletDetail?.setOnClickListener {
            // Taps that DoubleCLickUtils reports as fast repeats return early, so neither the
            // login event nor the detail screen fires for them.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MhxqPlayletDetailActivity.start(context, playletInfo?.playletId)
            }
        }

    }

    fun setPlayletInfo(data: PlayletInfoModel?){
        playletInfo= data
        // With a null model, the cover and texts keep whatever they showed before.
        if(data!=null){
            val url= CoverImgUtil.getUrl(data.playletCover)
            ImageManager.getInstance().loadImgWithRadius(context, url, ivCover, 4)
            tvPlayletName?.text = data.playletName
            tvNickname?.text = "@"+ data.exploringDramaUser?.nickName
            // The author line shows the model's title field.
            tvUserDesc?.text = data.title

            // A missing count or one of 0 or less clears the text, and 1 to 9999 shows the raw
            // number. Larger counts are divided by 10000 and passed to DataUtils.decimalFormat010
            // before the ten-thousand unit suffix is added, so 12345 hands 1.2345 to the
            // formatter.
            val playletPlayCount = playletInfo?.playletPlayCount ?: 0
            if (playletPlayCount > 0) {
                if (playletPlayCount > 9999) {
                    val playCount = playletPlayCount.toDouble() / 10000
                    tvPlayletDesc?.text = DataUtils.decimalFormat010(playCount) + "万播放"
                } else {
                    tvPlayletDesc?.text = playletPlayCount.toString() + "播放"
                }
            } else {
                tvPlayletDesc?.text = ""
            }
        }
    }
}
