/*
 * Drives a VIP purchase screen: it loads recharge options, bound bank cards and user info through
 * MyViewModel on resume and on pull-to-refresh, and renders the chosen tier via setRechargeTab.
 * Tab clicks and the pay-method view write shared fields (currentTab, typeId, checkPayType,
 * checkBankCardInfo), which vipRecharge later packs into a request. The confirm button sets
 * payType to 2, or to 16 through payByBf, before calling vipRecharge. When the result arrives, its
 * observer reads payType again to decide between starting Alipay with the returned string or
 * storing it as orderNo and opening the bank-card code dialog. So payType must be set before every
 * vipRecharge call.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.alralin.mvvm.common.DrawableUtil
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
import com.alralin.mvvm.ui.vip.view.VipCenterMemberInfoView
import com.alralin.mvvm.ui.vip.view.VipCenterPrivilegeCompareView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

class GoldVipFragment2 : RefreshMvvmFragment<MyViewModel>() {
    private var vipPrivilegeCompareView: VipCenterPrivilegeCompareView? = null
    private var vipInfoView: VipCenterMemberInfoView? = null
    private var payMethodView: PayMethodView? = null
    
    private var ivTabBg: ImageView? = null
    private var layoutTabTiyan: LinearLayout? = null
    private var layoutTabYear: LinearLayout? = null
    private var tvConfirm: TextView? = null
    private var ivAgreement: ImageView? = null
    private var isAgreement = false
    private var tvAgreementContent: TextView? = null

    private var rechargeAdapter: VipCenterRechargeListAdapter? = null
    /**
     * Holds only the server items whose typeStatus is 0, in server order; tab positions 0 and 1
     * index straight into it.
     */
    private var chargeList: MutableList<PlayletRechargeModel>? = null
    // 1：支付宝，3：银行卡
    private var checkPayType = 1
    /**
     * Selected tab index, reapplied whenever user info or the recharge list arrives so the view
     * tracks the newest data.
     */
    private var currentTab = 0
    private var rechargeMoney = 0.0.toDouble()
    /**
     * Id of the selected recharge item, or 0 when the list is not loaded or has no entry at the
     * tab position; sent as typeId in vipRecharge.
     */
    private var typeId = 0
    /**
     * Written just before each vipRecharge call and read again when vipRechargeResult fires, so
     * the observer branches on whatever value it holds at response time.
     */
    private var payType:Int?=2
    /**
     * Last card reported by the pay-method view; its id becomes bankId and its phone is passed to
     * the code dialog.
     */
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    /**
     * Result string of a bank-card recharge, kept for the code dialog.
     */
    private var orderNo: String? = null

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_gold_vip2
    }

    override fun initView(mRootView: View?) {
        // Paired with removeListener in onDestroy so the same listener instance is added and
        // removed.
        Bus.getInstance().addListener(function)
        // Views must be looked up before initViewListener, because listeners are attached through
        // nullable references and are silently skipped if a view is still null.
        initDataView(mRootView)
        initViewListener()
        initBindAgreement()
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getVipRechargeList() {
        val bean = PlayletRechargeListReq()
        bean.agentCode = ""
        bean.tenantId = "1"
        mViewModel?.getVipRechargeList(bean)
    }

    /**
     * Builds the request purely from current fields, so bankId is whatever checkBankCardInfo
     * holds, even on the Alipay path.
     */
    private fun vipRecharge() {
        val bean = PlayletRechargeReq()
        bean.money=rechargeMoney
        bean.agentCode = ""
        bean.payType=payType
        bean.typeId=typeId
        bean.platform = "app"
        bean.clientType = 2
        bean.bankId = checkBankCardInfo?.id
        mViewModel?.vipRecharge(bean)
    }

    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }

    private fun initDataView(mRootView: View?) {
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        vipPrivilegeCompareView=mRootView?.findViewById(R.id.vip_privilege_compare)
        ivTabBg = mRootView?.findViewById(R.id.iv_tab_bg)
        vipInfoView = mRootView?.findViewById(R.id.vip_info_view)
        layoutTabTiyan = mRootView?.findViewById(R.id.tab_tiyan)
        layoutTabYear = mRootView?.findViewById(R.id.tab_year)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        ivAgreement = mRootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = mRootView?.findViewById(R.id.tv_agreement_content)
        // Style type 1 matches the default tab 0 look applied in setRechargeTab.
        payMethodView?.setStyleType(1)
        vipPrivilegeCompareView?.setStyleType(1)
    }

    /**
     * Example: position 1 takes chargeList[1] if present, stores its id in typeId, switches to the
     * year background and red confirm colours, sends VIP_CENTER_YEAR and calls setMemberInfo(item,
     * 2). Any position other than 0 gets the year styling.
     */
    private fun setRechargeTab(position: Int) {
        currentTab = position
        // Item may be null before the list loads; typeId then falls back to 0 and member info
        // receives null.
        val item = chargeList?.safeGet(position)
        typeId= item?.id ?: 0
        if (position == 0) {
            vipPrivilegeCompareView?.setStyleType(1)
            ivTabBg?.setImageResource(R.drawable.ic_vip_center_tab_tiyan_bg)
            tvConfirm?.setTextColor(ColorUtils.getColor(R.color.color_8d5827))
            tvConfirm?.background =
                DrawableUtil.getGradient(30, R.color.color_ffdd87, R.color.color_f2b266)
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.VIP_CENTER_TIYAN))
        } else {
            vipPrivilegeCompareView?.setStyleType(2)
            ivTabBg?.setImageResource(R.drawable.ic_vip_center_tab_year_bg)
            tvConfirm?.setTextColor(ColorUtils.getColor(R.color.color_e14c4c))
            tvConfirm?.background =
                DrawableUtil.getGradient(30, R.color.color_ffdcb4, R.color.color_ff9695)
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.VIP_CENTER_YEAR))
        }
        vipInfoView?.setMemberInfo(item,position+1)
    }

    private fun initViewListener() {
        layoutTabTiyan?.setOnClickListener {
            setRechargeTab(0)
        }
        layoutTabYear?.setOnClickListener {
            setRechargeTab(1)
        }
        // Both fields are overwritten on every callback, so the card choice always reflects the
        // latest selection in the view.
        payMethodView?.onCheckPayMethodListener = { checkPayType, model ->
            this.checkPayType = checkPayType
            checkBankCardInfo = model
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

        // Checks run in order: fast double-click guard, then login, then branch by method; a
        // checkPayType other than 1 or 3 does nothing.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it))
                return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            if (checkPayType == 1) {
                payType=2
                vipRecharge()
            } else if (checkPayType == 3) {
                payByBf()
            }
        }
    }

    /**
     * Bank-card payment needs a non-empty card id and bfState equal to 1; a null bfState also
     * counts as unsigned and sends the user to the card list screen.
     */
    private fun payByBf() {
        val bankId = checkBankCardInfo?.id
        if (bankId.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        val bfState = checkBankCardInfo?.bfState
        if (bfState != 1) {
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }
        // Value 16 tells the vipRechargeResult observer to treat the response as an order number
        // rather than an Alipay payload.
        payType= 16
        vipRecharge()
    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.getUserInfoResult.observe(this) {
                UserInfoUtil.updateUser(it)
                setRechargeTab(currentTab)
            }
            // A null response yields an empty list, so the tab resets with a null item and typeId
            // 0.
            viewModel.getVipRechargeListResult.observe(this) {
                val list = mutableListOf<PlayletRechargeModel>()
                it?.forEach { item ->
                    if (item.typeStatus == 0) list.add(item)
                }
                chargeList = list
                rechargeAdapter?.setList(chargeList)
                setRechargeTab(currentTab)
            }
            viewModel.getBindBankCardListResult.observe(this) {
                payMethodView?.setBankCardList(it)
            }
            viewModel.vipRechargeResult.observe(this) {
                if (payType==2) {
                    AlipayUtil.alipayPayTask(it, requireActivity())
                    // On success, the VIP flag is set locally, VIP_OPEN is broadcast, and user
                    // info is fetched again, whose observer re-applies the tab.
                    AlipayUtil.setAlipayPaySuccess {
                        ToastUtils.normal("支付成功")
                        UserInfoUtil.setVipStatus("1")
                        Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
                        viewModel.getUserInfo()
                    }
                } else if (payType == 16) {
                    // Saved before the dialog is built because showBfPayBankCodeDialog reads
                    // orderNo from the field.
                    orderNo = it
                    showBfPayBankCodeDialog()
                }
                LogUtil.e("${TAG}${it}")
            }
        }
    }


    /**
     * finishRefresh runs right after the requests are issued, so the spinner stops without waiting
     * for any response.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.REFRESH_USER_INFO))
        getVipRechargeList()
        getBindBankCardList()
        getUserInfo()
        finishRefresh()
    }


    private fun showAgreementConfirmDialog() {
        val dialog = VipAgreementConfirmDialog.newInstance(1)
        dialog.showNow(childFragmentManager, "")
        dialog.onConfirmListener = {
            vipRecharge()
        }
    }

    /**
     * The success handler mirrors the Alipay one: set VIP status, broadcast VIP_OPEN, refetch user
     * info.
     */
    private fun showBfPayBankCodeDialog() {
        val dialog =
            BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone, orderNo, 1)
        dialog.showNow(parentFragmentManager, "")
        dialog.onPaySuccessListener = {
            UserInfoUtil.setVipStatus("1")
            Bus.getInstance().sendEvent(AppEvent(true, AppEvent.EventTypeEnum.VIP_OPEN))
            getUserInfo()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private val function = IBusListener { }

    override fun onResume() {
        super.onResume()
        // Elvis binds tighter than <, so this reads (size ?: 0) < 1; a null adapter or empty data
        // both count as 0 and trigger a refetch, while cards and user info are fetched on every
        // resume.
        if (rechargeAdapter?.data?.size ?: 0 < 1) getVipRechargeList()
        getBindBankCardList()
        getUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * The span covers s1 inside normalStr; with six characters before it, indexOf returns 6 and
     * the span runs from 6 to 12.
     */
    private fun initBindAgreement() {
        val normalStr = "开通前已确认《会员协议》(含自动续费条款)"
        val s1 = "《会员协议》"
        val s1Index = normalStr.indexOf(s1)
        val style = SpannableStringBuilder(normalStr)
        //协议字体点击统一设置
        style.setSpan(object : ClickableSpan() {
            // Replaces the default link look with the gold text colour on a white background.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_8d5827)
                ds.bgColor = ColorUtils.getColor(R.color.white)
            }

            override fun onClick(widget: View) {
            }
        }, s1Index, s1Index + s1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for a ClickableSpan to receive touches at all.
        tvAgreementContent?.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementContent?.text = style
    }

    private fun showTestRechargeData() {
        val list = mutableListOf<PlayletRechargeModel>()
        list.add(
            PlayletRechargeModel(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                30,
                "体验会员",
                99.0,
                68.0,
                null,
                null,
                200703,
                null
            )
        )
        list.add(
            PlayletRechargeModel(
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                365,
                "一年会员",
                499.0,
                365.0,
                null,
                null,
                200703,
                null
            )
        )
        rechargeAdapter?.setList(list)
    }
    companion object {
        /**
         * Prefixed to the log line written for each recharge result.
         */
        private const val TAG = "请求-GoldVipFragment=="

        @JvmStatic
        fun newInstance(): GoldVipFragment2 {
            // Arguments are set to an empty Bundle, so the fragment needs no parameters.
            return GoldVipFragment2().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }
}
