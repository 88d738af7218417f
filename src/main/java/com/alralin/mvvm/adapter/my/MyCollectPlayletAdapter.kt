/*
 * Binds collected playlets: for each VideoInfo it shows the dpDrama title, the total episode count
 * and a rounded cover image. When source is 1, the cover path is prefixed with the cached CDN
 * base; otherwise it is used as given. Dec gives each item a right gap of dpRight.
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

class MyCollectPlayletAdapter : BaseAdapter<VideoInfo> {
    val dpBottom = 10.dp
    val dpRight = 10.dp

    constructor(data: MutableList<VideoInfo>) : super(
        R.layout.item_my_collect_playlet,
        data,
    ) {

    }

    override fun convert(helper: BaseViewHolder?, item: VideoInfo?) {
        if (helper == null || item == null) return

        // A null title shows as an empty string.
        helper.itemView.findViewById<TextView>(R.id.tv_juming)?.text = item.dpDrama.title ?: ""
        helper.itemView.findViewById<TextView>(R.id.tv_current_num)?.text =
            "共" + item.dpDrama.total + "集"
        val coverImage = item.dpDrama.coverImage
        // For example, source 1 with coverImage "a.jpg" loads getCdnUrl() + "a.jpg", while source
        // 0 loads "a.jpg" as it is.
        val imageUrl = if (item.source == 1) LocalCacheUtil.getCdnUrl() + coverImage else coverImage
        ImageManager.getInstance().loadImgWithRadius(
            context,
            imageUrl,
            helper.itemView.findViewById<ImageView>(R.id.iv_fengmian),
            6
        )
    }

    val mDec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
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
