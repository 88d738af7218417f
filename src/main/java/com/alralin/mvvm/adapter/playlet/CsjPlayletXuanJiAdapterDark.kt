/*
 * Dark-theme episode picker. Each DPDrama row shows exactly one of three overlays (locked,
 * unlocked or now playing) and its episode number in a matching colour. setUnlockList supplies the
 * unlocked list, the VIP status and the episode now playing. convert combines these with the
 * item's own 1-based index rather than the row position.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CheckUtil
import com.melnerio.mhxq.R
import unnamed.getDp

class CsjPlayletXuanJiAdapterDark (data: MutableList<DPDrama>? = null) : BaseAdapter<DPDrama>(R.layout.item_playlet_xuanji_dark, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    val mDec by lazy { Dec() }

    // Four columns: every item but the last in a row gets right spacing.
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            // Example: position 3 gives 3 and gets no right spacing. Position 4 gives 0 and gets
            // it.
            if(position%4 != 3){
                it.right = dpRight
            }
            it.bottom = dpBottom
        }
    })

    private var unlockEpisodeList: ArrayList<Int>? = ArrayList()
    private var vipStatus = "0"
    /**
     * The 1-based episode index to mark as playing. It is compared with DPDrama.index and starts
     * at 1.
     */
    private var currentIndex = 1

    /**
     * A null index falls back to episode 1. Nothing is redrawn here, so the caller must refresh
     * rows before the new values show.
     */
    fun setUnlockList(list: ArrayList<Int>?, vip_status:String,index:Int?){
        unlockEpisodeList = list
        vipStatus = vip_status
        currentIndex = index?:1
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    override fun convert(helper: BaseViewHolder?, item: DPDrama?) {
        helper?.let { h ->
            item?.let {
                val tvXuanjiTitle = h.itemView.findViewById<TextView>(R.id.tv_xuanji_title)
                val ivCover = h.itemView.findViewById<ImageView>(R.id.iv_cover)
                val llLock = h.itemView.findViewById<LinearLayout>(R.id.ll_lock)
                val llUnlock = h.itemView.findViewById<LinearLayout>(R.id.ll_unlock)
                val llPlaying = h.itemView.findViewById<LinearLayout>(R.id.ll_playing)

                tvXuanjiTitle.text = it.index.toString()
                ImageManager.getInstance().loadImgWithRadius(context, it.coverImage, ivCover,6)
                // All overlays are hidden first and every branch below sets the text colour, so a
                // rebound holder keeps no overlay or colour from its last bind. Exactly one
                // overlay is then turned on.
                llLock.visibility = View.GONE
                llUnlock.visibility = View.GONE
                llPlaying.visibility = View.GONE

                // The item's index is 1-based but the check takes a 0-based position, so episode 1
                // is checked as 0.
                if (CheckUtil.isUnlockCsjVideo(it.index-1,unlockEpisodeList, vipStatus)) {
                    // Example: with currentIndex 3, unlocked episode 3 gets the playing overlay
                    // and the highlight colour, while unlocked episode 4 gets the unlocked overlay
                    // and white text.
                    if(it.index == currentIndex){
                        llPlaying.visibility = View.VISIBLE
                        tvXuanjiTitle.setTextColor(ColorUtils.getColor(R.color.color_ee48a9))
                    }else{
                        llUnlock.visibility = View.VISIBLE
                        tvXuanjiTitle.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
                    }
                } else {
                    // A locked episode never gets the playing overlay, even when its index equals
                    // currentIndex.
                    llLock.visibility = View.VISIBLE
                    tvXuanjiTitle.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
                }
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
