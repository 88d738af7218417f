/*
 * Shows GetAddressInfoModel entries as item_address_area_picker rows, each displaying the entry's
 * regionName. setCheckedPosition records a position and rebinds every row. The lazily built Dec
 * offers a decoration that sets a right offset of dpRight.
 */
package com.alralin.mvvm.adapter.my

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.GetAddressInfoModel
import com.melnerio.mhxq.R

import unnamed.dp

class AddressAreaAdapter(data: MutableList<GetAddressInfoModel>?) :
    BaseAdapter<GetAddressInfoModel>(R.layout.item_address_area_picker, data) {

    private var checkedPosition = 0

    val dpBottom = 10.dp

    val dpRight = 10.dp


    override fun convert(holder: BaseViewHolder?, item: GetAddressInfoModel?) {
        // A null holder or item skips binding, leaving the row as it was previously bound.
        if (null == holder || null == item) return

        holder.setText(com.syxj.R.id.tv_name, item.regionName)
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val decorationCount = recyclerView.itemDecorationCount
    }

    /**
     * Returning the position makes every row a distinct view type, so views are recycled only
     * within the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(result = { position: Int, outRect: Rect? ->

        outRect?.let {
            it.right = dpRight
        }
    })
}
