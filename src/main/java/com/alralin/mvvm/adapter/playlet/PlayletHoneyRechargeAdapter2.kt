/*
 * Binds recharge packs into rows with a price whose unit character is resized, a bonus label and
 * the coin amounts. setCheckedPosition stores a position and rebinds every row.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletHoneyRechargeAdapter2(data: MutableList<PlayletRechargeModel>) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_playlet_honey_recharge2, data) {
    private var checkedPosition: Int = -1

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        if(holder == null || item == null) return
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
        val tvVipWelfare = holder.itemView.findViewById<TextView>(R.id.tv_welfare)
        val tvRechargeTip = holder.itemView.findViewById<TextView>(R.id.tv_recharge_count)

        // Same bonus rule as the other recharge adapter: giveNumber over 100 with null as 0, e.g.
        // 300 gives 3, and the label is hidden unless the result is above 0.
        val welfare = (item.giveNumber ?: 0.0) / 100
        tvVipWelfare.visibility = if (welfare > 0) View.VISIBLE else View.GONE
        tvVipWelfare.text = "多送" + DataUtils.formatNumber(welfare) + "元"

        val priceStr = DataUtils.formatNumber(item.money)+"元"
        // The range runs from length - 1 to length, so only the trailing "元" is resized to 12; a
        // string of length 3 resizes index 2 to 3.
        val content = TextUtil.changeTextSize(priceStr, 12, priceStr.length - 1, priceStr.length)
        tvPrice?.text = content
        // Shows both amounts followed by "金币", with giveNumber unscaled, unlike the bonus label.
        tvRechargeTip?.text = DataUtils.formatNumber(item.rechargeNumber) + "金币+" + DataUtils.formatNumber(item.giveNumber) + "金币"
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type, so holders are not shared between rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
