/*
 * Fills each balance-log row from a TradeLogItemModel: the remark is the title, createTime sits
 * below it, and the balance is signed and colored by flowDirection. A lazily built Dec gives each
 * item a bottom gap, and each position gets its own view type.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.adapter.BaseRecyclerViewDec
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.alralin.mvvm.model.response.TradeLogItemModel
import com.melnerio.mhxq.R

import unnamed.dp

class JdBalanceLogAdapter : BaseAdapter<TradeLogItemModel> {

    private var logType: Int = 1

    fun setLogType(type: Int) {
        logType = type
    }

    val dpBottom = 12.dp
    val dpRight = 10.dp

    constructor(data: MutableList<TradeLogItemModel>?) : super(R.layout.item_jd_balance_log, data) {

    }

    override fun convert(helper: BaseViewHolder?, item: TradeLogItemModel?) {
        // A null holder or item binds nothing, so the row keeps whatever it last showed.
        if (helper == null || item == null) return
        helper.setText(R.id.tv_title, item.remark)
        helper.setText(R.id.tv_content, item.createTime)
        // A flowDirection of 1 is shown as money going out: the balance formatted by DataUtils
        // with "-" in front, in 70% white. A value of 0 is money coming in, with "+" in plain
        // white. Any other value leaves tv_count unchanged.
        when (item.flowDirection) {
            1 -> {
                helper.setText(R.id.tv_count, "-"+DataUtils.formatNumber(item.balance))
                helper.setTextColor(
                    R.id.tv_count,
                    ColorUtils.getColor(R.color.color_70p_ffffff)
                )
            }
            0 -> {
                helper.setText(R.id.tv_count, "+"+DataUtils.formatNumber(item.balance))
                helper.setTextColor(
                    R.id.tv_count,
                    ColorUtils.getColor(R.color.white)
                )
            }
            else -> {}
        }
    }

    val mDec by lazy { Dec() }

    /**
     * The lambda gets each item's position and offset rect, and sets only the bottom offset, to
     * dpBottom (12dp).
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.bottom = dpBottom
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


}
