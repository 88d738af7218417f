/*
 * Binds map task models into playlet cards. Each card loads a cover with Fresco, shows the task
 * name, the platform name, an exclusive tag, and a platform logo chosen from the item type.
 * dataType gates the logo choice, and any value other than 1 leaves all logos hidden. On attach,
 * the spacing decoration is added only if the RecyclerView has no decorations yet.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.util.CoverImgUtil
import unnamed.dp

class StarPushAllPlayletAdapter3(data: MutableList<StarMapTaskModel?>?) :
    BaseAdapter<StarMapTaskModel?>(R.layout.item_star_push_all_playlet3, data) {

    val dpRight = 6.dp
    val dpBottom = 8.dp
    /**
     * Only 1 enables the logo switch; rows that are already bound keep their logos until they are
     * bound again.
     */
    var dataType=1

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        if (holder == null || item == null) return
        val url = CoverImgUtil.getUrl(item.cover)
        // Without a cover, fall back to the task icon
        (if (item.cover.isNullOrEmpty()) "${item.taskIcon}" else url).run {
            ImageManager.getInstance().loadForFresco(
                this,
                holder.getView<SimpleDraweeView>(R.id.iv_fengmian)
            )
        }
        holder.setText(R.id.tv_juming, item.taskName)
        // A null appName falls back to a fixed label; an empty one is shown as it is.
        holder.setText(R.id.tv_platform_name,item.appName?:"密盒剧场")

        // The tag is visible only when isExclusive is exactly 1.
        holder.setGone(R.id.tv_exclusive_tag, item.isExclusive != 1)

        // All three logos are hidden first, so a recycled row never keeps a logo from its earlier
        // item.
        holder.setGone(R.id.iv_logo_dy, true)
        holder.setGone(R.id.iv_logo_videoId, true)
        holder.setGone(R.id.iv_logo_kuaishou, true)

        when (dataType) {
            1 -> {
                // Types 1, 2 and 3 each reveal one logo; for any other type, all logos stay
                // hidden.
                when (item.type) {
                    1 -> {
                        holder.setGone(R.id.iv_logo_dy, false)
                    }

                    2 -> {
                        holder.setGone(R.id.iv_logo_videoId, false)
                    }

                    3 -> {
                        holder.setGone(R.id.iv_logo_kuaishou, false)
                    }
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding only when the count is zero stops spacing from stacking on reattach, but any
        // existing decoration also blocks it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position gets its own view type, so holders are only reused for the same position.
     */
    override fun getDefItemViewType(position: Int): Int = position

    val mDec by lazy { Dec() }
    /**
     * Each item gets 6dp on its right and 8dp below.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.apply {
            right = dpRight
            bottom = dpBottom
        }
    })
}
