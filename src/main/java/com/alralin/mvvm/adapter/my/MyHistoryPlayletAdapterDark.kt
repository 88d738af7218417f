/*
 * Binds watch-history entries to dark-theme cover cards, falling back to built-in placeholder
 * images when an entry has no cover. convert either loads a placeholder, with one drawable for the
 * first position and another for the rest, or fills title, episode and a Glide-loaded cover. The
 * lazily created decoration pads the outer edges of the list and is added on attach only if the
 * RecyclerView has no decoration yet.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.model.bean.VideoInfo
import com.melnerio.mhxq.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.getDp

class MyHistoryPlayletAdapterDark(data: MutableList<VideoInfo>?) :
    BaseAdapter<VideoInfo>(R.layout.item_my_history_playlet_dark, data) {
    val dpBottom = getDp(10)
    val dpRight = getDp(6)
    val dpLeft = getDp(6)

    override fun convert(holder: BaseViewHolder?, item: VideoInfo?) {
        if (holder == null || item == null) return

        val coverImg = item.dpDrama.coverImage
        // With a null or empty cover, title and episode text are not set and only the placeholder
        // is shown.
        if (coverImg.isNullOrEmpty()) {
            if (holder.bindingAdapterPosition == 0) {
                ImageManager.getInstance().load(context, R.drawable.ic_dark_my_playlet_log_default_icon_left, holder.getView(R.id.iv_img))
            } else {
                ImageManager.getInstance().load(context, R.drawable.ic_dark_my_playlet_log_default_icon_right, holder.getView(R.id.iv_img))
            }
        } else {
            holder.setText(R.id.tv_title, item.dpDrama.title)
            // Indexes of 1 or below show as 1, so an index of 0 gives 播放至第1集.
            val index = if(item.dpDrama.index <=1 ) 1 else item.dpDrama.index
            holder.setText(R.id.tv_derial, "播放至第" + index + "集")
            val imgurl = item.dpDrama.coverImage
            val img = if (item.source == 1) {
                LocalCacheUtil.cdnUrl + imgurl
            } else imgurl
            // The image is requested at 240x320, fitted inside that box, then rounded by 6 on all
            // corners through TransformUtil.
            Glide.with(context)
                .load(img)
                .override(240, 320)
                .fitCenter()
                .transform(
                    TransformUtil.withRadiusAndCornerType(
                        6,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
                .into(holder.getView<ImageView>(R.id.iv_img))

        }

    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        if (outRect != null) {
            // Only the first item gets left padding and only the last gets right padding; with a
            // single item both apply. data.size is read when offsets are computed, so it follows
            // the current list.
            if (position == 0) {
                outRect.left = dpLeft
            }
            if (position == data.size - 1)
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
