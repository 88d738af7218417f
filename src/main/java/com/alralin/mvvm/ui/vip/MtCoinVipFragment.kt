/*
 * Shows a recharge screen with a two-column grid of recharge packages, the user's avatar, nickname
 * and balance, and a pay-method picker, and places an order through MyViewModel when confirm is
 * tapped. Data flows one way: onResume and pull-to-refresh ask the view model for the package
 * list, the wallet and the bound bank cards, and the LiveData observers in initObserver fill the
 * views. The confirm tap turns the picked method into payType and calls mtRecharge. The
 * order-result observer then branches on that same payType to start the matching payment flow. A
 * bus listener, added in initView and removed in onDestroy, refreshes the balance after a payType
 * 19 order succeeds.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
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
import com.dalvoza.pet.bus.event.PetEvent
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.adapter.my.RechargeMtAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.my.RechargeLogActivity
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodViewDark
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

class MtCoinVipFragment : RefreshMvvmFragment<MyViewModel>() {
    companion object {
        private const val TAG = "RechargeVipFragment"

        @JvmStatic
        fun newInstance(fragmentType: Int? = 1): MtCoinVipFragment {
            val fragment = MtCoinVipFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentType", fragmentType ?: 1)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var fragmentType: Int? = 1
    /**
     * The package selected in the grid, set only by setCheckedRechargeItem. Its id and money are
     * copied into mtdrechargeId and rechargeMoney for the order request.
     */
    private var checkedRechargeItem: PlayletRechargeModel? = null
    /**
     * Picker code (1, 3, 4 or 5 are acted on when confirm is tapped). It is separate from payType,
     * which is the value sent with the order.
     */
    private var checkPayType = 1
    /**
     * Invoked on every wallet result, not only after a recharge, so it also runs on resume and
     * refresh.
     */
    var rechargeMtSuccess:(() -> Unit)? = null

    private var goldAdapter: RechargeMtAdapter? = null
    private var ivHead: CircleImageView? = null
    private var tvNickname: TextView? = null
    private var tvMtCoinCount: TextView? = null
    private var tvGoldCoinLog: TextView? = null
    private var rvData: RecyclerView? = null
    private var tvConfirm: TextView? = null
    private var payMethodView: PayMethodViewDark? = null
    private var tvTips1: TextView? = null
    private var tvTips3: TextView? = null

    private var rechargeMoney: Double? = 0.0
    private var mtdrechargeId: Int? = null
    /**
     * Set just before mtRecharge and read again when the order result arrives, so both steps rely
     * on the same value. The mapping is picker 1 to 2, picker 3 to 16, picker 4 to 19 and picker 5
     * to 20.
     */
    private var payType: Int? = 2
    /**
     * Filled from the order response, whose shape differs per payType: a plain string for 16,
     * chlRetParam.tn for 19, and the orderNo field for 20.
     */
    private var orderNo: String? = null
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    private var qrcodeStr: String? = ""
    /**
     * True only after a payType 19 order result was forwarded on the bus. PAY_YSF_SUCCESS is acted
     * on just while it is true, and the flag is cleared, so one success refreshes the balance
     * once.
     */
    private var isCallYsf = false

    override fun getChildViewLayoutId() = R.layout.fragment_mt_coin_vip

    override fun initView(mRootView: View?) {
        // A missing argument reads as 1.
        fragmentType = arguments?.getInt("fragmentType", 1) ?: 1
        // Paired with removeListener in onDestroy.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initGoldRecycle()
        initViewListener()
        // Type 2 replaces the first tip and hides the third one.
        if (fragmentType == 2) {
            tvTips1?.text = "1、蜜糖属于虚拟商品，一经售出概不退换；"
            tvTips3?.visibility = View.GONE
        }
    }

    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isLogin = event.isSuccess
            }

            is PayEvent -> {
                val type = event.type
                when (type) {
                    // Refreshes the balance and posts Pet_Recharge_Gold_Success, the same pair
                    // every payment path sends on success.
                    PayEvent.EventTypeEnum.PAY_YSF_SUCCESS -> {
                        if (isCallYsf) {
                            isCallYsf = false
                            getWalletInfo()
                            com.dalvoza.pet.bus.Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun initDataView(mRootView: View?) {
        ivHead = mRootView?.findViewById(R.id.iv_head)
        tvNickname = mRootView?.findViewById(R.id.tv_nickname)
        tvMtCoinCount = mRootView?.findViewById(R.id.tv_gold_coin_count)
        tvGoldCoinLog = mRootView?.findViewById(R.id.tv_gold_coin_log)
        rvData = mRootView?.findViewById(R.id.rv_data)
        tvConfirm = mRootView?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        tvTips1 = mRootView?.findViewById(R.id.tv_tips1)
        tvTips3 = mRootView?.findViewById(R.id.tv_tips3)

        payMethodView?.setStyleType(3)
    }

    /**
     * Result arrives through getWalletInfoResult, which updates the balance and fires
     * rechargeMtSuccess.
     */
    fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    //获取蜜糖充值列表
    private fun getMtRechargeList() {
        // Every list request sends an empty agent code and tenant "1".
        val req = PlayletRechargeListReq().apply {
            agentCode = ""
            tenantId = "1"
        }
        mViewModel?.getMtRechargeList(req)
    }

    private fun mtRecharge() {
        // Built from the package fields, the payType set by the confirm handler or payByBf, and
        // the picked card. bankId is null when no card was picked.
        val req = PlayletRechargeReq().apply {
            this.money = rechargeMoney
            mtdrechargeId = this@MtCoinVipFragment.mtdrechargeId
            agentCode = ""
            payType = this@MtCoinVipFragment.payType
            platform = "app"
            clientType = 2
            bankId = checkBankCardInfo?.id
        }
        mViewModel?.mtRecharge(req)
    }

    //获取绑定银行卡列表
    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }

    private fun initGoldRecycle() {
        goldAdapter = RechargeMtAdapter(null)
        // Two columns, so the packages appear in pairs.
        val manager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = manager
        rvData?.adapter = goldAdapter
        goldAdapter?.setOnItemClickListener { adapter, _, position ->
            setCheckedRechargeItem(position)
        }
    }

    private fun setCheckedRechargeItem(position: Int) {
        goldAdapter?.setSelectPosition(position)
        // If no item comes back for the position, the selection, id and money all become null.
        checkedRechargeItem = goldAdapter?.data?.safeGet(position)
        mtdrechargeId = checkedRechargeItem?.id
        rechargeMoney = checkedRechargeItem?.money
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvGoldCoinLog)
        tvGoldCoinLog?.setOnClickListener {
            RechargeLogActivity.start(mContext, 2)
        }

        // Stores the picker code and card only; nothing is requested until confirm is tapped.
        payMethodView?.onCheckPayMethodListener = { payType, bankCardInfo ->
            checkPayType = payType
            checkBankCardInfo = bankCardInfo
        }
        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance().showNow(this.parentFragmentManager, "")
        }

        // Order of checks: drop fast repeat taps, send a LoginEvent(false) and stop if logged out,
        // then map the picker code to a payType.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            // Any code other than 1, 3, 4 or 5 does nothing.
            when (checkPayType) {
                //支付宝
                1 -> {
                    payType = 2
                    mtRecharge()
                }
                //保付
                3 -> {
                    payByBf()
                }
                //云闪付
                4 -> {
                    payType = 19
                    mtRecharge()
                }
                //支付宝扫码
                5 -> {
                    payType = 20
                    mtRecharge()
                }
            }
        }
    }

    private fun payByBf() {
        // Two gates before ordering: a card must be picked, and its bfState must be 1. Otherwise a
        // toast is shown, and an unsigned card also opens the bank card list.
        if (checkBankCardInfo?.id.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        val isSigned = checkBankCardInfo?.bfState == 1
        if (!isSigned) {
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }
        payType = 16
        mtRecharge()
    }

    override fun onResume() {
        super.onResume()
        // The package list loads only while the adapter is empty, so the selection survives a
        // resume. Wallet, user info and, when logged in, bank cards reload on every resume.
        if ((goldAdapter?.data?.size ?: 0) < 1) {
            getMtRechargeList()
        }
        getWalletInfo()
        showUserInfo()
        if (UserInfoUtil.isLogin()) {
            getBindBankCardList()
        }
    }

    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val avatar = UserInfoUtil.getUserAvatarUrl()
        val borderColor = ColorUtils.getColor(com.syxj.R.color.white)
        ImageManager.getInstance()
            .loadCircleImageWithBorder(
                LibCore.mContext,
                avatar,
                ivHead,
                1f,
                borderColor
            )
    }

    /**
     * finishRefresh runs right after the requests are issued, not when their results arrive.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getWalletInfo()
        getMtRechargeList()
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.run {
            // Keeps only items with status 0 and then preselects the first one. For example, [A
            // status 0, B status 1, C status 0] shows A and C, and A is selected.
            getMtRechargeListResult.observe(this@MtCoinVipFragment, Observer { dataList ->
                val list = mutableListOf<PlayletRechargeModel>()
                dataList?.forEach {
                    if (it.status == 0) { //只显示status为0的项
                        list.add(it)
                    }
                }
                goldAdapter?.setList(list)
                setCheckedRechargeItem(0)
            })

            // Cards go straight to the picker, which reports the chosen one back through
            // onCheckPayMethodListener.
            getBindBankCardListResult.observe(this@MtCoinVipFragment, { dataList ->
                payMethodView?.setBankCardList(dataList)
            })

            //下单 1、返回订单号;2、返回alipay json
            mtRechargeResult.observe(this@MtCoinVipFragment, { rspData ->
                if (payType == null || payType != 2) {
                    //保付
                    if (payType == null || payType != 16) {
                        //云闪付
                        if (payType == null || payType != 19) {
                            //支付宝扫码
                            if (payType == 20) {
                                // For payType 20 the response is a JSON object. Its orderNo and
                                // url feed the QR dialog shown next.
                                orderNo = JSONObject.parseObject(rspData)?.getString("orderNo")
                                qrcodeStr = JSONObject.parseObject(rspData)?.getString("url")
                                showAlipayQrcodeDialog()
                            }
                        } else {
                            // For payType 19 the tn nested under chlRetParam becomes orderNo.
                            // isCallYsf is set before the event is sent, so the later success
                            // event passes the check in the bus listener.
                            orderNo =
                                JSONObject.parseObject(rspData)?.getJSONObject("chlRetParam")
                                    ?.getString("tn")
                            LogUtil.e("请求--云闪付tn--$orderNo")
                            isCallYsf = true
                            Bus.getInstance().sendEvent(
                                PayEvent(
                                    PayEvent.EventTypeEnum.PAY_YSF_TN_RECHARGE,
                                    orderNo
                                )
                            )
                        }
                    } else {
                        // For payType 16 the raw response string is the order number, passed to
                        // the code dialog together with the card's phone.
                        orderNo = rspData
                        showBfPayBankCodeDialog()
                    }
                } else {
                    // For payType 2 the response is handed as-is to the Alipay task. The success
                    // callback shows a toast, refreshes the balance and posts the pet event.
                    val activity = requireActivity()
                    AlipayUtil.alipayPayTask(rspData, activity)
                    AlipayUtil.setAlipayPaySuccess {
                        ToastUtils.normal("充值成功")
                        getWalletInfo()
                        com.dalvoza.pet.bus.Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success))
                    }
                }
            })

            getWalletInfoResult.observe(this@MtCoinVipFragment, { model ->
                rechargeMtSuccess?.let { it() }
                // Formats mtdBalance from the wallet model; a null model passes null to
                // formatNumber.
                tvMtCoinCount?.text = DataUtils.formatNumber(model?.mtdBalance)
            })
        }
    }

    private fun showBfPayBankCodeDialog() {
        // Uses the phone of the card picked in payByBf and the orderNo just taken from the
        // response.
        val dialog = BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone, orderNo, 2)
        dialog.showNow(this.parentFragmentManager, "")
        dialog.onPaySuccessListener = {
            getWalletInfo()
            com.dalvoza.pet.bus.Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success))
        }
    }

    private fun showAlipayQrcodeDialog() {
        val bean = AlipayQrcodeBean().apply {
            // Combines the selected package price with the orderNo and url parsed from the payType
            // 20 response.
            this.price = rechargeMoney
            this.orderNo = this@MtCoinVipFragment.orderNo
            this.url = qrcodeStr
            this.orderType = 3
        }
        val dialog = AlipayQrcodeDialog.newInstance(bean)
        // Shown on the child fragment manager, while the bank dialogs use the parent one.
        dialog.showNow(this.childFragmentManager, "")
        dialog.paySuccess = {
            getWalletInfo()
            com.dalvoza.pet.bus.Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Pet_Recharge_Gold_Success))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches addListener in initView, so the bus no longer calls into this fragment after
        // destruction.
        Bus.getInstance().removeListener(function)
    }
}
