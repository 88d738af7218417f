/*
 * Binds one row of a settlement log: date, title, icon, signed amount and status. Rows with type 1
 * get a "+" amount, a status taken from item.state and a hidden service block. All other rows get
 * a "-" amount and a status whose text and colour come from getStatusDes, keyed on withdrawState,
 * plus the service-charge and credited-amount lines. A classify of 5 then overrides the icon and
 * status of either branch, and the last row hides its divider.
 */
package com.dalvoza.star.adapter

import android.graphics.Color

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarWithdrawLogItemChildModel

import androidx.recyclerview.widget.RecyclerView

import unnamed.getDp

class StarPushSettleLogChildAdapter(data: MutableList<StarWithdrawLogItemChildModel>?) :
    BaseAdapter<StarWithdrawLogItemChildModel>(
        R.layout.item_star_push_settle_log_child, data
    ) {
    /**
     * Bottom offset in pixels (10 dp through getDp) that Dec applies below every row.
     */
    val dp_bottom = 10.getDp()
    override fun convert(
        helper: BaseViewHolder?, item: StarWithdrawLogItemChildModel?
    ) {
        // With a null holder or item nothing is bound, so a recycled view keeps whatever it showed
        // before.
        if (helper == null || item == null) return

        helper.setText(R.id.tv_cash_date, item.date)

        var des: String
        // Each branch sets the title, icon, amount colour and service-block visibility, so a
        // recycled row never carries these over from the other branch.
        if (item.type == 1) {
            helper.setText(R.id.tv_withdraw_title, item.title ?: "收入")
            helper.setImageResource(R.id.iv_label, R.drawable.ic_star_settle_tag)
            des = "+".plus(DataUtils.decimalFormat0100(item.money)).plus("元")

            helper.setText(R.id.tv_apply_money, des)
            helper.setTextColor(R.id.tv_apply_money, ColorUtils.getColor(R.color.color_ff6161))

            // A state other than 1 or 2 sets no status text, so the row keeps the text from its
            // previous binding.
            if (item.state == 1) {
                helper.setText(R.id.tv_cash_status, "在途中")
            } else if (item.state == 2) {
                helper.setText(R.id.tv_cash_status, "已到账")
            }
            helper.setTextColor(R.id.tv_cash_status, ColorUtils.getColor(R.color.color_333333))

            helper.setGone(R.id.layout_service, true)

        } else {    //支付宝
            helper.setText(R.id.tv_withdraw_title, item.title ?: "提现")
            helper.setImageResource(R.id.iv_label, R.drawable.icon_ali)
            des = "-".plus(DataUtils.decimalFormat0100(item.money)).plus("元")
            helper.setText(R.id.tv_apply_money, des)
            helper.setTextColor(R.id.tv_apply_money, ColorUtils.getColor(R.color.color_333333))

            // An unmatched or null withdrawState gives an empty colour, which falls back to
            // color_333333 below; otherwise Color.parseColor reads the "#RRGGBB" strings set in
            // getStatusDes.
            val statusDes = getStatusDes(item.withdrawState, item)
            helper.setText(R.id.tv_cash_status, statusDes.text)
            helper.setTextColor(
                R.id.tv_cash_status,
                if (statusDes.color.isEmpty()) ColorUtils.getColor(R.color.color_333333)
                else Color.parseColor(statusDes.color)
            )

            helper.setGone(R.id.layout_service, false)
            helper.setText(
                R.id.tv_serviceChargeMoney,
                "服务费：" + DataUtils.decimalFormat0100(item.serviceChargeMoney) + "元，"
            )
            helper.setText(
                R.id.tv_money,
                "到账" + DataUtils.decimalFormat0100(item.count) + "元"
            )
        }

        // This runs after both branches, so it overrides their icon and status; for example,
        // classify 5 with withdrawState 0 shows the refund text in color_333333 instead of
        // "#EE48A9".
        if (item.classify == 5) {   //退款
            helper.setImageResource(R.id.iv_label, R.drawable.icon_ali)

            helper.setText(R.id.tv_cash_status, "审核拒绝，已退回")

            helper.setTextColor(R.id.tv_cash_status, ColorUtils.getColor(R.color.color_333333))
        }

        // The bound position is compared with the last index of data, so only the final row has
        // its divider hidden here.
        if (helper.bindingAdapterPosition == data.size - 1) {
            helper.setGone(R.id.line, true)
        }
    }

    /**
     * Maps states 0 to 4 to a text and hex colour; states 2 and 4 also copy item.remark into des,
     * or an empty string when remark is null. A null or unmatched state leaves all three fields
     * empty.
     */
    private fun getStatusDes(state: Int?, item: StarWithdrawLogItemChildModel): StatusDes {
        val bean = StatusDes()
        when (state) {
            0 -> {
                bean.text = "审核中"
                bean.color = "#EE48A9"
                bean.des = ""
            }
            1 -> {
                bean.text = "已到账"
                bean.color = "#333333"
            }
            2 -> {
                bean.text = "已拒绝"
                bean.color = "#F02828"
                bean.des = item.remark ?: ""
            }
            3 -> {
                bean.text = "提现中"
                bean.color = "#AAAAAA"
            }
            4 -> {
                bean.text = "提现失败"
                bean.color = "#F02828"
                bean.des = item.remark ?: ""
            }
        }
        return bean
    }

    inner class StatusDes {
        var text = ""
        var color = ""
        var des = ""
    }

    /**
     * Item decoration whose callback sets the bottom offset of each item to dp_bottom.
     */
    inner class Dec :
        BaseRecyclerViewDec({ _, rect ->
            rect?.bottom = dp_bottom
        })

    /**
     * Created lazily, so one decoration instance is shared per adapter.
     */
    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
