/*
 * Renders a row of text tabs in which the checked tab shows its label in the theme color and a
 * visible indicator, and the others show dark grey text and no indicator. setCheckedPosition
 * stores the index and rebinds every item, so the old tab loses its style and the new one gains
 * it. Dec adds a right gap of dpRight to each tab.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.dp

/**
 *
 * @desc 推广数据结果 tab
 */


class StarPushMainDataTabAdapter(data: List<String>?) :
    BaseAdapter<String>(R.layout.item_star_main_data_page_tab, data) {
    /**
     * Starts at 0, so the first tab is checked until told otherwise.
     */
    private var checkedPosition: Int = 0

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // The range 0 to itemCount covers every tab, which clears the previously checked one.
        notifyItemRangeChanged(0, itemCount)
    }

    val dpRight = 10.dp
    val dpBottom = 10.dp

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.right = dpRight
    })

    /**
     * Each position gets its own view type, so tab holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { helper ->
            item ?: return@let
            helper.setText(R.id.tv_name, item)
            // bindingAdapterPosition is compared so the check follows the holder's current place
            // in this adapter.
            if (checkedPosition == helper.bindingAdapterPosition) {
                // The same color at both ends gives an even color. Both states use the gradient
                // helper so that each bind replaces the color set by the previous one.
                TextUtil.setTextViewGradientColorHorizontal(
                    helper.getView(R.id.tv_name),
                    ColorUtils.getColor(R.color.color_theme_dark_ee48a9),
                    ColorUtils.getColor(R.color.color_theme_dark_ee48a9)
                )
                helper.setVisible(R.id.iv_indicator, true)
            } else {
                helper.setVisible(R.id.iv_indicator, false)
                TextUtil.setTextViewGradientColorHorizontal(
                    helper.getView(R.id.tv_name),
                    ColorUtils.getColor(R.color.color_333333),
                    ColorUtils.getColor(R.color.color_333333)
                )
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
