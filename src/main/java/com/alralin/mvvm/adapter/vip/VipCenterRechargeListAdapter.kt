/*
 * Shows recharge options as selectable cards, binding each PlayletRechargeModel's type name, day
 * count, price and struck-through original price. checkedPosition gives one card a bordered
 * background and every other card a plain one. setCheckedPosition moves that mark and rebinds
 * every row.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * vip中心 充值 list
 */
class VipCenterRechargeListAdapter(mData: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_vip_center_recharge_list, mData) {

    val dpBottom: Int = getDp(10);
    val dpRight: Int = getDp(10)

    val mDec by lazy { Dec() }


    /**
     * Starts at 0, so the first card is highlighted until setCheckedPosition is called.
     */
    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {

        holder ?: return
        item ?: return

        holder.setText(com.syxj.R.id.tv_name, item.typeName)
        // Example: days 30 gives "(30天)". The original price gets a ￥ prefix and the current price
        // gets none.
        holder.setText(R.id.tv_vip_counts,"(" + item.days + "天)")
        holder.setText(R.id.tv_price, DataUtils.formatNumber(item.typePrice))
        holder.setText(R.id.tv_origin_price,"￥"+ DataUtils.formatNumber(item.originPrice))

        TextUtil.setTextViewMiddleLine(holder.getView(R.id.tv_origin_price))
        // Compared with the binding adapter position, so a value outside the list matches no row
        // and no card is highlighted.
        if(checkedPosition == holder.bindingAdapterPosition){
            holder.getView<ImageView>(R.id.ic_vip_item_bg).setBackgroundResource(R.drawable.shape_facbb0_20p_facbb0_6dp_border)
        }else{
            holder.getView<ImageView>(R.id.ic_vip_item_bg).setBackgroundResource(com.dalvoza.star.R.drawable.shape_10p_ffffff_ffffff_6dp)
        }

    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the old highlight as well as drawing the
     * new one.
     */
    fun setCheckedPosition(position:Int){
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same card.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec({ index, outRect ->
        outRect?.right = dpRight
    })
}
