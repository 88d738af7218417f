/*
 * Shows a row of dress-up images and highlights one of them by showing its iv_bg view. The
 * selected index lives in checkedPosition, which setCheckedPosition changes before rebinding every
 * row. convert compares that index with each holder's position. When attached, the adapter adds
 * its own left and right spacing decoration once.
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

class SelectAskGiveShowAdapter(data: MutableList<DressUpModel>?) : BaseAdapter<DressUpModel>(R.layout.item_select_ask_give_show, data) {

    val dpBottom = 12.dp
    val dpRight = 10.dp

    //记录选中位置，并把旧状态恢复。
    private var checkedPosition: Int = 0

    /**
     * Rows with a null item or holder stay unbound. The image URL is the CDN base from
     * LocalCacheUtil followed by the item's imgUrl, loaded with corner radius 12.
     */
    override fun convert(holder: BaseViewHolder?, item: DressUpModel?) {
        item ?: return
        holder ?: return

        val url = LocalCacheUtil.getCdnUrl() + item?.imgUrl
        ImageManager.getInstance().loadImgWithRadius(
            context,
            url,
            holder.getView<ImageView>(R.id.iv_goods),
            12
        )
        if (this.checkedPosition == holder.bindingAdapterPosition) {
            holder.setVisible(R.id.iv_bg, true)
        } else {
            holder.setVisible(R.id.iv_bg, false)
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both affected rows change at once. For example,
     * going from 0 to 3 hides iv_bg on row 0 and shows it on row 3.
     */
    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView?.itemDecorationCount!! < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ _: Int, outRect: Rect? ->
        outRect?.let {
            outRect.left = dpRight
            outRect.right = dpRight
        }
    })

    /**
     * Each position gets its own view type, so RecyclerView reuses a holder only at the position
     * it was first created for.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
