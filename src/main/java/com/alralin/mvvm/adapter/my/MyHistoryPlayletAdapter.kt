/*
 * Binds watch-history playlets: for each VideoInfo it shows the title, the episode watched up to,
 * and a cover with radius 6. When source is 1, the cover path gets the cached CDN prefix. Dec sets
 * right and bottom gaps of 10dp each, and each position has its own view type.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.model.bean.VideoInfo
import com.melnerio.mhxq.R

import unnamed.dp

class MyHistoryPlayletAdapter : BaseAdapter<VideoInfo> {
    val dpBottom = 10.dp
    val dpRight = 10.dp

    constructor(data: MutableList<VideoInfo>) : super(
        R.layout.item_my_history_playlet,
        data,
    ) {

    }

    override fun convert(helper: BaseViewHolder?, item: VideoInfo?) {
        if (helper == null || item == null) return

        // The !! requires tv_juming and tv_index to exist in item_my_history_playlet; otherwise
        // binding throws.
        helper.itemView.findViewById<TextView>(R.id.tv_juming)!!.text = item.dpDrama.title ?: ""
        helper.itemView.findViewById<TextView>(R.id.tv_index)!!.text =
            "播放至第" + item.dpDrama.index + "集"
        val coverImage = item.dpDrama.coverImage
        // When source is 1, the cover path is prefixed with the CDN base; otherwise it is loaded
        // unchanged.
        val imageUrl = if (item.source == 1) LocalCacheUtil.getCdnUrl() + coverImage else coverImage
        ImageManager.getInstance().loadImgWithRadius(
            context,
            imageUrl,
            helper.itemView.findViewById<ImageView>(R.id.iv_fengmian),
            6
        )
    }

    val mDec by lazy { Dec() }

    /**
     * Every item, whatever its position, gets a 10dp right offset and a 10dp bottom offset.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
        rect?.bottom = dpBottom
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    /**
     * Each position is its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
