/*
 * Lists skins given to the user, each with title, description, time, image and a confirm button
 * whose look depends on status. Taps on the button are passed to onClickGiveListener with the
 * row's item. The Dec decoration, added once on attach, spaces rows with a larger gap after the
 * last one.
 */
package com.dalvoza.pet.adapter

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.GiveSkinModel

import unnamed.getDp

class GiveSkinAdapter(
    data: MutableList<GiveSkinModel>?,
) :
    BaseAdapter<GiveSkinModel>(R.layout.item_give_skin, data) {

    val dpBottom = 12.getDp()
    val dpRight = 8.getDp()
    val mDec: Dec by lazy { Dec() }
    /**
     * Set by the owner to handle a claim tap; a null value makes taps do nothing.
     */
    var onClickGiveListener: ((GiveSkinModel) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: GiveSkinModel?) {
        if (holder != null && item != null) {
            holder.setText(R.id.tv_title, item.name)
            holder.setText(R.id.tv_content, item.desc)
            holder.setText(R.id.tv_time, item.createTime)
            // The image path is relative and is prefixed with the CDN base URL.
            val imgUrl = LocalCacheUtil.getCdnUrl() + item.imgUrl
            ImageManager.getInstance().load(imgUrl, holder.getView(R.id.iv_goods))
            // Only status 0 leaves the button enabled; every other status value shows the done
            // style and disables it.
            when (item.status) {
                0 -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                        ?.setBackgroundResource(R.drawable.ic_trends_button_bg)
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text = "领取"
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = true
                }
                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)
                        ?.setBackgroundResource(R.drawable.ic_skin_to_get)
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.text = "已领取"
                    holder.itemView.findViewById<TextView>(R.id.tv_confirm)?.isEnabled = false
                }
            }
            // The listener is reset on every bind so it captures this row's item and not one from
            // an earlier bind of the same holder.
            holder.getView<TextView>(R.id.tv_confirm).setOnClickListener {
                onClickGiveListener?.invoke(item)
            }
        }
    }


    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int) = position


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adds mDec only when the list has no decorations, so reattaching does not double the
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    // Extra bottom space after the last item
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            // Example: with 5 items, position 4 gets the 110 value from getDp and positions 0 to 3
            // get dpBottom.
            if (position == data.size - 1) bottom = 110.getDp()
            else bottom = dpBottom
        }
    })
}
