/*
 * Displays promotion category entries, each with a name and an icon resource. Taps are routed by
 * the category's `type`: posting a task event on the app bus, opening the invite screen, or
 * invoking callbacks the host assigns. Some types also show a toast. Rapid repeat taps are dropped
 * by `DoubleCLickUtils` before any dispatch.
 */
package com.dalvoza.star.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.model.StarCategoryBean
import com.dalvoza.star.ui.activity.StarPushInviteActivity
import unnamed.getDp

class StarPushPromotionCategoryAdapter(data: MutableList<StarCategoryBean>?) : BaseAdapter<StarCategoryBean>(
    R.layout.item_star_push_main_promotion_category,data
) {

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    val mDec by lazy { Dec() }
    /**
     * The setter rebinds items 0 to `itemCount` through a range change, so every row rebinds even
     * though `convert` does not read this value.
     */
    var checkedPosition = 0
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }
    /**
     * Host-assigned callbacks, invoked only for types 4 and 3 respectively; when left null, those
     * taps do nothing beyond any toast.
     */
    var onClickCreateListener: ((() -> Unit))? = null
    var onClickCourseListener: ((() -> Unit))? = null

    override fun convert(helper: BaseViewHolder?, item: StarCategoryBean?) {
        helper?.takeIf { item!=null }?.apply {
            setText(R.id.tv_name, item?.name)
            // `resId` must be non-null, because `!!` throws a NullPointerException when it is
            // missing.
            setImageResource(R.id.iv_privilege, item?.resId!!)
            // The click listener is replaced on every bind and captures the current item, so a
            // recycled row dispatches for its new category.
            itemView.setOnClickListener { v ->
                if (DoubleCLickUtils.isFastDoubleClick(v)) return@setOnClickListener

                // Type 4 shows a toast and still calls the create callback; type 5 only shows the
                // toast; any other type does nothing.
                when(item.type) {
                    1 -> {
                        Bus.getInstance().sendEvent(com.dalvoza.star.ui.common.StarEvent(
                            com.dalvoza.star.ui.common.StarEvent.EventTypeEnum.TASK_REALIZED))
                    }
                    2 -> {
                        StarPushInviteActivity.start(context)
                    }
                    3 -> {
                        onClickCourseListener ?.invoke()
                    }
                    4 -> {
                        ToastUtils.normal("功能暂未开放")
                        onClickCreateListener?.invoke()
                    }
                    5 -> {
                        ToastUtils.normal("功能暂未开放")
                    }
                }
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        // Each position gets its own view type, so rows are never recycled across positions.
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Sets the right edge of each item's offset rect to `dpRight` (10dp); `dpBottom` is not used
     * by this decoration.
     */
    inner class Dec: BaseRecyclerViewDec({ _, rect -> rect?.right = dpRight })
}
