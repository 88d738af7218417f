/*
 * Binds map task models as demand cards, reusing the playlet card layout. Each card shows a
 * rounded cover from demandIcon, the demand name, and a platform label taken from miniAppName,
 * then brand, then starName. All logos are hidden, and the first one is shown again when dataType
 * is 1. On attach, the spacing decoration is added only if the RecyclerView has none.
 */
package com.dalvoza.star.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.util.CoverImgUtil
import unnamed.dp

class StarPushAllStarMapPlayletAdapter(data: MutableList<StarMapTaskModel?>?) :
    BaseAdapter<StarMapTaskModel?>(R.layout.item_star_push_all_playlet3, data) {

    val dpRight = 6.dp
    val dpBottom = 8.dp
    var dataType=1

    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        if (holder == null || item == null) return
        // The radius 6 is passed as it is, not converted through dp like the spacing values.
        ImageManager.getInstance().loadImgWithRadius(context, CoverImgUtil.getUrl(item.demandIcon),
            holder.getView<ImageView>(R.id.iv_fengmian), 6)
        holder.setText(R.id.tv_juming, item.demandName)

        // The first non-null value wins, so an empty miniAppName still hides brand and starName.
        holder.setText(R.id.tv_platform_name, item.miniAppName?:item.brand?:item.starName)

        // Resetting every logo before the switch stops a recycled card from keeping a stale logo.
        holder.setGone(R.id.iv_logo_dy, true)
        holder.setGone(R.id.iv_logo_videoId, true)
        holder.setGone(R.id.iv_logo_kuaishou, true)

        when (dataType) {
            1 -> {
                holder.setGone(R.id.iv_logo_dy, false)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is skipped whenever any decoration is already present, which prevents
        // duplicates on reattach.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so no holder is shared between positions.
     */
    override fun getDefItemViewType(position: Int): Int = position

    val mDec by lazy { Dec() }
    /**
     * Each item gets dpRight (6dp) on its right and dpBottom (8dp) below.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.apply {
            right = dpRight
            bottom = dpBottom
        }
    })
}
