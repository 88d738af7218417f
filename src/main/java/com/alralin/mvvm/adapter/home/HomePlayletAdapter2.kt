/*
 * Binds each home-feed row to one of four section views in the shared item layout: a single
 * playlet card, a rank list, a new-playlet list or a random list. convert() hides all four, picks
 * one from the item's playletId and listType, and hands the item's data to it through a
 * per-section setter. Each section's click callback is forwarded to the matching public listener
 * on the adapter. A volume flag and a CDN address are kept on the adapter, and changing either
 * rebinds every row.
 */
package com.alralin.mvvm.adapter.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.home.view.HomeNewPlayletListView
import com.alralin.mvvm.ui.home.view.HomePlayletItemView
import com.alralin.mvvm.ui.home.view.HomeRandomPlayletListView
import com.alralin.mvvm.ui.home.view.HomeRankListView2
import com.melnerio.mhxq.R

import unnamed.dp

class HomePlayletAdapter2(data: List<PlayletInfoModel>?) : BaseAdapter<PlayletInfoModel>(R.layout.item_home_playlet2, data) {

    /**
     * Click callbacks are read at click time, not at bind time, so assigning one after rows are
     * bound still takes effect.
     */
    var onClickPlayletListener: ((PlayletInfoModel?) -> Unit)? = null
    var onClickRankListPlayletListener: ((PlayletInfoModel) -> Unit)? = null
    var onClickNewListPlayletListener: ((PlayletInfoModel) -> Unit)? = null
    var onClickRandomListPlayletListener: ((PlayletInfoModel) -> Unit)? = null

    val dpBottom = 10.dp
    val dpRight = 10.dp
    private var cdnUrl: String? = ""
    private var isHasVolume: Boolean = true

    /**
     * Built on first access; it sets the right inset of each item to dpRight.
     */
    val mDec: Dec by lazy { Dec() }

    protected override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        // Every section is hidden before one is shown, so a bound row never displays two sections
        // at once.
        if (holder != null && item != null) {
            holder.itemView.findViewById<HomePlayletItemView>(R.id.layout_playlet)?.let {
                it.visibility = View.GONE
            }
            holder.itemView.findViewById<HomeRankListView2>(R.id.layout_rank_list)?.let {
                it.visibility = View.GONE
            }
            holder.itemView.findViewById<HomeNewPlayletListView>(R.id.layout_new_list)?.let {
                it.visibility = View.GONE
            }
            holder.itemView.findViewById<HomeRandomPlayletListView>(R.id.layout_random_list)?.let {
                it.visibility = View.GONE
            }
            // A null playletId marks a section header row. For example, null playletId with
            // listType 2 shows only the new list. A listType outside 1 to 3 leaves all four
            // sections hidden.
            if (item.playletId == null) {
                if (item.listType == 1) {
                    holder.itemView.findViewById<HomeRankListView2>(R.id.layout_rank_list)?.let {
                        it.visibility = View.VISIBLE
                    }
                    setRankListView(holder.itemView, item)
                } else if (item.listType == 2) {
                    holder.itemView.findViewById<HomeNewPlayletListView>(R.id.layout_new_list)?.let {
                        it.visibility = View.VISIBLE
                    }
                    setNewListView(holder.itemView, item)
                } else if (item.listType == 3) {
                    holder.itemView.findViewById<HomeRandomPlayletListView>(R.id.layout_random_list)?.let {
                        it.visibility = View.VISIBLE
                    }
                    setRandomListView(holder.itemView, item)
                }
            } else {
                holder.itemView.findViewById<HomePlayletItemView>(R.id.layout_playlet)?.let {
                    it.visibility = View.VISIBLE
                }
                setPlayletView(holder.itemView, item)
            }
        }
    }


    /**
     * A null cdn still replaces the stored value, but only a non-null one is written to
     * LocalCacheUtil.
     */
    fun setCdnUrl(cdn: String?) {
        this.cdnUrl = cdn
        cdn?.also {
            LocalCacheUtil.setCdnUrl(it)
        }
        notifyDataSetChanged()
    }

    /**
     * The full refresh lets setPlayletView copy the new flag into each visible item.
     */
    fun setHasVolume(isVolume: Boolean) {
        isHasVolume = isVolume
        notifyDataSetChanged()
    }

    private fun setPlayletView(itemView: View, item: PlayletInfoModel) {
        // Writes the adapter-wide volume flag into the model itself, so the card reads it from
        // setPlayletInfo.
        item.isVolume = isHasVolume
        itemView.findViewById<HomePlayletItemView>(R.id.layout_playlet)?.setPlayletInfo(item)
        // The wrapper is reassigned on every bind and calls onClickPlayletListener, which may be
        // null, so the card needs no reference to the adapter.
        itemView.findViewById<HomePlayletItemView>(R.id.layout_playlet)?.onClickPlayletItemListener = { model ->
            onClickPlayletListener?.invoke(model)
        }
    }

    private fun setRankListView(itemView: View, item: PlayletInfoModel) {
        itemView.findViewById<HomeRankListView2>(R.id.layout_rank_list)?.setRankList(item.rankList)
        itemView.findViewById<HomeRankListView2>(R.id.layout_rank_list)?.setOnClickRankListItemListener { model ->
            onClickRankListPlayletListener?.invoke(model)
        }
    }

    private fun setNewListView(itemView: View, item: PlayletInfoModel) {
        itemView.findViewById<HomeNewPlayletListView>(R.id.layout_new_list)?.setNewPlayletList(item.newList)
        itemView.findViewById<HomeNewPlayletListView>(R.id.layout_new_list)?.setOnClickNewListItemListener { model ->
            onClickNewListPlayletListener?.invoke(model)
        }
    }

    private fun setRandomListView(itemView: View, item: PlayletInfoModel) {
        itemView.findViewById<HomeRandomPlayletListView>(R.id.layout_random_list)?.setPlayletList(item.randomList)
        itemView.findViewById<HomeRandomPlayletListView>(R.id.layout_random_list)?.onClickRandomListItemListener = { model ->
            onClickRandomListPlayletListener?.invoke(model)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    // Adds right spacing to every item.
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
    }) {
    }

    /**
     * Giving each position its own view type means a holder is only reused for the same position,
     * never for a row of another section.
     */
    protected override fun getDefItemViewType(position: Int) = position
}
