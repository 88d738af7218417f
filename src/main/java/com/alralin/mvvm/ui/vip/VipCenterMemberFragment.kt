/*
 * Runs the membership purchase screen. It loads recharge packages, user info, bound bank cards and
 * recommended playlets through MyViewModel, and renders each LiveData result into the views bound
 * in initView. The tapped package (setRechargeTab) and the chosen pay method (the payMethodView
 * callback) fill fields that vipRecharge copies into the request once the confirm button passes
 * its login and agreement checks. The vipRechargeResult observer branches on the same payType
 * field that was set just before the request. Each successful branch refreshes user info, stores
 * VIP status "1" and broadcasts VIP_OPEN, and showUserInfo then switches the layout by vipStatus.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.MemberPlayletReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodViewDark
import com.alralin.mvvm.ui.vip.view.VipCenterMemberBottomView
import com.alralin.mvvm.ui.vip.view.VipCenterMemberPrivilegeView
import com.alralin.mvvm.ui.vip.view.VipCenterMemberPrivilegeViewIsVip
import com.alralin.mvvm.ui.vip.view.VipCenterUserInfoView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

/**
 * 会员中心 会员页面
 */
class VipCenterMemberFragment : BaseMvvmFragment<MyViewModel>() {
    // 用户信息
    private var userInfoView: VipCenterUserInfoView? = null

    // 充值列表
    private var rvRecharge: RecyclerView? = null
    /**
     * Created with no data in initRechargeRecycleView and filled only by the recharge-list
     * observer. onResume uses its item count to decide whether to fetch the list again.
     */
    private var rechargeAdapter: VipCenterRechargeListAdapter? = null

    // 支付方式
    private var payMethodView: PayMethodViewDark? = null

    private var layoutContent: LinearLayout? = null
    private var viewSpace1: View? = null
    private var viewSpace2: View? = null

    // 会员中心非会员权益描述
    private var vipPrivilegeNormal: VipCenterMemberPrivilegeView? = null
    // 会员中心是会员权益描述
    private var vipPrivilegeIsVip: VipCenterMemberPrivilegeViewIsVip? = null
    // 短剧推荐布局
    private var memberBottomView: VipCenterMemberBottomView? = null

    // 支付
    private var layoutConfirm: LinearLayout? = null
    private var tvConfirm: TextView? = null
    private var ivAgreement: ImageView? = null
    private var tvAgreementContent: TextView? = null
    /**
     * Starts false and changes only when ivAgreement is tapped, so the user must tap it once
     * before the confirm button sends any payment.
     */
    private var isAgreement = false

    /**
     * Kept across list reloads so the observer's setRechargeTab(currentTab) reapplies the last
     * selection. The default 0 selects the first kept package.
     */
    private var currentTab = 0 // 当前tab
    /**
     * Mapped by the confirm handler to payType: 1 gives 2, 4 gives 19 and 5 gives 20, while 3 goes
     * through payByBf, which sets 16. Any other value makes the confirm tap do nothing.
     */
    private var checkPayType = 1 // 支付方式 1支付宝 3银行卡支付 4云闪付 5支付宝扫码支付
    private var checkBankCardInfo: BindBankCardInfoModel? = null // 已绑银行卡

    /**
     * Nullable because it is copied from typePrice of the selected list item. It becomes null when
     * no item is found at the position.
     */
    private var rechargeMoney: Double? = 0.0 // 当前选择套餐
    private var typeId = 0 // 当前选择套餐id
    /**
     * Written just before each vipRecharge call, and read by the response observer to choose how
     * to handle the returned string.
     */
    private var payType: Int? = 2 // 充值类型: 2支付宝 16银行卡 19云闪付 20支付宝扫码
    /**
     * Set only after a payType 19 response is parsed. The bus listener acts on PAY_YSF_SUCCESS
     * only while this is true and then clears it, so success events for payments not started here
     * are ignored.
     */
    private var isCallYsf = false // 是否调起云闪付支付

