/*
 * Binds each playlet's name and cover into the share-playlet row layout, loading covers through
 * Glide with rounded corners. Each position is reported as its own view type, so a row view is
 * only reused for the same position.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.getDp

/**
 * VIP中心 - 分享剧集
 */
class VipCenterSharePlayletAdapter(
    data: MutableList<PlayletInfoModel>?
) : BaseAdapter<PlayletInfoModel>(R.layout.item_vip_center_share_playlet_view, data) {
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    val dpLeft = 6.getDp()

    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        // Returns without binding when the holder or item is null, so the row stays as inflated.
        if (helper == null || item == null) return

        helper.setText(R.id.tv_playlet_name, item.playletName)

        // A null or empty cover skips the image load, and only the name is set.
        if (!item.cover.isNullOrEmpty()) {
            val imgUrl = CoverImgUtil.getUrl(item.cover)
            val ivCover = helper.getView<ImageView>(R.id.iv_cover)
            val corners = 6
            // The image is downsampled to 300 by 400 pixels, fitted inside those bounds, then
            // rounded with radius 6 on all four corners.
            Glide.with(context)
                .load(imgUrl).override(300, 400)
                .fitCenter()
                .transform(
                    TransformUtil.withRadiusAndCornerType(
                        corners,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(ivCover)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * The callback passed to the base class ignores both the position and the rect.
     */
    inner class Dec : BaseRecyclerViewDec({ _, _ -> })
}
