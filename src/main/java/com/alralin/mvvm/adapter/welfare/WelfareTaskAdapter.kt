/*
 * Lists welfare tasks and sends taps on each row's confirm button to one of three caller-supplied
 * callbacks, chosen by the task's type. convert fills the title, reward, description and a label
 * based on type. The click handler drops fast repeated taps, then sends a LoginEvent on the Bus
 * when no user is logged in, and only otherwise dispatches through setTaskListener. Callers assign
 * onClickSignIn, onClickLookPlaylet and onClickInvite before taps arrive; an unset callback makes
 * that tap do nothing.
 */
package com.alralin.mvvm.adapter.welfare

import android.graphics.Rect
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.melnerio.mhxq.R

import unnamed.getDp

class WelfareTaskAdapter(data: MutableList<WelfareTaskModel>?) :
    BaseAdapter<WelfareTaskModel>(R.layout.item_welfare_task, data) {

    /**
     * Inner so the lambda can read the outer dpRight; only the right edge of each item's rect is
     * set.
     */
    inner class Dec : BaseRecyclerViewDec({ position: Int, rect: Rect? ->
        rect?.apply {
            right = dpRight
        }
    })

    private var checkedPosition = 0

    /**邀请 */
    var onClickInvite: ((WelfareTaskModel) -> Unit)? = null

    /**看剧 */
    var onClickLookPlaylet: ((WelfareTaskModel) -> Unit)? = null

    /**签到 */
    var onClickSignIn: ((WelfareTaskModel) -> Unit)? = null

    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()
    val mDec: Dec by lazy { Dec() }

    /**
     * A null holder or item returns early and leaves the row as it was.
     */
    protected override fun convert(holder: BaseViewHolder?, item: WelfareTaskModel?) {
        holder ?: return
        item ?: return
        holder.run {
            val icon = CoverImgUtil.getUrl(item.icon)
            itemView.findViewById<TextView>(R.id.tv_title)?.text = item.taskName
            itemView.findViewById<TextView>(R.id.tv_money)?.text = item.rewardYlbNum
            itemView.findViewById<TextView>(R.id.tv_desc)?.text = item.describes
            itemView.findViewById<TextView>(R.id.tv_confirm)?.text = getTypeText(item.type)
            // The button color is reset to white on every bind, so a reused row cannot keep an
            // earlier color.
            itemView.findViewById<TextView>(R.id.tv_confirm)?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
            // Each bind replaces the previous listener, so a tap always acts on the item bound
            // most recently.
            itemView.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                // Repeat taps are filtered before the login check, so a double tap cannot send two
                // login events.
                if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
                // A logged-out user gets LoginEvent(false) on the Bus instead of the task action.
                if (UserInfoUtil.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                    return@setOnClickListener
                }
                setTaskListener(item)
            }
        }

    }

    /**
     * Types 1, 2 and 3 map to the sign-in, watch and invite labels; null or any other type, such
     * as 4, keeps the default go-complete label.
     */
    private fun getTypeText(type: Int?): String {
        var text = "去完成"
        type ?: return text
        when (type) {
            1 -> text = "签到"
            2 -> text = "看剧"
            3 -> text = "去邀请"
        }
        return text
    }

    private fun getSignInCoinText(item: WelfareTaskModel): String {
        var text = "${item.oneDay}积分/天"
        // When isComplete is 1, the reward for the current signInDay is shown, so signInDay 3
        // gives threeDay. Otherwise the next day's reward is shown, so signInDay 3 gives fourDay
        // and 7 wraps back to oneDay. Any signInDay outside these branches keeps the oneDay text.
        if (item.isComplete == 1) {
            when (item.signInDay) {
                1 -> text = "${item.oneDay}积分/天"
                2 -> text = "${item.twoDay}积分/天"
                3 -> text = "${item.threeDay}积分/天"
                4 -> text = "${item.fourDay}积分/天"
                5 -> text = "${item.fiveDay}积分/天"
                6 -> text = "${item.sixDay}积分/天"
                7 -> text = "${item.sevenDay}积分/天"
            }
        } else {
            when (item.signInDay) {
                0 -> text = "${item.oneDay}积分/天"
                1 -> text = "${item.twoDay}积分/天"
                2 -> text = "${item.threeDay}积分/天"
                3 -> text = "${item.fourDay}积分/天"
                4 -> text = "${item.fiveDay}积分/天"
                5 -> text = "${item.sixDay}积分/天"
                6 -> text = "${item.sevenDay}积分/天"
                7 -> text = "${item.oneDay}积分/天"
            }
        }
        return text
    }


    /**
     * Type 1 calls onClickSignIn, 2 calls onClickLookPlaylet and 3 calls onClickInvite; a null or
     * unknown type calls nothing.
     */
    private fun setTaskListener(item: WelfareTaskModel) {
        when (item.type) {
            1 -> onClickSignIn?.invoke(item)
            2 -> onClickLookPlaylet?.invoke(item)
            3 -> onClickInvite?.invoke(item)
        }
    }

    /**
     * Stores the position, then rebinds every row; with six items the change covers rows 0 to 5.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * The position is returned as the view type, so no holder is ever reused across positions.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
