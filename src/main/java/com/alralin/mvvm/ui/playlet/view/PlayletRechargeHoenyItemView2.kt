/*
 * Shows a coin recharge package in a compact layout. The constructor inflates the layout and
 * caches the price, unit, welfare and tips views, and setDataInfo forwards non-null data to
 * setHoneyInfo. Only the price and welfare views receive text.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletRechargeHoenyItemView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvPrice: TextView? = null //价格
    private var tvPriceUnit: TextView? = null //价格单位
    private var tvWelfare: TextView? = null //福利
    private var tvTips: TextView? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_playlet_recharge_honey_item_view2, this, false)
        addView(rootView)
        this.initView(rootView)
        this.initListener()
    }


    private fun initView(rootView: View?) {

        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvPriceUnit = rootView?.findViewById(R.id.tv_unit)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
    }

    private fun initListener() {
    }


    fun setDataInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            this.setHoneyInfo(data)
        }

    }


    private fun setHoneyInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            var priceStr = DataUtils.formatNumber(data.money) + "元"
            TextUtil.changeTextSize(priceStr, 12, priceStr.length-1, priceStr.length)
            // The price view gets the formatted money without the 元 suffix.
            tvPrice?.text =DataUtils.formatNumber(data.money)
            // Joins the formatted recharge and gift amounts: rechargeNumber 1000 and giveNumber
            // 200 give 1000+赠送200 if formatNumber prints whole numbers. giveNumber is not scaled
            // here.
            tvWelfare?.text =
                DataUtils.formatNumber(data.rechargeNumber) +
             "+赠送" + DataUtils.formatNumber(data.giveNumber)
        }
    }


}
