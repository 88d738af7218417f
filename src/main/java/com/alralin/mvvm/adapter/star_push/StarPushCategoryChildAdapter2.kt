/*
 * Lays out category cards, each with a name, a description, a cover image and its own background,
 * and opens a screen when a card is tapped. A tap is dropped if it follows too fast on the last
 * one. For a logged-out user it posts a LoginEvent on the Bus and navigates nowhere. Types 1 to 4
 * open the playlet task, novel task, star map task and data activities, and other types are
 * ignored. Dec puts a 12 dp gap to the right of and below each card, and onAttachedToRecyclerView
 * adds it only when the RecyclerView has no decoration yet.
 */
package com.alralin.mvvm.adapter.star_push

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
import com.alralin.mvvm.model.response.StarCategoryBean
import com.alralin.mvvm.ui.star_push.activity.StarPushDataActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushNovelTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushPlayletTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushStarMapTaskActivity
import com.melnerio.mhxq.R

import unnamed.dp

class StarPushCategoryChildAdapter2(data: MutableList<StarCategoryBean>?) : BaseAdapter<StarCategoryBean>(R.layout.item_star_push_main_category_child2, data) {
    val dpRight = 12.dp
    val dpBottom = 12.dp
    val mDec by lazy { Dec() }

    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: StarCategoryBean?) {
        if(holder == null || item == null){
            return
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_name)?.text = item.name
        holder.itemView.findViewById<TextView?>(R.id.tv_desc)?.text = item.desc
        // Both resId and bgResId are asserted non-null, so every StarCategoryBean given to this
        // adapter must carry both resource ids or binding throws NullPointerException.
        holder.itemView.findViewById<ImageView?>(R.id.iv_cover)?.setImageResource(item.resId!!)
        holder.itemView.setBackgroundResource(item.bgResId!!)
        // Setting the listener on each bind keeps the captured item matched to what the card
        // shows.
        holder.itemView.setOnClickListener {view->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            if(UserInfoUtil.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }

            // The type value alone picks the screen; the position and the stored checkedPosition
            // play no part.
            when(item.type){
                1->{
                    StarPushPlayletTaskActivity.start(context)
                }
                2->{
                    StarPushNovelTaskActivity.start(context)
                }
                3->{
                    StarPushStarMapTaskActivity.start(context)
                }
                4->{
                    StarPushDataActivity.start(context)
                }
            }
        }
    }

    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The lambda ignores its first argument, so the same right and bottom gaps apply to every
     * card.
     */
    inner class Dec : BaseRecyclerViewDec({ _, outRect ->
        outRect?.right = dpRight
        outRect?.bottom = dpBottom
    })

    /**
     * Returning the position gives every card a distinct view type, so a holder is only reused at
     * its own position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This skips mDec if any decoration, even another adapter's, is already attached, and it
        // also keeps repeat attaches from doubling the gap.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }
}
