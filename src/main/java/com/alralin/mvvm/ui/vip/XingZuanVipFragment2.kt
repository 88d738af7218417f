/*
 * Shows AI-material packages in a three-column grid next to an optional monthly-welfare package,
 * and lets the user buy a package or claim free material through StarPushViewModel.
 * getMaterialConfig starts a chain. The config observer fills the grid and selects item 0, then
 * asks for user material info. That observer appends the new-user and ad claim entries and selects
 * item 0 again. Confirm checks login and the agreement, then branches on materialGetType and
 * checkPayType. The buy result is handled by payType, and each success path reloads the config and
 * may post VIP_OPEN. A bus listener added in initView and removed in onDestroy reacts to login and
 * YSF payment success.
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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.adapter.vip.VipCenterAiBuyAdapter
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.dialog.VipAgreementConfirmDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodViewDark
import com.alralin.mvvm.ui.vip.view.VipCenterMonthWelfareView
import com.alralin.mvvm.ui.vip.view.VipCenterPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

class XingZuanVipFragment2 : RefreshMvvmFragment<StarPushViewModel>() {

    /**
     * Grid adapter; the config observer replaces its whole list with setList, and the user-info
     * observer then appends claim entries to it with addData.
     */
    private var dataAdapter: VipCenterAiBuyAdapter? = null
    /**
     * Order reference taken from the buy result for payType 4, 19 and 20, then handed to the bank
     * code dialog, the YSF bus event or the QR dialog.
     */
    private var orderNo: String? = null
    /**
     * Id of the selected paid package, sent by goodsBuy; it is set only on the paid branch of
     * setCheckedItem or by the welfare click, and materialBuyConfirm stops with a toast while it
     * is null or empty.
     */
    private var goodsId: String? = null

    /**
     * Method picked in payMethodView; materialBuyConfirm maps 1 to payType 1, 3 to the Bf checks
     * and then 4, 4 to 19, and 5 to 20; any other value starts no payment.
     */
    private var checkPayType = 1

    //1支付宝，4北分，19云闪付，20支付宝扫码
    private var payType = 1
    /**
     * Card picked in payMethodView; its id goes out as bankId on every goodsBuy, and its bfState
     * and phone are used by the Bf path.
     */
    private var checkBankCardInfo: BindBankCardInfoModel? = null

    private var checkedPosition = 0

    //1.ai素材列表 2.直接广告领取 3.直接新人领取
    private var materialGetType = 1
    private var vipPrivilegeView: VipCenterPrivilegeView? = null
    private var payMethodView: PayMethodViewDark? = null
    private var rvData: RecyclerView? = null
    private var tvMaterialCount: TextView? = null

    //视频领取素材次数
    private var adReceiveCount = 0
    private var monthWelfareView: VipCenterMonthWelfareView? = null
    private var tvConfirm: TextView? = null
    /**
     * True when the selected package has equityType 1; each payment success path posts AppEvent
     * VIP_OPEN only while this is set.
     */
    var isContainVip = false//是否包含会员
    /**
     * Set only after a YSF tn has been posted, so the bus listener acts only on a PAY_YSF_SUCCESS
     * for a payment started here, and only once.
     */
    private var isCallYsf = false
    /**
     * Price passed to the QR dialog: newUserPrice when isNewUser == 1, otherwise price; it becomes
     * null when nothing is selected.
     */
    private var rechargeMoney: Double? = 0.00
    private var ivAgreement: ImageView? = null
    private var tvAgreementContent: TextView? = null
    /**
     * Toggled by the check image; while false, confirm opens the agreement dialog instead of
     * paying.
     */
    private var isAgreement = false
    private var fragmentBg: ConstraintLayout? = null
    /**
     * First entry of the config list; when its type is 3 it is shown in monthWelfareView rather
     * than the grid, and the welfare click selects it for purchase.
     */
    private var firstModel: MaterialConfigListModel? = null
    private var qrcodeStr: String? = ""
    /**
     * Read from arguments, default 1; value 2 sets a dark background and posts PAY_YSF_TN_RECHARGE
     * instead of PAY_YSF_TN.
     */
    private var fragmentType = 1
    /**
     * Set by the reward-video completion callback; onResume consumes it once to claim the ad
     * reward.
     */
    private var isLookAdSuccess = false

    /**
     * fragmentType is read first because initDataView picks the background from it. The listener
     * is registered before the first request. initBindAgreement needs the views that initDataView
     * finds.
     */
    override fun initView(mRootView: View) {
        arguments?.let {
            fragmentType = it.getInt("fragmentType", 1)
        }
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecycleView()
        initViewListener()
        initBindAgreement()
        getMaterialConfig()
    }

    /**
     * Handles login success by reloading the packages. On a YSF payment success that this fragment
     * started, it reloads and may announce the VIP opening.
     */
    private val function = IBusListener {
        when (it) {
            is LoginEvent -> {
                if (it.isSuccess) {
                    getMaterialConfig()
                }
            }

            is PayEvent -> {
                if (it.type == PayEvent.EventTypeEnum.PAY_YSF_SUCCESS && isCallYsf) {
                    isCallYsf = false
                    getMaterialConfig()
                    if (isContainVip) {
                        Bus.getInstance().sendEvent(
                            AppEvent(
                                true,
                                AppEvent.EventTypeEnum.VIP_OPEN
                            )
                        )
                    }
                }
            }
        }
    }

    private fun getBindBankCardList() {
        val request = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(request)
    }

    fun getMaterialConfig() {
        mViewModel?.getMaterialConfigList()
    }

    private fun getMaterialInfo() {
        mViewModel?.getUserMaterialInfo()
    }

    /**
     * clientType is fixed at 2. Callers set payType before calling, because the materialBuyResult
     * observer reads payType to decide how to interpret the returned string.
     */
    private fun goodsBuy() {
        val request = GoodsBuyReq()
        request.clientType = 2
        request.payType = payType
        request.id = goodsId
        request.bankId = checkBankCardInfo?.id
        mViewModel?.materialBuy(request)
    }

    private fun receiveMaterialByAd() {
        mViewModel?.getMaterialByAd()
    }

    private fun receiveMaterialByNewUser() {
        mViewModel?.getMaterialByNewUser()
    }

    private fun initDataView(mRootView: View?) {
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        payMethodView = mRootView?.findViewById(R.id.pay_method)
        rvData = mRootView?.findViewById(R.id.rv_data)
        vipPrivilegeView = mRootView?.findViewById(R.id.vip_privilege)
        tvMaterialCount = mRootView?.findViewById(R.id.tv_material_count)
        monthWelfareView = mRootView?.findViewById(R.id.month_welfare)
        tvConfirm = mRootView?.findViewById(R.id.tv_confirm)
        ivAgreement = mRootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = mRootView?.findViewById(R.id.tv_agreement_content)
        // Both custom views are put into their type 2 style.
        vipPrivilegeView?.setStyleType(type = 2)
        payMethodView?.setStyleType(type = 2)
        if (fragmentType == 2) {
            fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.color_100F1F))
        }
    }

    private fun initRecycleView() {
        dataAdapter = VipCenterAiBuyAdapter(null)
        // Three equal columns of package cards.
        val layoutManager = GridLayoutManager(mContext, 3)
        rvData?.layoutManager = layoutManager
        rvData?.setAdapter(dataAdapter)
        // A tap on a card runs the same selection logic as the automatic selection of item 0.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            setCheckedItem(position)
        }
    }

    /**
     * Works out what confirm will do for the chosen card. An ad card sets mode 2, a new-user card
     * sets mode 3, and any other card sets mode 1 and stores goodsId. With an empty adapter, data
     * is null: mode becomes 1, goodsId null, rechargeMoney null and the privilege view hidden, so
     * confirm only toasts.
     */
    private fun setCheckedItem(position: Int) {
        checkedPosition = position
        dataAdapter?.setCheckedPosition(position)
        val data = dataAdapter?.data?.safeGet(checkedPosition)
        rechargeMoney = if (data?.isNewUser == 1) {
            data.newUserPrice
        } else {
            data?.price
        }
        // Shown first so that only the two claim branches hide it again.
        payMethodView?.visibility = View.VISIBLE
        if (data?.isShowAd == true) {
            materialGetType = 2
            vipPrivilegeView?.visibility = View.GONE
            payMethodView?.visibility = View.GONE
            tvConfirm?.text = "直接领取"
        } else if (data?.isShowNewUser == true) {
            materialGetType = 3
            vipPrivilegeView?.visibility = View.GONE
            payMethodView?.visibility = View.GONE
            tvConfirm?.text = "直接领取"
        } else {
            materialGetType = 1
            goodsId = data?.id
            tvConfirm?.text = "确认并支付"
            showVipPrivilegeView(data)
        }
        // Picking a grid card always clears the welfare view's checked state; the welfare click
        // does the reverse.
        monthWelfareView?.setCheckedState(false)
    }

    private fun showVipPrivilegeView(data: MaterialConfigListModel?) {
        // Only equityType 1 counts as containing membership. Example: vipDays 30 builds one entry
        // named "30天会员" with the VIP icon.
        val isVip = data?.equityType == 1
        if (isVip) {
            val vipList: MutableList<VipPrivilegeModel> = mutableListOf()
            vipList.add(
                VipPrivilegeModel(
                    name = "${
                        data?.vipDays
                    }天会员",
                    resId = R.drawable.ic_vip_ai_privilege_vip,
                    ""
                )
            )
            vipPrivilegeView?.setAiPrivilegeData(vipList)
            vipPrivilegeView?.visibility = View.VISIBLE
            isContainVip = true
        } else {
            vipPrivilegeView?.visibility = View.GONE
            isContainVip = false
        }
    }

    private fun initViewListener() {
        // 支付方式监听
        payMethodView?.onCheckPayMethodListener = { payType, model ->
            this.checkPayType = payType
            this.checkBankCardInfo = model
        }

        payMethodView?.onClickAddListener = {
            BindBankMethodDialog.newInstance()
                .showNow(parentFragmentManager, "")
        }

        // Selects the welfare package. -1 clears the grid highlight, and the paid branch of
        // setCheckedItem is repeated for firstModel.
        monthWelfareView?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                dataAdapter?.setCheckedPosition(-1)
                materialGetType = 1
                this.rechargeMoney =
                    if (firstModel?.isNewUser == 1) {
                        firstModel?.newUserPrice
                    } else {
                        firstModel?.price
                    }
                goodsId = firstModel?.id
                showVipPrivilegeView(firstModel)
                this.tvConfirm?.text = "确认并支付"
                payMethodView?.visibility = View.VISIBLE
                monthWelfareView?.setCheckedState(true)
            }
        }

        // Flips the flag and swaps the check image to match.
        ivAgreement?.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_uncheck)
            } else {
                isAgreement = true
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_checked_xingzuan)
            }
        }

        // Gate order: double-tap guard, then login, then agreement. A logged-out user only
        // triggers LoginEvent(false), and the purchase is not resumed afterwards.
        tvConfirm?.setOnClickListener {
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                if (MyApplication.isNotLogin()) {
                    Bus.getInstance().sendEvent(LoginEvent(false))
                    return@setOnClickListener
                }
                if (!isAgreement) {
                    showAgreementConfirmDialog()
                    return@setOnClickListener
                }
                materialBuyConfirm()
            }
        }
    }

    /**
     * Also called from the agreement dialog's confirm, which skips the isAgreement check without
     * setting the flag, so the next confirm shows the dialog again.
     */
    private fun materialBuyConfirm() {
        when (materialGetType) {
            1 -> {
                // Only the paid mode needs a package id; the claim modes ignore goodsId.
                if (goodsId.isNullOrEmpty()) {
                    ToastUtils.normal("请选择套餐选项")
                    return
                }

                when (checkPayType) {
                    1 -> {
                        payType = 1
                        //支付宝
                        goodsBuy()
                    }

                    3 -> {
                        payByBf()
                    }

                    4 -> {
                        //云闪付
                        payType = 19
                        goodsBuy()
                    }

                    5 -> {
                        //支付宝扫码支付
                        payType = 20
                        goodsBuy()
                    }
                }
            }

            2 -> {
                // Opens the reward video with argument 3; the callback only raises a flag, and the
                // claim request is sent in onResume after the user comes back.
                MhxqRewardVideoActivity.start(mContext, 3)
                MhxqRewardVideoActivity.videoCompleteListener = {
                    isLookAdSuccess = true
                }
            }

            3 -> {
                receiveMaterialByNewUser()
            }
        }
    }

    /**
     * The Bf channel needs a chosen card id and a card with bfState 1. An unsigned card gets a
     * toast and opens the card list, and no order is created.
     */
    private fun payByBf() {
        val bankId = checkBankCardInfo?.id
        if (bankId.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        if (checkBankCardInfo?.bfState != 1) {
            //未签约，跳转银行卡列表
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }
        payType = 4
        goodsBuy()
    }

    /**
     * All results from StarPushViewModel are observed with this fragment as lifecycle owner.
     */
    override fun initObserver() {
        mViewModel?.apply {
            this.materialConfigListResult.observe(this@XingZuanVipFragment2) { data ->
                val mList = data ?: java.util.ArrayList()
                firstModel = data?.safeGet(0)
                // Example: four entries with the first of type 3 put entries 1 to 3 in the grid
                // and the first in the welfare view; a single type-3 entry leaves the grid empty.
                if (firstModel?.type == 3) {
                    var tempList: List<MaterialConfigListModel> = java.util.ArrayList()
                    if (mList.size > 1) {
                        tempList = mList.subList(1, mList.size)
                    }
                    dataAdapter?.setList(tempList)
                    monthWelfareView?.setMaterialInfo(firstModel)
                    monthWelfareView?.visibility = View.VISIBLE
                } else {
                    monthWelfareView?.visibility = View.GONE
                    dataAdapter?.setList(mList)
                }
                // Selects the first grid card, then asks for user info, whose observer appends
                // claim cards and selects again.
                setCheckedItem(0)
                getMaterialInfo()
            }


            this.userMaterialInfoResult.observe(this@XingZuanVipFragment2) {
                // Shows the remaining material count.
                tvMaterialCount?.text = "您当前还剩${it?.surplusNum}条AI优质素材"

                // A null count is taken as 0, which qualifies for an ad card.
                this@XingZuanVipFragment2.adReceiveCount = it.isAdvertisementReceive ?: 0
                val datas: MutableList<MaterialConfigListModel> = java.util.ArrayList()
                // A new-user card is added only when isNewUReceive is 0 and isNewUser is 1; an ad
                // card is added while fewer than 3 ad claims have been used.
                if (it.isNewUReceive == 0) {
                    if (it.isNewUser == 1) {
                        datas.add(MaterialConfigListModel(isShowNewUser = true))
                    }
                }
                if (adReceiveCount < 3) {
                    datas.add(
                        MaterialConfigListModel(
                            isShowAd = true,
                            isAdvertisementReceive = it.isAdvertisementReceive
                        )
                    )
                }
                dataAdapter?.addData(datas)
                // Item 0 is unchanged when the grid already had packages; an empty grid makes the
                // first appended claim card the selection. For example, an eligible new user gets
                // mode 3.
                setCheckedItem(0)
            }

            // The result string means something different for each payType: an order string for
            // Alipay and Bf, or JSON for YSF and QR.
            this.materialBuyResult.observe(this@XingZuanVipFragment2) {
                when (payType) {
                    1 -> {
                        //支付宝支付
                        AlipayUtil.alipayPayTask(it, requireActivity())
                        // The success callback is registered after the pay task starts, and it
                        // reloads the packages.
                        AlipayUtil.setAlipayPaySuccess {
                            ToastUtils.normal("支付成功")
                            getMaterialConfig()
                            if (isContainVip) {
                                Bus.getInstance().sendEvent(
                                    AppEvent(
                                        true,
                                        AppEvent.EventTypeEnum.VIP_OPEN
                                    )
                                )
                            }
                        }
                    }

                    //北分
                    4 -> {
                        // For Bf, the raw result is used as the order number for the SMS-code
                        // dialog.
                        this@XingZuanVipFragment2.orderNo = it
                        showBfPayBankCodeDialog()
                    }
                    //云闪付
                    19 -> {
                        // The tn sits at chlRetParam.tn. A missing object yields null, and that
                        // null is still posted.
                        val jsonObject = JSONObject.parseObject(it)
                        orderNo =
                            jsonObject?.getJSONObject("chlRetParam")?.getString("tn")
                        LogUtil.e("请求--云闪付tn--$orderNo")
                        isCallYsf = true
                        //订单号
                        if (fragmentType == 1) {
                            // fragmentType picks which YSF event carries the tn; isCallYsf was
                            // raised just before so the later success is accepted.
                            Bus.getInstance()
                                .sendEvent(PayEvent(PayEvent.EventTypeEnum.PAY_YSF_TN, orderNo))
                        } else {
                            Bus.getInstance()
                                .sendEvent(
                                    PayEvent(
                                        PayEvent.EventTypeEnum.PAY_YSF_TN_RECHARGE,
                                        orderNo
                                    )
                                )
                        }
                    }
                    //支付宝
                    20 -> {
                        // The QR result carries orderNo and url, which the dialog shows together
                        // with rechargeMoney.
                        val jsonObject = JSONObject.parseObject(it)
                        orderNo = jsonObject?.getString("orderNo")
                        val jsonObject1 = JSONObject.parseObject(it)
                        qrcodeStr = jsonObject1?.getString("url")
                        showAlipayQrcodeDialog()
                    }
                }
            }

            // A successful claim reloads the config, which rebuilds the grid and the claim cards.
            this.getMaterialByAdResult.observe(this@XingZuanVipFragment2) {
                ToastUtils.normal("领取成功")
                getMaterialConfig()
            }

            this.getMaterialByNewUserResult.observe(this@XingZuanVipFragment2) {
                ToastUtils.normal("领取成功")
                getMaterialConfig()
            }

            // Fills the card choices in payMethodView.
            this.getBindBankCardListResult.observe(this@XingZuanVipFragment2) {
                payMethodView?.setBankCardList(it)
            }
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_xing_zuan_vip2
    }

    /**
     * finishRefresh runs straight after the request is sent and does not wait for the reply.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getMaterialConfig()
        finishRefresh()
    }

    /**
     * Shown in the child manager; confirming goes straight to materialBuyConfirm.
     */
    private fun showAgreementConfirmDialog() {
        val dialog =
            VipAgreementConfirmDialog.newInstance(2)
        dialog.showNow(childFragmentManager, "")
        // 设置确认购买监听
        dialog.onConfirmListener = {
            materialBuyConfirm()
        }
    }

    /**
     * Passes the card's phone, the order number and the type 3 to the Bf code dialog; a successful
     * payment reloads the packages and may post VIP_OPEN.
     */
    private fun showBfPayBankCodeDialog() {
        val dialog =
            BankCardPayCodeDialog.newInstanceBf(
                checkBankCardInfo?.phone,
                orderNo,
                3
            )
        dialog.showNow(parentFragmentManager, "")
        dialog.onPaySuccessListener = {
            getMaterialConfig()
            if (isContainVip) {
                Bus.getInstance().sendEvent(
                    AppEvent(
                        true,
                        AppEvent.EventTypeEnum.VIP_OPEN
                    )
                )
            }
        }
    }

    /**
     * orderType is fixed at 2; the dialog's paySuccess callback reloads and may post VIP_OPEN,
     * like the other channels.
     */
    private fun showAlipayQrcodeDialog() {
        val request = AlipayQrcodeBean()
        request.price = rechargeMoney
        request.orderNo = this.orderNo
        request.url = qrcodeStr
        request.orderType =2
        val dialog = AlipayQrcodeDialog.newInstance(request)
        dialog.showNow(childFragmentManager, "")
        dialog.paySuccess = {
            getMaterialConfig()
            if (isContainVip) {
                Bus.getInstance().sendEvent(
                    AppEvent(
                        true,
                        AppEvent.EventTypeEnum.VIP_OPEN
                    )
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Runs on every return to this screen, including back from the reward video, so an earned ad
     * claim is sent here. The card list is requested again so cards bound elsewhere appear.
     */
    override fun onResume() {
        super.onResume()
        if (isLookAdSuccess) {
            isLookAdSuccess = false
            receiveMaterialByAd()
        }
        getBindBankCardList()
    }


    /**
     * Removes the listener added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Colors only the 《套餐包协议》 part of the sentence, found by indexOf. The LinkMovementMethod lets
     * the ClickableSpan receive taps.
     */
    private fun initBindAgreement() {
        val text = "开通前已确认《套餐包协议》(含自动续费条款)"
        val startIndex = text.indexOf("《套餐包协议》")
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Sets the link's text and background colors.
                    ds.color = ColorUtils.getColor(R.color.color_6339c4)
                    ds.bgColor = ColorUtils.getColor(R.color.color_f8f9ff)
                }
            }, startIndex, startIndex + "《套餐包协议》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tvAgreementContent?.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementContent?.text = spannableStringBuilder
    }

    private fun showTestData() {
        val data: java.util.ArrayList<MaterialConfigListModel> = java.util.ArrayList()
        data.add(MaterialConfigListModel())
        data.add(MaterialConfigListModel())
        data.add(MaterialConfigListModel())
        data.add(MaterialConfigListModel())
        data.add(MaterialConfigListModel())
        data.add(MaterialConfigListModel())
        dataAdapter?.setList(data)
    }

    companion object {
        private const val TAG = "请求-XingZuanVipFragment=="

        /**
         * A null fragmentType is stored as 1, the same as the default in initView.
         */
        @JvmStatic
        fun newInstance(fragmentType: Int? = 1) =
            XingZuanVipFragment2().apply {
                arguments = Bundle().apply {
                    putInt("fragmentType", fragmentType ?: 1)
                }
            }

    }
}
