/*
 * Binds a watch-history row like the Csj history adapter, but from different PlayletInfoModel
 * fields. Covers are relative paths joined to a CDN base, counts come from episodeNum and
 * currentWatchNum, and tags use the detail style. Taps on the enter icon go to onClickEnter with
 * the row's position. Each position is its own view type.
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

class MhxqPlayletHistoryAdapter (data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_mhxq_playlet_history, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    /**
     * Receives the tapped row's position. While it is null, taps do nothing.
     */
    var onClickEnter: ((position: Int) -> Unit)? = null
    val mDec by lazy { Dec() }

    // History items get no extra spacing.
    inner class Dec : BaseRecyclerViewDec({ _, _ -> })

    override fun convert(helper: BaseViewHolder?, item: PlayletInfoModel?) {
        helper?.let { h ->
            item?.let {
                val ivCover = h.itemView.findViewById<ImageView>(R.id.iv_cover)
                val tvPlayletName = h.itemView.findViewById<TextView>(R.id.tv_playlet_title)
                val tagView = h.itemView.findViewById<MyTagView>(R.id.tag_view)
                val tvPlayletNum = h.itemView.findViewById<TextView>(R.id.tv_playlet_num)
                val tvWatchNum = h.itemView.findViewById<TextView>(R.id.tv_playlet_watch_num)
                val ivIvEnter = h.itemView.findViewById<ImageView>(R.id.iv_enter)
                // Plain concatenation with no separator added: a base B and cover "img/1.jpg" give
                // B directly followed by "img/1.jpg".
                val coverUrl = LocalCacheUtil.getCdnUrl() + it.cover
                ImageManager.getInstance().loadImgWithRadius(context, coverUrl, ivCover,6)
                tvPlayletName?.let {tv->
                    tv.text = it.playletName
                }
                // Uses the playletDetail style, whereas the Csj history adapter uses
                // playletHistory.
                tagView?.let {view->
                    view.setStyleType(MyTagView.playletDetail, it.playletTags)
                }
                // Example: episodeNum 60 gives "共60集 已完结". The trailing label is fixed text.
                tvPlayletNum?.let {t->
                    t.text = "共"+it.episodeNum+"集 "+"已完结"
                }
                // Example: currentWatchNum 12 gives "已观看至 第12集".
                tvWatchNum?.let { t->
                    t.text = "已观看至 第"+it.currentWatchNum+"集"
                }
                ivIvEnter?.let {v->
                    v.setOnClickListener {
                        // The position is read at tap time, so it reflects moves made after
                        // binding.
                        onClickEnter?.invoke(h.position)
                    }
                }

            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * With the position as the view type, holders are reused only at the position they were
     * created for.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
