/*
 * Shows gold VIP recharge packages in a two-column grid, lets the user pick a payment method, and
 * places orders through MyViewModel. onRefresh and onResume request the package list and the bound
 * bank cards. The observers fill the adapter, keeping only packages with typeStatus 0, and feed
 * the cards to PayMethodView. The confirm button checks login and then routes on checkPayType:
 * either straight to vipRecharge with payType 2, or through payByBf with payType 16. The
 * vipRechargeResult observer reads the same payType field. It either launches Alipay with the
 * returned string or keeps that string as orderNo for the bank-card code dialog. Both success
 * paths mark the user as VIP and broadcast VIP_OPEN.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.vip.VipCenterRechargeListAdapter
import com.alralin.mvvm.dialog.VipAgreementConfirmDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodView
import com.alralin.mvvm.ui.vip.view.VipCenterPrivilegeCompareView
import com.alralin.mvvm.ui.vip.view.VipCenterPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

/**
 * Selection state (typeId, checkBankCardInfo, payType) lives in fields, so it must be set before
 * vipRecharge reads it.
 */
class GoldVipFragment : RefreshMvvmFragment<MyViewModel>() {

    private var rvRecharge: RecyclerView? = null
    private var rechargeAdapter: VipCenterRechargeListAdapter? = null
    private var vipPrivilegeView: VipCenterPrivilegeView? = null
    private var payMethodView: PayMethodView? = null
    private var vipPrivilegeCompareView: VipCenterPrivilegeCompareView? = null

    /**
     * Set by PayMethodView's callback; the confirm button acts only on 1 and 3 and ignores any
     * other value.
     */
    private var checkPayType:Int=1 // 支付方式
    private var rechargeMoney:Double?=0.0
    private var currentTab: Int = 0
    /**
     * Also decides how vipRechargeResult is handled, so it must keep its value from placing the
     * order until the result arrives.
     */
    private var payType: Int?=2 //下单类型: 2支付宝 16银行卡
    private var tvConfirm: TextView? = null
    private var ivAgreement: ImageView? = null
    private var isAgreement = false

    private var tvAgreementContent: TextView? = null
    private var orderNo: String? = null

