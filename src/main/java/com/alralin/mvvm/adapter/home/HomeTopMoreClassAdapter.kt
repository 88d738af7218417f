/*
 * Shows a list of TheatreVipClassModel entries as rows of the item_home_top_more_class layout,
 * each showing only the entry's name. setCheckedPosition stores a position and makes every row
 * rebind. The lazily created Dec supplies a decoration callback that sets a right offset of
 * dpRight.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

import unnamed.dp

class HomeTopMoreClassAdapter(data: MutableList<TheatreVipClassModel>?) :
    BaseAdapter<TheatreVipClassModel>(R.layout.item_home_top_more_class, data) {

    private var checkedPosition = 0

    val dpBottom = 10.dp

    val dpRight = 10.dp


    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        // A null holder or item returns early, so the row keeps whatever it showed before.
        if (null == holder || null == item) return

        val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
        tvName?.text = item.name
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val decorationCount = recyclerView.itemDecorationCount
    }

    /**
     * Each position is its own view type, so a recycled view is only reused for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(result = { position: Int, outRect: Rect? ->

        outRect?.let {
            it.right = dpRight
        }
    })
}
