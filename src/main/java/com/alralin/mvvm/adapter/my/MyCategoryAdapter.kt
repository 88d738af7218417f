/*
 * Shows the personal category entries as rows, each with a name and an optional icon. A tap on a
 * row is routed by the item's type. Taps that come too fast are dropped, and a user who is not
 * logged in gets a LoginEvent instead of navigation. When attached, the adapter puts its lazily
 * built Dec on the RecyclerView, which gives each item a right gap.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.MyCategoryBean
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.melnerio.mhxq.R

import unnamed.dp

/**
 * 描述: 个人品类列表adapter
 *
 */
class MyCategoryAdapter : BaseAdapter<MyCategoryBean> {

    var onClickDaoShiListener: (() -> Unit)? = null

    val dpBottom = 10.dp
    val dpRight = 10.dp

    constructor(data: MutableList<MyCategoryBean>) : super(R.layout.item_my_category_view, data) {

    }

    override fun convert(helper: BaseViewHolder?, item: MyCategoryBean?) {
        if (helper == null || item == null) return
        helper.itemView.findViewById<TextView>(R.id.tv_name)?.text = item.name
        val ivPrivilege = helper.itemView.findViewById<ImageView>(R.id.iv_privilege)
        // item.resId must not be null here, or the !! throws before the visibility check below
        // runs.
        ivPrivilege?.setImageResource(item.resId!!)

        helper.itemView.findViewById<ImageView>(R.id.iv_privilege)?.run {
            // A resId of 0 hides the icon with GONE so it takes no space. Any other id shows it.
            visibility = if (item.resId != 0) View.VISIBLE else View.GONE
        }


        helper.itemView.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnClickListener
            if (UserInfoUtil.isNotLogin()) {
                // The LoginEvent is sent instead of navigating, and the handler stops, whatever
                // the item's type.
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            // Type 1 opens the order center. Type 2 hands the tap to onClickDaoShiListener, if one
            // is set. Type 3 opens the bank card list. Any other type does nothing.
            when (item.type) {
                1 -> {
                    OrderCenterActivity.start(context)
                }
                2 -> {
                    onClickDaoShiListener?.invoke()

                }
                3 -> {
                    BindBankCardListActivity.start(context)
                }
                else -> {}
            }
        }
    }

    private var checkedPosition = 0
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Rebinds every row, from 0 to itemCount, after the stored position changes.
        notifyItemRangeChanged(0, itemCount)
    }

    val mDec by lazy { Dec() }

    /**
     * The lambda sets only each item's right offset, to dpRight (10dp).
     */
    inner class Dec : BaseRecyclerViewDec({ position, rect ->
        rect?.right = dpRight
    })


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // mDec is added only while the RecyclerView has no decoration at all, so attaching again
        // does not stack a second right gap.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }


}
