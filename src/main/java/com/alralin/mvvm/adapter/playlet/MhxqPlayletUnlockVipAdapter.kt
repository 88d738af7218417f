/*
 * Binds recharge plans into rows showing the plan name, price and struck-through original price,
 * and outlines the row whose adapter position equals checkedPosition. setCheckedPosition stores a
 * new position and rebinds all rows.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class MhxqPlayletUnlockVipAdapter(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_mhxq_playlet_unlock_vip, data) {
    /**
     * -1 matches no adapter position, so no row is outlined until setCheckedPosition is called.
     */
    private var checkedPosition: Int = -1

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tv_title, item.typeName)
        holder.setText(R.id.tv_price, DataUtils.formatNumber(item.typePrice))
        holder.setText(R.id.tv_original_price, DataUtils.formatNumber(item.originPrice))
        TextUtil.setTextViewMiddleLine(holder.getView<TextView>(R.id.tv_original_price))

        // Only the iv_vip_bg view gets the outline, not the whole row, and the else branch clears
        // it on reused holders.
        if (checkedPosition == holder.bindingAdapterPosition) {
            holder.setBackgroundResource(R.id.iv_vip_bg, R.drawable.shape_ffffff_transparent_6dp_border)
        } else {
            holder.setBackgroundResource(R.id.iv_vip_bg, R.drawable.shape_transparent_transparent_6dp)
        }
    }


    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Each position is its own view type, so holders are not shared between rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
