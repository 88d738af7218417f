/*
 * Shows gold recharge packages in a list. Each row gets the formatted recharge amount, a bonus
 * label that is hidden when there is no bonus, and a price with a yuan sign. One row is
 * highlighted by comparing selectPosition with the holder's binding position, and
 * setSelectPosition redraws all rows when it changes. On attach, the adapter adds its Dec spacing
 * only if the RecyclerView has no decoration yet.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

import unnamed.getDp

class RechargeGoldAdapter(data: List<PlayletRechargeModel>?) : BaseAdapter<PlayletRechargeModel>(R.layout.item_recharge_gold, data) {
    /**
     * Starts at 0, so the first package is highlighted before any selection.
     */
    private var selectPosition = 0
    /**
     * Adds dpRight on the right and dpBottom below each item.
     */
    inner class Dec: BaseRecyclerViewDec({_, outRect ->
        outRect?.right = dpRight
        outRect?.bottom = dpBottom
    })

    val dpBottom = getDp(8)
    val dpRight = getDp(8)
    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletRechargeModel?) {
        if (helper == null || item == null) return
        val mTvCount = helper.itemView.findViewById<TextView>(R.id.tv_recharge_count)
        val mTvGive = helper.itemView.findViewById<TextView>(R.id.tv_give_count)
        val mTvPrice = helper.itemView.findViewById<TextView>(R.id.tv_price)
        mTvCount?.text = DataUtils.formatNumber(item.rechargeNumber)
        mTvGive?.text = "赠送${DataUtils.formatNumber(item.giveNumber)}"
        mTvPrice?.text = "￥${DataUtils.formatNumber(item.money)}"

        // A null bonus counts as 0.0, so a giveNumber of 0.0 or null hides the label, while 5.0
        // shows it.
        if ((item.giveNumber ?: 0.0) <= 0.0) {
            mTvGive?.visibility = View.GONE
        } else {
            mTvGive?.visibility = View.VISIBLE
        }

        if (selectPosition == helper.bindingAdapterPosition) {
            helper.itemView.setBackgroundResource(R.drawable.shape_recharge_item_gold_bg_checked)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.shape_recharge_item_gold_bg_normal)
        }

    }

    fun setSelectPosition(position: Int) {
        this.selectPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        //方案1：添加Dec
        if (recyclerView.itemDecorationCount < 1) {
            // The count check keeps a repeated attach from stacking another copy of the spacing,
            // and it also skips adding if any other decoration is already present.
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position gets its own view type, so holders are not shared across indices.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
