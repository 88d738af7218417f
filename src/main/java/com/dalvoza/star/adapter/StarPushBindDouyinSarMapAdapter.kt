/*
 * Lists star-map accounts by starId, with a status label chosen from the model's state. Rows are
 * spaced by a 12dp bottom decoration, which the adapter attaches to its RecyclerView once.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapAccountModel

import unnamed.getDp

class StarPushBindDouyinSarMapAdapter(data: MutableList<StarMapAccountModel>?) : BaseAdapter<StarMapAccountModel>(
    R.layout.item_star_push_bind_douyin_star_map, data) {
    private var selectPosition = 0
    val dpRight = getDp(12)
    val mDec  by lazy { Dec() }

    override fun convert(holder: BaseViewHolder?, item: StarMapAccountModel?) {
        val mBaseViewHolder = holder ?: return
        val mBaseTrueItem = item?: return
        mBaseViewHolder.setText(R.id.tv_tab_name, mBaseTrueItem.starId)
        // Only state 1 counts as signed; any other value, including 0 or an unknown code, takes
        // the pending branch.
        when(mBaseTrueItem.state) {
            1 -> {
                // Signed rows show "已签约" in grey, non-bold text.
                mBaseViewHolder.setText(R.id.tv_status, "已签约")
                mBaseViewHolder.setTextColor(R.id.tv_status, ColorUtils.getColor(R.color.color_aaaaaa))
                TextUtil.setTextViewIsBold(mBaseViewHolder.getView(R.id.tv_status), false)
            }
            else -> {
                // Pending rows show "待签约" in the theme colour, underlined.
                mBaseViewHolder.setText(R.id.tv_status, "待签约")
                mBaseViewHolder.setTextColor(R.id.tv_status,ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
                TextUtil.setTextViewUnderLine(mBaseViewHolder.getView(R.id.tv_status))
            }
        }
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    inner class  Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{
            _, rect -> rect?:return@BaseRecyclerViewDec
        rect.bottom = dpRight
    })

    override fun getDefItemViewType(position: Int): Int {
        // Each position has its own view type, so a holder styled by one status branch is not
        // reused for another row.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is attached only when the list has none, so a second attach does not add
        // another 12dp bottom gap.
        if (recyclerView.itemDecorationCount < 1){
            recyclerView.addItemDecoration(mDec)
        }
    }
}
