/*
 * Lists more-class task names as a selectable row in which one position is highlighted. convert
 * compares each holder's binding position with checkedPosition and picks white bold text for a
 * match or dimmer regular text otherwise. setCheckedPosition moves the highlight and rebinds every
 * row, so the old row and the new row restyle together.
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
import com.dalvoza.star.model.HomeTaskMoreClassModel

import unnamed.dp

class StarPushHomeTaskMoreClassAdapter(data: MutableList<HomeTaskMoreClassModel>?) :
    BaseAdapter<HomeTaskMoreClassModel>(
        R.layout.item_star_push_home_task_more_class, data) {


    /**
     * Starts at 0, so the first item shows as selected before setCheckedPosition is ever called.
     */
    private var checkedPosition = 0

    val dpBottom = 10.dp

    val dpRight = 10.dp

    val mDec by lazy { Dec() }


    override fun convert(holder: BaseViewHolder?, item: HomeTaskMoreClassModel?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tv_name, item.name)

        if (checkedPosition == holder.bindingAdapterPosition) {
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.white))
            TextUtil.setTextViewIsBold(holder.getView<TextView>(R.id.tv_name), true)
        } else {
            holder.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_70p_ffffff))
            TextUtil.setTextViewIsBold(holder.getView<TextView>(R.id.tv_name), false)
        }

    }


    /**
     * A full notifyDataSetChanged is needed because both the previously checked row and the newly
     * checked row must rebind.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for that same position.
     */
    override fun getDefItemViewType(position: Int): Int = position


    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.right = dpRight
    })
}
