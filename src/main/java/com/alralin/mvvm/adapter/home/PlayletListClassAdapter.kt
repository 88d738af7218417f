/*
 * Shows TheatreVipClassModel entries as tabs in item_playlet_list_class and highlights the one at
 * checkedPosition. convert first picks the icon or the text by the entry name. It then styles that
 * view as selected or not by comparing checkedPosition with the holder's bindingAdapterPosition.
 * setCheckedPosition moves the highlight, because it triggers the rebind that restyles every row.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

import unnamed.dp

class PlayletListClassAdapter (data: MutableList<TheatreVipClassModel>?) :
    BaseAdapter<TheatreVipClassModel>(R.layout.item_playlet_list_class, data) {

    private var checkedPosition = 0

    val dpBottom = 10.dp

    val dpRight = 10.dp


    override fun convert(holder: BaseViewHolder?, item: TheatreVipClassModel?) {
        if (null == holder || null == item) return

        val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
        tvName?.text = item.name

        // An entry named exactly 免费 shows iv_free_icon in place of tv_name. Both branches set both
        // visibilities, so a rebound holder never keeps the state of an earlier entry.
        if (item.name == "免费") {
            val ivFreeIcon = holder.itemView.findViewById<ImageView>(R.id.iv_free_icon)
            ivFreeIcon?.visibility = View.VISIBLE
            val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
            tvName?.visibility = View.GONE
        } else {
            val ivFreeIcon = holder.itemView.findViewById<ImageView>(R.id.iv_free_icon)
            ivFreeIcon?.visibility = View.GONE
            val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
            tvName?.visibility = View.VISIBLE
        }


        // bindingAdapterPosition is read at bind time. After setCheckedPosition(2) and the full
        // rebind, only the row at position 2 takes the selected style.
        if (checkedPosition == holder.bindingAdapterPosition) {
            if (item.name == "免费") {
                // The free entry only swaps its drawable between the selected and unselected
                // images; no text styling is applied to it.
                val ivFreeIcon = holder.itemView.findViewById<ImageView>(R.id.iv_free_icon)
                ivFreeIcon?.setImageResource(R.drawable.ic_theme_dark_home_free_tag_selected)
            } else {
                // Selected text is white, bold and 20 sp. The unselected branch resets it to
                // color_70p_ffffff, normal weight and 16 sp, so each styled property is set in
                // both branches.
                val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
                tvName?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
                TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name), true)
                holder.itemView.findViewById<TextView>(R.id.tv_name)?.textSize = 20F
            }
        } else {
            if (item.name == "免费") {
                val ivFreeIcon = holder.itemView.findViewById<ImageView>(R.id.iv_free_icon)
                ivFreeIcon?.setImageResource(R.drawable.ic_theme_dark_home_free_tag_unselected)
            } else {
                val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
                tvName?.setTextColor(ColorUtils.getColor(com.dalvoza.pet.R.color.color_70p_ffffff))
                TextUtil.setTextViewIsBold(holder.itemView.findViewById<TextView>(R.id.tv_name), false)
                holder.itemView.findViewById<TextView>(R.id.tv_name).textSize = 16F
            }

        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val decorationCount = recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(result = { position: Int, outRect: Rect? ->

        outRect?.let {
            it.right = dpRight
        }
    })
}
