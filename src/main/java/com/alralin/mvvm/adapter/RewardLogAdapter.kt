/*
 * Fills one reward-log row from a RewardLogModel with its title, its time and its amount.
 */
package com.alralin.mvvm.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.alralin.mvvm.model.response.RewardLogModel
import com.melnerio.mhxq.R

/**
 * 奖励记录 rows: what the reward was for, when, and the amount.
 */
class RewardLogAdapter(data: MutableList<RewardLogModel>?) :
    BaseAdapter<RewardLogModel>(R.layout.item_reward_log, data) {

    override fun convert(holder: BaseViewHolder?, item: RewardLogModel?) {
        if (holder == null || item == null) return
        // A null or empty classifyName falls back to remark, so the row still gets a title when
        // the classify name is missing.
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text =
            if (item.classifyName.isNullOrEmpty()) item.remark else item.classifyName
        holder.itemView.findViewById<TextView>(R.id.tv_time)?.text = item.createTime
        // The amount is formatted by DataUtils.formatNumber and then suffixed with 元.
        holder.itemView.findViewById<TextView>(R.id.tv_money)?.text = DataUtils.formatNumber(item.money) + "元"
    }
}
