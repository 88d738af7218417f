/*
 * Shows plain strings as tabs and marks one as selected by text color. convert compares the
 * holder's bindingAdapterPosition with selectPosition: the match gets the theme color and every
 * other tab gets color_333333. setSelectPosition stores the index and refreshes all rows, so both
 * the old and the new tab are rebound.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.melnerio.mhxq.R

import unnamed.dp

class StarPushClassAndPlatformAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_star_push_class_and_platform, data) {
    val dpRight = 8.dp
    val mDec by lazy { Dec() }
    private var selectPosition = 0
    private var isPositive = true

    override fun convert(holder: BaseViewHolder?, item: String?) {
        // A null string is skipped, leaving that recycled holder with its previous text and color.
        if (holder == null||item==null) {
            return
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_tab_default)?.text = item
        // selectPosition starts at 0, so the first tab is highlighted until it changes; an index
        // outside the list highlights no tab.
        if(holder.bindingAdapterPosition==selectPosition){
            // Both branches set a color, so a recycled holder never keeps another position's
            // highlight.
            holder.itemView.findViewById<TextView?>(R.id.tv_tab_default)
                ?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
        }else{
            holder.itemView.findViewById<TextView?>(R.id.tv_tab_default)
                ?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
    }

    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
