/*
 * Shows the user's coin balance and a grid of coin packages, lets the user pick a package and a
 * payment method, and places a recharge order through MyViewModel. onResume and onRefresh request
 * the package list, the wallet and the bound cards. The observers in initObserver fill the grid,
 * select its first entry and pass the cards to the pay method view. A confirm click maps
 * checkPayType to payType before calling honeyRecharge, and the result observer branches on that
 * same payType to launch Alipay, open the card code dialog or post a bus event. The bus listener
 * is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.CircleImageView
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.my.RechargeLogActivity
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodViewDark
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

/**
 * 金币充值内容fragment
 */
class GoldCoinVipFragment() : RefreshMvvmFragment<MyViewModel>() {

    /**
     * View references stay null until initDataView runs from initView.
     */
    private var ivHead: CircleImageView? = null
    private var tvNickname: TextView? = null

    private var tvGoldCoinCount: TextView? = null
    private var tvGoldCoinLog: TextView? = null
    private var rvData: RecyclerView? = null
    private var tvConfirm: TextView? = null
    private var payMethodView: PayMethodViewDark? = null

    /**
     * 充值金额
     */
    private var rechargeMoney: Double? = 0.0

    /**
     * 充值类型 2支付宝 16银行卡 19云闪付
     */
    private var payType: Int? = 2

    /**
     * 选中类型：1支付宝 3已绑定银行卡 4云闪付
     */
    private var checkPayType: Int = 1

    /**
     * 选中的用户绑定好的银行卡信息
     */
    private var checkBankCardInfo: BindBankCardInfoModel? = null

    /**
     * Set from the type 16 response or from the tn field of the type 19 response, and read by the
     * card code dialog.
     */
    private var orderNo: String? = null

    /**
     * 金币适配器
     */
    private var goldAdapter: RechargeGoldAdapter? = null

    /**
     * 选中的充值项
     */
    private var checkedRechargeItem: PlayletRechargeModel? = null

