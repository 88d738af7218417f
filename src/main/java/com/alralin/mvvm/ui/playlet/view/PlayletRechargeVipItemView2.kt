/*
 * Compact offer item that inflates its layout and caches the price, unit, old-price, welfare and
 * tips views. setDataInfo fills them from a non-null PlayletRechargeModel. The welfare view here
 * carries typeName rather than a computed discount.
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

class PlayletRechargeVipItemView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvPrice: TextView? = null //价格
    private var tvPriceUnit: TextView? = null //价格单位
    private var tvOldPrice: TextView? = null //原价价格
    private var tvWelfare: TextView? = null //福利
    private var tvTips: TextView? = null

    init {
        // With attachToRoot false, inflate returns the layout root, which addView then attaches to
        // this container.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_playlet_recharge_vip_item_view2, this, false)
        addView(rootView)
        this.initView(rootView)
        this.initListener()
    }


    private fun initView(rootView: View?) {
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvPriceUnit = rootView?.findViewById(R.id.tv_unit)
        tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)

    }

    private fun initListener() {
    }


    fun setDataInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            this.tvWelfare?.text = data?.typeName
            var priceStr = DataUtils.formatNumber(data.typePrice) + "元"
            TextUtil.changeTextSize(priceStr, 12, priceStr.length-1, priceStr.length)
            // tvPrice receives only the formatted typePrice, while the original price below gets
            // the 元 suffix before setTextViewMiddleLine styles it.
            tvPrice?.text = DataUtils.formatNumber(data.typePrice)
            this.tvOldPrice?.text = DataUtils.formatNumber(data.originPrice) + "元"
            TextUtil.setTextViewMiddleLine(this.tvOldPrice)
        }
    }


}
