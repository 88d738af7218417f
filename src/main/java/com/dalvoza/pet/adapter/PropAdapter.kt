/*
 * Binds prop cards that flip between a normal face and a description face when the switch icon is
 * tapped. The chosen face is kept in the item's isNormal flag, so it stays with the model. Card
 * backgrounds cycle through three tinted shapes by adapter position. Each position has its own
 * view type. A lazily built decoration adds right and bottom spacing and is attached once per
 * RecyclerView.
 */
package com.dalvoza.pet.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.PropModel
import com.dalvoza.pet.util.ShapeUtils
import unnamed.getDp

class PropAdapter(
    data: MutableList<PropModel>?
) : BaseAdapter<PropModel>(R.layout.item_prop, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(8)

    override fun convert(holder: BaseViewHolder?, item: PropModel?) {

        if (null == holder || null == item) {
            return
        }


        holder.getView<ImageView>(R.id.iv_switch).setOnClickListener {
            // A null or false isNormal counts as the description face, so a tap from null shows
            // the normal face and sets the flag to true.
            if (item.isNormal == true) {
                item.isNormal = false
                holder.setImageResource(R.id.iv_switch, R.drawable.ic_prop_desc_icon)
                holder.setVisible(R.id.layout_normal, false)
                holder.setVisible(R.id.tv_confirm, false)
                holder.setVisible(R.id.layout_desc, true)
            }else{
                item.isNormal = true
                holder.setImageResource(R.id.iv_switch, R.drawable.ic_prop_normal_icon)
                holder.setVisible(R.id.layout_normal, true)
                holder.setVisible(R.id.tv_confirm, true)
                holder.setVisible(R.id.layout_desc, false)
            }

        }

        // The position modulo 3 picks the tint, with 6f passed to every shape. Position 4 gives 4
        // % 3 = 1 and color_30p_001aff. NO_POSITION (-1) gives -1, matches no branch and leaves
        // the background unchanged.
        if (holder.bindingAdapterPosition % 3 == 0) {
            holder.itemView.background = ShapeUtils.commonShape(
                context,
                ColorUtils.getColor(R.color.color_30p_ff0000),
                6f
            )
        } else if (holder.bindingAdapterPosition % 3 == 1) {
            holder.itemView.background = ShapeUtils.commonShape(
                context,
                ColorUtils.getColor(R.color.color_30p_001aff),
                6f
            )
        } else if (holder.bindingAdapterPosition % 3 == 2) {
            holder.itemView.background = ShapeUtils.commonShape(
                context,
                ColorUtils.getColor(R.color.color_30p_8e00ff),
                6f
            )
        }




    }

    private var currentPosition: Int? = null
    fun setCheckPosition(position: Int) {
        currentPosition = position
        // Storing a new position rebinds every row.
        notifyDataSetChanged()
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    // every position gets its own view type
    override fun getDefItemViewType(position: Int): Int {
        // Because view types never repeat, a recycled holder only returns to the same position, so
        // a face toggled in one holder is not carried onto another item.
        return position
    }


    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Every item gets dpRight on its right and dpBottom below it, whatever its position.
     */
    inner class Dec : BaseRecyclerViewDec({ position, out ->
        out?.apply {
            right = dpRight
            bottom = dpBottom
        }

    })
}
