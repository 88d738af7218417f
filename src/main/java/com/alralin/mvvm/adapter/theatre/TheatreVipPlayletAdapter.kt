/*
 * Shows VIP playlet rows with a title, synopsis, status label and a Fresco cover. An ongoing
 * series shows only "更新中" with no episode count. The cover URL is built by joining the cached CDN
 * base with item.cover.
 */
package com.alralin.mvvm.adapter.theatre

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.dp

class TheatreVipPlayletAdapter(data: List<PlayletInfoModel>) : BaseAdapter<PlayletInfoModel>(R.layout.item_theatre_vip_playlet, data) {

    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec by lazy {
        Dec()
    }

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        if (helper == null || item == null) return
        helper.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.playletName
        helper.itemView.findViewById<TextView>(R.id.tv_desc)?.text = item.synopsis
        // Missing counts default to 0, so with both absent the check 0 < 0 fails and the row reads
        // "全0集/已完结".
        val currentNum = item.currentNum ?: 0
        val episodeNum = item.episodeNum ?: 0
        if (currentNum < episodeNum) {
            helper.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "更新中"
        } else{
            helper.itemView.findViewById<TextView>(R.id.tv_current_num)?.text = "全${episodeNum}集/已完结"
        }
        // This is plain concatenation, so any separator between the base and the path must already
        // be present in one of the two values.
        val url = LocalCacheUtil.getCdnUrl() + item.cover
        ImageManager.getInstance().loadForFresco(url, helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian))
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val itemDecor = recyclerView.itemDecorationCount
    }

    /**
     * Each position gets its own view type, so a holder is never reused for another position.
     */
    override fun getDefItemViewType(position: Int) = position

    inner class Dec: BaseRecyclerViewDec({ _, outRect: Rect? ->
        outRect?.right = dpRight
    })
}
