/*
 * Shows VIP class names as chips and highlights the one at the selected position. convert compares
 * each row's adapter position with checkedPosition to choose the red or grey style, and
 * setCheckedPosition changes that value and rebinds every row. mDec is created lazily on first
 * access and sets a right inset of dpRight.
 */
package com.alralin.mvvm.adapter.theatre

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

import unnamed.dp

class TheatrePlayletVipClassAdapter(data: List<TheatreVipClassModel>) : BaseAdapter<TheatreVipClassModel>(R.layout.item_theatre_playlet_class, data) {

    /**
     * Index of the highlighted chip. It starts at 0, so the first item is highlighted before
     * setCheckedPosition is ever called.
     */
    private var checkedPosition = 0
    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: TheatreVipClassModel?) {
        if (helper == null || item == null) return
        helper.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        // The selection is matched by bindingAdapterPosition, not by item, so if the data shifts,
        // the highlight stays on the same index.
        if (checkedPosition == helper.bindingAdapterPosition) {
            helper.itemView.findViewById<TextView>(R.id.tv_name)?.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
            helper.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.white))
        } else{
            helper.itemView.findViewById<TextView>(R.id.tv_name).setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            helper.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        }
    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        // A full refresh is needed so that the previously selected row is also rebound and loses
        // its highlight.
        notifyDataSetChanged()
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecor = recyclerView.itemDecorationCount
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     */
    override fun getDefItemViewType(position: Int) = position

    inner class Dec: BaseRecyclerViewDec({ _, outRect: Rect? ->
        outRect?.right = dpRight
    })
}
