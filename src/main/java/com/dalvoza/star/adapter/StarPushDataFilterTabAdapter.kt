/*
 * Binds a list of strings as text-only filter tabs, with 8dp of right spacing added through a
 * decoration when the adapter attaches to a RecyclerView. setSelectPosition stores a position and
 * a sort-direction flag, then triggers a full rebind.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.getDp

class StarPushDataFilterTabAdapter(data: List<String>?) :
    BaseAdapter<String>(R.layout.item_star_push_data_filter_tab, data) {

    private var selectPosition = 0
    /**
     * Sort direction passed in through setSelectPosition; it is true until the first call.
     */
    private var isPositive = true

    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }
    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { mHolder ->
            item?.let {
                mHolder.setText(R.id.tv_tab_default, item)
            }
        }
    }

    fun setSelectPosition(position: Int, sort: Boolean){
        selectPosition = position
        isPositive = sort
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when no decoration exists, so repeated attaches do not add
        // the right gap twice.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec: BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
    })
}
