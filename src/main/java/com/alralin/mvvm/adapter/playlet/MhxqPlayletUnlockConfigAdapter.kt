/*
 * Binds unlock options for a playlet into rows. itemType chooses which card is shown and what
 * title and prices it carries. The row whose adapter position equals checkedPosition gets a
 * highlighted background. The caller picks that row through setCheckedPosition, which stores the
 * position and rebinds every row, so the old highlight is cleared.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.MhxqUnlcokConfigItemModel
import com.melnerio.mhxq.R

class MhxqPlayletUnlockConfigAdapter(data: MutableList<MhxqUnlcokConfigItemModel>?) :
    BaseAdapter<MhxqUnlcokConfigItemModel>(R.layout.item_mhxq_playlet_unlock_config, data) {
    /**
     * Adapter position of the highlighted row; -1 matches no row, so nothing is highlighted until
     * setCheckedPosition is called.
     */
    private var checkedPosition: Int = -1
    override fun convert(holder: BaseViewHolder?, item: MhxqUnlcokConfigItemModel?) {
        if (holder == null || item == null) {
            return
        }
        // Holders are reused, so both cards are hidden and the original price is shown again
        // before each bind; an itemType outside 1 to 4 leaves both cards hidden.
        holder.getView<CardView>(R.id.layout_unlock).visibility = View.INVISIBLE
        holder.getView<CardView>(R.id.layout_ad_unlock).visibility = View.INVISIBLE
        holder.getView<TextView>(R.id.tv_original_price).visibility = View.VISIBLE
        when (item.itemType) {
            1 -> {
                //解锁全部
                holder.getView<CardView>(R.id.layout_unlock).visibility = View.VISIBLE
                holder.setText(R.id.tv_title, "解锁全(${item.allNum})集")
                holder.setText(R.id.tv_price, DataUtils.formatNumber(item.money))
                holder.setText(R.id.tv_original_price, "¥" + DataUtils.formatNumber(item.fullMoney))
                TextUtil.setTextViewMiddleLine(holder.getView<TextView>(R.id.tv_original_price))
            }

            2 -> {
                //解锁单个 不显示原价
                holder.getView<CardView>(R.id.layout_unlock).visibility = View.VISIBLE
                holder.setText(R.id.tv_title, "解锁本集")
                holder.setText(R.id.tv_price, DataUtils.formatNumber(item.money))
                holder.setText(R.id.tv_original_price, "¥" + DataUtils.formatNumber(item.fullMoney))
                TextUtil.setTextViewMiddleLine(holder.getView<TextView>(R.id.tv_original_price))
                // The struck-through original price is filled in but then hidden, so only the
                // current price shows for a single episode.
                holder.getView<TextView>(R.id.tv_original_price).visibility = View.INVISIBLE
            }

            3 -> {
                //不同范围 实际是解锁多集
                holder.getView<CardView>(R.id.layout_unlock).visibility = View.VISIBLE

                val start = item.currentNum ?: 1
                // The range covers number episodes starting at currentNum, e.g. currentNum 5 and
                // number 3 give "解锁5-7集"; a null field counts as 1, so both null give "解锁1-1集".
                val end = start + (item.number ?: 1) - 1

                holder.setText(R.id.tv_title, "解锁${start}-${end}集")
                holder.setText(R.id.tv_price, DataUtils.formatNumber(item.money))
                holder.setText(R.id.tv_original_price, "¥" + DataUtils.formatNumber(item.fullMoney))
                TextUtil.setTextViewMiddleLine(holder.getView<TextView>(R.id.tv_original_price))
            }

            4 -> {
                //广告解锁单个
                holder.getView<CardView>(R.id.layout_ad_unlock).visibility = View.VISIBLE
            }
        }

        // Only the row whose current binding position equals checkedPosition gets the checked
        // drawable; every other row is reset to the plain border.
        if (checkedPosition == holder.bindingAdapterPosition) {
            holder?.itemView?.setBackgroundResource(R.drawable.ic_playlet_unlock_config_checeked_bg)
        }else{
            holder?.itemView?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_6dp_border)
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Returning the position as the view type gives every row its own type, so a holder bound for
     * one position is not reused for another.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
