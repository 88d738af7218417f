/*
 * Binds collected playlets into item_my_collect_playlet2 through the holder's setters: title,
 * total episode count and a cover with radius 6. When source is 1, the cover path gets the CDN
 * prefix. On attach, the adapter adds its lazily built Dec, which spaces the first three items
 * from the top and spaces every item on the right.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.model.bean.VideoInfo
import com.melnerio.mhxq.R

import unnamed.dp

class MyCollectPlayletAdapter2 : BaseAdapter<VideoInfo> {
    val dpBottom = 10.dp
    val dpRight = 6.dp

    constructor(data: MutableList<VideoInfo>) : super(
        R.layout.item_my_collect_playlet2,
        data,
    ) {

    }

    override fun convert(helper: BaseViewHolder?, item: VideoInfo?) {
        if (helper == null || item == null) return

        // A null title becomes an empty string, and the count reads "N episodes in total".
        helper?.setText(R.id.tv_index, item.dpDrama.title ?: "")
        helper?.setText(R.id.tv_current_num, "共" + item.dpDrama.total + "集")
        val coverImage = item.dpDrama.coverImage
        // When source is 1, the path is prefixed with LocalCacheUtil.getCdnUrl(); for any other
        // source, coverImage is loaded unchanged.
        val imageUrl = if (item.source == 1) LocalCacheUtil.getCdnUrl() + coverImage else coverImage
        ImageManager.getInstance().loadImgWithRadius(
            context,
            imageUrl,
            helper.getView<ImageView>(R.id.iv_fengmian),
            6
        )
    }

    val mDec by lazy { Dec() }

    /**
     * Positions 0, 1 and 2 get a 12dp top offset, and later positions get none. Every item gets
     * dpRight (6dp) on its right.
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        if (position <= 2) {
            rect?.top = 12.dp
        }
        rect?.right = dpRight
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the RecyclerView has none yet, so repeated attaches do
        // not double the offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
