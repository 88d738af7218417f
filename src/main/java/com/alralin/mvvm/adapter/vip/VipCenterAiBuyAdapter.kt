/*
 * Binds purchase option rows, each holding three alternative views of which convert shows exactly
 * one, picked from flags on the item. The selection index set through setCheckedPosition is
 * compared with each holder's position to pass a checked flag into the shown view, and the whole
 * list is rebound on every change. Per-position view types and a lazily built Dec with right
 * spacing complete the adapter.
 */
package com.alralin.mvvm.adapter.vip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.ui.vip.view.MaterialConfigBuyView
import com.alralin.mvvm.ui.vip.view.MaterialConfigCustomView
import com.alralin.mvvm.ui.vip.view.MaterialConfigSingleView
import com.melnerio.mhxq.R
import unnamed.dp

class VipCenterAiBuyAdapter(data: MutableList<MaterialConfigListModel>?) :
    BaseAdapter<MaterialConfigListModel>(R.layout.item_vip_center_ai_buy, data) {

    /**
     * Selected row index; the default -1 leaves every row unchecked.
     */
    private var checkedPosition: Int = -1


    override fun convert(htder: BaseViewHolder?, item: MaterialConfigListModel?) {
        htder?.let { viewholder ->
            item?.let { bean ->
                val normalView = viewholder.getView<MaterialConfigBuyView>(R.id.normal_view)
                val singleView = viewholder.getView<MaterialConfigSingleView>(R.id.single_view)
                val customView = viewholder.getView<MaterialConfigCustomView>(R.id.custom_view)
                // All three views are hidden first so that a rebind never leaves two of them
                // visible; the branches below then show one.
                normalView.visibility = View.GONE
                singleView.visibility = View.GONE
                customView.visibility = View.GONE

                // Priority is ad, then new user, then type: an item with isShowAd false,
                // isShowNewUser false and type 2 gets the single view, and any other type gets the
                // normal view.
                if (bean.isShowAd) {
                    customView.visibility = View.VISIBLE
                    // When isAdvertisementReceive is null, the custom view is made visible but
                    // setMaterialInfo is not called for it.
                    bean.isAdvertisementReceive?.let {
                        customView.setMaterialInfo(
                            isAd = true,
                            mChecked = checkedPosition == viewholder.bindingAdapterPosition,
                            isAdvertisementReceive = it
                        )
                    }
                } else {
                    if (bean.isShowNewUser) {
                        customView.visibility = View.VISIBLE
                        // The new-user case reuses the custom view with isAd false and a fixed
                        // receive value of 0.
                        customView.setMaterialInfo(
                            isAd = false,
                            mChecked = checkedPosition == viewholder.bindingAdapterPosition,
                            isAdvertisementReceive = 0
                        )
                    } else {
                        if (bean.type == 2) {
                            singleView.visibility = View.VISIBLE
                            singleView.setMaterialInfo(
                                mData = bean,
                                mChecked = checkedPosition == viewholder.bindingAdapterPosition
                            )
                        } else {
                            normalView.visibility = View.VISIBLE
                            normalView.setMaterialInfo(
                                mData = bean,
                                mChecked = checkedPosition == viewholder.bindingAdapterPosition
                            )
                        }
                    }
                }


            }
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // notifyDataSetChanged rebinds every row, so both the previous and the new selection
        // update.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * Using the position as the view type keeps one holder type per row, so holders are not shared
     * across positions.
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
