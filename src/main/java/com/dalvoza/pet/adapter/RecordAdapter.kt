/*
 * Binds wallet record rows that show the remark, the creation time and a signed amount. The
 * amount's suffix, text color and row background depend on a mode set through isScore. The mode
 * applies to all rows at once, not to single items. Each position gets its own view type, and a
 * lazily built decoration adds bottom spacing once per RecyclerView.
 */
package com.dalvoza.pet.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.WalletRecordModel
import unnamed.getDp

class RecordAdapter(
    data: MutableList<WalletRecordModel>?
) : BaseAdapter<WalletRecordModel>(R.layout.item_record, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(8)

    /**
     * 0 selects the 积分 styling; any other value selects the 钻石 styling.
     */
    private var mType = 0

    override fun convert(holder: BaseViewHolder?, item: WalletRecordModel?) {

        if (null == holder || null == item) {
            return
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_title)?.text = item.remark
        holder?.itemView?.findViewById<TextView>(R.id.tv_content)?.text = item.createTime

        var stringBuffer = StringBuffer()
        // flowDirection 0 gives "+" and any other value gives "-". For example, value 50 with
        // direction 1 in mode 0 reads "-50积分".
        if (item.flowDirection == 0) {
            stringBuffer.append("+" + item.value)
        } else {
            stringBuffer.append("-" + item.value)
        }
        if (mType == 0) {
            stringBuffer.append("积分")
            holder?.itemView?.findViewById<TextView>(R.id.tv_count)
                ?.setTextColor(ColorUtils.parseColors("#46E3EA"))
            holder?.itemView?.findViewById<ConstraintLayout>(R.id.constraint_root)?.background = context.resources.getDrawable(R.drawable.ic_score_record_bg)
        } else {
            stringBuffer.append("钻石")
            holder?.itemView?.findViewById<TextView>(R.id.tv_count)
                ?.setTextColor(ColorUtils.parseColors("#927FEE"))
            holder?.itemView?.findViewById<ConstraintLayout>(R.id.constraint_root)?.background = context.resources.getDrawable(R.drawable.ic_diamond_record_bg)
        }
        holder?.itemView?.findViewById<TextView>(R.id.tv_count)?.setText(stringBuffer.toString())
    }

    /**
     * Only stores the mode. Rows already bound keep their old styling until they are rebound, so
     * set it before the data is shown or refresh the list afterwards.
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
        return position
    }


    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Sets only the bottom offset; the position is ignored.
     */
    inner class Dec : BaseRecyclerViewDec({ position, out ->
        out?.apply {
            bottom = dpBottom
        }

    })
}
