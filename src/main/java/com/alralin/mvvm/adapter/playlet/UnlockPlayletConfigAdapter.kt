/*
 * Lists the ways a drama can be unlocked and labels each one from its config. The row at position
 * 0 always shows the watch-a-video label, whatever its data holds. Later rows show a formatted
 * price with either an episode count or the whole drama, depending on allFlag. When attached, the
 * adapter adds its own decoration once, which puts a 10 dp right gap after the items at even
 * indexes.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 剧场解锁配置
 */
class UnlockPlayletConfigAdapter(data: MutableList<UnlockPlayletConfigBean?>?) : BaseAdapter<UnlockPlayletConfigBean?>(
    R.layout.item_unlock_playet_config, data
) {

    override fun convert(holder: BaseViewHolder?, item: UnlockPlayletConfigBean?) {
        item ?: return
        holder ?: return
        // The first position ignores the item's fields and shows the watch-video label.
        if (holder.bindingAdapterPosition == 0) {
            holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text = "观看视频解锁"
        } else {
            // allFlag 0 gives the formatted amount followed by the episode count, 1 gives the
            // amount for the whole drama, and any other value sets no text.
            if (item.allFlag == 0) {
                holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text =
                    "${DataUtils.formatNumber(item.amount)}元解锁${item.number}集"
            } else if (item.allFlag == 1) {
                holder.itemView.findViewById<TextView>(R.id.tv_config_name)?.text =
                    "${DataUtils.formatNumber(item.amount)}元解锁本剧"
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration only when none is present stops the gaps from stacking if the
        // adapter is attached again.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val dpRight = getDp(10)
    val mDec by lazy {
        Dec()
    }

    /**
     * Indexes 0, 2 and 4 get a right offset of dpRight, while 1, 3 and 5 get none.
     */
    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        if (i % 2 == 0) {
            rect?.right = dpRight
        }
    })
}
