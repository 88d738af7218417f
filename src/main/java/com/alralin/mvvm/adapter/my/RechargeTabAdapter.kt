/*
 * Scales the tabs of a list of strings so that the selected tab is drawn at full size and the rest
 * at 93%. setSelectPosition stores the new index and rebinds all tabs, so the previous tab shrinks
 * back.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.melnerio.mhxq.R

import unnamed.getDp

class RechargeTabAdapter(data: List<String>?) : BaseAdapter<String>(R.layout.item_recharge_tab, data) {
    /**
     * Defaults to 0, so the first tab starts at full size.
     */
    private var selectPosition = 0
    /**
     * Sets only the right edge, giving each tab a dpRight gap.
     */
    inner class Dec: BaseRecyclerViewDec({_, outRect ->
        outRect?.right = dpRight
    })

    val dpRight = getDp(12)
    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper == null || item == null) return
        // The selected tab is shown at full size, the others slightly shrunk
        if (selectPosition == helper.bindingAdapterPosition) {
            helper.itemView.scaleX = 1f
            helper.itemView.scaleY = 1f
        } else {
            helper.itemView.scaleX = 0.93f
            helper.itemView.scaleY = 0.93f
        }
    }

    /**
     * A full rebind is needed because both the old and the new tab change scale.
     */
    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

}
