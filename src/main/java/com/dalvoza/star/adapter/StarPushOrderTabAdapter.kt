/*
 * Shows plain string tabs in a RecyclerView. The tab whose holder position equals `selectPosition`
 * is styled dark and bold, and every other tab light and regular. Assigning `selectPosition`
 * rebinds the whole list, so both the old and the new tab restyle. A decoration class is declared
 * that adds an 8dp right gap.
 */
package com.dalvoza.star.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.getDp

class StarPushOrderTabAdapter(data: MutableList<String>?) : BaseAdapter<String>(
    R.layout.item_star_push_order_tab,data
) {

    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }
    var selectPosition: Int = 0
        set(value) {
            field = value
            // A full data-set change is needed because the previously selected row must also lose
            // its bold style.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.takeIf { item!=null }?.apply {
            setText(R.id.tv_tab_name, item)
            // If `selectPosition` is outside the list, for example -1, no tab matches and all tabs
            // render unselected.
            if (position == selectPosition) {
                setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_333333))
                // Bold is explicitly set or cleared on both branches, so a recycled view never
                // keeps the previous row's weight.
                TextUtil.setTextViewIsBold(getView<TextView>(R.id.tv_tab_name),true)
            }else {
                setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_aaaaaa))
                TextUtil.setTextViewIsBold(getView<TextView>(R.id.tv_tab_name),false)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Sets the right edge of each item's offset rect to `dpRight` (8dp), spacing tabs
     * horizontally.
     */
    inner class Dec: BaseRecyclerViewDec({ _, rect -> rect?.right = dpRight })
}