    /**
     * Id of the selected package, or 0 when no package is selected.
     */
    private var typeId = 0
    private var checkBankCardInfo: BindBankCardInfoModel?=null

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_gold_vip
    }

    /**
     * Held as a field so that onDestroy can remove the same instance that initView added.
     */
    private val function = IBusListener { appEvent->
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRechargeRecycleView()
        initViewListener()
        initBindAgreement()
    }

    private fun getVipRechargeList(){
        PlayletRechargeListReq().apply {
            agentCode=""
            tenantId="1"
            // The response arrives through getVipRechargeListResult, not as a return value.
            mViewModel?.getVipRechargeList(this)
        }
    }

    private fun vipRecharge(){
        PlayletRechargeReq().apply {
            money=rechargeMoney
            agentCode=""
            // The this@GoldVipFragment qualifier is needed because the request has its own payType
            // and typeId. Unqualified names inside apply would resolve to the receiver and assign
            // the field to itself.
            payType=this@GoldVipFragment.payType
            typeId = this@GoldVipFragment.typeId
            platform="app"
            clientType=2
            // Sent on both payment paths; it is null only when no card has been chosen.
            bankId = checkBankCardInfo?.id
            mViewModel?.vipRecharge(this)
        }
    }

    private fun getBindBankCardList(){
        VipCoinBankListReq().apply {
            mViewModel?.getBindBankCardList(this)
        }
    }
    private fun initDataView(mRootView: View?) {
        rvRecharge = mRootView?.findViewById(R.id.rv_recharge)
        vipPrivilegeView = mRootView?.findViewById(R.id.vip_privilege)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        vipPrivilegeCompareView = mRootView?.findViewById(R.id.vip_privilege_compare)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        ivAgreement = mRootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = mRootView?.findViewById(R.id.tv_agreement_content)
        // All three views start in style 1; setRechargeTab later switches the compare view between
        // styles 1 and 2.
        vipPrivilegeView?.styleType = 1
        payMethodView?.styleType = 1
        vipPrivilegeCompareView?.styleType = 1
    }

    private fun initRechargeRecycleView() {
        // Starts empty; the list observer fills it with setList.
        rechargeAdapter = VipCenterRechargeListAdapter(null)

        val manager = GridLayoutManager(mContext, 2)
        rvRecharge?.layoutManager = manager
        rvRecharge?.adapter = rechargeAdapter
        rechargeAdapter?.setOnItemClickListener { adapter, view, position ->
            currentTab = position
            setRechargeTab(position)
        }
    }

    /**
     * Marks the item as checked, takes its id as typeId (0 if there is no model), and picks the
     * compare style. For example, position 1 gives styleType 2, while position 0 gives styleType
     * 1.
     */
    private fun setRechargeTab(position: Int) {
        rechargeAdapter?.setCheckedPosition(position)
        val model = rechargeAdapter?.data?.safeGet(position)
        typeId = model?.id ?: 0
        when (position) {
            0 -> {
                vipPrivilegeView?.visibility = View.GONE
                vipPrivilegeCompareView?.styleType = 1
            }

            else -> {
                vipPrivilegeView?.visibility = View.GONE
                vipPrivilegeCompareView?.styleType = 2
            }
        }
    }

    private fun initViewListener() {

        // Stores both the type and the card, because payByBf validates that card later.
        payMethodView?.onCheckPayMethodListener = { type, bankCardInfo ->
            checkPayType=type
            checkBankCardInfo = bankCardInfo
        }

        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance().showNow(parentFragmentManager,"")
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

        // Guards run in order: fast double-tap, then login, then routing by payment method.
        tvConfirm?.setOnClickListener {view->
            if (DoubleCLickUtils.isFastDoubleClick(view)){
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()){
                // Broadcasts a login request and places no order.
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            when (checkPayType) {
                1 -> {
                    // Set before vipRecharge because both the request and the later result handler
                    // read it.
                    payType = 2
                    vipRecharge()
                }
                3 -> {
                    payByBf()
                }
            }
        }
    }

    private fun payByBf(){
        // A missing card makes the id null, so the check stops here with a toast.
        if (checkBankCardInfo?.id.isNullOrEmpty()){
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        // Any value other than 1 sends the user to the card list screen instead of ordering.
        if (checkBankCardInfo?.bfState!=1){
            ToastUtils.normal("请先签约")

            BindBankCardListActivity.start(mContext)
            return
        }

        // Marks the result as a bank-card order so the observer shows the code dialog.
        payType=16
        vipRecharge()
    }

    override fun initObserver() {
        mViewModel?.run {
            getVipRechargeListResult.observe(this@GoldVipFragment) { it ->
                val list = ArrayList<PlayletRechargeModel>()

                // For example, packages with typeStatus 0, 1 and 0 leave two items in the grid.
                it?.forEach {
                    if (it.typeStatus == 0) {
                        list.add(it)
                    }
                }

                rechargeAdapter?.setList(list)
                // Reapplies the remembered tab so the check mark and typeId match the new data.
                setRechargeTab(currentTab)
            }

            getBindBankCardListResult.observe(this@GoldVipFragment){
              payMethodView?.setBankCardList(it)
            }

            vipRechargeResult.observe(this@GoldVipFragment){
               // Branches on the fragment's current payType, not on anything in the result.
               if (payType==2){
                   AlipayUtil.alipayPayTask(it,requireActivity())
                   // The success callback is registered right after the payment task starts.
                   AlipayUtil.setAlipayPaySuccess {
                       ToastUtils.normal("支付成功")
                       UserInfoUtil.setVipStatus("1")
                       Bus.getInstance().sendEvent(AppEvent(true,AppEvent.EventTypeEnum.VIP_OPEN))
                   }
               }else if (payType==16){
                   // Saved so showBfPayBankCodeDialog can pass it along with the card's phone.
                   orderNo =it
                   showBfPayBankCodeDialog()
               }

                // Logs every result, whichever branch ran.
                LogUtil.e(TAG+it)
            }
        }
    }

    /**
     * Ends the refresh animation at once, without waiting for either response.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        Bus.getInstance().sendEvent(AppEvent(true,AppEvent.EventTypeEnum.VIP_OPEN))
        getVipRechargeList()
        getBindBankCardList()
        finishRefresh()
    }

    /**
     * The confirm listener is attached after showNow. Confirming places the order with whatever
     * fields are set at that moment.
     */
    private fun showAgreementConfirmDialog(){
        VipAgreementConfirmDialog.newInstance(1).apply {
            showNow(childFragmentManager,"")
            setOnConfirmListener {
                vipRecharge()
            }
        }
    }


    private fun showBfPayBankCodeDialog(){
        // Uses the phone of the card chosen in PayMethodView and the order number saved from the
        // last result.
        BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone,orderNo,1).apply {
            showNow(parentFragmentManager,"")
            setOnPaySuccessListener {
                // Same state update and broadcast as the Alipay success path.
                UserInfoUtil.setVipStatus("1")
                Bus.getInstance().sendEvent(AppEvent(true,AppEvent.EventTypeEnum.VIP_OPEN))
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Packages are fetched only while the grid is empty; bank cards are refreshed on every
        // resume.
        if ((rechargeAdapter?.data?.size?:0) < 1){
            getVipRechargeList()
        }
        getBindBankCardList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView.
        Bus.getInstance().removeListener(function)
    }

    private fun initBindAgreement(){
        val text = "开通前已确认《会员协议》(含自动续费条款)"
        // Position of the bracketed title in the sentence; the span covers exactly that substring.
        val start = text.indexOf("《会员协议》")
        val textRange = SpannableStringBuilder(text).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {

                }
                // Overriding without calling super skips ClickableSpan's default link colour and
                // underline, so only this colour and background apply.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ColorUtils.getColor(R.color.color_8d5827)
                    ds.bgColor = ColorUtils.getColor(R.color.white)
                }
            }, start, start + "《会员协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvAgreementContent?.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementContent?.text = textRange
    }

    /**
     * Fills the grid with two fixed packages. It bypasses the typeStatus filter and does not call
     * setRechargeTab, so typeId is not updated.
     */
    private fun showTestRechargeData(){
        val list = ArrayList<PlayletRechargeModel>()


        list.add(
            PlayletRechargeModel(
                id = 30,
                name = "体验会员",
                originalPrice = 99.0,
                price = 68.0,
            )
        )

        list.add(
            PlayletRechargeModel(
                id = 365,
                name = "一年会员",
                originalPrice = 499.0,
                price = 365.0,
            )
        )

        rechargeAdapter?.setList(list)
    }

    companion object {
        /**
         * Prefix for the result log line in initObserver.
         */
        private const val TAG = "请求-GoldVipFragment=="
        @JvmStatic
        fun newInstance(): GoldVipFragment {
            val fragment = GoldVipFragment()
            // The Bundle is attached empty; no arguments are read elsewhere in the fragment.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
