/*
 * Shows each search-history string in tv_name; attaching to a RecyclerView adds no decoration, so
 * rows get no spacing from Dec.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.getDp

class StarPushSearchLogAdapter(data: List<String>?) :
    BaseAdapter<String>(R.layout.item_star_push_search_log, data) {

    val dpBottom = 10.getDp
    val dpRight = 10.getDp
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper ?: return
        item ?: return

        helper.setText(R.id.tv_name, item)
    }

    val mDec: Dec by lazy { Dec() }

    /**
     * When applied, Dec sets only the right offset to dpRight and leaves the other sides
     * untouched.
     */
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec

        rect.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The decoration is not attached for this list
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        // Returning the position makes every row a distinct view type with its own holder.
        return position
    }
}