    /**
     * Set only when this fragment posts the tn event, so a later PAY_YSF_SUCCESS refreshes the
     * wallet once and then clears it.
     */
    private var isCallYsf: Boolean = false

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_gold_coin_vip
    }

    /**
     * rvData and payMethodView must be looked up before initGoldRecycle and initViewListener use
     * them.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)

        initGoldRecycle()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        ivHead = mRootView?.findViewById(R.id.iv_head)
        tvNickname = mRootView?.findViewById(R.id.tv_nickname)
        tvGoldCoinCount = mRootView?.findViewById(R.id.tv_gold_coin_count)
        tvGoldCoinLog = mRootView?.findViewById(R.id.tv_gold_coin_log)
        rvData = mRootView?.findViewById(R.id.rv_data)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        payMethodView?.setStyleType(3)
    }

    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun getHoneyRechargeList() {
        val req = PlayletRechargeListReq()
        req.agentCode = ""
        req.tenantId = "1"
        mViewModel?.getHoneyRechargeList(req)
    }

    /**
     * Builds the order from current state: rechargeMoney comes from the selected package, payType
     * is set by the caller just before this call, and bankId is null unless a card was chosen.
     */
    private fun honeyRecharge() {
        val req = PlayletRechargeReq()
        req.money = rechargeMoney
        req.agentCode = ""
        req.payType = payType
        req.platform = "app"
        req.clientType = 2
        req.bankId = checkBankCardInfo?.id
        mViewModel?.honeyRecharge(req)
    }

    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }


    private fun initGoldRecycle() {
        // The adapter starts empty; the list observer fills it.
        goldAdapter = RechargeGoldAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = goldAdapter
        goldAdapter?.setOnItemClickListener { adapter, view, position ->
            setCheckedRechargeItem(position)
        }
    }

    /**
     * 设置选中的充值项
     */
    private fun setCheckedRechargeItem(position: Int) {
        goldAdapter?.setSelectPosition(position)
        // If no item comes back for this position, both the checked item and rechargeMoney become
        // null.
        val item = goldAdapter?.data?.safeGet(position)
        checkedRechargeItem = item
        rechargeMoney = item?.money
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvGoldCoinLog)
        tvGoldCoinLog?.setOnClickListener {
            RechargeLogActivity.start(mContext, 1)
        }

        // Only stores the choice; the confirm handler reads it later.
        payMethodView?.onCheckPayMethodListener = { checkType, bankCardInfo ->
            checkPayType = checkType
            checkBankCardInfo = bankCardInfo
        }
        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance().showNow(parentFragmentManager, "")
        }

        tvConfirm?.setOnClickListener {
            // Fast repeat clicks are dropped so one tap places only one order.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // payType must be assigned before honeyRecharge because the result observer reads it
            // to decide how to treat the response. For example, checkType 4 gives payType 19, and
            // the response is then parsed as JSON. Any checkPayType other than 1, 3 or 4 does
            // nothing.
            if (checkPayType == 1) {
                payType = 2
                honeyRecharge()
            } else if (checkPayType == 3) {
                payByBf()
            } else if (checkPayType == 4) {
                payType = 19
                honeyRecharge()
            }
        }
    }

    private fun payByBf() {
        // A card with an id is required. It must also have bfState 1, or the user is sent to the
        // card list instead.
        if (checkBankCardInfo?.id.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }

        if (checkBankCardInfo?.bfState != 1) {
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }
        payType = 16
        honeyRecharge()
    }

    override fun onResume() {
        super.onResume()
        // Elvis binds tighter than <, so this reads (size ?: 0) < 1. The list is fetched on resume
        // only when the grid is empty, which keeps the user's selection. Wallet and profile reload
        // on every resume.
        if (goldAdapter?.data?.size ?: 0 < 1) {
            getHoneyRechargeList()
        }
        getWalletInfo()
        showUserInfo()
        if (UserInfoUtil.isLogin()) {
            getBindBankCardList()
        }
    }

    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val userAvatarUrl = UserInfoUtil.getUserAvatarUrl()
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext, userAvatarUrl, ivHead,
            1f, ColorUtils.getColor(R.color.white)
        )
    }

    /**
     * Reloads the packages on every pull, so the observer resets the selection to the first item.
     * finishRefresh is called right after the requests go out, not when they answer.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getWalletInfo()
        getHoneyRechargeList()
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Keeps only items with status 0, then selects index 0. For example, statuses 0,1,0
            // show two items and select the first.
            getHoneyRechargeListResult.observe(this@GoldCoinVipFragment) {
                val data = ArrayList<PlayletRechargeModel>()
                it?.forEach { item ->
                    if (item.status == 0) {
                        data.add(item)
                    }
                }
                goldAdapter?.setList(data)
                setCheckedRechargeItem(0)
            }
            getBindBankCardListResult.observe(this@GoldCoinVipFragment) {
                payMethodView?.setBankCardList(it)
            }
            honeyRechargeResult.observe(this@GoldCoinVipFragment) {
                // Reads the field at delivery time, so the branch follows the payType set by the
                // last confirm click.
                when (payType) {
                    2 -> {
                        AlipayUtil.alipayPayTask(
                            it,
                            requireActivity()
                        )
                        // The success callback refreshes the wallet after the Alipay task has been
                        // started.
                        AlipayUtil.setAlipayPaySuccess(alipayPaySuccess = {
                            ToastUtils.normal("充值成功")
                            getWalletInfo()
                        })
                    }
                    16 -> {
                        orderNo = it
                        showBfPayBankCodeDialog()
                    }
                    19 -> {
                        // If chlRetParam or tn is missing, orderNo becomes null and the event is
                        // still posted with it.
                        val jsonObject = JSONObject.parseObject(it)
                        orderNo =
                            jsonObject?.getJSONObject("chlRetParam")?.getString("tn")
                        LogUtil.e("请求--云闪付tn--$orderNo")
                        isCallYsf = true
                        Bus.getInstance().sendEvent(
                            PayEvent(
                                PayEvent.EventTypeEnum.PAY_YSF_TN_RECHARGE,
                                orderNo
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
            getWalletInfoResult.observe(this@GoldCoinVipFragment) {
                // A null wallet stores 0.0. rechargeGoldSuccess fires on every wallet result, not
                // only after a recharge.
                UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
                rechargeGoldSuccess?.invoke()
                tvGoldCoinCount?.text = DataUtils.formatNumber(it?.mbBalance)
            }
        }
    }

    /**
     * Host-assigned hook; nothing in this file sets it.
     */
    var rechargeGoldSuccess: (() -> Unit)? = null

    private fun showBfPayBankCodeDialog(){
        // Uses the phone of the currently selected card and the orderNo just stored from the type
        // 16 response.
        val dialog = BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone, orderNo,2)
        dialog.showNow(parentFragmentManager, "")
        // The listener is attached after showNow, so the dialog sees it only for events after this
        // point.
        dialog.onPaySuccessListener = {
            getWalletInfo()
        }
    }
    /**
     * Kept in a field so onDestroy removes the same instance that initView added.
     */
    private val function = IBusListener { bindBusEvent: BusEvent
        ->
        onBusEvent(bindBusEvent)
    }
    private fun onBusEvent(bindBusEvent: BusEvent) {
        if (bindBusEvent is LoginEvent) {
            val event = bindBusEvent
            val isSuccess = event.isSuccess
        } else if (bindBusEvent is PayEvent) {
            // Any other PayEvent type is ignored here.
            if (bindBusEvent.type === PayEvent.EventTypeEnum.PAY_YSF_SUCCESS){
                if (isCallYsf) {
                    // 表示是从充值界面跳转的,需要刷新数据
                    isCallYsf = false
                    getWalletInfo()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView. Without it the bus keeps calling into a
        // destroyed fragment.
        Bus.getInstance().removeListener(function)
    }


    companion object {
        private const val TAG = "RechargeVipFragment"

        @JvmStatic
        fun newInstance() = GoldCoinVipFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
