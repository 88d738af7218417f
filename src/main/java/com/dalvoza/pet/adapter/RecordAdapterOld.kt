/*
 * Does the same record binding on the item_record_old layout, but puts the mode-dependent
 * background on the iv_bg image instead of the root layout. The remark and creation time fill the
 * text rows, and tv_count gets a signed amount followed by a unit word chosen by mType.
 */
package com.dalvoza.pet.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.WalletRecordModel
import unnamed.getDp

class RecordAdapterOld(
    data: MutableList<WalletRecordModel>?
) : BaseAdapter<WalletRecordModel>(R.layout.item_record_old, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(8)

    /**
     * Set through isScore: 0 picks 积分 with the #46E3EA text color, and any other value picks 钻石
     * with #927FEE.
     */
    private var mType = 0

    override fun convert(holder: BaseViewHolder?, item: WalletRecordModel?) {

        if (null == holder || null == item) {
            return
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.text = item.remark
        holder?.itemView?.findViewById<TextView>(R.id.tv_content)?.text = item.createTime

        var stringBuffer = StringBuffer()
        // The sign comes from flowDirection alone and the value is printed as is, so direction 0
        // with value 12 gives "+12" before the suffix.
        if (item.flowDirection == 0) {
            stringBuffer.append("+" + item.value)
        } else {
            stringBuffer.append("-" + item.value)
        }
        if (mType == 0) {
            stringBuffer.append("积分")
            holder?.itemView?.findViewById<TextView>(R.id.tv_count)
                ?.setTextColor(ColorUtils.parseColors("#46E3EA"))
            // The wallet drawable is set as the ImageView's background, not as its image source.
            holder?.itemView?.findViewById<ImageView>(R.id.iv_bg)?.background = context.resources.getDrawable(R.drawable.ic_score_record_wallet_bg)
        } else {
            stringBuffer.append("钻石")
            holder?.itemView?.findViewById<TextView>(R.id.tv_count)
                ?.setTextColor(ColorUtils.parseColors("#927FEE"))
            holder?.itemView?.findViewById<ImageView>(R.id.iv_bg)?.background = context.resources.getDrawable(R.drawable.ic_diamond_record_walllet_bg)
        }
        holder?.itemView?.findViewById<TextView>(R.id.tv_count)?.setText(stringBuffer.toString())
    }

    /**
     * A change takes effect only for rows bound afterwards, since nothing here triggers a redraw.
     */
    fun isScore(type: Int): Unit {
        mType = type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    // every position gets its own view type
    override fun getDefItemViewType(position: Int): Int {
        // Unique view types per position mean a holder is never shared between positions.
        return position
    }


    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Adds dpBottom below each item and nothing else.
     */
    inner class Dec : BaseRecyclerViewDec({ position, out ->
        out?.apply {
            bottom = dpBottom
        }

    })
}
