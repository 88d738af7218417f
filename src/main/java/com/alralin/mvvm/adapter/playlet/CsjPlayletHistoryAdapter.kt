/*
 * Binds one watch-history entry per row. convert reads a PlayletInfoModel and fills the cover,
 * title, tag strip, total-episode text and last-watched text, then wires the enter icon to
 * onClickEnter. Null holders or items are skipped without binding anything. Each position reports
 * its own view type.
 */
package com.alralin.mvvm.adapter.playlet

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R
import unnamed.getDp

class CsjPlayletHistoryAdapter(data: MutableList<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_playlet_history, data) {

    val dpRight = getDp(5)
    val dpBottom = getDp(3)

    /**
     * Receives the position of the row whose enter icon was tapped. While it is null, taps do
     * nothing.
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
                // The cover string goes to the loader unchanged, with corner radius 6. The Mhxq
                // history adapter prefixes a CDN base instead.
                ImageManager.getInstance().loadImgWithRadius(context, it.cover, ivCover,6)
                tvPlayletName?.let {tv->
                    tv.text = it.playletName
                }
                tagView?.let {view->
                    view.setStyleType(MyTagView.playletHistory, it.playletTags)
                }
                // Example: total 80 gives "共80集 已完结". The trailing label is fixed text and is not
                // read from the model.
                tvPlayletNum?.let {t->
                    t.text = "共"+it.total+"集 "+"已完结"
                }
                tvWatchNum?.let { t->
                    t.text = "已观看至 第"+it.num+"集"
                }
                ivIvEnter?.let {v->
                    v.setOnClickListener {
                        // h.position is read when the tap happens, not when the row was bound, so
                        // a row that moved since binding reports where it is now.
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
     * With the position as the view type, a holder made for position 5 can only be reused for a
     * row of type 5, which is position 5.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
