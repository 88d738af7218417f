/*
 * Lists bound StarPushBindDouyinModel accounts, showing each dyDouyinId, and gives each row a
 * tv_douyin_add action that passes that row's model to the onClickDelete callback the owner sets.
 * Rapid repeat taps are filtered through DoubleCLickUtils before the callback runs. A
 * right-spacing decoration is added on attach when the list has none.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.melnerio.mhxq.R

import unnamed.getDp

class StarPushBindDouyinListAdapter(data: MutableList<StarPushBindDouyinModel>) :
    BaseAdapter<StarPushBindDouyinModel>(R.layout.item_star_push_bind_douyin_list, data) {

    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }
    private var selectPosition = 0

    /**
     * It is null by default, so taps do nothing until the owner assigns it.
     */
    var onClickDelete: ((StarPushBindDouyinModel) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: StarPushBindDouyinModel?) {
        if (null == holder || null == item) {
            return
        }

        val tvDouYinNumber = holder.itemView.findViewById<TextView>(R.id.tv_tab_name)
        tvDouYinNumber?.text = item.dyDouyinId

        val tvAdd = holder.itemView.findViewById<TextView>(R.id.tv_douyin_add)
        // Each bind replaces the previous listener, so a recycled row always reports the item it
        // currently shows, not an earlier one.
        tvAdd?.setOnClickListener {
            // A tap that isFastDoubleClick flags for this view is dropped before the callback
            // runs.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickDelete?.invoke(item)
        }

    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Every row is rebound, not only the rows at the old and new index.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mDec is added only to a list with no decoration, which keeps repeated attaches from
        // stacking it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * The lambda sets the right of the rect it receives to dpRight.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight

    })
}
