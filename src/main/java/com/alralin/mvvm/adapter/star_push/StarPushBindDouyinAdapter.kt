/*
 * Lists bound StarPushBindDouyinModel accounts and writes each dyDouyinId into the row's
 * tv_tab_name text. A bottom-spacing decoration is added when the adapter attaches to a list that
 * has none. setSelectPosition stores an index and forces every row to rebind.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.melnerio.mhxq.R

import unnamed.getDp

class StarPushBindDouyinAdapter(data: MutableList<StarPushBindDouyinModel>) :
    BaseAdapter<StarPushBindDouyinModel>(R.layout.item_star_push_bind_douyin, data) {

    private var selectPosition = 0
    val dpRight = 12.getDp()

    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushBindDouyinModel?) {
        if (null == holder || null == item) {
            return
        }

        val tvDouYinNumber = holder.itemView.findViewById<TextView>(R.id.tv_tab_name)
        // The safe call skips setting the text when the row layout has no tv_tab_name view.
        tvDouYinNumber?.text = item.dyDouyinId

    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // notifyDataSetChanged rebinds every row, not only the rows at the old and new index.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mDec is added only when the list has no decoration, so reattaching does not add a second
        // copy.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position gets its own view type, so a holder is never reused for another position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * The lambda sets the bottom of the rect it receives to dpRight.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.bottom = dpRight

    })
}
