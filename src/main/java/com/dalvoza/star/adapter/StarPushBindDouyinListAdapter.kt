/*
 * Shows bound accounts as text rows with a delete action. Binding wires the tv_douyin_add view to
 * report its row's model through onClickDelete, and the adapter adds a right-offset decoration to
 * its RecyclerView on attach.
 */
package com.dalvoza.star.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushBindDouyinModel

import unnamed.getDp

class StarPushBindDouyinListAdapter(data: MutableList<StarPushBindDouyinModel>?) : BaseAdapter<StarPushBindDouyinModel>(
    R.layout.item_star_push_bind_douyin_list, data) {
    /**
     * Set by the owner to handle removal; while it is null, taps do nothing.
     */
    var onClickDelete: ((item: StarPushBindDouyinModel) -> Unit)? = null
    private var selectPosition = 0
    val dpRight = getDp(8)
    val mDec  by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarPushBindDouyinModel?) {
        val mBaseViewHolder = holder ?: return
        val mBaseTrueItem = item?: return
        mBaseViewHolder.setText(R.id.tv_tab_name, mBaseTrueItem.dyDouyinId)
        // The listener captures this bind's model, so a rebind replaces it with whatever model
        // that row now holds.
        mBaseViewHolder.getView<TextView>(R.id.tv_douyin_add).setOnClickListener {
            // Rapid repeat taps on the same view are dropped before the callback runs.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickDelete?.invoke(mBaseTrueItem)
        }
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    inner class  Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{
            _, rect -> rect?:return@BaseRecyclerViewDec
        /**
         * Each item gets an 8dp gap on its right side.
         */
        rect.right = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding is skipped when any decoration is already present, which keeps repeat attaches
        // from doubling the gap.
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
