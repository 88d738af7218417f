/*
 * Binds star-push task rows into a RecyclerView, where row 0 is always a fixed movie-ticket
 * promotion card and later rows are filled from their own StarMapTaskModel. Both branches show the
 * same shared movie-ticket rate from UserInfoUtil, not a per-item rate. When the adapter is
 * attached, it adds its lazily created Dec decoration, which pushes only the first row down by
 * dpTop.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.melnerio.mhxq.R

import unnamed.getDp

/**
 * 已实现的
 */
class StarPushRealizedAdapter(data: MutableList<StarMapTaskModel?>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_movie_ticket, data) {
    var onClickPromotionListener: ((StarMapTaskModel) -> Unit)? = null

    private var dataType = 1
    val dpTop: Int = getDp(12)
    val dpBottom: Int = getDp(10)
    val mDec: Dec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: StarMapTaskModel?) {
        // Null holders or items are skipped, so no view in that row gets rebound.
        if (helper == null || item == null) return
        // Row 0 ignores the item's own fields and always shows the built-in logo, title and rate.
        if (helper.bindingAdapterPosition == 0) {
            ImageManager.getInstance().loadImgWithRadius(
                context,
                R.drawable.ic_juhui_movie_ticket_logo,
                helper.itemView.findViewById<SimpleDraweeView>(R.id.iv_fengmian),
                6
            )
            helper.itemView.findViewById<TextView?>(R.id.tv_juming)?.text = "钜惠影票"
            helper.itemView.findViewById<TextView?>(R.id.tv_rate)?.text =
                DataUtils.formatNumber(UserInfoUtil.getMovieTicketRate()) + "%"
            // Only this branch sets the tag and rate layout to VISIBLE, so other rows keep
            // whatever visibility the layout declares.
            helper.itemView.findViewById<TextView?>(R.id.tv_ks_tag)?.visibility = View.VISIBLE
            helper.itemView.findViewById<LinearLayout?>(R.id.layout_rate)?.visibility = View.VISIBLE
        } else {
            // Relative cover paths are resolved against the CDN
            val cover = if (item.cover == null || item.cover?.startsWith("http") == true) item.cover else (LocalCacheUtil.getCdnUrl() + item.cover)
            ImageManager.getInstance().loadForFresco(
                if (!item.cover.isNullOrEmpty()) cover else item.taskIcon.toString(),
                helper.itemView.findViewById(R.id.iv_fengmian)
            )
            // The title falls back to taskName only when playletName is null, so an empty
            // playletName still wins.
            helper.itemView.findViewById<TextView?>(R.id.tv_juming)?.text = item.playletName ?: item.taskName
            helper.itemView.findViewById<TextView?>(R.id.tv_rate)?.text =
                DataUtils.formatNumber(UserInfoUtil.getMovieTicketRate()) + "%"
        }
    }

    fun setDataType(type: Int) {
        dataType = type
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only while the RecyclerView has none at all, so re-attaching
        // does not stack extra top offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Sets the top offset to 12 dp for position 0 only; other positions and a null rect are left
     * untouched.
     */
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, outRect ->
        if (outRect == null) {
            return@BaseRecyclerViewDec
        }
        if (position == 0) {
            outRect.top = dpTop
        }
    })

    /**
     * Returning the position gives every row its own view type, so a holder created for one
     * position is never reused for another.
     */
    override fun getDefItemViewType(position: Int): Int = position
}
