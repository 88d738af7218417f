/*
 * Binds each movie ticket model to a list cell showing a cover image and a name. convert picks the
 * image address, and the Dec decoration adds the right and bottom insets held in the two dp
 * fields. onAttachedToRecyclerView adds that decoration to the list once.
 */
package com.dalvoza.star.adapter

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMovieTicketModel
import unnamed.getDp

class StarRecommendMovieAdapter(data: MutableList<StarMovieTicketModel?>?) : BaseAdapter<StarMovieTicketModel?>(
    R.layout.item_star_push_recommend_movie, data
) {
    val dpBottom = getDp(10)
    val dpRight = getDp(10)

    override fun convert(holder: BaseViewHolder?, item: StarMovieTicketModel?) {
        if (holder == null || item == null) return
        var url = LocalCacheUtil.getCdnUrl() + item.pic
        val pic = item.pic
        if (pic != null && pic.startsWith("http")) {
            url = pic
        }
        ImageManager.getInstance().loadForFresco(url, holder.getView<SimpleDraweeView>(R.id.iv_fengmian))
        holder.setText(R.id.tv_juming, item.name)
    }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ _, outRect: Rect? ->
        if (outRect == null) return@BaseRecyclerViewDec
        outRect.right = dpRight
        outRect.bottom = dpBottom
    })

    val mDec by lazy { Dec() }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // The decoration is added only when the list has none, so re-attaching does not stack
        // insets. Any decoration already present also blocks it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position
    }
}
