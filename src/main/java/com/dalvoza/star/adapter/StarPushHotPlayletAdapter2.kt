/*
 * Shows hot playlet tasks as cards with a cover, a name, an exclusive tag, a platform name and an
 * optional platform logo. convert picks the cover source and toggles the views for each item. The
 * inner Dec, added once in onAttachedToRecyclerView, spaces the cards.
 */
package com.dalvoza.star.adapter

import android.view.View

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

class StarPushHotPlayletAdapter2(data: MutableList<StarMapTaskModel>?) :
    BaseAdapter<StarMapTaskModel>(R.layout.item_star_push_hot_playlet2, data) {

    val dpBottom = 10.dp

    val dpRight = 16.dp

    val mDec by lazy { Dec() }


    override fun convert(holder: BaseViewHolder?, item: StarMapTaskModel?) {
        holder ?: return
        item ?: return
        // When cover is null or empty, the taskIcon string is used instead, so an item with no
        // cover still loads an image.
        var url = CoverImgUtil.getUrl(item.cover)
        if (item.cover.isNullOrEmpty()) {
            url = item.taskIcon.toString()
        }
        ImageManager.getInstance().loadForFresco(url, holder.getView<SimpleDraweeView>(R.id.iv_fengmian))
        holder.setText(R.id.tv_juming, item.taskName)
        holder.getView<View>(R.id.tv_exclusive_tag).visibility = if (item.isExclusive == 1) View.VISIBLE else View.GONE
        // A null appName falls back to a fixed platform name.
        holder.setText(R.id.tv_platform_name, item.appName ?: "密盒剧场")

        val ivLogoDy = holder.getView<View>(R.id.iv_logo_dy)
        val ivLogoVideoId = holder.getView<View>(R.id.iv_logo_videoId)
        // Both logos are hidden first so that at most one shows. Type 1 shows iv_logo_dy, type 2
        // shows iv_logo_videoId, and any other type shows neither.
        ivLogoDy.visibility = View.GONE
        ivLogoVideoId.visibility = View.GONE


        if (item.type == 1) {
            ivLogoDy.visibility = View.VISIBLE
        } else if (item.type == 2) {
            ivLogoVideoId.visibility = View.VISIBLE
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration only when the list has none keeps reattaching from stacking the
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int = position


    /**
     * For example, the first card gets 10dp on the left plus 16dp right and 10dp bottom. Later
     * cards get only the right and bottom spacing.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let {
            if (position == 0) {
                outRect.left = 10.dp
            }

            outRect.right = dpRight
            outRect.bottom = dpBottom
        }
    })
}
