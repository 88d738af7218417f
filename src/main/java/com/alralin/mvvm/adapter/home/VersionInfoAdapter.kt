/*
 * Lists plain strings, each set as the text of tv_withdraw_title in item_version_info, with a
 * bottom offset of dp_bottom under every row.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.melnerio.mhxq.R

import unnamed.dp

class VersionInfoAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(R.layout.item_version_info, data) {

    val dp_bottom = 12.dp

    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (null == holder || null == item) return

        holder.setText(R.id.tv_withdraw_title, item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only if the RecyclerView has no decorations yet, so attaching the adapter
        // again does not stack a second bottom offset.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(result = { position: Int, outRect: Rect? ->
        outRect?.let {
            it.bottom = dp_bottom
        }
    })
}
