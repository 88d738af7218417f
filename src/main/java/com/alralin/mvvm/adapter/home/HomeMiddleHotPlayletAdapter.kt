/*
 * Binds hot playlet entries into cards that show the name, synopsis, an episode count, a rounded
 * cover and a type badge for each item. convert fills the shared fields first and then calls
 * setLabelView, which may overwrite the episode text it just set, so the two must run in that
 * order. The adapter owns one lazily built Dec. It adds Dec to the RecyclerView on attach, and Dec
 * offsets items according to whether their index is even or odd.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R
import unnamed.getDp

class HomeMiddleHotPlayletAdapter(
    data: List<PlayletInfoModel?>?
) : BaseAdapter<PlayletInfoModel?>(
    R.layout.item_home_middle_hot_playlet,
    data
) {

    val dpBottom = 10.getDp()
    val dpRight = 4.getDp()
    val dpLeft = 4.getDp()
    /**
     * Created on first access and then kept, so every attach refers to the same decoration object.
     */
    public val mDec: Dec by lazy {
        Dec()
    }

    override fun convert(
        holder: BaseViewHolder?,
        item: PlayletInfoModel?
    ) {
        // A null holder or item leaves the row as it was inflated.
        if (holder != null && item != null) {
            val tv_juming = holder.itemView.findViewById<TextView>(R.id.tv_juming)
            tv_juming.text = item.playletName
            // 设置剧目描述
            val tv_desc = holder.itemView.findViewById<TextView>(R.id.tv_desc)
            tv_desc.text = item.synopsis
            val tv_index = holder.itemView.findViewById<TextView>(R.id.tv_index)
            // Default total text: an episodeNum of 20 gives 共20集. setLabelView replaces this text
            // for types 1 and 2.
            tv_index.text = "共" + item.episodeNum + "集"
            val cover = CoverImgUtil.getUrl(item.cover)
            val iv_fengmian = holder.itemView.findViewById<ImageView>(R.id.iv_fengmian)
            ImageManager.getInstance()
                .loadImgWithRadius(context, cover, iv_fengmian, 6)
            setLabelView(holder.itemView, item)
        }
    }

    private fun setLabelView(view: View, item: PlayletInfoModel) {
        val playletType = item.playletType
        // Types 1 and 2 share a badge and switch the count to watch progress. Types 3 to 6 change
        // only the badge. Any other value leaves both the badge and the text as they were.
        when (playletType) {
            1 -> {
                val viewById = view.findViewById<ImageView>(R.id.tv_label)
                viewById?.setImageResource(R.drawable.ic_playlet_type_chase)
                val tv_index = view.findViewById<TextView>(R.id.tv_index)
                // With a currentWatchNum of 3 and an episodeNum of 20, this reads 观看至3集/共20集.
                tv_index.text = "观看至" + item?.currentWatchNum + "集/共" + item?.episodeNum + "集"
            }

            2 -> {
                view.findViewById<ImageView>(R.id.tv_label)?.setImageResource(R.drawable.ic_playlet_type_chase)

                val tv_index = view.findViewById<TextView>(R.id.tv_index)
                tv_index.text = "观看至" + item?.currentWatchNum + "集/共" + item?.episodeNum + "集"
            }

            3 -> {
                view.findViewById<ImageView>(R.id.tv_label)?.setImageResource(R.drawable.ic_playlet_type_exclusive)
            }

            4 -> {
                view.findViewById<ImageView>(R.id.tv_label)?.setImageResource(R.drawable.ic_playlet_type_first)
            }

            5 -> {
                view.findViewById<ImageView>(R.id.tv_label)?.setImageResource(R.drawable.ic_playlet_type_vip)
            }

            6 -> {
                view.findViewById<ImageView>(R.id.tv_label)?.setImageResource(R.drawable.ic_playlet_type_more_chase)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The decoration is added only when the list has none, so attaching again does not stack
        // the offsets twice.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Using the position as the view type gives every row its own type, so a holder is reused only
     * for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    /**
     * Even indexes get a 4 dp right inset and odd indexes a 4 dp left inset. In two columns, index
     * 0 and index 1 therefore leave 8 dp between them.
     */
    inner class Dec : BaseRecyclerViewDec({ index, offsetRect ->
        if (offsetRect != null) {
            val count = index
            if (count % 2 == 0) {
                offsetRect.right = dpRight
            } else {
                offsetRect.left = dpLeft
            }
        }
    })
}
