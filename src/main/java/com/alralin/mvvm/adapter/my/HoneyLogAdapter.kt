/*
 * Lists trade log entries for one of two currencies, picked by a mode the host sets. Each entry
 * shows a signed amount, with a colour and a background that depend on whether money flows out or
 * in. A decoration, added once on attach, gives every row a 12dp bottom gap.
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

class HoneyLogAdapter(data: MutableList<TradeLogItemModel>?) :
    BaseAdapter<TradeLogItemModel>(R.layout.item_honey_log, data) {

    /**
     * Mode 1 uses coin labels and backgrounds; any other value goes to the else branches and shows
     * the second currency.
     */
    private var logType = 1 // 1: 金币 2: 蜜糖

    val dpBottom = 12.dp.toInt()
    val dpRight = 10.dp.toInt()


    override fun convert(helper: BaseViewHolder?, item: TradeLogItemModel?) {
        if ((helper == null) || (item == null))
            return

        helper.setText(com.tb.mob.R.id.tv_title, item.tradeName)
        helper.setText(com.tb.mob.R.id.tv_content, item.createTime)
        // Direction 1 gets a minus sign and one fixed colour for both currencies, and direction 2
        // gets a plus sign and a colour for each currency. Any other value leaves the amount,
        // colour and background unset.
        if (item.flowDirection == 1) {
            if (logType == 1)
                helper.setText(com.tb.mob.R.id.tv_count, "-${DataUtils.formatNumber(item.tradeNumber)}金币")
            else
                helper.setText(com.tb.mob.R.id.tv_count, "-${DataUtils.formatNumber(item.tradeNumber)}蜜糖")

            helper.setTextColor(
                com.tb.mob.R.id.tv_count,
                ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff)
            )
            if (logType == 1)
                helper.setImageResource(R.id.iv_bg, R.drawable.ic_gold_coin_log_bg)
            else
                helper.setImageResource(R.id.iv_bg, R.drawable.ic_mt_coin_log_bg)
        } else if (item.flowDirection == 2) {
            if (logType == 1) {
                helper.setText(com.tb.mob.R.id.tv_count, "+${DataUtils.formatNumber(item.tradeNumber)}金币")
                helper.setTextColor(com.tb.mob.R.id.tv_count, ColorUtils.parseColors("#E8AC4C"))
                helper.setImageResource(R.id.iv_bg, R.drawable.ic_gold_coin_log_bg)
            } else {
                helper.setText(com.tb.mob.R.id.tv_count, "+${DataUtils.formatNumber(item.tradeNumber)}蜜糖")
                helper.setTextColor(com.tb.mob.R.id.tv_count, ColorUtils.parseColors("#56A5EA"))
                helper.setImageResource(R.id.iv_bg, R.drawable.ic_mt_coin_log_bg)
            }
        }
    }

    /**
     * Only stores the mode and does not notify the list, so rows that are already bound keep their
     * old labels until they are bound again.
     */
    fun setLogType(type: Int) {
        this.logType = type
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds the decoration only when the list has none, so repeated attaches do not stack it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec: Dec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {
            rect.bottom = dpBottom
        }
    })

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
