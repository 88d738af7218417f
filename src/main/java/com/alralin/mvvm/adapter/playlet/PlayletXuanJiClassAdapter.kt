/*
 * Shows the category names of an episode-selection list and highlights one of them.
 * setCheckedPosition stores the chosen index and rebinds every row. convert compares each row's
 * adapter position with that index and draws the name either white and bold or translucent and
 * regular. mDec lazily builds a decoration that gives each item a right offset of 10 dp.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 选集分类
 */
class PlayletXuanJiClassAdapter(data: MutableList<TheatreVipClassModel?>? = null) : BaseAdapter<TheatreVipClassModel?>(
    R.layout.item_playlet_xuanji_class, data
) {
    /**
     * Index of the highlighted row; it starts at 0, so the first category is selected before
     * setCheckedPosition is ever called.
     */
    private var checkedPosition = 0

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinding all rows also restyles the row that was selected before; refreshing only the
        // new position would leave two rows bold.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        item ?: return
        holder ?: return
        holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        // Selection follows position rather than item, so after the list is replaced the same
        // index stays highlighted.
        if (checkedPosition == holder.bindingAdapterPosition) {
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.white))
            TextUtil.setTextViewIsBold(
                holder.itemView.findViewById<TextView>(R.id.tv_name), true
            )
        } else {
            // Both branches set both the color and the weight because a row can be rebound;
            // setting them only in the selected branch would leave stale selected styling.
            holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(ColorUtils.getColor(R.color.color_70p_ffffff))
            TextUtil.setTextViewIsBold(
                holder.itemView.findViewById<TextView>(R.id.tv_name), false
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Using the position as the view type gives every row its own type, so a holder is recycled
     * only into the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val dpBottom = getDp(10)
    val dpRight = getDp(10)
    val mDec by lazy {
        Dec()
    }

    /**
     * The lambda receives the item index and the offset rect, and sets only the right edge to
     * dpRight.
     */
    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        rect?.apply {
            right = dpRight
        }
    })
}
