/*
 * Shows a row of text tabs that share the screen width equally, with a selection marker under the
 * tab whose position equals index. setSelection moves the marker and rebinds all tabs.
 */
package com.dalvoza.pet.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DipUtil
import com.dalvoza.pet.R

class DressUpTabAdapter(
    data: ArrayList<String>
) :
    BaseAdapter<String>(R.layout.item_pet_dialog_tab, data) {

    /**
     * Starts at 0, so the first tab shows as selected before setSelection is called.
     */
    private var index = 0

    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (holder != null && item != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_dress_up_tab)?.text = item
            val mLayoutParams = holder.itemView.findViewById<RelativeLayout>(R.id.layout_root)?.layoutParams
            // Example: a 1080px screen with 3 tabs gives each tab 360px; convert runs only for
            // existing items, so data.size is at least 1 here.
            mLayoutParams?.width = (DipUtil.getScreenWidth() * 1f / data.size).toInt()
            mLayoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // GONE rather than INVISIBLE, so unselected tabs reserve no space for the marker.
            holder.itemView.findViewById<ImageView>(R.id.iv_select)?.visibility =
                if (index == holder.bindingAdapterPosition) View.VISIBLE else View.GONE
        }
    }

    override fun getDefItemViewType(position: Int) = position

    fun setSelection(position: Int) {
        index = position
        // Both the old and new tab must redraw, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
