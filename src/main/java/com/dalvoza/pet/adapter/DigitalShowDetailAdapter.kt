/*
 * Binds dress-up items as rounded CDN images with a # number label, spaced on both sides by the
 * decoration added on attach.
 */
package com.dalvoza.pet.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.DressUpModel
import unnamed.getDp

class DigitalShowDetailAdapter(data: List<DressUpModel>?) : BaseAdapter<DressUpModel>(R.layout.item_digital_show_detail, data) {

    val dpBottom = 12.getDp()
    val dpRight = 10.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        holder?.let { holder ->
            item?.let { item ->
                ImageManager.getInstance().loadImgWithRadius(context, LocalCacheUtil.cdnUrl + item.imgUrl, holder.getView<ImageView>(R.id.iv_goods), 12)
                // A null number leaves just the # sign.
                holder.setText(R.id.tv_number, "#${item.number ?: ""}")
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added only when the list has no decoration, so the lazy mDec is attached at most once
        // per list.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Gives every item dpRight on both its left and right, ignoring the position.
     */
    inner class Dec : BaseRecyclerViewDec({ pos, o ->
        o?.let {
            it.left = dpRight
            it.right = dpRight
        }
    })


    /**
     * Stores the position and rebinds every row with notifyDataSetChanged.
     */
    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }
    private var checkedPosition: Int = 0
}
