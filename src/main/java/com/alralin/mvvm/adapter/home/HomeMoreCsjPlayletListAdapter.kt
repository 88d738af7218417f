/*
 * Binds DPDrama entries into cards with a title, a description, a progress line and a rounded
 * cover. The cover is loaded straight from the drama's coverImage URL. The progress text depends
 * on the drama's status field. A lazily built Dec supplies a 10 dp right inset for each item.
 * onAttachedToRecyclerView does not add it, so it applies only where the code holding the
 * RecyclerView adds mDec.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.melnerio.mhxq.R
import unnamed.getDp

class HomeMoreCsjPlayletListAdapter(
    data: List<DPDrama>?
) : BaseAdapter<DPDrama>(
    R.layout.item_home_more_csj_playlet_list,
    data
) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    public val mDec: Dec by lazy {
        Dec()
    }


    override fun convert(
        holder: BaseViewHolder?,
        item: DPDrama?
    ) {
        // A null holder or item leaves the row unbound.
        if (holder != null && item != null) {
            holder.setText(R.id.tv_name, item.title)
            holder.setText(R.id.tv_playlet_desc, item.desc)
            val cover = item.coverImage
            ImageManager.getInstance()
                .loadImgWithRadius(
                    context,
                    cover,
                    holder.getView<ImageView>(R.id.iv_fengmian),
                    6
                )
            // Status 0 shows 完结. Any other status shows the total, so a total of 30 gives 更新至30集.
            if (item.status == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "完结"
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_current_num)
                    ?.text = "更新至" + item.total + "集"
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.getItemDecorationCount()
    }

    /**
     * Each position is its own view type, so rows never share holders across positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


    inner class Dec : BaseRecyclerViewDec({ index, offsetRect ->
        offsetRect?.right = dpRight
    })
}
