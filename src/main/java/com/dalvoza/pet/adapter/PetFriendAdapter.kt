/*
 * Binds each invited-friend row: it loads the cover image, shows a masked nickname and phone, the
 * invite date, activity, contribution and a percent task rate, and wires a button that copies the
 * phone. On attach it adds its own bottom-spacing decoration to the RecyclerView, but only if none
 * is there yet.
 */
package com.dalvoza.pet.adapter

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
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.PetFriendModel
import unnamed.getDp

class PetFriendAdapter(
    data: MutableList<PetFriendModel>?
) : BaseAdapter<PetFriendModel>(R.layout.item_pet_friend, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(10)

    override fun convert(holder: BaseViewHolder?, item: PetFriendModel?) {


        // Rows with no holder or no model are left unbound.
        if (null == holder || null == item) {
            return
        }


        ImageManager.getInstance().load(item.imgUrl, holder.getView<ImageView>(R.id.iv_cover))
        holder.setText(R.id.tv_nickname, DataUtils.hideNickname(item.name))
        holder.setText(R.id.tv_phone, DataUtils.hidePhone(item.phone))
        var time = item.invitationTime
        // Only the part before the first space is kept, so a value "D T" is shown as "D". A value
        // with no space is shown whole.
        if (null != time && time.contains(" ")) {
            val ss = time.split(" ")
            time = ss.safeGet(0).toString()
        }
        holder.setText(R.id.tv_create_time, "$time 邀请")

        holder.setText(R.id.tv_activity, item.activity)//活动奖励
        holder.setText(R.id.tv_star_contribution, item.starContribution)//星球贡献
        // taskRate is shown with a percent sign added, so 80 becomes "80%".
        holder.setText(R.id.tv_task_rate, "${item.taskRate}%")


        holder.getView<TextView>(R.id.tv_copy_phone).setOnClickListener {
            // Copies item.phone as stored, not the masked text shown in tv_phone.
            TextUtil.copyToClipboard(context, item.phone)
        }


    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Adding only when the list has no decoration keeps a reattach from stacking extra
        // spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


    val mDec: Dec by lazy {
        Dec()
    }

    /**
     * Gives every item, at any position, only a bottom offset of dpBottom.
     */
    inner class Dec : BaseRecyclerViewDec({ position, out ->
        out?.apply {
            bottom = dpBottom
        }

    })
}
