/*
 * Shows the sort tabs for the invite log. selectPosition marks one tab, which convert draws with a
 * bordered background and a white arrow, while the other tabs get a plain background and a gray
 * arrow. setSelectPosition moves the mark, records the sort direction on that tab's bean and
 * rebinds every tab.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarInviteLogTabBean

import unnamed.dp

class StarPushInviteLogTabAdapter(data: MutableList<StarInviteLogTabBean>?) :
    BaseAdapter<StarInviteLogTabBean>(R.layout.item_star_push_invite_log_tab, data) {

    /**
     * Starts at 0, so the first tab is drawn as selected at first.
     */
    private var selectPosition = 0

    val dpRight = 8.dp
    val mDec by lazy { Dec() }


    override fun convert(holder: BaseViewHolder?, item: StarInviteLogTabBean?) {
        holder ?: return
        item ?: return
        holder.setText(R.id.tv_tab_default, item.tabName)
        if (holder.position == selectPosition) {
            holder.setBackgroundResource(R.id.ll_default, R.drawable.shape_10p_ffffff_ffffff_3dp_border)
            holder.setImageResource(R.id.iv_default_sort_bottom, R.drawable.ic_invite_arrow_down_white)
        } else {
            holder.setBackgroundResource(R.id.ll_default, R.drawable.shape_10p_ffffff_ffffff_3dp)
            holder.setImageResource(R.id.iv_default_sort_bottom, R.drawable.ic_invite_arrow_down_gray)
        }


    }

    fun setSelectPosition(position: Int, sort: Boolean) {
        selectPosition = position
        // ?.let skips the bean update when safeGet returns null, but the selection still moves and
        // the tabs still rebind.
        data.safeGet(position)?.let { it.isPositive = sort }
        notifyDataSetChanged()
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Puts 8dp to the right of every tab.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.right = dpRight
    })
}
