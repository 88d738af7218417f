/*
 * Binds filter tab names into centered labels with the status view hidden. Each tab gets a bottom
 * offset from a decoration that is attached once per RecyclerView.
 */
package com.dalvoza.star.adapter

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskFilterModel
import unnamed.getDp

class StarPushSarMapTaskFilterAdapter(data: List<StarMapTaskFilterModel>?) :
    BaseAdapter<StarMapTaskFilterModel>(R.layout.item_star_push_bind_douyin_star_map, data) {

    val dpRight = 12.getDp

    /**
     * Setting this rebinds the whole list through notifyDataSetChanged, even when the value is
     * unchanged.
     */
    var selectPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder?, item: StarMapTaskFilterModel?) {
        helper ?: return
        item ?: return

        // Each lookup may find no view; the safe calls then skip that step instead of throwing.
        helper.itemView.findViewById<TextView>(R.id.tv_tab_name)?.let {
            it.text = item.name
        }

        helper.itemView.findViewById<TextView>(R.id.tv_tab_name)?.let {
            it.gravity = Gravity.CENTER
        }

        helper.itemView.findViewById<TextView>(R.id.tv_status)?.let {
            it.visibility = View.GONE
        }

    }

    val mDec: Dec by lazy { Dec() }

    inner class Dec : BaseRecyclerViewDec(BaseRecyclerViewDec@{ position, rect ->
        if (rect == null) return@BaseRecyclerViewDec

        /**
         * The bottom offset takes dpRight, which is 12 getDp; no other side is set.
         */
        rect.bottom = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Added only when the RecyclerView has no decoration yet, so reattachment does not
        // duplicate it.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // The view type equals the position, so every row gets its own holder type.
        return position
    }
}
