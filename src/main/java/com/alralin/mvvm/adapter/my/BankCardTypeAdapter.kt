/*
 * Lists bank card types in item_bank_card_type rows, each showing the type's name in tv_title.
 * Attaching to a RecyclerView with no decorations adds mDec. It gives every row a dpBottom gap
 * except the last, which gets 112 dp.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.adapter.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.BindBankCardTypeBean
import com.melnerio.mhxq.R

import unnamed.dp

class BankCardTypeAdapter(data: MutableList<BindBankCardTypeBean>?) :
    BaseAdapter<BindBankCardTypeBean>(R.layout.item_bank_card_type, data) {

    private var checkPosition = -1

    val dpBottom = 12.dp

    val dpRight = 10.dp

    var onClickUnbindBankCard: ((item: BindBankCardTypeBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: BindBankCardTypeBean?) {
        if (null == holder || null == item) return

        val layoutPayMethod = holder.itemView.findViewById<LinearLayout>(R.id.layout_pay_method)


        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = item.name
    }

    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding is skipped when any decoration already exists, including one this adapter added
        // on an earlier attach.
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
            // data.size - 1 is the last index, so with a single item, position 0 is the last row
            // and gets 112 dp instead of dpBottom.
            if (position == data.size - 1) {
                it.bottom = 112.dp
            } else {
                it.bottom = dpBottom
            }

        }
    })
}
