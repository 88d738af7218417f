/*
 * Keeps a selected index and a right-only spacing decoration for virtual-category entries. Like
 * the category adapter, it gives each position its own view type. Its convert binds no views.
 */
package com.alralin.mvvm.adapter.vip

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.melnerio.mhxq.R
import unnamed.dp

/**
 * 福利商城 虚拟分类
 */
class WelfareMallDigitalAdapter(data: MutableList<WelfareMallConfigItemModel?>?) :
    BaseAdapter<WelfareMallConfigItemModel?>(
        R.layout.item_welfare_mall_digital_view,
        data
    ) {
    private var checkedPosition = 0
    val dpBottom = 10.dp
    val dpRight = 10.dp

    /**
     * Rebinds every row after the selected index changes.
     */
    fun setCheckedPosition(pos: Int) {
        checkedPosition = pos
        notifyItemRangeChanged(0, itemCount)
    }

    override fun convert(helper: BaseViewHolder?, item: WelfareMallConfigItemModel?) {
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Each item gets only a right offset of dpRight pixels.
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.apply {
            right = dpRight
        }
    })

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
