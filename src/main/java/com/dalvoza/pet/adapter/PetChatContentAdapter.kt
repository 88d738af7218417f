/*
 * Shows chat messages, each row holding two bubbles of which only one is shown. convert first
 * hides both, then shows the AI bubble when contentType is 1 and the user's bubble for any other
 * value, filling in the message text.
 */
package com.dalvoza.pet.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.ChatContentModel

import unnamed.getDp

class PetChatContentAdapter(
    data: MutableList<ChatContentModel>?,
) :
    BaseAdapter<ChatContentModel>(R.layout.item_pet_chat_content, data) {

    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec: Dec by lazy { Dec() }
    /**
     * Handler for head taps, held for the owner to set.
     */
    var onClickHeadListener: (() -> Unit)? = null
    override fun convert(holder: BaseViewHolder?, item: ChatContentModel?) {
        if (holder != null && item != null) {
            // Both layouts are hidden first, because a reused holder may still show the bubble
            // from a message of the other type.
            holder.setGone(R.id.layout_ai, true)
            holder.setGone(R.id.layout_self, true)
            // Any contentType other than 1, including unknown values, is shown as the user's own
            // message.
            when (item.contentType) {
                1 -> {
                    holder.setGone(R.id.layout_ai, false)
                    holder.setText(R.id.tv_ai_content, item.text)
                }
                else -> {
                    holder.setGone(R.id.layout_self, false)
                    holder.setText(R.id.tv_self_content, item.text)
                }
            }
        }
    }

    /**
     * Each position gets its own view type, so holders are not reused across positions.
     */
    override fun getDefItemViewType(position: Int) = position

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    inner class Dec : BaseRecyclerViewDec({ _, _ ->
    })
}
