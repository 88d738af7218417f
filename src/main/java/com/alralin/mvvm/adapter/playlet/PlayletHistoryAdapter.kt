/*
 * Binds watch-history rows with cover, title, tags and viewing progress, and reports taps on the
 * enter icon through onClickEnter. The Dec decoration leaves offsets unchanged, and each position
 * gets its own view type.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R
import unnamed.getDp

/**
 * 短剧历史
 */
class PlayletHistoryAdapter(data: MutableList<PlayletInfoModel>) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_playlet_history, data) {

    /**
     * Receives the row's adapter position when its enter icon is tapped; nothing happens while it
     * is null.
     */
    var onClickEnter: ((Int) -> Unit)? = null

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if(holder == null || item == null) return
        val ivCover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tv_playlet_title)
        val tagView = holder.itemView.findViewById<MyTagView>(R.id.tag_view)
        val tvPlayletNum = holder.itemView.findViewById<TextView>(R.id.tv_playlet_num)
        val ivEnter = holder.itemView.findViewById<ImageView>(R.id.iv_enter)

        val imageUrl = LocalCacheUtil.getCdnUrl() + item.cover
        ImageManager.getInstance().loadImgWithRadius(context, imageUrl, ivCover, 6)
        tvTitle?.text = item.playletName
        tagView?.setStyleType(MyTagView.playletHistory, item.playletTags)
        // Shows the total episodes and the episode watched up to, e.g. episodeNum 20 and
        // currentWatchNum 7 give "共20集，已观看至第7集".
        tvPlayletNum?.text = "共" + item.episodeNum + "集，已观看至第" + item.currentWatchNum + "集"
        ivEnter?.setOnClickListener {
            // holder.position is read when the tap happens, not at bind time, so the callback gets
            // the row's position at that moment.
            onClickEnter?.invoke(holder.position)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Returns early on a null rect and otherwise sets no offset, so rows get no spacing from this
     * decoration.
     */
    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, outRect ->
        if (null == outRect) {
            return@BaseRecyclerViewDec
        }
    })

    val mDec: Dec by lazy { Dec() }

    /**
     * Using the position as the view type keeps each row's holder to its own position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
