/*
 * Shows one offer whose name is typeName. The constructor inflates the layout and caches the name,
 * price, old-price, welfare and tips views, and setDataInfo fills them from a
 * PlayletRechargeModel. The current price gets a resized 元 suffix, the saving is computed as
 * original price minus current price, and the original price is drawn with a strike-through paint
 * flag.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletRechargeVipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvVipName: TextView? = null //会员名称
    private var tvPrice: TextView? = null //价格
    private var tvOldPrice: TextView? = null //原价价格
    private var tvWelfare: TextView? = null //福利
    private var tvTips: TextView? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_playlet_recharge_vip_item_view, this, false)
        addView(rootView)
        this.initView(rootView)
        this.initListener()
    }


    private fun initView(rootView: View?) {
        tvVipName = rootView?.findViewById(R.id.tv_vip)
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)

    }

    private fun initListener() {
    }


    fun setDataInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            this.tvVipName?.text = data?.typeName
            var priceStr = DataUtils.formatNumber(data.typePrice) + "元"
           var spannableString=   TextUtil.changeTextSize(priceStr, 12, priceStr.length-1, priceStr.length)
            tvPrice?.text = spannableString
            // Null prices count as 0: originPrice 30 and typePrice 20 give 10, which shows the
            // label, while a zero or negative difference hides it.
            var discount=(data.originPrice ?: 0.0) - (data.typePrice ?: 0.0)
            tvWelfare?.visibility=if (discount>0) View.VISIBLE else View.GONE
            tvWelfare?.text = "优惠${DataUtils.formatNumber(discount)}元"
            tvOldPrice?.text = "原价" + DataUtils.formatNumber(data.originPrice) + "元"
            // Assigning flags replaces every paint flag with strike-through and clears
            // anti-aliasing, which the next line turns back on.
            this.tvOldPrice?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            this.tvOldPrice?.paint?.isAntiAlias = true
        }
    }


}
