/*
 * Binds recommended playlet cards, each with a name, a synopsis and a rounded cover image.
 * setCdnUrl keeps a CDN base in the adapter, saves a non-null one through LocalCacheUtil and
 * rebinds all cards. convert passes each non-null item and holder to setPlayletView.
 * onClickRankListPlayletListener is a nullable callback that callers can set. Each position is its
 * own view type, and mDec lazily builds a decoration with a 10 dp right offset.
 */
package com.alralin.mvvm.adapter.playlet

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import unnamed.getDp

class RecommendPlayletAdapter(data: MutableList<PlayletInfoModel?>?) : BaseAdapter<PlayletInfoModel?>(
    R.layout.item_recommend_playlet, data
) {
    private var cdnUrl: String? = ""
    fun setCdnUrl(cdn: String?) {
        cdnUrl = cdn
        // A null CDN is still stored in the field but is not written to LocalCacheUtil, so the
        // value cached before stays in place.
        cdn?.let {
            LocalCacheUtil.setCdnUrl(it)
        }
        notifyDataSetChanged()
    }

    var onClickRankListPlayletListener: ((PlayletInfoModel?) -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        item ?: return
        holder ?: return
        setPlayletView(holder, item, holder.bindingAdapterPosition)
    }


    private fun setPlayletView(
        holder: BaseViewHolder, item: PlayletInfoModel, bindingAdapterPosition: Int
    ) {
        holder.setText(R.id.tv_name, item.playletName)
        holder.setText(R.id.tv_desc, item.synopsis)
        val currentNum = item.currentNum ?: 0
        val episodeNum = item.episodeNum ?: 0
        // CoverImgUtil.getUrl turns the cover path into the URL that is loaded into iv_cover with
        // a corner radius argument of 4.
        val coverStr = CoverImgUtil.getUrl(item.cover)
        ImageManager.getInstance()
            .loadImgWithRadius(context, coverStr, holder.getView(R.id.iv_cover), 4)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val dpBottom = getDp(10)
    val dpRight = getDp(10)
    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ i, rect ->
        rect?.apply {
            right = dpRight
        }
    })
}
