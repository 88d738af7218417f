/*
 * Shows category entries, each with a name and an icon from resId, and routes a tap by the item's
 * type. Every tap first ignores fast repeat clicks, then, for a logged-out user, posts a
 * LoginEvent on the Bus and stops there. Types 1 and 2 open the realized-task and invite
 * activities. Type 3 calls onClickCourseListener, type 4 shows a toast and then calls
 * onClickCreateListener, type 5 only shows the toast, and any other type does nothing.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.StarCategoryBean
import com.alralin.mvvm.ui.star_push.activity.StarPushInviteActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushRealizedTaskActivity
import com.melnerio.mhxq.R

import unnamed.dp

class StarPushCategoryChildAdapter(data: MutableList<StarCategoryBean>?) : BaseAdapter<StarCategoryBean>(R.layout.item_star_push_main_category_child, data) {
    val dpRight = 10.dp
    val dpBottom = 10.dp
    val mDec by lazy { Dec() }

    private var checkedPosition = 0

    /**
     * Set by the host screen; while it is null, a type 3 tap has no effect.
     */
    var onClickCourseListener : (()->Unit)? = null
    var onClickCreateListener : (()->Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: StarCategoryBean?) {
        if(holder == null || item == null){
            return
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_name)?.text = item.name
        // Every item must carry a resId, because a null throws NullPointerException during
        // binding.
        holder.itemView.findViewById<ImageView?>(R.id.iv_privilege)?.setImageResource(item.resId!!)
        // The listener is replaced on each bind so it captures the item now at this holder.
        holder.itemView.setOnClickListener {view->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            // The login check runs after the double-click filter, so a rapid second tap does not
            // post a second LoginEvent.
            if(UserInfoUtil.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }

            when(item.type){
                1->{
                    StarPushRealizedTaskActivity.start(context)
                }
                2->{
                    StarPushInviteActivity.start(context)
                }
                3->{
                    onClickCourseListener?.invoke()
                }
                4->{
                    // The "功能暂未开放" toast shows first, then the create callback runs if one is set.
                    ToastUtils.normal("功能暂未开放")
                    onClickCreateListener?.invoke()
                }
                5->{
                    ToastUtils.normal("功能暂未开放")
                }
            }
        }
    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
    })

    /**
     * Each position is its own view type, so holders are not recycled across positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }
}
