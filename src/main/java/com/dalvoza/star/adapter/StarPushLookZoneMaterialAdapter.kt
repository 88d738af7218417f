/*
 * Shows material items as a rounded cover image and a name. A bottom layout appears only when
 * saleType is 1, and its button passes the bound item to onClickGetListener. Because
 * getDefItemViewType returns the position, each row has its own view type, so holders are not
 * recycled between positions. showTag chooses which of the update, hot and baokuan tags are
 * visible.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.CoverImgUtil
import unnamed.dp

/**
 *
 * @desc 剧集的
 */
class StarPushLookZoneMaterialAdapter(data: List<StarReceiveMaterialModel>?) :
    BaseAdapter<StarReceiveMaterialModel>(
        R.layout.item_star_push_look_zone_material,
        data
    ) {
    /**
     * Defaults to 1, which shows the bottom layout.
     */
    private var saleType: Int = 1
    var onClickGetListener: ((data: StarReceiveMaterialModel) -> Unit)? = null

    val dpRight = 16.dp
    val dpBottom = 10.dp

    val mDec: Dec by lazy { Dec() }

    /**
     * When the first lambda argument is below 2 (0 or 1) and outRect is present, the top gap
     * becomes 12dp; other values leave outRect as is.
     */
    inner class Dec : BaseRecyclerViewDec({ itemCount: Int, outRect: Rect? ->
        if (outRect != null && itemCount < 2) {
            outRect.top = 12.dp
        }
    })

    /**
     * Only stores the value; nothing is redrawn, so it applies from the next bind.
     */
    fun setSaleType(type: Int) {
        saleType = type
    }

    /**
     * One view type per position, so a holder is created for each row instead of being reused
     * across rows.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: StarReceiveMaterialModel?) {
        holder?.let {
            item ?: return@let
            // Radius 6 is passed in the unit ImageManager expects for the rounded corners.
            val url = CoverImgUtil.getUrl( item.cover)
            ImageManager.getInstance()
                .loadImgWithRadius(
                    context, url,
                    it.getView(R.id.iv_fengmian), 6
                )

            it.setText(R.id.tv_juming, item.name)

            // Both branches set visibility so that a recycled holder cannot keep the other state.
            if (saleType == 1) {
                it.getView<View>(R.id.layout_bottom).visibility = View.VISIBLE
            } else {
                it.getView<View>(R.id.layout_bottom).visibility = View.GONE
            }

            // The listener is replaced on each bind and captures this item. Inside it, it is the
            // clicked view, not the holder. Fast repeat taps are dropped before the callback runs.
            it.getView<TextView>(R.id.tv_button).setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)) {
                    return@setOnClickListener
                }
                onClickGetListener?.invoke(item)
            }


        }
    }

    /**
     * All three tags are hidden first, and null flags count as false. With haveUpdate, update is
     * shown plus hot, or else baokuan, so update, hot and burst together show update and hot.
     * Without it, hot and baokuan are decided independently, so both may show.
     */
    private fun showTag(holder: BaseViewHolder, item: StarReceiveMaterialModel) {
        holder.getView<View>(R.id.tv_tag_update).visibility = View.GONE
        holder.getView<View>(R.id.tv_tag_hot).visibility = View.GONE
        holder.getView<View>(R.id.tv_tag_baokuan).visibility = View.GONE
        if (item.haveUpdate == true) {
            holder.getView<View>(R.id.tv_tag_update).visibility = View.VISIBLE
            if (item.isHot == true) {
                holder.getView<View>(R.id.tv_tag_hot).visibility = View.VISIBLE
            } else {
                holder.getView<View>(R.id.tv_tag_baokuan).visibility =
                    if (item.isBurst == true) View.VISIBLE else View.GONE
            }
        } else {
            holder.getView<View>(R.id.tv_tag_hot).visibility = if (item.isHot == true) View.VISIBLE else View.GONE
            holder.getView<View>(R.id.tv_tag_baokuan).visibility =
                if (item.isBurst == true) View.VISIBLE else View.GONE
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
