/*
 * Renders a level table in which each row shows name1, name2 and name3 of a LevelDescBean. Row 0
 * is styled as a header, with grey text on a tinted background, and other rows use dark text on
 * white. Every row except the last shows a bottom divider. Dec adds a bottom gap of dp_bottom
 * below each row.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.LevelDescBean
import unnamed.dp

/**
 *
 * @desc 等级
 */
class StarPushLevelDescAdapter(data: List<LevelDescBean>?) : BaseAdapter<LevelDescBean>(
    R.layout.item_star_push_level_desc,
    data
) {

    /**
     * Bottom gap in pixels that Dec writes into outRect.bottom.
     */
    val dp_bottom = 10.dp

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.bottom = dp_bottom
    })

    override fun convert(holder: BaseViewHolder?, item: LevelDescBean?) {
        holder?.let {
            item ?: return@let

            // Texts, colors and backgrounds are set on every bind because recycled holders carry
            // the previous row's state. A header holder reused lower down would otherwise keep the
            // tinted style.
            it.setText(R.id.tv_name1, item.name1)
            it.setText(R.id.tv_name2, item.name2)
            it.setText(R.id.tv_name3, item.name3)
            // Position 0 gets the header style whatever its content.
            if (it.position == 0) {
                it.setTextColor(R.id.tv_name1, ColorUtils.getColor(R.color.color_777777))
                it.setTextColor(R.id.tv_name2, ColorUtils.getColor(R.color.color_777777))
                it.setTextColor(R.id.tv_name3, ColorUtils.getColor(R.color.color_777777))
                it.setBackgroundColor(R.id.tv_name1, ColorUtils.getColor(R.color.color_10p_ed3921))
                it.setBackgroundColor(R.id.tv_name2, ColorUtils.getColor(R.color.color_10p_ed3921))
                it.setBackgroundColor(R.id.tv_name3, ColorUtils.getColor(R.color.color_10p_ed3921))

            } else {
                it.setTextColor(R.id.tv_name1, ColorUtils.getColor(R.color.color_333333))
                it.setTextColor(R.id.tv_name2, ColorUtils.getColor(R.color.color_333333))
                it.setTextColor(R.id.tv_name3, ColorUtils.getColor(R.color.color_333333))
                it.setBackgroundColor(R.id.tv_name1, ColorUtils.getColor(R.color.white))
                it.setBackgroundColor(R.id.tv_name2, ColorUtils.getColor(R.color.white))
                it.setBackgroundColor(R.id.tv_name3, ColorUtils.getColor(R.color.white))
            }

            // With 4 rows, positions 0 to 2 show the divider and position 3 hides it.
            it.getView<View>(R.id.line_bottom).visibility =
                if (it.position != data.size - 1) View.VISIBLE else View.GONE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
