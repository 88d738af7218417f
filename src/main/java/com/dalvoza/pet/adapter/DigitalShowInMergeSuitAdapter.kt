/*
 * Lists the props needed to merge a suit, each with its name, CDN image and a line comparing
 * required and owned counts. At most one row is marked checked, by comparing its adapter position
 * with checkedPosition, which callers change through setCheckedPosition.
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

/**
 * 合成套装所需的道具
 */
class DigitalShowInMergeSuitAdapter(data: List<DressUpModel>?) : BaseAdapter<DressUpModel>(R.layout.item_digital_show_in_merge_suit, data) {

    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        holder?.let { holder ->
            item?.let { item ->
                holder.setText(R.id.tv_name, item.name)
                // Shows needed versus owned, e.g. needCount 3 and count 1 reads as needing 3 and
                // currently owning 1.
                holder.setText(R.id.tv_content, "需要${item.needCount}个，当前拥有${item.count}个")
                ImageManager.getInstance().load(LocalCacheUtil.cdnUrl + item.imgUrl, holder.getView<ImageView>(R.id.iv_goods))
                // Since every row is rebound after a change, the previously checked row turns back
                // to unchecked.
                if (checkedPosition == holder.bindingAdapterPosition) {
                    holder.setImageResource(R.id.iv_checked, R.drawable.ic_pet_show_checked)
                } else {
                    holder.setImageResource(R.id.iv_checked, R.drawable.ic_pet_show_unchecked)
                }
            }
        }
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

    inner class Dec : BaseRecyclerViewDec({ pos, o ->
        o?.let {
            // Only bottom spacing, dpBottom, is set; the position is ignored.
            it.bottom = dpBottom
        }
    })

    /**
     * Null maps to -1, which matches no position, so all rows show unchecked; the full rebind
     * updates both the old and the new row.
     */
    fun setCheckedPosition(checkedPosition: Int?) {
        this.checkedPosition = checkedPosition ?: -1
        notifyDataSetChanged()
    }
    private var checkedPosition: Int = -1
}
