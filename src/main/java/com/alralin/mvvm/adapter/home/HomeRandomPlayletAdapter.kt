/*
 * Shows each PlayletListBean as a row holding a nested two-column grid of its rows. Taps on a grid
 * cell are forwarded to onClickRandomListItemChildListener. Each bind builds a fresh child adapter
 * and grid manager, and each row's position doubles as its view type.
 */
package com.alralin.mvvm.adapter.home

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.melnerio.mhxq.R

import kotlinx.android.synthetic.main.item_home_random_playlet.view.*

import unnamed.getDp

class HomeRandomPlayletAdapter(data: List<PlayletListBean>?) :
    BaseAdapter<PlayletListBean>(R.layout.item_home_random_playlet, data) {

    private var checkedPosition = 0

    val dpBottom = 10.getDp()

    val mDec by lazy { Dec() }

    val dpRight = 10.getDp()

    override fun convert(holder: BaseViewHolder?, item: PlayletListBean?) {
        if (holder != null && item != null) {
            // A new child adapter per bind means the click handler below looks up the tapped
            // position, via safeGet, in the data for this item's rows. The listener is read at
            // click time.
            var adapter =
                HomeRandomPlayletChildAdapter(item.rows)
            var manager = GridLayoutManager(context, 2)
            holder.itemView.rv_child?.layoutManager = manager
            holder.itemView.rv_child?.adapter = adapter
            adapter.setOnItemClickListener { _, _, position ->
                var entity = adapter.data.safeGet(position)
                onClickRandomListItemChildListener?.invoke(entity)
            }
        }
    }

    /**
     * Gives every item, the last included, a right offset of dpRight.
     */
    inner class Dec : BaseRecyclerViewDec({ itemPosition, outRect ->
        outRect?.right = dpRight
    }) {

    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyDataSetChanged()
    }

    var onClickRandomListItemChildListener: ((PlayletInfoModel?) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
