/*
 * Shows a row of plain string tabs and highlights the one at selectPosition. Calling
 * setSelectPosition stores the index and rebinds every item, so the old highlight is cleared and
 * the new one drawn.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R

import unnamed.getDp

class StarPushClassAndPlatformAdapter2(data: MutableList<String>?) : BaseAdapter<String>(
    R.layout.item_star_push_class_and_platform2, data) {
    private var selectPosition = 0
    val dpRight = getDp(8)
    val mDec  by lazy { Dec() }
    private var isPositive: Boolean = true

    override fun convert(holder: BaseViewHolder?, item: String?) {
        val mBaseViewHolder = holder ?: return
        val mBaseTrueItem = item?: return
        mBaseViewHolder.setText(R.id.tv_tab_default, mBaseTrueItem)
        // The holder's bindingAdapterPosition is compared with the stored index. With the default
        // of 0 the first tab starts highlighted, and an index past the end highlights none.
        if (mBaseViewHolder.bindingAdapterPosition == selectPosition) {
            mBaseViewHolder.setTextColor(R.id.tv_tab_default, ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
        } else {
            mBaseViewHolder.setTextColor(R.id.tv_tab_default, ColorUtils.getColor(R.color.color_333333))
        }
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // A full rebind is used because both the old and the new selected rows must change colour.
        notifyDataSetChanged()
    }

    inner class  Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{
            _, rect -> rect?:return@BaseRecyclerViewDec
        rect.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }
}
