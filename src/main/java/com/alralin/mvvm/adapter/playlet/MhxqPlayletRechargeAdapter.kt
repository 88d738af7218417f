/*
 * Renders recharge options in one shared row layout that holds four option views. convert hides
 * all four, then reveals and fills the one that matches the model's itemType. Type 1 uses the
 * honey view, 2 the VIP view, 3 the ad view and 4 the all view. Any other type, or a null item,
 * leaves the row with nothing visible.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeAdItemView2
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeAllItemView2
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeHoenyItemView2
import com.alralin.mvvm.ui.playlet.view.PlayletRechargeVipItemView2
import com.melnerio.mhxq.R

class MhxqPlayletRechargeAdapter constructor(data: MutableList<PlayletRechargeModel>?) :
    BaseAdapter<PlayletRechargeModel>(R.layout.item_mhxq_playlet_recharge, data) {

    /**
     * -1 stands for no selection.
     */
    private var checkedPosition = -1

    override fun convert(holder: BaseViewHolder?, item: PlayletRechargeModel?) {
        holder?.let {
            val view1 = it.itemView.findViewById<PlayletRechargeHoenyItemView2>(R.id.honeyView)
            val view2 = it.itemView.findViewById<PlayletRechargeVipItemView2>(R.id.vipView)
            val view3 = it.itemView.findViewById<PlayletRechargeAllItemView2>(R.id.allView)
            val view4 = it.itemView.findViewById<PlayletRechargeAdItemView2>(R.id.adView)

            // Hiding everything first matters because a holder may be rebound with a different
            // item. Otherwise a view shown earlier would stay visible next to the new one.
            view1?.let { v -> v.visibility = View.GONE }
            view2?.let { v -> v.visibility = View.GONE }
            view3?.let { v -> v.visibility = View.GONE }
            view4?.let { v -> v.visibility = View.GONE }

            item?.let { model ->
                when (model.itemType) {
                    1 -> {
                        //蜜语 虚拟币
                        view1?.let { v -> v.visibility = View.VISIBLE }
                        view1?.setDataInfo(model)
                    }
                    2 -> {
                        //VIP 看剧
                        view2?.let { v -> v.visibility = View.VISIBLE }
                        view2?.setDataInfo(model)
                    }
                    // Type 3 maps to the fourth view (adView) and type 4 to the third (allView),
                    // so the view numbers do not follow the type numbers.
                    3 -> {
                        //广告去除
                        view4?.let { v -> v.visibility = View.VISIBLE }
                        view4?.setDataInfo(model)
                    }
                    4 -> {
                        //全部 方式
                        view3?.let { v -> v.visibility = View.VISIBLE }
                        view3?.setDataInfo(model)
                    }
                }
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the old and new selections.
     */
    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Each position gets its own view type, so a holder is reused only at the position it was
     * created for.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
