/*
 * Shows withdrawal prize images in item_withdraw_prize rows and marks at most one row as selected.
 * The marked row is tracked only by its position in checkedPosition.
 */
package com.alralin.business.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.melnerio.mhxq.R

class WithdrawPrizeAdapter(data: List<WithdrawPrizeBean>) :
    BaseAdapter<WithdrawPrizeBean>(R.layout.item_withdraw_prize, data) {

    /**
     * Starts at -1, so no row is marked until onChecked is called.
     */
    private var checkedPosition = -1

    override fun convert(holder: BaseViewHolder?, item: WithdrawPrizeBean?) {
        holder?.let {
            item?.let {
                // Selection is shown through the row view's selected state, and it is set on every
                // bind so recycled rows drop an old mark.
                holder.itemView.isSelected = holder.adapterPosition == checkedPosition
                // The prize pic is treated as a relative path under LocalCacheUtil.cdnUrl.
                val url = LocalCacheUtil.cdnUrl + item.pic
                ImageManager.getInstance().load(url, holder.itemView.findViewById<ImageView>(R.id.iv_prize))
            }
        }
    }

    fun onChecked(position: Int) {
        // After storing the new position, all rows are rebound, which clears the old mark and sets
        // the new one in one pass.
        checkedPosition = position
        notifyDataSetChanged()
    }
}
