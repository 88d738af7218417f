/*
 * Shows wallet balances for five currencies in one inflated layout and opens a record screen when
 * a currency tile is tapped. Construction inflates the layout, looks up its text and tile views,
 * then wires the tile clicks, so the view works as soon as it exists. Callers fill in the numbers
 * later through two separate setters: one takes wallet data for the gold, MT and JD balances, the
 * other takes user data for diamonds and points.
 */
package com.alralin.mvvm.ui.my.wallet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.util.DataUtils
import com.dalvoza.pet.model.response.UserInfoModel
import com.dalvoza.pet.ui.RecordListActivityOld
import com.alralin.mvvm.model.response.WalletInfoBean
import com.alralin.mvvm.ui.my.RechargeLogActivity
import com.alralin.mvvm.ui.my.wallet.JdBalanceLogActivity
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.melnerio.mhxq.R

/**
 * 我的-账户余额View
 */
class CurrencyBalanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Root of the inflated layout; every lookup below searches inside it, and a missing id leaves
     * the matching field null, so later safe calls on it do nothing.
     */
    private var rootView: View? = null
    private var tvGoldCoinCount: TextView? = null
    private var tvMtCoinCount: TextView? = null
    private var tvDiamondCount: TextView?= null
    private var tvIntegralCount: TextView?= null
    private var tvJdCoinCount: TextView?= null
    private var layoutGoldCoin: ConstraintLayout? = null
    private var layoutMtCoin: ConstraintLayout? = null
    private var layoutDiamond: ConstraintLayout?= null
    private var layoutIntegral: ConstraintLayout?= null
    private var layoutJdCoin: ConstraintLayout?= null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes
        // this LinearLayout's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_wallet_currency_balance_view, this, false)
        addView(rootView)
        // Views must be looked up before listeners are attached, because initListener only sets
        // listeners on tiles that were found.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvGoldCoinCount = rootView?.findViewById(R.id.tv_gold_coin)
        tvMtCoinCount = rootView?.findViewById(R.id.tv_mt_coin)
        tvDiamondCount = rootView?.findViewById(R.id.tv_diamond_coin)
        tvIntegralCount = rootView?.findViewById(R.id.tv_integral_coin)

        tvJdCoinCount = rootView?.findViewById(R.id.tv_jd_coin)

        layoutGoldCoin = rootView?.findViewById(R.id.layout_gold_coin)
        layoutMtCoin = rootView?.findViewById(R.id.layout_mt_coin)
        layoutDiamond = rootView?.findViewById(R.id.layout_diamond_coin)
        layoutIntegral = rootView?.findViewById(R.id.layout_integral_coin)
        layoutJdCoin = rootView?.findViewById(R.id.layout_jd_coin)
    }

    private fun initListener() {
        //金币
        layoutGoldCoin?.setOnClickListener {
            RechargeLogActivity.start(context, 1)
        }
        //MTD
        layoutMtCoin?.setOnClickListener {
            VipCenterActivity.start(context, 2)
        }
        //钻石
        layoutDiamond?.setOnClickListener {
            // Diamond and points open the same record screen, and only the integer argument tells
            // them apart: 1 here and 0 below.
            RecordListActivityOld.start(context, 1)
        }
        //积分
        layoutIntegral?.setOnClickListener {
            RecordListActivityOld.start(context, 0)
        }
        //京豆
        layoutJdCoin?.setOnClickListener {
            JdBalanceLogActivity.start(context)
        }
    }

    fun setWalletInfo(data: WalletInfoBean?) {
        // A null bean leaves the previous texts in place rather than clearing them.
        if (data != null) {
            tvGoldCoinCount?.text = DataUtils.formatNumber(data.mbBalance)
            tvMtCoinCount?.text = DataUtils.formatNumber(data.mtdBalance)
            //京豆
            tvJdCoinCount?.text = DataUtils.formatNumber(data.jdBalance)
        }
    }

    fun setUserPetInfo(data: UserInfoModel?) {
        if (data != null) {
            // Diamonds are shown as received, while the other counts go through
            // DataUtils.formatNumber.
            tvDiamondCount?.text = data.diamond
            //积分数据格式化
            tvIntegralCount?.text = DataUtils.formatNumber(data.points)
        }
    }

}
