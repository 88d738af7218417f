/*
 * Binds one row of a star settlement log, showing either an income entry or a withdrawal entry
 * depending on the item's type. convert fills the date, title, signed amount, icon and status
 * text, and asks getStatusDes for the withdrawal status wording. After that, a classify value of 5
 * can overwrite the icon and the status. Views are looked up by id on every bind. The Dec
 * decoration adds a fixed bottom gap below each item, sized by dp_bottom.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.StarWithdrawLogItemChildModel
import com.melnerio.mhxq.R

import unnamed.getDp

class StarPushSettleLogChildAdapter : BaseAdapter<StarWithdrawLogItemChildModel> {

    /**
     * Bottom spacing in pixels that Dec applies to every item; it is converted once when the
     * adapter is built.
     */
    val dp_bottom = 10.getDp()

    constructor(data: MutableList<StarWithdrawLogItemChildModel>) : super(
        R.layout.item_star_push_settle_log_child, data
    ) {
    }

    /**
     * Nothing is bound when either the holder or the item is null.
     */
    override fun convert(helper: BaseViewHolder?, item: StarWithdrawLogItemChildModel?) {
        if (helper != null && item != null) {
            helper.itemView.findViewById<TextView>(R.id.tv_cash_date).text = item.date
            //判断收入还是提现记录
            if (item.type == 1) {
                // A null title falls back to the default label for the entry kind.
                helper.itemView.findViewById<TextView>(R.id.tv_withdraw_title).text =
                    item.title?:"收入"
                helper.itemView.findViewById<ImageView>(R.id.iv_label)
                    ?.setImageResource(R.drawable.ic_star_settle_tag)
                helper.itemView.findViewById<TextView>(R.id.tv_apply_money).text =
                    "+" + DataUtils.decimalFormat0100(item.money).toString() + "元"
                helper.itemView.findViewById<TextView>(R.id.tv_apply_money)
                    ?.setTextColor(ColorUtils.getColor(R.color.color_ed3921))
                //款项状态【1-在途中  2-到账】
                when {
                    item.state == 1 -> {
                        helper.itemView.findViewById<TextView>(R.id.tv_cash_status).text = "在途中"
                    }
                    item.state == 2 -> {
                        helper.itemView.findViewById<TextView>(R.id.tv_cash_status).text = "已到账"
                    }
                }
                // INVISIBLE hides the fee line but keeps its space in the layout.
                helper.itemView.findViewById<LinearLayout>(R.id.layout_service)?.visibility =
                    View.INVISIBLE
            } else {
                helper.itemView.findViewById<TextView>(R.id.tv_withdraw_title).text =
                    item.title?:"提现"
                helper.itemView.findViewById<ImageView>(R.id.iv_label)
                    ?.setImageResource(R.drawable.icon_ali)
                helper.itemView.findViewById<TextView>(R.id.tv_apply_money).text =
                    "-" + DataUtils.decimalFormat0100(item.money).toString() + "元"
                helper.itemView.findViewById<TextView>(R.id.tv_apply_money)
                    ?.setTextColor(ColorUtils.getColor(R.color.color_4393fd))
                // Only the text of the returned StatusDes is used here.
                val statusDes = getStatusDes(item.withdrawState, item)
                helper.itemView.findViewById<TextView>(R.id.tv_cash_status).text = statusDes.text
                helper.itemView.findViewById<LinearLayout>(R.id.layout_service)
                    ?.visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_serviceChargeMoney).text =
                    "服务费：${DataUtils.decimalFormat0100(item.serviceChargeMoney).toString()}元，"
                helper.itemView.findViewById<TextView>(R.id.tv_money).text =
                    "到账${DataUtils.decimalFormat0100(item.count).toString()}元"

            }
            // This runs after both branches, so a classify of 5 overrides the icon and status text
            // chosen above, whatever the type.
            if ( item.classify == 5){
               // 状态改为"审核拒绝，已退回"
                helper.itemView.findViewById<ImageView>(R.id.iv_label)
                    ?.setImageResource(R.drawable.icon_ali)
                helper.itemView.findViewById<TextView>(R.id.tv_cash_status).text = "审核拒绝，已退回"
            }
            // The item at the last position in data hides its divider line.
            if (helper.bindingAdapterPosition == data.size - 1) {
                helper.itemView.findViewById<View>(R.id.line)?.visibility = View.GONE
            }
        }
    }

    /**
     * 提现状态 提现审核状态(0::审核中 1: 提现成功  2: 拒绝 3: 审核通过处理中  4:提现失败)"
     */
    private fun getStatusDes(
        withdrawState: Int?,
        item: StarWithdrawLogItemChildModel
    ): StatusDes {
        // Builds the label for a withdrawal state: 0 under review, 1 received, 2 rejected, 3
        // processing, 4 failed. A null or any other value returns all three fields empty. For
        // states 2 and 4, des carries the remark, or is empty when there is none.
        val statusDes = StatusDes()
        when {
            withdrawState == 0 -> {
                statusDes.text = "审核中"
                statusDes.color = "#4393FD"
                statusDes.des = ""
            }
            withdrawState == 1 -> {
                statusDes.text = "已到账"
                statusDes.color = "#AAAAAA"
            }
            withdrawState == 2 -> {
                statusDes.text = "已拒绝"
                statusDes.color = "#F02828"
                statusDes.des = item.remark ?: ""
            }
            withdrawState == 3 -> {
                statusDes.text = "提现中"
                statusDes.color = "#AAAAAA"
            }
            withdrawState == 4 -> {
                statusDes.text = "提现失败"
                statusDes.color = "#F02828"
                statusDes.des = item.remark ?: ""
            }
        }
        return statusDes
    }

    /**
     * Plain holder for a status label, its hex color string and a detail note, all defaulting to
     * empty.
     */
    inner class StatusDes {
        var text = ""
        var color = ""
        var des = ""
    }

    /**
     * Gives every item the same bottom offset; the item position is not used.
     */
    inner class Dec : BaseRecyclerViewDec({ itemPosition, outRect ->
        outRect?.bottom = dp_bottom
    })

    val mDec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecorationCount = recyclerView.itemDecorationCount
    }


}
