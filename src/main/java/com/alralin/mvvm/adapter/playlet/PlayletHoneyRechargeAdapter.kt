/*
 * Binds recharge packs into rows with a price, a bonus label and the recharge amounts. The row at
 * checkedPosition gets a different background. setCheckedPosition stores that position and rebinds
 * every row.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletHoneyRechargeAdapter(data: MutableList<PlayletRechargeModel>) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_playlet_honey_recharge, data) {
    private var checkedPosition: Int = -1

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        if(holder == null || item == null) return
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_vip)
        val tvPrice = holder.itemView.findViewById<TextView>(R.id.tv_price)
        val tvVipWelfare = holder.itemView.findViewById<TextView>(R.id.tv_welfare)
        val tvRechargeTip = holder.itemView.findViewById<TextView>(R.id.tv_recharge_count)

        // giveNumber is divided by 100 for the bonus label, and null counts as 0, so 500 gives 5
        // before formatting; 0 or null hides the label, though its text is still set.
        val welfare = (item.giveNumber ?: 0.0) / 100
        tvVipWelfare.visibility = if (welfare > 0) View.VISIBLE else View.GONE
        tvVipWelfare.text = "多送" + DataUtils.formatNumber(welfare) + "元"

        tvPrice?.text = DataUtils.formatNumber(item.money)+"元"
        // This line uses giveNumber unscaled, so the 500 above shows here as 500 rather than 5.
        tvRechargeTip?.text = DataUtils.formatNumber(item.rechargeNumber) + "+赠送" + DataUtils.formatNumber(item.giveNumber)

        // Compares holder.position with the stored position; the default -1 matches no row.
        if(holder.position == checkedPosition) {
            holder.itemView?.setBackgroundResource(R.drawable.shape_ffe0db_ffe0db_8dp)
        } else {
            holder.itemView?.setBackgroundResource(R.drawable.shape_ec5c6b_ffffff_8dp)
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
