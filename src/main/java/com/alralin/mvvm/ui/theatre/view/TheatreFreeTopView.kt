/*
 * Shows one playlet as a header card: cover, name, synopsis, tags, an airing-status label, an
 * episode count and a two-state follow button. The constructor inflates the layout, caches its
 * child views and wires both clicks once. setDataInfo then fills the views and seeds the follow
 * state, which setUpdateZhuiJuStatus flips afterwards. Both click handlers read playletInfo when
 * tapped, so they act on whatever setDataInfo stored last, and tapping the follow area only hands
 * that model to onClickCollectListener without changing the icon.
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
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.ColorUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.melnerio.mhxq.R

class TheatreFreeTopView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet?= null, defStyleAttr: Int= 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var rootView: View? = null
    private var ivCover: SimpleDraweeView? =null
    private var tagView: MyTagView? =null
    private var tvPlayletName: TextView? =null
    private var tvPlayletDesc: TextView? =null
    private var tvPlayletStatus: TextView? =null
    private var tvPlayletNum: TextView? =null

    private var layoutPlay: LinearLayout? =null
    private var layoutCollect: LinearLayout? =null
    private var ivCollect: ImageView? =null
    private var tvCollect: TextView? =null

    /**
     * Model from the latest setDataInfo call. It is null before the first call or after a null
     * one, and both click handlers read it at tap time.
     */
    private var playletInfo: PlayletInfoModel? = null
    /**
     * Follow state as currently drawn: set from the model by setInitZhuiJuStatus and inverted on
     * every setUpdateZhuiJuStatus call.
     */
    private var initIsCollect: Boolean = false
    /**
     * Called with the stored model, possibly null, when the follow area is tapped; this view does
     * not redraw its follow state on its own.
     */
    var onClickCollectListener: ((PlayletInfoModel?) -> Unit)? = null


    init {
        // Inflating with this as parent but attachToRoot false gives the XML root LinearLayout
        // layout params, and addView then attaches it. initView must run before initListener
        // because the listeners are set on the children it looks up.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_theatre_free_top_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?){
        ivCover= rootView?.findViewById(R.id.iv_cover)
        tagView= rootView?.findViewById(R.id.tag_view)
        tvPlayletName= rootView?.findViewById(R.id.tv_playlet_name)
        tvPlayletDesc= rootView?.findViewById(R.id.tv_playlet_desc)
        tvPlayletStatus= rootView?.findViewById(R.id.tv_playlet_status)
        tvPlayletNum= rootView?.findViewById(R.id.tv_playlet_num)
        layoutPlay= rootView?.findViewById(R.id.layout_play)
        layoutCollect= rootView?.findViewById(R.id.layout_collect)
        ivCollect= rootView?.findViewById(R.id.iv_collect)
        tvCollect= rootView?.findViewById(R.id.tv_collect)
    }

    private fun initListener(){
        layoutPlay?.setOnClickListener {
            // If no data has been set yet, the playlet id passed here is null.
            MhxqPlayletDetailActivity.start(context, playletInfo?.playletId)
        }
        layoutCollect?.setOnClickListener {
            onClickCollectListener?.invoke(playletInfo)
        }
    }

    fun setDataInfo(data: PlayletInfoModel?){
        playletInfo= data
        // A null model is stored, but every view keeps showing its previous content.
        if(data!=null){
            val url= LocalCacheUtil.getCdnUrl() + data.cover
            ImageManager.getInstance().loadImgWithRadius(context, url, ivCover, 6)
            tvPlayletName?.text = data.playletName
            tvPlayletDesc?.text = data.synopsis
            tagView?.setStyleType(4, data.playletTags)
            // Missing counts default to 0 for the comparison only; a null currentNum on its own
            // selects the finished label.
            val currentNum = data.currentNum ?: 0
            val allNum = data.episodeNum ?: 0
            // For example, currentNum 5 of episodeNum 10 gives the updating label and hides the
            // episode count. 10 of 10, or any currentNum with a null episodeNum (allNum 0), gives
            // the finished label.
            if (data.currentNum == null) {
                tvPlayletStatus?.text = "已完结"
            } else if (currentNum < allNum) {
                tvPlayletStatus?.text = "更新中"
                tvPlayletNum?.visibility = GONE
            } else {
                tvPlayletStatus?.text = "已完结"
            }
            tvPlayletNum?.text = "共" + data.episodeNum + "集"

            setInitZhuiJuStatus(data.isCollect)
        }
    }

    private fun setInitZhuiJuStatus(isCollect: Boolean?) {
        // A null flag counts as not followed.
        initIsCollect = isCollect ?: false

        if (initIsCollect) {
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_yes)
            tvCollect?.text = "已追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
        } else {
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_no)
            tvCollect?.text = "追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
    }

    /**
     * Switches between the same two looks used by setInitZhuiJuStatus, based only on the local
     * flag and not on the model.
     */
    fun setUpdateZhuiJuStatus() {
        if (initIsCollect) {
            initIsCollect = false
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_no)
            tvCollect?.text = "追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else {
            initIsCollect= true
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_yes)
            tvCollect?.text = "已追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
        }
    }
}
