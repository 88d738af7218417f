/*
 * Binds watch-history entries to cards showing title, update state, episode reached and a rounded
 * cover, and spaces them with an item decoration. convert fills each card from a VideoInfo, the
 * decoration is created lazily once and added when the adapter attaches to a RecyclerView, and
 * every position gets its own view type, so holders are not shared between positions.
 */
package com.alralin.mvvm.adapter.my

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.model.bean.VideoInfo
import com.melnerio.mhxq.R
import unnamed.getDp

class MyHistoryPlayletAdapter2(data: MutableList<VideoInfo>?) :
    BaseAdapter<VideoInfo>(R.layout.item_my_history_playlet2, data) {
    val dpBottom = getDp(10)
    val dpRight = getDp(6)

    override fun convert(holder: BaseViewHolder?, item: VideoInfo?) {
        if (holder == null || item == null) return
        holder.setText(R.id.tv_title, item.dpDrama.title)
        // The default text uses total, so a total of 24 gives 更新至24集; status 0 then replaces it
        // with 已完结 regardless of total.
        var updateText = "更新至" + item.dpDrama.total + "集"
        if (item.dpDrama.status == 0)//0,已完结
            updateText = "已完结"
        holder.setText(R.id.tv_update, updateText)
        holder.setText(R.id.tv_derial, "播放至第" + item.dpDrama.index + "集")
        var img = item.dpDrama.coverImage
        // Source 1 covers are stored as paths, so the CDN base is prefixed; other sources use
        // coverImage unchanged.
        if (item.source == 1) {
            img = LocalCacheUtil.cdnUrl + img
        }
        ImageManager.getInstance().loadImgWithRadius(context, img, holder.getView(R.id.iv_img), 6)
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (outRect != null) {
            // Only the first three positions get the extra 12dp top offset, while every item gets
            // the right offset from dpRight.
            if (position <= 2) {
                outRect.top = getDp(12)
            }
            outRect.right = dpRight
        }
    })

    val mDec: Dec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    //每个位置单独一个类型
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