    /**
     * Holds the raw response for payType 16, the parsed tn for 19 and the orderNo field for 20.
     * The dialogs and the PayEvent read it afterwards.
     */
    private var orderNo: String? = null // 云闪付支付等操作传参
    private var qrcodeStr: String? = ""

    /**
     * Must run before initRechargeRecycleView and initViewListener, which use these references.
     * Every lookup goes through ?., so a null root leaves all fields null and later calls on them
     * are skipped.
     */
    private fun initDataView(mRootView: View?) {
        userInfoView = mRootView?.findViewById(R.id.user_info)
        rvRecharge = mRootView?.findViewById(R.id.rv_recharge)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        layoutContent = mRootView?.findViewById(R.id.layout_content)
        viewSpace1 = mRootView?.findViewById(R.id.view_head_space1)
        viewSpace2 = mRootView?.findViewById(R.id.view_head_space2)
        vipPrivilegeNormal = mRootView?.findViewById(R.id.vip_privilege_normal)
        vipPrivilegeIsVip = mRootView?.findViewById(R.id.vip_privilege_is_vip)
        memberBottomView = mRootView?.findViewById(R.id.member_bottom_view)

        layoutConfirm = mRootView?.findViewById(R.id.layout_confirm)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        ivAgreement = mRootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = mRootView?.findViewById(R.id.tv_agreement_content)

        payMethodView?.setStyleType(2)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * 获取充值列表
     */
    private fun getVipRechargeList() {
        // Every list request sends tenantId "1" with an empty agentCode.
        val req = PlayletRechargeListReq()
        req.agentCode = ""
        req.tenantId = "1"
        mViewModel?.getVipRechargeList(req)
    }

    /**
     * 会员充值
     */
    private fun vipRecharge() {
        // Copies the current selection state when called. bankId is non-null only when a card was
        // picked, which payByBf requires before payType 16 is sent.
        val req = PlayletRechargeReq()
        req.money = rechargeMoney
        req.agentCode = ""
        req.payType = payType
        req.typeId = typeId
        req.platform = "app"
        req.clientType = 2
        req.bankId = checkBankCardInfo?.id

        mViewModel?.vipRecharge(req)
    }

    /**
     * 获取绑定的银行卡
     */
    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }

    /**
     * 获取会员短剧推荐
     */
    private fun getMemberPlaylet() {
        val req = MemberPlayletReq()
        req.tenantld = "1"
        mViewModel?.getVipCenterPlaylet(req)
    }

    /**
     * 初始化充值套餐
     */
    private fun initRechargeRecycleView() {
        // Lays the packages out as a horizontal row.
        rechargeAdapter = VipCenterRechargeListAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvRecharge?.layoutManager = layoutManager

        rvRecharge?.adapter = rechargeAdapter
        // A tap only records and highlights the package. Nothing is sent until the confirm button
        // is pressed.
        rechargeAdapter?.setOnItemClickListener { adapter, view, position ->
            currentTab = position
            setRechargeTab(position)
        }
    }

    private fun setRechargeTab(position: Int) {
        rechargeAdapter?.setCheckedPosition(position)
        // When no item is returned for the position, rechargeMoney becomes null and typeId falls
        // back to 0.
        val check = rechargeAdapter?.data?.safeGet(position)

        rechargeMoney = check?.typePrice
        typeId = check?.id ?: 0

        // For example, a 365-day package selects style 2, while 300 days or fewer, or missing days
        // (treated as 0), select style 1.
        val days = check?.days ?: 0
        // 300天以上的展示其他描述布局
        if (days > 300) {
            vipPrivilegeNormal?.setStyleType(2)
        } else {
            vipPrivilegeNormal?.setStyleType(1)
        }
    }

