/*
 * Shows a row of suit pieces, each with a name and an image, and highlights one of them by showing
 * its iv_bg view. checkedPosition starts at 0 and is changed through setCheckedPosition. That call
 * rebinds every row, so convert can hide the old highlight and show the new one. Spacing comes
 * from a decoration that is added once, when the adapter is attached.
 */
package com.dalvoza.pet.adapter

import android.graphics.Rect
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.DressUpModel
import unnamed.dp

class WaitMergeSuitAdapter(data: MutableList<DressUpModel>?) :
    BaseAdapter<DressUpModel>(R.layout.item_wait_merge_suit, data) {

    val dpBottom = 12.dp
    val dpRight = 8.dp

    private var checkedPosition: Int = 0

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        item ?: return
        holder ?: return
        holder.setText(R.id.tv_name, item.name)
        val url = LocalCacheUtil.getCdnUrl() + item.imgUrl
        ImageManager.getInstance().load(url, holder.getView<ImageView>(R.id.iv_goods))
        if (this.checkedPosition == holder.bindingAdapterPosition) {
            holder.setVisible(R.id.iv_bg, true)
        } else {
            holder.setVisible(R.id.iv_bg, false)
        }
    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the RecyclerView has none yet, so attaching again does
        // not stack extra offsets.
        if (recyclerView?.itemDecorationCount!! < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy { Dec() }

    /**
     * With three items, position 0 gets left 16.dp and right 8.dp, while positions 1 and 2 get
     * left 0 and right 8.dp.
     */
    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.let {
            if (position == 0) {
                outRect.left = 16.dp
            } else {
                outRect.left = 0.dp
            }
            outRect.right = dpRight
        }
    })

    /**
     * Each position has a distinct view type, so pooled holders are never shared between
     * positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
