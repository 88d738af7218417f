/*
 * Shows the VIP membership purchase screen. Through MyViewModel it loads the plan list, the user
 * profile and the bound bank cards, lets the user pick a plan and a payment method, and submits a
 * recharge order. The confirm handler maps the chosen method (checkPayType) to a backend payType,
 * and the vipRechargeResult observer reads that same payType to decide how to finish payment, so
 * payType must be set before vipRecharge is called. Every successful path marks the user as VIP
 * locally and posts a VIP_OPEN AppEvent on the Bus.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodViewDark
import com.alralin.mvvm.ui.vip.view.VipCenterMemberPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

/**
 * Description:会员中心会员
 */
class RechargeCenterMemberFragment : BaseMvvmFragment<MyViewModel>() {
    private var ivHead: ImageView? = null
    private var tvNickname: TextView? = null
    private var rvRecharge: RecyclerView? = null
    private var payMethodView: PayMethodViewDark? = null
    private var vipPrivilegeView: VipCenterMemberPrivilegeView? = null
    private var tvConfirm: TextView? = null
    private var ivAgreement: ImageView? = null
    private var tvAgreementContent: TextView? = null
    private var rechargeAdapter: VipCenterRechargeListAdapter? = null

    /**
     * Payment method picked in payMethodView. Confirm handles only the values 1, 3, 4 and 5, and
     * the initial 1 makes the Alipay branch the default.
     */
    private var checkPayType = 1
    /**
     * Price of the selected plan. It is sent as the order money and shown in the QR code dialog,
     * and it becomes null when the selected position has no item.
     */
    private var rechargeMoney: Double? = 0.0
    /**
     * Backend pay type of the latest order. It is set on confirm just before vipRecharge and read
     * later by the vipRechargeResult observer to choose the completion flow.
     */
    private var payType: Int? = 2
    /**
     * Index of the selected plan, kept so the selection can be reapplied after the plan list
     * reloads.
     */
    private var currentTab = 0
    private var qrcodeStr: String? = ""
    /**
     * Agreement checkbox state; confirm is refused while it is false.
     */
    private var isAgreement = false
    /**
     * Id of the selected plan, or 0 when no plan is selected.
     */
    private var typeId = 0
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    /**
     * Order reference from the recharge response: the raw response string for bank card pay, the
     * tn field for cloud quick pay, or the orderNo field for the QR code flow.
     */
    private var orderNo: String? = null
    /**
     * Set when a cloud quick pay order is handed off, so that only a PAY_YSF_SUCCESS that follows
     * this screen's own request grants VIP. It is cleared once that event has been consumed.
     */
    private var isCallYsf = false

