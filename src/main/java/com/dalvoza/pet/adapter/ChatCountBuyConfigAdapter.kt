/*
 * Shows chat-count purchase options, each with a count followed by 次, an amount and a unit. The
 * option at checkedPosition gets a highlighted background and count color. setChecked moves the
 * highlight and rebinds every row. Dec gives each cell the same right and bottom gap.
 */
package com.dalvoza.pet.adapter

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.ChatCountBuyConfigModel
import com.dalvoza.pet.util.ShapeUtils

import unnamed.getDp

class ChatCountBuyConfigAdapter(data: MutableList<ChatCountBuyConfigModel>?): BaseAdapter<ChatCountBuyConfigModel>(R.layout.item_chat_count_buy_config, data){

    val dpBottom = 8.getDp()
    val dpRight = 8.getDp()
    /**
     * Starts at 0, so the first option is highlighted before setChecked is called; a position
     * outside the list highlights nothing.
     */
    private var checkedPosition = 0

    val mDec:Dec by lazy {
        Dec()
    }

    override fun convert(holder: BaseViewHolder?, item: ChatCountBuyConfigModel?) {
        holder ?: return
        item ?: return
        // For example, a count of 10 is shown as "10次".
        holder.setText(R.id.tv_count,item.count.toString() + "次")
        holder.setText(R.id.tv_price,item.amount)
        holder.setText(R.id.tv_unit,item.unit)

        // Both branches set the background and text color, so a rebound cell never keeps a
        // highlight from an earlier selection.
        if (checkedPosition == holder.bindingAdapterPosition){

            holder.itemView.background = ShapeUtils.commonShape(context,ColorUtils.parseColors("#B4FFFF"),6f)
            holder.setTextColor(R.id.tv_count,ColorUtils.parseColors("#0D458E"))
        }else{
            holder.itemView.background = ShapeUtils.commonShape(context,ColorUtils.parseColors("#F8F9FF"),6f)
            holder.setTextColor(R.id.tv_count,ColorUtils.parseColors("#AAAAAA"))
        }

    }

    fun setChecked(position: Int){
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Returning the position gives each option its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ p0: Int, p1: Rect? ->
        p1 ?: return@BaseRecyclerViewDec
        p1.right = dpRight
        p1.bottom = dpBottom
    })

}
