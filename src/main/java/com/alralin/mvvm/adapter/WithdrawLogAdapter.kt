/*
 * Binds withdrawal log rows into item_withdraw_log. Each row shows a status label and color chosen
 * from the item's numeric state, the creation time, and three amounts formatted by DataUtils with
 * a yuan suffix. convert asks getStatusDes for a StatusDes holder and copies its text and color
 * onto the status view. Dec is a decoration that puts a 10 dp gap under every item, and whoever
 * owns the RecyclerView has to add it.
 */
package com.alralin.mvvm.adapter

import android.graphics.Color
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.WithdrawLogItemModel
import com.melnerio.mhxq.R

import unnamed.getDp

class WithdrawLogAdapter(data: MutableList<WithdrawLogItemModel>?) :
    BaseAdapter<WithdrawLogItemModel>(R.layout.item_withdraw_log,data) {


    /**
     * Pixel size of the bottom gap that Dec applies, worked out once when the adapter is built.
     */
    val dp_bottom = getDp(10)

    protected override fun convert(holder: BaseViewHolder?, item: WithdrawLogItemModel?) {

        if(holder != null && item != null){

            // A null state, or any value outside 0 to 4, matches no branch of getStatusDes, so the
            // status text becomes empty.
            val statusDes = getStatusDes(item.state,item);
            holder.itemView.findViewById<TextView>(R.id.tv_cash_status).text = statusDes.text
            // Color.parseColor throws IllegalArgumentException on an empty string, so the color is
            // set only when a branch supplied one; otherwise the view keeps whatever color it
            // already had.
            if (statusDes.color.isNotEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.tv_cash_status).setTextColor(Color.parseColor(statusDes.color))
            }
            holder.itemView.findViewById<TextView>(R.id.tv_cash_date).text = item.createTime
            // The amount goes through DataUtils.formatNumber and then gets the 元 suffix, as do the
            // fee and applied amount below.
            holder.itemView.findViewById<TextView>(R.id.tv_money).text = DataUtils.formatNumber(item.count) + "元"
            holder.itemView.findViewById<TextView>(R.id.tv_serviceChargeMoney).text = "手续费：" + DataUtils.formatNumber(item.serviceChargeMoney) + "元"
            holder.itemView.findViewById<TextView>(R.id.tv_apply_money).text = "申请提现金额：" + DataUtils.formatNumber(item.applyMoney) + "元"


        }

    }


    /**
     * Maps 0 to 4 to a label and hex color. Only states 2 and 4 fill des, from item.remake or an
     * empty string when it is null, and convert reads only text and color.
     */
    private fun getStatusDes(status:Int?,item:WithdrawLogItemModel):StatusDes{

        val statusDes = StatusDes()

        when(status){

            0 ->{
//                  提现审核中
                statusDes.text = "审核中"
                statusDes.color = "#EE48A9"
                statusDes.des = ""
            }

            1 ->{
//                   提现成功
                statusDes.text = "已到账"
                statusDes.color = "#333333"

            }

            2 ->{
//                   拒绝提现
                statusDes.text = "已拒绝"
                statusDes.color = "#F02828"
                statusDes.des = item?.remake ?: ""


            }

            3 -> {
//                   处理中
                statusDes.text = "提现中"
                statusDes.color = "#AAAAAA"


            }

            4 ->{
//                    提现失败
                statusDes.text = "提现失败"
                statusDes.color = "#FF0000"
                statusDes.des = item?.remake ?: ""

            }

        }

        return statusDes

    }

    /**
     * Defaults are empty strings, which convert treats as "no label" and "no color".
     */
    inner class StatusDes{

        var text:String = ""
        var color:String = ""
        var des:String = ""
    }


    /**
     * Built on first access only; the adapter never adds it to a RecyclerView itself.
     */
    val mDec by lazy { Dec() }


    /**
     * The callback gets a nullable rect and sets only its bottom inset, so every item, the last
     * included, gets the same gap.
     */
    inner class Dec :BaseRecyclerViewDec({ view, rect ->

        rect?.apply {

            bottom = dp_bottom

        }




    }){ }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecoration = recyclerView.itemDecorationCount

    }



}
