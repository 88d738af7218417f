/*
 * Binds each playlet's name, a label and a cover into the VIP playlet row layout. Remote covers
 * load through Glide, and rows without a cover load bundled drawables through ImageManager. On
 * attach, the adapter installs its lazily built Dec. The Dec callback reads the adapter's dpLeft,
 * dpRight and data to set edge values on the first and last rows.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.getDp

/**
 * VIP中心 - VIP剧集
 */
class VipCenterVipPlayletAdapter(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_vip_center_vip_playlet_view, data) {
    val dpBottom = 10.getDp()
    val dpRight = 6.getDp()
    val dpLeft = 6.getDp()

    val mDec by lazy { Dec() }
    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper == null || item == null) return
        helper.setText(R.id.tv_playlet_name, item.playletName)
        // A non-empty cover shows tv_lable and loads the remote image; otherwise the label is
        // hidden and a bundled drawable is used.
        if (!item.cover.isNullOrEmpty()) {
            helper.setVisible(R.id.tv_lable, true)
            val imgUrl = CoverImgUtil.getUrl(item.cover)
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            val corners = 6
            // The image is downsampled to 240 by 320 pixels, fitted inside those bounds, and
            // rounded with radius 6 on all corners.
            Glide.with(context)
                .load(imgUrl).override(240, 320)
                .fitCenter()
                .transform(
                    TransformUtil.withRadiusAndCornerType(
                        corners,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(ivCover)
        } else {
            helper.setVisible(R.id.tv_lable, false)
            // Only the holder bound at position 0 gets the left drawable; every other position,
            // including NO_POSITION (-1), gets the right one.
            if (helper.bindingAdapterPosition == 0) {
                ImageManager.getInstance().load(
                    context,
                    R.drawable.ic_dark_my_playlet_log_default_icon_left,
                    helper.getView<ImageView>(R.id.iv_cover)
                )
            } else {
                ImageManager.getInstance().load(
                    context,
                    R.drawable.ic_dark_my_playlet_log_default_icon_right,
                    helper.getView<ImageView>(R.id.iv_cover)
                )
            }
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val dec = recyclerView.itemDecorationCount
        // Adds mDec only when the RecyclerView has no decorations yet, so attaching the adapter
        // again does not stack a second copy; any existing decoration also blocks it.
        if (dec < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so a holder bound at position 0 is never reused for
     * position 1.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * With three items, position 0 gets rect.left = dpLeft, position 2 gets rect.right = dpRight,
     * and position 1 is unchanged. A single item gets both values, and a null rect is ignored.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.let {  rect ->
            if (position == 0) {
                rect.left = this@VipCenterVipPlayletAdapter.dpLeft
            }
            if (position == data.size - 1) {
                rect.right = this@VipCenterVipPlayletAdapter.dpRight
            }
        }
    })
}
