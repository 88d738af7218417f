/*
 * Draws a horizontal row of string tabs, where the row whose adapter position equals the stored
 * selection gets red text on a red-outlined background and every other row gets grey text on a
 * grey fill. Callers move the highlight with setSelectPosition, which rebinds every row. Attaching
 * the adapter to a RecyclerView adds an 8dp right-spacing decoration.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.getDp

class StarPushDataDouyinTabAdapter(data: MutableList<String>?) :
    BaseAdapter<String>(R.layout.item_star_push_data_douyin_tab, data) {

    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is highlighted before any
     * selection is made.
     */
    private var selectPosition = 0

    val dpRight = 8.getDp()
    val mDec by lazy { Dec() }
    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let { mHolder ->
            item?.let {
                mHolder.setText(R.id.tv_tab_name, item)
                if (mHolder.bindingAdapterPosition == selectPosition) {
                    mHolder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_ed3921))
                    mHolder.setBackgroundResource(R.id.tv_tab_name, R.drawable.shape_ed3921_ffffff_4dp_w)
                } else {
                    mHolder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_aaaaaa))
                    mHolder.setBackgroundResource(R.id.tv_tab_name, R.drawable.shape_ececec_ececec_4dp)
                }
            }
        }
    }

    fun setSelectPosition(position: Int){
        selectPosition = position
        // A full refresh is used so that both the previously selected row and the newly selected
        // row rebind their colors.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none yet, so attaching again does not
        // stack gaps; a list that already carries any other decoration gets no spacing from here.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    inner class Dec: BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
    })
}