    override fun getLayoutRes() = R.layout.fragment_recharge_center_member
    override fun initView(mRootView: View?) {
        // The listener is registered here and removed only in onDestroy, so it lives for the whole
        // fragment rather than just the view.
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRechargeRecycleView()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        ivHead = mRootView?.findViewById(R.id.iv_head)
        tvNickname = mRootView?.findViewById(R.id.tv_nickname)
        rvRecharge = mRootView?.findViewById(R.id.rv_recharge)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        vipPrivilegeView = mRootView?.findViewById(R.id.vip_privilege)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        ivAgreement = mRootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = mRootView?.findViewById(R.id.tv_agreement)

        payMethodView?.setStyleType(2)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getVipRechargeList() {
        val playletRechargeListReq = PlayletRechargeListReq()
        playletRechargeListReq.agentCode = ""
        playletRechargeListReq.tenantId = "1"
        mViewModel?.getVipRechargeList(playletRechargeListReq)
    }

    /**
     * VIP充值
     */
    private fun vipRecharge() {
        // Builds the order from the current selection, so the caller must set payType first.
        // bankId carries whatever card is currently checked in payMethodView, which may be null.
        val playletRechargeReq = PlayletRechargeReq()
        playletRechargeReq.money = rechargeMoney
        playletRechargeReq.agentCode = ""
        playletRechargeReq.payType = payType
        playletRechargeReq.typeId = typeId
        playletRechargeReq.platform = "app"
        playletRechargeReq.clientType = 2
        playletRechargeReq.bankId = checkBankCardInfo?.id
        mViewModel?.vipRecharge(playletRechargeReq)
    }

    private fun getBindBankCardList() {
        val vipCoinBankListReq = VipCoinBankListReq(null, 1, null)
        mViewModel?.getBindBankCardList(vipCoinBankListReq)
    }

    private fun initRechargeRecycleView() {
        rechargeAdapter = VipCenterRechargeListAdapter(null)

        val layoutManager = LinearLayoutManager(mContext)
        // Plans scroll in a single horizontal row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvRecharge?.layoutManager = layoutManager
        rvRecharge?.adapter = rechargeAdapter

        // Tapping a plan records its index and reapplies the selection, price, id and privilege
        // style.
        rechargeAdapter?.setOnItemClickListener { adapter, view, position ->
            currentTab = position
            setRechargeTab(position)
        }
    }

    private fun setRechargeTab(position: Int) {
        rechargeAdapter?.setCheckedPosition(position)
        val checkItemBean: PlayletRechargeModel? = rechargeAdapter?.data?.safeGet(position)
        rechargeMoney = checkItemBean?.typePrice
        // When there is no item at that position, typeId falls back to 0 and days falls back to 0,
        // which selects the monthly style.
        typeId = checkItemBean?.id ?: 0

        // Plans longer than 300 days get the yearly privilege style: 365 days gives style 2, while
        // 30 or 90 days give style 1.
        val days = checkItemBean?.days ?: 0
        //年卡
        if (days > 300) {
            vipPrivilegeView?.setStyleType(2)
        } else {//月卡
            vipPrivilegeView?.setStyleType(1)
        }
    }

    private fun initViewListener() {
        // Remembers the method and card picked in payMethodView; nothing is sent until confirm is
        // tapped.
        payMethodView?.onCheckPayMethodListener = { checkId: Int, bindBankCardInfo: BindBankCardInfoModel? ->
            checkPayType = checkId
            checkBankCardInfo = bindBankCardInfo
        }

        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance().showNow(parentFragmentManager, "")
        }

        // Flips the agreement flag and swaps the checkbox image to match.
        ivAgreement?.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_uncheck)
            } else {
                isAgreement = true
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_checked_gold)
            }
        }
        tvConfirm?.setOnClickListener {
            // The checks run in this order: debounce, login, agreement. A logged-out user gets a
            // LoginEvent instead of a toast.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            if (!isAgreement) {
                ToastUtils.normal("请先阅读并同意协议")
                return@setOnClickListener
            }

            // Alipay app pay maps to 2, cloud quick pay to 19 and QR code to 20; bank card maps to
            // 16 only after payByBf's checks pass. Any other checkPayType value matches no branch,
            // so nothing is sent.
            when (checkPayType) {
                //支付宝
                1 -> {
                    payType = 2
                    vipRecharge()
                }

                //宝付银行卡
                3 -> {
                    payByBf()
                }

                //云闪付
                4 -> {
                    payType = 19
                    vipRecharge()
                }

                //支付宝扫码
                5 -> {
                    payType = 20
                    vipRecharge()
                }
            }
        }
    }

    private fun payByBf() {
        // Bank card pay needs a selected card with a non-empty id and bfState 1. A card with any
        // other bfState sends the user to the card list screen to sign it, and no order is sent.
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
        vipRecharge()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // User info is stored through MyApplication first, so showUserInfo reads the fresh
            // values from UserInfoUtil.
            getUserInfoResult.observe(this@RechargeCenterMemberFragment) {
                MyApplication.handleUserInfo(it)
                showUserInfo()
            }

            getVipRechargeListResult.observe(this@RechargeCenterMemberFragment) { list ->
                val filterList = arrayListOf<PlayletRechargeModel>()
                list?.forEach { item ->
                    if (item.typeStatus != 0) return@forEach
                    filterList.add(item)
                }

                rechargeAdapter?.setList(filterList)
                // Reapplies the remembered index so price, typeId and the privilege style match
                // the new list.
                setRechargeTab(currentTab)
            }
            getBindBankCardListResult.observe(this@RechargeCenterMemberFragment) {
                payMethodView?.setBankCardList(it)
            }
            vipRechargeResult.observe(this@RechargeCenterMemberFragment) {
                // Switches on payType as it was when the order was sent, so the response is
                // handled by the flow that requested it.
                when (payType) {
                    //支付宝支付
                    2 -> {
                        AlipayUtil.alipayPayTask(it, requireActivity())
                        // The success callback marks the user as VIP locally and posts VIP_OPEN.
                        AlipayUtil.setAlipayPaySuccess {
                            ToastUtils.normal("支付成功")
                            UserInfoUtil.setVipStatus("1")
                            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
                        }
                    }


                    //宝付银行卡支付
                    16 -> {
                        // For bank card pay the response is the order number itself, which the
                        // code dialog needs together with the card's phone.
                        orderNo = it as String
                        showBfPayBankCodeDialog()
                    }

                    //云闪付
                    19 -> {
                        // The tn token is nested under chlRetParam. It is posted on the Bus as a
                        // PAY_YSF_TN_RECHARGE PayEvent, and success comes back later through
                        // function.
                        val obj = JSONObject.parseObject(it as String)
                        val chlRetParam = obj?.getJSONObject("chlRetParam")
                        orderNo = chlRetParam?.getString("tn")

                        LogUtil.e("请求--云闪付tn--$orderNo")
                        isCallYsf = true
                        Bus.getInstance().sendEvent(PayEvent(PayEvent.EventTypeEnum.PAY_YSF_TN_RECHARGE, orderNo))
                    }

                    //支付宝扫码
                    20 -> {
                        // The response JSON supplies both the order number and the QR code url for
                        // the dialog.
                        orderNo = JSONObject.parseObject(it as String)?.getString("orderNo")
                        qrcodeStr = JSONObject.parseObject(it as String)?.getString("url")
                        showAlipayQrcodeDialog()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Plans are fetched only while the adapter is empty, so returning to the screen keeps the
        // loaded list and selection. User info and cards are refreshed on every resume for
        // logged-in users.
        if (rechargeAdapter?.data?.size ?: 0 < 1) {
            getVipRechargeList()
        }

        if (UserInfoUtil.isLogin()) {
            getUserInfo()
            getBindBankCardList()
        }
    }

    /**
     * Grants VIP on a cloud quick pay success only while isCallYsf is set; other PayEvent types
     * and all other events are ignored.
     */
    private val function = IBusListener { event: BusEvent ->
        if (event is PayEvent) {
            val eventType = event.type
            if (eventType == PayEvent.EventTypeEnum.PAY_YSF_SUCCESS && isCallYsf) {
                isCallYsf = false
                UserInfoUtil.setVipStatus("1")
                Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val mNickUrl = UserInfoUtil.getUserAvatarUrl()
        val boardColor = ColorUtils.getColor(R.color.white)
        // Draws the avatar as a circle with a 1.5 white border.
        ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext, mNickUrl, ivHead, 1.5f, boardColor)
    }

    private fun showBfPayBankCodeDialog() {
        // Shown through parentFragmentManager. The success listener is attached after showNow and,
        // like the other flows, marks VIP and posts VIP_OPEN.
        val bankCardPayCodeDialog = BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone, orderNo, 1)
        bankCardPayCodeDialog.showNow(parentFragmentManager, "")
        bankCardPayCodeDialog.onPaySuccessListener = {
            UserInfoUtil.setVipStatus("1")
            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
        }
    }

    private fun showAlipayQrcodeDialog() {
        val bean = AlipayQrcodeBean()
        bean.price = rechargeMoney
        bean.orderNo = orderNo
        bean.url = qrcodeStr
        bean.orderType = 1

        val alipayQrcodeDialog = AlipayQrcodeDialog.newInstance(bean)
        // Uses childFragmentManager, unlike the bank card dialog, which uses
        // parentFragmentManager. On payment success it sets VIP and posts VIP_OPEN.
        alipayQrcodeDialog.showNow(childFragmentManager, "")
        alipayQrcodeDialog.paySuccess = {
            UserInfoUtil.setVipStatus("1")
            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
        }
    }

    companion object {
        private const val TAG = "请求-VipCenterMemberFragment=="

        @JvmStatic
        fun newInstance(): RechargeCenterMemberFragment {
            val fragment = RechargeCenterMemberFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
