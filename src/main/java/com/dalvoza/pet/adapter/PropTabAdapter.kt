/*
 * Shows a row of tab names. The tab at the stored index is drawn in the highlight color with its
 * select icon and indicator visible, and every other tab is white with both hidden. setSelection
 * moves the highlight and redraws every tab.
 */
package com.dalvoza.pet.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.pet.R

class PropTabAdapter(
    data: ArrayList<String>
) : BaseAdapter<String>(R.layout.item_prop_dialog_tab, data) {

    override fun convert(holder: BaseViewHolder?, item: String?) {

        if (null == holder || null == item) {
            return
        }

        holder.setText(R.id.tv_tab_name, item)
        // The comparison uses the holder's current adapter position, so the highlight follows the
        // tab's place in the list.
        if (index == holder.bindingAdapterPosition) {
            holder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_b4ffff))
            holder.setVisible(R.id.iv_select, true)
            holder.setVisible(R.id.layout_indicator, true)
        } else {
            holder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.white))
            holder.setVisible(R.id.iv_select, false)
            holder.setVisible(R.id.layout_indicator, false)
        }


    }

    /**
     * Starts at 0, so the first tab is highlighted until setSelection is called. An index outside
     * the list highlights none.
     */
    private var index = 0

    fun setSelection(position: Int) {
        index = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.itemDecorationCount < 1) {

        }
    }

    // every position gets its own view type
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
