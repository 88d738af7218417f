/*
 * Binds each poster path to an item that loads the poster from the CDN base URL plus that path,
 * overlays one shared app QR code image, and draws the selected item at full scale and every other
 * item at 0.91. setSelectPosition and setAppQrcodeUrl store state that convert reads on each bind,
 * and both redraw the whole list. Dec adds a right gap of dpRight to items.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import unnamed.dp

/**
 *
 * @desc 相关邀请海报
 */
class StarPushInvitePosterAdapter(data: List<String>?) : BaseAdapter<String>(
    R.layout.item_star_push_invite_poster,
    data
) {

    /**
     * Right gap in pixels that Dec writes into each item's outRect.
     */
    val dpRight = 12.dp

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position: Int, outRect: Rect? ->
        outRect?.right = dpRight
    })

    /**
     * Starts at 0, so the first poster is drawn at full scale until a selection is set.
     */
    private var selectPosition: Int = 0

    private var appQrcodeUrl: String? = ""

    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        appQrcodeUrl = qrcodeUrl
        // A full refresh is needed because every item shows the same QR code.
        notifyDataSetChanged()
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        // Rebinding all items lets the previously selected item shrink back to 0.91 while the new
        // one grows to 1.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.let {
            item ?: return@let
            // The path is appended as-is to the CDN base, so item must not repeat the base.
            val url = LocalCacheUtil.getCdnUrl() + item
            ImageManager.getInstance().load(
                url, it.getView(R.id.iv_poster)
            )
            LogUtil.e("请求---海报--$url")
            // Scale is set in both branches because holders are recycled and would otherwise keep
            // a stale scale.
            if (selectPosition == it.bindingAdapterPosition) {
                it.itemView.scaleX = 1f
                it.itemView.scaleY = 1f
            } else {
                it.itemView.scaleX = 0.91f
                it.itemView.scaleY = 0.91f
            }
            ImageManager.getInstance().load(
                LibCore.mContext, appQrcodeUrl, it.getView(R.id.iv_app_qrcode),
                R.drawable.shape_ffffff_ffffff_8dp
            )
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }
}
