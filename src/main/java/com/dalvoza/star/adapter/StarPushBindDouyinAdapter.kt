/*
 * Lists bound accounts vertically as text rows showing each dyDouyinId. Rows are spaced by a
 * bottom offset decoration, which the adapter attaches itself when placed in a RecyclerView.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushBindDouyinModel

import unnamed.getDp

class StarPushBindDouyinAdapter(data: MutableList<StarPushBindDouyinModel>?) : BaseAdapter<StarPushBindDouyinModel>(
    R.layout.item_star_push_bind_douyin, data) {
    private var selectPosition = 0
    val dpRight = getDp(12)
    /**
     * Created lazily, so the same decoration instance is reused on every attach.
     */
    val mDec  by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushBindDouyinModel?) {
        val mBaseViewHolder = holder ?: return
        val mBaseTrueItem = item?: return
        mBaseViewHolder.setText(R.id.tv_tab_name, mBaseTrueItem.dyDouyinId)
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    inner class  Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{
            _, rect -> rect?:return@BaseRecyclerViewDec
        rect.bottom = dpRight
    })

    override fun getDefItemViewType(position: Int): Int {
        // Each position gets its own view type, so holders are never recycled between positions.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none yet, so re-attaching does not stack
        // a second 12dp gap. Any decoration already present also blocks it.
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
