/*
 * Shows suggested chat phrases as tappable bubbles. Each bind sets the text, gives the bubble a
 * rounded shape built by ShapeUtils and routes taps to onClickChatTips with that phrase. Dec gives
 * every item the same top gap.
 */
package com.dalvoza.pet.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.util.ShapeUtils

import unnamed.getDp

class PetChatTipsAdapter(
    data: MutableList<String>?,
) :
    BaseAdapter<String>(R.layout.item_pet_chat_tips, data) {

    val dpBottom = 12.getDp()
    val dpTop = 16.getDp()
    val dpRight = 8.getDp()
    val mDec: Dec by lazy { Dec() }
    /**
     * Receives the tapped phrase itself, not its position; a null value ignores taps.
     */
    var onClickChatTips: ((String) -> Unit)? = null
    override fun convert(holder: BaseViewHolder?, item: String?) {
        if (holder != null && item != null) {
            holder.setText(R.id.tv_ai_content, item)
            // The background is built again on each bind rather than shared between rows.
            holder.getView<TextView>(R.id.tv_ai_content).background = ShapeUtils.commonShape(
                context,
                ColorUtils.parseColors("#FFFFFF"),
                10f,
                0.5f,
                ColorUtils.parseColors("#AAAAAA")
            )
            // Replacing the listener on each bind keeps a reused holder from sending the phrase it
            // showed before.
            holder.getView<TextView>(R.id.tv_ai_content).setOnClickListener {
                onClickChatTips?.invoke(item)
            }
        }
    }

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int) = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            // Every item, including the first, gets the same top gap and no other offset.
            top = dpTop
        }
    })
}
