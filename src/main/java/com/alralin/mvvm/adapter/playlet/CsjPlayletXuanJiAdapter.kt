/*
 * Shows an episode-picker grid of DPDrama items and puts a lock overlay on episodes that are not
 * unlocked. The host supplies unlocked episodes and VIP status through setUnlockList. convert
 * passes the row's binding position with them to CheckUtil.isUnlockCsjVideo to decide whether
 * ll_lock shows. The spacing decoration is attached when the adapter attaches, but only if the
 * RecyclerView has no decoration yet.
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
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CheckUtil
import com.melnerio.mhxq.R
import unnamed.getDp

class CsjPlayletXuanJiAdapter (data: MutableList<DPDrama>?) : BaseAdapter<DPDrama>(R.layout.item_playlet_xuanji, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)
    val mDec by lazy { Dec() }

    // Four columns: every item but the last in a row gets right spacing.
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            // Example: position 6 gives 6 % 4 = 2 and gets right spacing. Position 7 gives 3 and
            // gets none.
            if(position%4 != 3){
                it.right = dpRight
            }
            it.bottom = dpBottom
        }
    })

    /**
     * The empty list and status "0" stay in use until setUnlockList replaces them.
     */
    private var unlockEpisodeList: ArrayList<Int>? = ArrayList()
    private var vipStatus = "0"

    /**
     * Only stores the values and sends no notify call, so rows already bound keep their old lock
     * state until they are bound again.
     */
    fun setUnlockList(list: ArrayList<Int>?,vip_status:String){
        unlockEpisodeList = list
        vipStatus = vip_status
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops a second attach from adding the spacing twice.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: DPDrama?) {
        helper?.let { h ->
            item?.let {
                val tvXuanjiTitle = h.itemView.findViewById<TextView>(R.id.tv_xuanji_title)
                val ivCover = h.itemView.findViewById<ImageView>(R.id.iv_cover)
                val llLock = h.itemView.findViewById<LinearLayout>(R.id.ll_lock)
                val llUnlock = h.itemView.findViewById<LinearLayout>(R.id.ll_unlock)

                // The episode label is the 1-based position, e.g. position 0 shows "第1集". The
                // item's own index is not used.
                tvXuanjiTitle.text = "第" + (h.position + 1) + "集"
                ImageManager.getInstance().loadImgWithRadius(context, it.coverImage, ivCover,6)

                // The check gets the 0-based binding position, while the dark adapter passes index
                // - 1.
                if (CheckUtil.isUnlockCsjVideo(h.bindingAdapterPosition,unlockEpisodeList, vipStatus)) {
                    llLock.visibility = View.GONE
                } else {
                    llLock.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
