/*
 * Fills privilege rows for the is-vip layout, copying each item's drawable resource, name and
 * description into views found on the item view. setCheckedPosition keeps an index and rebinds all
 * rows from 0 to itemCount. View types follow the position, and the lazily created Dec gives each
 * item a right offset of dpRight.
 */
package com.alralin.mvvm.adapter.vip

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.melnerio.mhxq.R
import unnamed.dp

class VipCenterMemberPrivilegeIsVipAdapter(data: MutableList<VipPrivilegeModel>?) :
    BaseAdapter<VipPrivilegeModel>(R.layout.item_vip_center_member_privilege_is_vip, data) {

    private var checkedPosition: Int = 0

    override fun convert(htder: BaseViewHolder?, item: VipPrivilegeModel?) {
        htder?.let { viewholder ->
            item?.let { privilege ->
                val ivPrivilege = viewholder.itemView.findViewById<ImageView>(R.id.iv_privilege)
                // The !! makes a null resId throw a NullPointerException; the safe call only
                // guards against the layout lacking iv_privilege.
                ivPrivilege?.setImageResource(privilege.resId!!)
                val tvName = viewholder.itemView.findViewById<TextView>(R.id.tv_name)
                tvName?.text = privilege.name
                val tvDesc = viewholder.itemView.findViewById<TextView>(R.id.tv_desc)
                tvDesc?.text = privilege.privilegeDesc
            }
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Notifying the range 0 to itemCount rebinds every row once the index is stored.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Each position is its own view type, so a holder is never recycled into a different position.
     */
    override fun getDefItemViewType(position: Int): Int = position

    val dpBottom = 10.dp
    val dpRight = 10.dp

    val mDec: Dec by lazy { Dec() }

    // Adds right spacing to each item
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.let {
            outRect.right = dpRight
        }
    })
}
