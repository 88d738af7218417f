/*
 * Lists bank card sign methods in item_bank_card_sign rows, showing each name and dimming rows by
 * sign state. mDec is added when the adapter attaches to a RecyclerView that has no decorations.
 * It gives the last row a much larger bottom offset than the others.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.adapter.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.BindBankCardSignMethodBean
import com.melnerio.mhxq.R

import unnamed.dp

class BankCardSignAdapter(data: MutableList<BindBankCardSignMethodBean>?) :
    BaseAdapter<BindBankCardSignMethodBean>(R.layout.item_bank_card_sign, data) {

    private var checkPosition = -1

    val dpBottom = 12.dp

    val dpRight = 10.dp

    var onClickUnbindBankCard: ((item: BindBankCardSignMethodBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: BindBankCardSignMethodBean?) {
        if (null == holder || null == item) return

        val layoutPayMethod = holder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)


        holder.itemView.findViewById<TextView>(com.tb.mob.R.id.tv_title)?.text = item.name

        // signMethodType 1 is always drawn at half opacity. Any other type is at half opacity only
        // when isSign is true, and at full opacity when isSign is false or null.
        when (item.signMethodType) {
            1 -> {
                layoutPayMethod?.alpha = 0.5f
            }

            else -> {
                if (item.isSign == true) {
                    layoutPayMethod?.alpha = 0.5f
                } else {
                    layoutPayMethod?.alpha = 1f
                }
            }
        }
    }

    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(result = { position: Int, outRect: Rect? ->

        outRect?.let {
            // With three items, positions 0 and 1 get dpBottom below them and position 2 gets 112
            // dp. The outer data is read each time offsets are computed, so the size used is the
            // current one.
            if (position == data.size - 1) {
                it.bottom = 112.dp
            } else {
                it.bottom = dpBottom
            }

        }
    })
}
