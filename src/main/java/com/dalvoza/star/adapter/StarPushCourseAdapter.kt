/*
 * Lists course entries by name using the bound-account item layout. A 12dp bottom gap is added
 * through the adapter's own decoration when it is attached to a RecyclerView.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushCourseModel

import unnamed.getDp

class StarPushCourseAdapter(data: MutableList<StarPushCourseModel>?) : BaseAdapter<StarPushCourseModel>(
    R.layout.item_star_push_bind_douyin, data) {
    private var selectPosition = 0
    val dpRight = getDp(12)
    val mDec  by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushCourseModel?) {
        val mBaseViewHolder = holder ?: return
        val mBaseTrueItem = item?: return
        mBaseViewHolder.setText(R.id.tv_tab_name, mBaseTrueItem.name)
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
        // Using the position as the view type keeps each row's holder separate from other rows.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A decoration already on the list, from this or another adapter, stops this one from
        // being added.
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
