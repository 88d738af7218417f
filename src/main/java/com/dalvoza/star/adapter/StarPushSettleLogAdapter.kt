/*
 * Lists log groups, each row showing its date as the title and a nested vertical list of item.data
 * bound by StarPushSettleLogChildAdapter. Rows are separated by a bottom offset from a decoration
 * attached once.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarWithdrawLogItemModel
import unnamed.getDp

class StarPushSettleLogAdapter(data: List<StarWithdrawLogItemModel>?) :
    BaseAdapter<StarWithdrawLogItemModel>(R.layout.item_star_push_settle_log, data) {

    val dp_bottom = 12.getDp
    override fun convert(helper: BaseViewHolder?, item: StarWithdrawLogItemModel?) {
        helper ?: return
        item ?: return


        helper.setText(R.id.tv_withdraw_title, item.date)
        // Each bind builds a fresh layout manager and child adapter, so nothing from a recycled
        // row's previous group remains in the nested list.
        val manager = LinearLayoutManager(context)
        val adapter = StarPushSettleLogChildAdapter(null)
        helper.getView<RecyclerView>(R.id.rv_log).layoutManager = manager
        helper.getView<RecyclerView>(R.id.rv_log).adapter = adapter
        adapter.setList(item.data)
    }

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec

        rect.bottom = dp_bottom
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)


        // Only added when no decoration exists yet, so reattachment does not stack offsets.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
