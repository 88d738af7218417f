/*
 * Binds StarMapAccountModel rows, each showing the account's starId and a sign status label, and
 * spaces the rows apart vertically. convert reads state: 1 gives a grey, non-bold "已签约" label, and
 * any other value gives a theme-colored, underlined "待签约" label. The decoration Dec adds a bottom
 * gap of dpRight to each item and is attached only when the RecyclerView has no decoration yet.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.StarMapAccountModel
import com.melnerio.mhxq.R

import unnamed.dp

class StarPushBindDouyinSarMapAdapter(data: MutableList<StarMapAccountModel>?) : BaseAdapter<StarMapAccountModel>(R.layout.item_star_push_bind_douyin_star_map, data) {
    /**
     * Used by Dec as the bottom gap, not a right one: 12 dp converted to pixels by the dp
     * extension.
     */
    val dpRight = 12.dp
    val mDec by lazy { Dec() }
    private var selectPosition = 0

    override fun convert(holder: BaseViewHolder?, item: StarMapAccountModel?) {
        if (holder == null || item == null) {
            return
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_tab_name)?.text = item.starId
        // Only exactly 1 counts as signed, so 0, 2 or any other state falls to the pending branch.
        if (item.state == 1) {
            holder.itemView.findViewById<TextView?>(R.id.tv_status)?.text = "已签约"
            holder.itemView.findViewById<TextView?>(R.id.tv_status)?.setTextColor(
                ColorUtils.getColor(com.dalvoza.pet.R.color.color_aaaaaa)
            )
            TextUtil.setTextViewIsBold(holder.itemView.findViewById(R.id.tv_status), false)
        } else {
            holder.itemView.findViewById<TextView?>(R.id.tv_status)?.text = "待签约"
            holder.itemView.findViewById<TextView?>(R.id.tv_status)
                ?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
            TextUtil.setTextViewUnderLine(holder.itemView.findViewById(R.id.tv_status))
        }
    }

    fun setSelectPosition(position: Int) {
        selectPosition = position
        notifyDataSetChanged()
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only ever rebound at
     * the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.bottom = dpRight
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops repeated attaches from stacking a second gap, but it also skips
        // mDec when any other decoration is already present.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
