/*
 * Renders one recharge option chosen by PlayletRechargeModel.itemType: a coin package (1), an ad
 * unlock (3) or a one-time purchase of the whole series (4). The constructor inflates the layout
 * and caches six child views. setDataInfo dispatches to one private binder, which writes text and
 * visibility into those shared views. Because the binders change visibility on the same views,
 * what shows depends on which binders have run on this instance.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletRechargeHoenyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvPrice: TextView? = null //价格
    private var tvRechargeCount: TextView? = null //充值金额
    private var tvWelfare: TextView? = null //福利
    private var tvTips: TextView? = null
    private var tvAdDesc: TextView? = null
    private var ivAd: ImageView? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_playlet_recharge_honey_item_view, this, false)
        addView(rootView)
        this.initView(rootView)
        this.initListener()
    }


    private fun initView(rootView: View?) {

        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvRechargeCount = rootView?.findViewById(R.id.tv_recharge_count)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
        tvAdDesc = rootView?.findViewById(R.id.tv_ad_desc)
        ivAd = rootView?.findViewById(R.id.iv_ad)
    }

    private fun initListener() {
    }


    fun setDataInfo(data: PlayletRechargeModel?) {
        // Null data and any itemType other than 1, 3 or 4 leave every view unchanged.
        if (data != null) {
            //营销类型：1-金币 3-广告 4-单独购买
            if (data.itemType == 1) {
                this.setHoneyInfo(data)
            } else if (data.itemType == 3) {//广告
                setAdUnlockInfo(data)
            } else if (data.itemType == 4) {//购买本剧
                setAllUnlockInfo(data)
            }
        }

    }


    private fun setHoneyInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            // Null giveNumber counts as 0 and is divided by 100: 500 gives 5.0 and shows the
            // label, while 0 hides it, although its text is still set.
            val giftNum = (data.giveNumber ?: 0.0) / 100
            this.tvWelfare?.visibility = if (giftNum > 0) View.VISIBLE else View.GONE
            tvWelfare?.text = "多送${DataUtils.formatNumber(giftNum)}元"
            var priceStr = DataUtils.formatNumber(data.money) + "元"
           // The range length-1 to length covers only the trailing 元: if money formats as 6,
           // priceStr is 6元, its length is 2 and the range is 1 to 2.
           var spannableString =
               TextUtil.changeTextSize(priceStr, 12, priceStr.length-1, priceStr.length)
            tvPrice?.text = spannableString
            // giveNumber is not divided by 100 here, so 500 appears as 500 coins while the welfare
            // label shows 5.
            tvRechargeCount?.text =
                DataUtils.formatNumber(data.rechargeNumber)+ "金币+" + DataUtils.formatNumber(data.giveNumber)+ "金币"
        }
    }


    //购买本剧
    private fun setAllUnlockInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            var priceStr = DataUtils.formatNumber(data.typePrice) + "元"
         var spannableString=   TextUtil.changeTextSize(priceStr, 12, priceStr.length-1, priceStr.length)
            tvPrice?.text =spannableString
            this.tvRechargeCount?.text = "原价" + DataUtils.formatNumber(data.originPrice) + "元"
            TextUtil.setTextViewMiddleLine(this.tvRechargeCount)
            tvTips?.text = "购买本剧"
            tvWelfare?.text = "全剧一次性解锁"
            tvWelfare?.visibility = View.VISIBLE
        }
    }


    //广告
    private fun setAdUnlockInfo(data: PlayletRechargeModel?) {
        if (data != null) {
            tvWelfare?.text = "一个广告解锁3集"
            tvWelfare?.visibility = View.VISIBLE
            tvAdDesc?.visibility = View.VISIBLE
            ivAd?.visibility = View.VISIBLE
            // These GONE settings stay on this instance; the other binders set text on both views
            // without touching their visibility.
            tvRechargeCount?.visibility = View.GONE
            tvTips?.visibility = View.GONE
        }
    }
}
