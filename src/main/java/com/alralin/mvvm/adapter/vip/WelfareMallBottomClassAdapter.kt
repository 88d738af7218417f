/*
 * Binds category names into the bottom class row of the welfare mall and marks one selected row
 * with bold text and a visible indicator. The selected index lives in checkedPosition.
 * setCheckedPosition changes it and rebinds every row, and convert compares it with each holder's
 * position.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.WelfareMallClassModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 福利商城 - 底部分类
 */
class WelfareMallBottomClassAdapter(
    data: MutableList<WelfareMallClassModel>?
) : BaseAdapter<WelfareMallClassModel>(R.layout.item_welfare_mall_bottom_class, data) {
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    /**
     * Starts at 0, so the first category shows as selected until setCheckedPosition is called.
     */
    private var checkedPosition = 0

    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: WelfareMallClassModel?) {
        if (helper == null || item == null) return
        helper.setText(com.syxj.R.id.tv_name, item.name)
        // After setCheckedPosition(2), only the row bound at index 2 is bold and shows the
        // indicator.
        if (checkedPosition == helper.bindingAdapterPosition) {
            TextUtil.setTextViewIsBold(helper.getView<TextView>(com.syxj.R.id.tv_name), true)
            helper.setVisible(R.id.iv_indicator, true)
        } else {
            helper.setVisible(R.id.iv_indicator, false)
            TextUtil.setTextViewIsBold(helper.getView<TextView>(com.syxj.R.id.tv_name), false)
        }
    }

    /**
     * 选中指定位置
     */
    fun setCheckedPosition(position:Int){
        // The value is not range-checked, so a position outside the list leaves every row
        // unselected.
        this.checkedPosition=position
        // A full rebind redraws both the previously selected row and the newly selected one.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Sets rect.right to dpRight for every position whenever a rect is passed.
     */
    inner class Dec : BaseRecyclerViewDec({ _, rect ->
        rect?.let {
            rect.right = this@WelfareMallBottomClassAdapter.dpRight
        }
    })
}
