/*
 * Binds each playlet row to a HomePlayletItemView3, which receives the model, its adapter position
 * and the value 2. Two pieces of adapter-wide state, the volume flag and the CDN URL, change
 * through setters that call notifyDataSetChanged. Each bind copies the volume flag onto the model
 * before handing the model over. Clicks inside the item view are forwarded to
 * onClickPlayletListener.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.home.view.HomePlayletItemView3
import com.melnerio.mhxq.R
import unnamed.getDp

class HomePlayletAdapter(data: List<PlayletInfoModel?>?) : BaseAdapter<PlayletInfoModel?>(
    R.layout.item_home_playlet,
    data
) {
    private var cdnUrl: String? = ""
    var onClickPlayletListener: ((PlayletInfoModel?) -> Unit)? = null
    var onClickRankListPlayletListener: ((PlayletInfoModel?) -> Unit)? = null
    /**
     * Copied into the isVolume of every bound item, so a change reaches the views only after a
     * rebind.
     */
    private var isHasVolume = true //默认有声音

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    public val mDec: Dec by lazy {
        Dec()
    }


    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder != null && item != null) {
            val homePlayletItemView3 = holder.getView<View>(R.id.home_playlet_item_view)
            // Forced visible on each bind, before the row's content is set.
            homePlayletItemView3.visibility = View.VISIBLE
            setPlayletView(holder, item, holder.bindingAdapterPosition)
        }
    }

    fun setCdnUrl(cdn: String?) {
        cdnUrl = cdn
        // Only a non-null CDN is written to LocalCacheUtil. A null value is kept in cdnUrl alone.
        if (cdn != null) {
            LocalCacheUtil.setCdnUrl(cdn)
        }
        notifyDataSetChanged()
    }

    private fun setPlayletView(holder: BaseViewHolder, item: PlayletInfoModel, position: Int) {
        // This writes into the model itself, so the list data carries the current volume state.
        item.isVolume = isHasVolume
        val homePlayletItemView3 = holder.getView<HomePlayletItemView3>(R.id.home_playlet_item_view)
        homePlayletItemView3.setPlayletInfo(
            item,
            position, 2
        )
        // The listener is read when the click happens, so replacing onClickPlayletListener later
        // still takes effect for rows that are already bound.
        homePlayletItemView3.onClickPlayletItemListener = { model ->
            onClickPlayletListener?.invoke(model)
        }

    }

    fun setHasVolume(isVolume: Boolean) {
        isHasVolume = isVolume
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.getItemDecorationCount()
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ index, offsetRect ->
        offsetRect?.right = dpRight
    })
}
