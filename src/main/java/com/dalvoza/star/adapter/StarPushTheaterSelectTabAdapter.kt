/*
 * Binds selectable theatre tabs as text chips: red text on a red-outlined background when the
 * item's isSelect is true, grey on a grey background otherwise. Selection is read from each
 * model's flag during convert. Each position is its own view type, and a decoration adds 12 dp to
 * the right and below each tab when the RecyclerView has no decoration yet.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushTheatreModel

import unnamed.getDp

class StarPushTheaterSelectTabAdapter(dataList: MutableList<StarPushTheatreModel>?) :
    BaseAdapter<StarPushTheatreModel>(R.layout.item_star_push_theatre_select_tab, dataList) {

    /**
     * 12 dp in pixels, used by Dec for both the right and the bottom offset.
     */
    val dpRight = 12.getDp()            //12

    override fun convert(holder: BaseViewHolder?, item: StarPushTheatreModel?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tv_tab_name, item.name)

        // A null isSelect is drawn as unselected.
        if (item.isSelect == true) {
            holder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_ed3921))
            holder.setBackgroundResource(R.id.tv_tab_name, R.drawable.shape_ed3921_ffffff_4dp_w)
        } else {
            holder.setTextColor(R.id.tv_tab_name, ColorUtils.getColor(R.color.color_aaaaaa))
            holder.setBackgroundResource(R.id.tv_tab_name, R.drawable.shape_ececec_ececec_4dp)
        }
    }


    private var selectPosition = 0
    /**
     * Stores the position and rebinds all rows; convert draws the highlight from each item's
     * isSelect flag.
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    inner class Dec :
        BaseRecyclerViewDec(
            { _, outRect ->
                outRect?.right = dpRight
                outRect?.bottom = dpRight
            })

    val mDec by lazy { Dec() }

    /**
     * A distinct view type per position means holders are reused only for the same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds Dec only to a RecyclerView with no decoration, so reattaching does not double the
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
