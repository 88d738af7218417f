/*
 * Lists invite records. Each row shows the invitee's avatar, masked nickname and phone, VIP level,
 * invite date, and today's commission, subsidy, order count and invite count. The copy button
 * still puts the full phone number on the clipboard. The inner Dec adds 12dp under each row and is
 * added once when the adapter attaches to a RecyclerView.
 */
package com.dalvoza.star.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushInviteLogModel
import com.dalvoza.star.ui.view.StarVipLevelView

import unnamed.dp

class StarPushInviteLogAdapter(data: MutableList<StarPushInviteLogModel>?) :
    BaseAdapter<StarPushInviteLogModel>(R.layout.item_star_push_invite_log, data) {

    val dpBottom = 12.dp

    val dpRight = 10.dp

    val mDec by lazy { Dec() }


    override fun convert(holder: BaseViewHolder?, item: StarPushInviteLogModel?) {
        holder ?: return
        item ?: return

        ImageManager.getInstance().load(item.avatarUrl, holder.getView<ImageView>(R.id.iv_cover))
        // The nickname and phone pass through DataUtils masking helpers before they are displayed.
        holder.setText(R.id.tv_nickname, DataUtils.hideNickname(item.nickName))

        holder.getView<StarVipLevelView>(R.id.starVipView).setInviteLogVipLevelInfo(item)


        holder.setText(R.id.tv_phone, DataUtils.hidePhone(item.phone))
        val createTime = item.createTime

        // Only the part before the first space is kept, so a createTime of "a b" becomes "a". A
        // value without a space is shown whole.
        var time: String = ""
        if (createTime.isNullOrEmpty()) {
            time = createTime.toString()
        } else {
            if (createTime.contains(" ")) {
                val list = createTime.split(" ")
                time = list.safeGet(0).toString()
            } else {
                time = createTime.toString()
            }
        }

        holder.setText(R.id.tv_create_time, "$time 邀请")
        holder.setText(R.id.tv_today_money, "￥${DataUtils.formatNumber(item.todayCommission)}")
        holder.setText(R.id.tv_platform_subsidy, "￥${DataUtils.formatNumber(item.platformSubsidy)}")
        holder.setText(R.id.tv_order_count, "${item.todayOrderCount}")
        holder.setText(R.id.tv_invite_count, "${item.todayInviteCount}")
        // The listener copies item.phone as it stands, not the masked text shown in tv_phone.
        holder.getView<TextView>(R.id.tv_copy_phone).setOnClickListener {
            TextUtil.copyToClipboard(context, item.phone)
        }

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This guard keeps repeated attaches from adding the bottom spacing twice.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }



    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let {
            outRect.bottom = dpBottom
        }
    })
}
