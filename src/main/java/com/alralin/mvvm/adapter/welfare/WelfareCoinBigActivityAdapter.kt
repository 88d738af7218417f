/*
 * Lists welfare activity items through the shared BaseAdapter, inflating the big activity layout
 * for each row. convert loads each row's banner image through ImageManager. A lazily created Dec
 * decoration sets a right inset, and each position reports its own view type.
 */
package com.alralin.mvvm.adapter.welfare

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareActivityModel
import com.melnerio.mhxq.R

import unnamed.getDp

class WelfareCoinBigActivityAdapter(data: MutableList<WelfareActivityModel>?) :
    BaseAdapter<WelfareActivityModel>(R.layout.item_welfare_big_activity, data) {

    /**
     * Inner so the spacing lambda can read the outer adapter's dpRight; the lambda sets only the
     * right edge of each item's offset rect.
     */
    inner class Dec : BaseRecyclerViewDec({ position: Int, rect: Rect? ->
        rect?.apply {
            right = dpRight
        }
    })

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    /**
     * Built on first access, so one Dec instance serves every caller that reads mDec.
     */
    val mDec: Dec by lazy { Dec() }

    /**
     * A null holder or item returns before any view is touched.
     */
    protected override fun convert(holder: BaseViewHolder?, item: WelfareActivityModel?) {
        holder ?: return
        item ?: return

        holder.run {
            val icon = CoverImgUtil.getUrl(item.icon)
            ImageManager.getInstance().load("https://static.example/res/2024/04/12/20240412155316399.png",getView<ImageView>(R.id.iv_banner_big))
        }

    }

    inner class DataViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(com.tb.mob.R.id.tv_title)

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Using the position as the view type gives each row its own holder pool, so RecyclerView
     * never moves a holder between positions; five items make five view types.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