    private fun initViewListener() {
        // The first callback argument is the pay method code stored in checkPayType. The card is
        // kept for payByBf and the bankId field.
        payMethodView?.onCheckPayMethodListener = { position, bankCard ->
            checkPayType = position
            checkBankCardInfo = bankCard
        }
        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance().showNow(parentFragmentManager, "")
        }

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
            // The checks run in order and each one can stop the tap: a fast repeat click, then not
            // logged in (a LoginEvent is sent), then the agreement not checked. Only after all
            // three does the pay method choose the request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener;
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            if (!isAgreement) {
                ToastUtils.normal("请先阅读并同意协议")
                return@setOnClickListener
            }
            if (checkPayType == 1) {
                payType = 2
                vipRecharge()
            } else if (checkPayType == 3) {
                //银行卡支付
                payByBf()
            } else if (checkPayType == 4) {
                payType = 19
                vipRecharge()
            } else if (checkPayType == 5) {
                payType = 20
                vipRecharge()
            }
        }
    }

    /**
     * 银行卡支付
     */
    private fun payByBf() {
        // A null or empty card id stops the payment with a toast.
        if (checkBankCardInfo?.id.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        val signState = checkBankCardInfo?.bfState

        // bfState 不为 1 时需要先签约
        if (signState != 1) {
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }

        payType = 16
        vipRecharge()
    }

    override fun initView(mRootView: View) {
        // Registered here and removed in onDestroy. function is a property initializer, so it
        // already exists when initView runs.
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRechargeRecycleView()
        initViewListener()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // 获取用户信息
            getUserInfoResult.observe(this@VipCenterMemberFragment) {
                MyApplication.handleUserInfo(it)
                showUserInfo()
            }
            // 获取会员充值列表
            getVipRechargeListResult.observe(this@VipCenterMemberFragment) {
                // Keeps only packages with typeStatus 0. For example, statuses [0,1,0] keep the
                // first and third items, so currentTab indexes this filtered list, not the raw
                // response.
                val list = mutableListOf<PlayletRechargeModel>()
                it?.forEach {
                    // 仅保留状态为0的套餐
                    if (it.typeStatus == 0) list.add(it)
                }
                rechargeAdapter?.setList(list)
                setRechargeTab(currentTab)
            }
            // 获取绑定的银行卡列表
            getBindBankCardListResult.observe(this@VipCenterMemberFragment) {
                payMethodView?.setBankCardList(it)
            }
            // 会员开通
            vipRechargeResult.observe(this@VipCenterMemberFragment) {
                // The response string is passed to AlipayUtil.alipayPayTask, and the success
                // callback is registered after the task is started.
                if (payType == 2) {
                    AlipayUtil.alipayPayTask(it, requireActivity())
                    AlipayUtil.setAlipayPaySuccess {
                        ToastUtils.normal("支付成功")
                        getUserInfo()
                        UserInfoUtil.setVipStatus("1")
                        Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
                    }
                } else if (payType == 16) {
                    orderNo = it
                    showBfPayBankCodeDialog()
                } else if (payType == 19) {
                    // Parsed with fastjson. A missing chlRetParam or tn leaves orderNo null, and
                    // that null is still sent in the PAY_YSF_TN event.
                    val bean = JSONObject.parseObject(it)
                    val chlRetParam = bean?.getJSONObject("chlRetParam")
                    val tn = chlRetParam?.getString("tn")
                    orderNo = tn
                    LogUtil.e("请求--云闪付tn--${tn}")
                    isCallYsf = true
                    Bus.getInstance().sendEvent(PayEvent(PayEvent.EventTypeEnum.PAY_YSF_TN, orderNo))
                } else if (payType == 20) {
                    // Takes orderNo and url from the response JSON for the QR dialog, which also
                    // shows rechargeMoney.
                    val bean = JSONObject.parseObject(it)
                    orderNo = bean?.getString("orderNo")

                    val bean2 = JSONObject.parseObject(it)
                    qrcodeStr = bean2?.getString("url")
                    showAlipayQrcodeDialog()
                }
            }
            // 获取会员中心短剧推荐专区
            getMemberPlayletResult.observe(this@VipCenterMemberFragment) {
                memberBottomView?.setPlayletList(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 获取充值列表
        if ((rechargeAdapter?.data?.size ?: 0) < 1) getVipRechargeList()

        if (UserInfoUtil.isLogin()) {
            getUserInfo()
            // 获取已绑定银行卡
            getBindBankCardList()
            // 获取短剧推荐专区
            getMemberPlaylet()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initView, so bus events no longer reach this fragment
        // after it is destroyed.
        Bus.getInstance().removeListener(function)
    }

    private fun showUserInfo() {
        if (MyApplication.isNotLogin()) {
            userInfoView?.setWalletInfo(null)
            userInfoView?.setUserInfo()
        } else {
            userInfoView?.setUserInfo()
        }
        // "1" hides the purchase controls and shows the member privileges. "2" shows the renewal
        // layout with "立即续费". Any other value, including null, shows the purchase layout with
        // "立即开通". The two head spacers swap visibility to match.
        val vipStatus = UserInfoUtil.getUser().vipStatus
        if (vipStatus == "1") {
            viewSpace1?.visibility = View.GONE
            viewSpace2?.visibility = View.VISIBLE
            // 展示开通会员权益的布局
            rvRecharge?.visibility = View.GONE
            payMethodView?.visibility = View.GONE
            layoutConfirm?.visibility = View.GONE

            vipPrivilegeNormal?.visibility = View.GONE
            vipPrivilegeIsVip?.visibility = View.VISIBLE
        } else if (vipStatus == "2") {
            viewSpace1?.visibility = View.GONE
            viewSpace2?.visibility = View.VISIBLE
            // 展示续费会员页面
            rvRecharge?.visibility = View.VISIBLE
            payMethodView?.visibility = View.VISIBLE
            layoutConfirm?.visibility = View.VISIBLE
            vipPrivilegeNormal?.visibility = View.VISIBLE
            vipPrivilegeIsVip?.visibility = View.GONE
            tvConfirm?.text = "立即续费"
        } else {
            viewSpace1?.visibility = View.VISIBLE
            viewSpace2?.visibility = View.GONE
            // 展示开通会员页面
            rvRecharge?.visibility = View.VISIBLE
            payMethodView?.visibility = View.VISIBLE
            layoutConfirm?.visibility = View.VISIBLE
            vipPrivilegeNormal?.visibility = View.VISIBLE
            vipPrivilegeIsVip?.visibility = View.GONE
            tvConfirm?.text = "立即开通"
        }
    }

    companion object {
        private const val TAG = "请求-VipCenterMemberFragment=="

        @JvmStatic
        fun newInstance(): VipCenterMemberFragment {
            val args = Bundle()
            val fragment = VipCenterMemberFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // 银行卡支付验证码弹窗
    private fun showBfPayBankCodeDialog() {
        // Passes the selected card's phone, the orderNo from the payType 16 response and 1 to the
        // dialog. The success listener is assigned after showNow.
        val dialog = BankCardPayCodeDialog.newInstanceBf(
            checkBankCardInfo?.phone, orderNo, 1
        )
        dialog.showNow(parentFragmentManager, "")
        dialog.onPaySuccessListener = {
            getUserInfo()
            UserInfoUtil.setVipStatus("1")
            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
        }
    }

    // 支付宝扫码支付
    private fun showAlipayQrcodeDialog() {
        val data = AlipayQrcodeBean()
        data.price = rechargeMoney
        data.orderNo = orderNo
        data.url = qrcodeStr
        data.orderType = 1

        val codeDialog = AlipayQrcodeDialog.newInstance(data)
        // Shown on childFragmentManager, while the bank card dialogs use parentFragmentManager.
        codeDialog.showNow(childFragmentManager, "")

        codeDialog.paySuccess = {
            getUserInfo()
            UserInfoUtil.setVipStatus("1")
            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_vip_center_member
    }

    /**
     * Handles only PayEvent PAY_YSF_SUCCESS, and applies the same VIP refresh and broadcast as the
     * other pay success callbacks.
     */
    private val function = IBusListener { event ->
        if (event is PayEvent) {
            if (event.type == PayEvent.EventTypeEnum.PAY_YSF_SUCCESS) {
                if (isCallYsf) {
                    isCallYsf = false
                    getUserInfo()
                    UserInfoUtil.setVipStatus("1")
                    Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
                }
            }
        }
    }

}
