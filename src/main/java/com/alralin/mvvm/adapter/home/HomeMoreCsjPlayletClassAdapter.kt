/*
 * Shows category titles as a list in which the text colour marks the checked entry. convert reads
 * the checked flag of each CategoryInfo, using white for checked rows and the color_70p_ffffff
 * colour for the rest. setCheckedPosition triggers a full rebind. A lazily built Dec sets a right
 * inset on every item, but this adapter does not add that decoration itself.
 */
package com.alralin.mvvm.adapter.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.ui.theatre.CategoryInfo
import com.melnerio.mhxq.R
import unnamed.getDp

class HomeMoreCsjPlayletClassAdapter(
    data: List<CategoryInfo>?
) : BaseAdapter<CategoryInfo>(
    R.layout.item_csj_playlet_class, data
) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    public val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: CategoryInfo?
    ) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.title
            // The colour follows the checked flag carried by the item, not anything stored in the
            // adapter.
            if (item.checked) {
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
            } else {
                holder.itemView.findViewById<TextView>(R.id.tv_name)
                    ?.setTextColor(
                        ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff)
                    )
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.getItemDecorationCount()
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    private var checkedPosition = 0

    /**
     * Stores the position and calls notifyDataSetChanged, so every visible row is rebound with its
     * current checked flag.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Gives every item a 10 dp right inset, whatever its index.
     */
    inner class Dec : BaseRecyclerViewDec({ index, offsetRect ->
        offsetRect?.right = dpRight
    })
}
