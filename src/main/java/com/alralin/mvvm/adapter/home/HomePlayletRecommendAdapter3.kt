/*
 * Binds each home-feed PlayletInfoModel to one of several sections inside a shared item layout.
 * convert hides every section, then shows one chosen by whether playletId is set or else by
 * listType. Clicks from each section's widget are forwarded through a matching public callback
 * property that the host assigns. The CDN, checked-position and volume setters store the value and
 * call notifyDataSetChanged so all rows rebind.
 */
package com.alralin.mvvm.adapter.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

import kotlinx.android.synthetic.main.item_home_playlet_recommend3.view.*

import unnamed.getDp

class HomePlayletRecommendAdapter3(data: List<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_home_playlet_recommend3, data) {

    private var checkedPosition = -1
    private var cdnUrl: String? = ""

    val dpBottom = 10.getDp()

    val mDec by lazy { Dec() }

    val dpRight = 10.getDp()

    private var isHasVolume = true

    /**
     * listType：1 榜单，2 新剧，3 随机，4 分类
     */
    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        LogUtil.e("请求--convert==")
        if (holder != null && item != null) {

            // Every section starts hidden so a rebind cannot leave an earlier section visible. An
            // item with a null playletId and a listType outside 1 to 4 ends with nothing shown.
            holder.itemView.layout_playlet?.visibility = View.GONE
            holder.itemView.layout_rank_list?.visibility = View.GONE
            holder.itemView.layout_new_list?.visibility = View.GONE
            holder.itemView.layout_random_list?.visibility = View.GONE
            holder.itemView.head_second_view?.visibility = View.GONE


            // A non-null playletId wins over listType. For example, an item with a playletId and
            // listType 1 shows only the single-playlet section.
            if (item.playletId != null) {
                holder.itemView.layout_playlet?.visibility = View.VISIBLE
                setPlayletView(
                    holder.itemView,
                    item,
                    holder.bindingAdapterPosition
                )
            } else if (item.listType == 1) {
                holder.itemView.layout_rank_list?.visibility = View.VISIBLE
                setRankListView(holder.itemView, item)
            } else if (item.listType == 2) {
                holder.itemView.layout_new_list?.visibility = View.VISIBLE
                setNewListView(holder.itemView, item)
            } else if (item.listType == 3) {
                holder.itemView.layout_random_list?.visibility = View.VISIBLE
                setRandomListView(holder.itemView, item)
            } else if (item.listType == 4) {
                holder.itemView.head_second_view?.visibility = View.VISIBLE
                holder.itemView.head_second_view?.setPlayletMiddleList(item.middleList)
            }
        }
    }

    /**
     * Gives every item a right offset of dpRight. The position argument is ignored, so the last
     * item gets the offset too. mDec builds this on first access.
     */
    inner class Dec : BaseRecyclerViewDec({ itemPosition, outRect ->
        outRect?.right = dpRight
    }) {

    }


    /**
     * A null value is kept in the adapter but not written to LocalCacheUtil, so the cache keeps
     * its previous URL.
     */
    fun setCdnUrl(cdn: String?) {
        cdnUrl = cdn
        cdn?.let { LocalCacheUtil.setCdnUrl(it) }
        notifyDataSetChanged()
    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    fun setHasVolume(isVolume: Boolean) {
        this.isHasVolume = isVolume
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        LogUtil.e("请求--onViewRecycled==position==${holder?.bindingAdapterPosition}")

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        LogUtil.e("请求--onBindViewHolder==position==${position}")
    }


    var onClickPlayletListener: ((PlayletInfoModel?) -> Unit)? = null
    /**
     * The adapter-wide volume flag is copied onto the item itself before binding, so setHasVolume
     * reaches items only as rows rebind. The click lambda reads onClickPlayletListener when
     * tapped, so a listener assigned after binding still gets clicks.
     */
    private fun setPlayletView(itemView: View?, item: PlayletInfoModel?, position: Int) {
        item?.isVolume = isHasVolume
        itemView?.layout_playlet?.setPlayletInfo(
            item,
            position,
            1
        )
        itemView?.layout_playlet?.onClickPlayletItemListener = {
            onClickPlayletListener?.invoke(it)
        }
    }


    var onClickRankListPlayletListener: ((PlayletInfoModel) -> Unit)? = null
    var onViewRecycledListener: ((Int) -> Unit)? = null
    private fun setRankListView(itemView: View?, item: PlayletInfoModel?) {
        itemView?.layout_rank_list?.setRankList(item?.rankList)
        itemView?.layout_rank_list?.setOnClickRankListItemListener {
            onClickRankListPlayletListener?.invoke(it)
        }
    }


    var onClickNewListPlayletListener: ((PlayletInfoModel) -> Unit)? = null
    private fun setNewListView(itemView: View?, item: PlayletInfoModel?) {
        itemView?.layout_new_list?.setNewPlayletList(item?.newList)
        itemView?.layout_new_list?.setOnClickNewListItemListener {
            onClickNewListPlayletListener?.invoke(it)
        }
    }


    var onClickRandomListPlayletListener: ((PlayletInfoModel) -> Unit)? = null

    private fun setRandomListView(itemView: View?, item: PlayletInfoModel?) {
        itemView?.layout_random_list?.setPlayletList(item?.randomList)
        itemView?.layout_random_list?.onClickRandomListItemListener = {
            onClickRandomListPlayletListener?.invoke(it)
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Using the position as the view type gives each row its own type. RecyclerView then reuses a
     * holder only for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
