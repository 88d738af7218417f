/*
 * Lists recharge packages in the second style. Each row is bound with the formatted amount, an
 * optional bonus line and the price in yuan. The row whose binding position equals selectPosition
 * gets the checked background and every other row the normal one. setSelectPosition updates that
 * index and rebinds everything, and attaching to a RecyclerView with no decorations registers Dec
 * for the spacing.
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

class RechargeMtAdapter(data: List<PlayletRechargeModel>?) : BaseAdapter<PlayletRechargeModel>(R.layout.item_recharge_mt, data) {
    /**
     * Defaults to 0, so the first package starts selected.
     */
    private var selectPosition = 0
    inner class Dec: BaseRecyclerViewDec({_, outRect ->
        outRect?.right = dpRight
        outRect?.bottom = dpBottom
    })

    /**
     * Items are spaced 12dp apart vertically and 8dp horizontally.
     */
    val dpBottom = getDp(12)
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

        // The bonus label is visible only for a positive amount; a null giveNumber falls back to
        // 0.0 and is hidden, like 0.0 itself.
        if ((item.giveNumber ?: 0.0) <= 0.0) {
            mTvGive?.visibility = View.GONE
        } else {
            mTvGive?.visibility = View.VISIBLE
        }

        // Both backgrounds are set explicitly so a rebound holder never keeps a stale checked
        // state.
        if (selectPosition == helper.bindingAdapterPosition) {
            helper.itemView.setBackgroundResource(R.drawable.shape_recharge_item_mt_bg_checked)
        } else {
            helper.itemView.setBackgroundResource(R.drawable.shape_recharge_item_mt_bg_normal)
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
            // Added only when no decoration exists, so reattaching does not double the offsets.
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position as the view type keeps a holder tied to one index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
