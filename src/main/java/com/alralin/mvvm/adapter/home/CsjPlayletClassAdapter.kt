/*
 * Lists category titles in item_csj_playlet_class. The title is painted with a horizontal
 * two-color gradient, whose colors depend on each CategoryInfo's checked flag. setCheckedPosition
 * stores an index and forces a full rebind. Dec adds a 10 dp right inset, and every position gets
 * its own view type.
 */
package com.alralin.mvvm.adapter.home

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.ui.theatre.CategoryInfo
import com.melnerio.mhxq.R

import unnamed.getDp

class CsjPlayletClassAdapter(data: MutableList<CategoryInfo>?) : BaseAdapter<CategoryInfo>(R.layout.item_csj_playlet_class,data) {

    /**
     * Right inset in pixels used by Dec.
     */
    val dpRight:Int = getDp(10)
    val dpBottom:Int = getDp(10)


    protected override fun convert(holder: BaseViewHolder?, item: CategoryInfo?) {


        if(holder != null && item != null){

            holder.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.title

            // Both gradient stops are the same color in each branch, so the title shows one flat
            // color: white when checked, the 70% white color otherwise.
            if(item.checked){
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.setTextColor(
                    ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff))
                TextUtil.setTextViewGradientColorHorizontal(
                    holder.itemView.findViewById(R.id.tv_name),
                    ColorUtils.getColor(com.syxj.R.color.white),
                    ColorUtils.getColor(com.syxj.R.color.white)
                )

            }else {
                TextUtil.setTextViewGradientColorHorizontal(
                    holder.itemView.findViewById(R.id.tv_name),
                    ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff),
                    ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff)
                )
            }
        }


    }

    private var checkedPosition :Int = 0
    fun setCheckedPosition(position:Int){
        checkedPosition = position
        // notifyDataSetChanged rebinds every visible row rather than just the old and new
        // selection.
        notifyDataSetChanged()

    }

    val mDec by lazy { Dec() }


    inner class Dec :BaseRecyclerViewDec({ view, rect ->

        rect?.apply {
            right = dpRight
        }

    }){

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecoration = recyclerView.itemDecorationCount

    }

    /**
     * Returning the position makes each row its own view type, so position 3 is type 3 and its
     * holder is only ever reused for position 3.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


}
