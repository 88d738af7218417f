/*
 * Wallet screen that shows balances, invite earnings, bound bank cards and pet info in two custom
 * views. initData does nothing, so all four requests are sent from onResume, which runs on first
 * display and again each time the user returns to this screen. Each request's result LiveData is
 * observed in initObserver and passed to one view: wallet and pet data go to currencyView, and
 * invite-withdraw info and bank card count go to walletBalanceView.
 */
package com.alralin.mvvm.ui.my.wallet

import android.content.Context
import android.content.Intent
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.ui.my.view.MyWalletBalanceView
import com.alralin.mvvm.ui.my.wallet.view.CurrencyBalanceView
import com.alralin.mvvm.viewmodel.viewmodel.WalletViewModel
import com.melnerio.mhxq.R

/**
 * 我的钱包
 */
class WalletCenterActivity : BaseMvvmActivity<WalletViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, WalletCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    private var walletBalanceView: MyWalletBalanceView? = null
    private var currencyView: CurrencyBalanceView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet_center
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        setTitle("我的钱包")
        initDataView()
        initViewListener()
    }

    private fun initDataView() {
        walletBalanceView = findViewById(R.id.balance_vew)
        currencyView = findViewById(R.id.currency_view)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_222043))
        // Top padding equal to the status bar height keeps the title content below the status bar,
        // because fitting system windows is turned off above.
        mClBaseTitleLayout?.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )
    }

    override fun initData() {
    }

    /**
     * 获取用户钱包数据
     */
    private fun getWallet() {
        mViewModel?.getWallet()
    }

    /**
     * 获取邀友收益提现信息
     */
    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * 获取用户绑定的银行卡列表
     */
    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }

    /**
     * 获取用户宠物信息
     */
    private fun getUserPetInfo() {
        mViewModel?.getPetInfo()
    }

    /**
     * Reloading here rather than in initData means changes made on other screens show up when the
     * user comes back.
     */
    override fun onResume() {
        super.onResume()
        //数据刷新
        getWallet()
        getInviteWithdrawInfo()
        getBindBankCardList()
        getUserPetInfo()
    }

    override fun initObserver() {
        mViewModel?.run {
            getWalletInfoResult.observe(this@WalletCenterActivity) {
                currencyView?.setWalletInfo(it)
            }
            getInviteWithdrawInfoResult.observe(this@WalletCenterActivity) {
                walletBalanceView?.setWalletInfo(it)
            }
            getBindBankCardListResult.observe(this@WalletCenterActivity) {
                // Only the number of bound cards is passed on, and it is null when the list result
                // is null.
                walletBalanceView?.setBankCount(it?.size)
            }
            getPetInfoResult.observe(this@WalletCenterActivity) {
                currencyView?.setUserPetInfo(it)
            }
        }
    }

    private fun initViewListener() {

    }
}
