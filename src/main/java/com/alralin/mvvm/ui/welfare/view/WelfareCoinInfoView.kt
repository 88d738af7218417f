/*
 * Shows a coin-info row: it inflates its layout into itself, looks up the avatar, name and coin
 * views, and sets a click handler on the coin row. setWalletInfo writes the formatted mbBalance
 * into the coin count. showUserVipInfo stores the VIP status through UserInfoUtil.
 */
package com.alralin.mvvm.ui.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.mvvm.model.response.WalletInfoBean
import com.melnerio.mhxq.R

/**
 * 福利中心-金币信息
**/
class WelfareCoinInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var ivHead: CircleImageView?=null
    private var tvNickName: TextView?=null
    private var layoutCoin: LinearLayout? = null
    private var tvCoinTx: TextView? = null
    private var tvCoinCount: TextView? = null
    private var ivCoinMore: ImageView? = null


    /**
     * Public click callback; nothing in this class invokes it.
     */
    var onClickClassListener: (() -> Unit)? = null


    init {
        // Inflated with attachToRoot false and then added with addView, so the inflated root is
        // this layout's single child.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_welfare_center_coin_info_view, this, false
        )
        this.addView(rootView)
        // initView must run before initListener, because the click handler is set on layoutCoin,
        // which initView finds.
        initView(rootView)
        initListener()
    }


    private fun initView(rootView: View?) {
        ivHead=rootView?.findViewById(R.id.iv_pic)
        // tv_name is resolved from com.syxj.R, while the other ids come from com.melnerio.mhxq.R.
        tvNickName=rootView?.findViewById(com.syxj.R.id.tv_name)
        layoutCoin = rootView?.findViewById(R.id.layout_coin)
        tvCoinTx = rootView?.findViewById(R.id.tv_coin_tx)
        tvCoinCount = rootView?.findViewById(R.id.tv_coin_count)
        ivCoinMore = rootView?.findViewById(R.id.iv_coin_more)
    }

    private fun initListener() {
        layoutCoin?.setOnClickListener {
            // Returns early when DoubleCLickUtils reports a fast repeat click on this view.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
        }

    }

    fun setWalletInfo(data: WalletInfoBean?) {
        // When data is null, null is passed on to formatNumber.
        tvCoinCount?.text = DataUtils.formatNumber(data?.mbBalance)
    }

    fun showUserVipInfo(data: UserInfo?){
        // Falls back to "0" when either data or its vipStatus is null.
        UserInfoUtil.setVipStatus(data?.vipStatus ?: "0")
    }

}
