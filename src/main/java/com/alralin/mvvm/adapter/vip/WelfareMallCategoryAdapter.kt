/*
 * Shows category entries, each with a name and an icon taken from its content URL. One position is
 * marked by setting itemView.isSelected. setCheckedPosition moves the mark by rebinding every row.
 * The spacing decoration reads isSingleLine each time it measures, so setIsSingleLine decides
 * between right-only and two-sided offsets.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.melnerio.mhxq.R
import unnamed.dp

/**
 * 福利商城分类
 */
class WelfareMallCategoryAdapter(data: MutableList<WelfareMallConfigItemModel>?) :
    BaseAdapter<WelfareMallConfigItemModel>(
        com.melnerio.mhxq.R.layout.item_welfare_mall_category_view,
        data
    ) {
    /**
     * Index of the selected row; the first row is selected by default.
     */
    private var checkedPosition = 0
    private var isSingleLine = false
    val dpBottom = 12.dp
    val dpRight = 12.dp
    override fun convert(holder: BaseViewHolder?, item: WelfareMallConfigItemModel?) {
        if (holder == null || item == null) {
            return
        }
        holder.setText(com.syxj.R.id.tv_name, item.name)
        // adapterPosition is compared, so the mark follows the row's current place in the list.
        holder.itemView.isSelected = holder.adapterPosition == checkedPosition
        var covers = CoverImgUtil.getUrl(item.content)
        ImageManager.getInstance().load(
            covers, holder.getView<ImageView>(R.id.iv_icon)
        )
    }

    fun setCheckedPosition(pos: Int) {
        checkedPosition = pos
        // Rebinds all rows so that both the old and the new selection redraw.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setIsSingleLine(isOneLine: Boolean) {
        isSingleLine = isOneLine
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    val mDec: Dec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.apply {
            // On a single line each item gets only a right gap; otherwise the same gap is added on
            // both sides.
            if (isSingleLine) {
                right = dpRight
            } else {
                left = dpRight
                right = dpRight
            }
        }
    })

    /**
     * Giving each position its own view type keeps a holder from being reused at another position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
