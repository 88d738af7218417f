/*
 * Shows a grid of material packages and lets the user pay for one or claim a free grant by
 * watching an ad or as a new user. initView requests the config list. Its observer fills the grid,
 * selects position 0, then requests the user's material info, whose observer appends any ad and
 * new-user entries. The confirm button checks login and the agreement, then materialBuyConfirm
 * branches on materialGetType. A purchase sets payType before the buy request, and the result
 * observer reads payType to choose between Alipay and the bank-card code dialog. Successful
 * payments, claims and login events all reload the config list, which resets the selection.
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
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.alipay.AlipayUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.vip.VipCenterAiBuyAdapter
import com.alralin.mvvm.dialog.VipAgreementConfirmDialog
import com.alralin.mvvm.dialog.my.BankCardPayCodeDialog
import com.alralin.mvvm.dialog.my.BindBankMethodDialog
import com.alralin.mvvm.model.request.GoodsBuyReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.vip.view.PayMethodView
import com.alralin.mvvm.ui.vip.view.VipCenterMonthWelfareView
import com.alralin.mvvm.ui.vip.view.VipCenterPrivilegeView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

class XingZuanVipFragment : RefreshMvvmFragment<StarPushViewModel>() {
    private var dataAdapter: VipCenterAiBuyAdapter? = null
    /**
     * Index into the adapter's current data. Choosing the monthly welfare card passes -1 to the
     * adapter but leaves this field at its previous value.
     */
    private var checkedPosition = 0
    private var rvData: RecyclerView? = null
    private var payMethodView: PayMethodView? = null
    private var vipPrivilegeView: VipCenterPrivilegeView? = null
    private var tvMaterialCount: TextView? = null
    private var checkPayType = 1//1:支付宝 3:银行卡
    private var monthWelfareView: VipCenterMonthWelfareView? = null
    private var tvConfirm: TextView? = null
    private var ivAgreement: ImageView? = null
    private var isAgreement = false
    private var tvAgreementContent: TextView? = null
    /**
     * Package id sent with a purchase. Only package selections and the monthly welfare card change
     * it; choosing an ad or new-user entry leaves it as it was.
     */
    private var goodsId: String? = null
    private var payType = 1 //1.支付宝支付 4.银行卡支付
    private var materialGetType = 1 //1：购买 2.广告领取 3.新用户领取
    /**
     * First entry of the config list. When its type is 3 it is shown in the monthly welfare view
     * instead of in the grid.
     */
    private var firstModel: MaterialConfigListModel? = null
    /**
     * Set by the reward video completion callback and consumed in onResume, so the ad claim is
     * sent only after returning to this fragment.
     */
    private var isLookAdSuccess: Boolean = false
    /**
     * Card last reported by the pay method view. Its id goes into the buy request and its phone
     * into the code dialog.
     */
    private var checkBankCardInfo: BindBankCardInfoModel? = null
    /**
     * Order number returned by a bank-card buy request, read by showBfPayBankCodeDialog.
     */
    private var orderNo: String? = null

    companion object {
        private const val TAG = "请求-XingZuanVipFragment=="

        @JvmStatic
        fun newInstance(): XingZuanVipFragment {
            val fragment = XingZuanVipFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_xing_zuan_vip
    }

    override fun initView(rootView: View?) {
        // The listener is removed only in onDestroy, so successful logins reload the config for
        // the whole fragment lifetime.
        Bus.getInstance().addListener(function)

        // Views are looked up first because the next steps attach the adapter, listeners and text
        // to them. The config request goes last so its result finds the adapter in place.
        initDataView(rootView)
        initRecycleView()
        initViewListener()
        initBindAgreement()
        getMaterialConfig()
    }

    private fun getBindBankCardList() {
        val req = VipCoinBankListReq()
        mViewModel?.getBindBankCardList(req)
    }

    fun getMaterialConfig() {
        mViewModel?.getMaterialConfigList()
    }

    private fun getMaterialInfo() {
        mViewModel?.getUserMaterialInfo()
    }

    /**
     * The caller must set payType first, because the materialBuyResult observer reads the same
     * field to handle the response. bankId is whatever card the pay method view last reported,
     * whatever the payment type.
     */
    private fun goodsBuy() {
        val req = GoodsBuyReq()
        req.clientType = 2
        req.payType = payType
        req.id = goodsId
        req.bankId = checkBankCardInfo?.id
        mViewModel?.materialBuy(req)
    }

    private fun receiveMaterialByAd() {
        mViewModel?.getMaterialByAd()
    }

    private fun receiveMaterialByNewUser() {
        mViewModel?.getMaterialByNewUser()
    }

    private fun initDataView(rootView: View?) {
        payMethodView = rootView?.findViewById(R.id.pay_method)
        rvData = rootView?.findViewById(R.id.rv_data)
        vipPrivilegeView = rootView?.findViewById(R.id.vip_privilege)
        tvMaterialCount = rootView?.findViewById(R.id.tv_material_count)
        monthWelfareView = rootView?.findViewById(R.id.month_welfare)
        tvConfirm = rootView?.findViewById(R.id.tv_confirm)
        ivAgreement = rootView?.findViewById(R.id.iv_agreement_check)
        tvAgreementContent = rootView?.findViewById(R.id.tv_agreement_content)

        vipPrivilegeView?.setStyleType(2)
        payMethodView?.setStyleType(2)
    }

    private fun initRecycleView() {
        dataAdapter = VipCenterAiBuyAdapter(null)
        val manager = GridLayoutManager(mContext, 3)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            setCheckedItem(position)
        }
    }

    /**
     * A null model falls to the purchase branch and sets goodsId to null, so confirming then asks
     * the user to pick a package. Ad and new-user entries keep the old goodsId but are never
     * bought with it, because materialGetType is not 1.
     */
    private fun setCheckedItem(position: Int) {
        checkedPosition = position
        dataAdapter?.setCheckedPosition(checkedPosition)
        val model = dataAdapter?.data?.safeGet(checkedPosition)
        if (model?.isShowAd == true) {//视频领取
            materialGetType = 2
            vipPrivilegeView?.visibility = View.GONE
            tvConfirm?.text = "直接领取"
        } else if (model?.isShowNewUser == true) {//新用户
            materialGetType = 3
            vipPrivilegeView?.visibility = View.GONE
            tvConfirm?.text = "直接领取"
        } else {//套餐购买
            materialGetType = 1
            this.goodsId = model?.id
            tvConfirm?.text = "确认并支付"
            showVipPrivilegeView(model)
        }
    }

    private fun showVipPrivilegeView(model: MaterialConfigListModel?) {
        // Only equityType 1 shows a privilege row. Its label is built from vipDays, so vipDays 30
        // gives "30天会员".
        if (model?.equityType == 1) {
            val list = ArrayList<VipPrivilegeModel>()
            list.add(
                VipPrivilegeModel(
                    "${model?.vipDays}天会员", R.drawable.ic_vip_ai_privilege_vip, ""
                )
            )
            vipPrivilegeView?.setAiPrivilegeData(list)
            vipPrivilegeView?.visibility = View.VISIBLE
        } else {
            vipPrivilegeView?.visibility = View.GONE
        }
    }

    private fun initViewListener() {
        // The choice is only stored here and applied when confirm is pressed.
        payMethodView?.onCheckPayMethodListener = { checkType, checkBankCard ->
            checkPayType = checkType
            checkBankCardInfo = checkBankCard
        }

        payMethodView?.onClickAddListener = {
            val dialog = BindBankMethodDialog.newInstance()
            dialog.showNow(parentFragmentManager, "")
        }

        // Turns the selection into a purchase of firstModel and clears the grid highlight. Unlike
        // setCheckedItem, it leaves the confirm button text unchanged.
        monthWelfareView?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            dataAdapter?.setCheckedPosition(-1)
            materialGetType = 1
            goodsId = firstModel?.id
            showVipPrivilegeView(firstModel)
        }

        ivAgreement?.setOnClickListener {
            if (isAgreement) {
                isAgreement = false
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_uncheck)
            } else {
                isAgreement = true
                ivAgreement?.setImageResource(R.drawable.ic_pay_method_checked_xingzuan)
            }
        }

        // Checks run in this order: double click, login, agreement. Without the agreement, the
        // dialog's confirm calls materialBuyConfirm directly and never sets isAgreement, so the
        // checkbox stays unchecked.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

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

    /**
     * A checkPayType other than 1 or 3 does nothing.
     */
    private fun materialBuyConfirm() {
        if (materialGetType == 1) {
            if (goodsId.isNullOrEmpty()) {
                ToastUtils.normal("请选择套餐选项")
                return
            }

            if (checkPayType == 1) {
                this.payType = 1
                this.goodsBuy()
            } else if (checkPayType == 3) {
                payByBf()
            }
        } else if (materialGetType == 2) {
            MhxqRewardVideoActivity.start(mContext, 1)
            // The claim is not sent from this callback. It only sets the flag that onResume checks
            // when the video screen closes.
            MhxqRewardVideoActivity.videoCompleteListener = {
                isLookAdSuccess = true
            }
        } else if (materialGetType == 3) {
            receiveMaterialByNewUser()
        }
    }

    /**
     * The card must exist and have bfState 1. Otherwise the user is sent to the card list to sign
     * before paying.
     */
    private fun payByBf() {
        if (checkBankCardInfo?.id.isNullOrEmpty()) {
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        if (checkBankCardInfo?.bfState != 1) {
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            return
        }
        this.payType = 4
        this.goodsBuy()
    }

    override fun initObserver() {
        mViewModel?.apply {
            materialConfigListResult.observe(this@XingZuanVipFragment) {
                val list = it ?: ArrayList()
                // firstModel is null when the list is null or empty, so the welfare view is hidden
                // and the whole list goes to the grid.
                this@XingZuanVipFragment.firstModel = it?.safeGet(0)
                if (firstModel?.type == 3) {
                    // Example: four entries with the first of type 3 give the grid entries 1 to 3
                    // and the welfare view entry 0. A single such entry leaves the grid empty.
                    dataAdapter?.setList(if (list.size > 1) list.subList(1, list.size) else ArrayList())
                    monthWelfareView?.setMaterialInfo(firstModel)
                    monthWelfareView?.visibility = View.VISIBLE
                } else {
                    monthWelfareView?.visibility = View.GONE
                    dataAdapter?.setList(list)
                }
                //默认选中第一个
                setCheckedItem(0)
                // Requested after the grid is filled, so its observer appends free entries after
                // the packages. The selection of position 0 has already been made before those
                // entries exist.
                getMaterialInfo()
            }

            userMaterialInfoResult.observe(this@XingZuanVipFragment) {
                this@XingZuanVipFragment.tvMaterialCount?.text = "您当前还剩${it?.surplusNum}条AI优质素材"

                val list = ArrayList<MaterialConfigListModel>()
                // The ad entry is added when isAdvertisementReceive is 0. The new-user entry also
                // needs isNewUser 1. Both are appended with addData, and the next config reload
                // replaces them through setList.
                if (it?.isAdvertisementReceive == 0) {
                    list.add(MaterialConfigListModel(isShowAd = true))
                }
                if (it?.isNewUReceive == 0 && it?.isNewUser == 1) {
                    list.add(MaterialConfigListModel(isShowNewUser = true))
                }
                dataAdapter?.addData(list)
            }

            materialBuyResult.observe(this@XingZuanVipFragment) {
                // payType still holds the value set before the latest goodsBuy. For 1 the result
                // string goes to Alipay; for 4 it is kept as the order number for the code dialog.
                if (payType == 1) {
                    AlipayUtil.alipayPayTask(it, requireActivity())
                    AlipayUtil.setAlipayPaySuccess {
                        ToastUtils.normal("支付成功")
                        getMaterialConfig()
                    }
                } else if (payType == 4) {
                    this@XingZuanVipFragment.orderNo = it
                    showBfPayBankCodeDialog()
                }
            }

            // Both claim results reload the config, which rebuilds the grid and drops entries
            // already claimed once the info response no longer reports them.
            getMaterialByAdResult.observe(this@XingZuanVipFragment) {
                ToastUtils.normal("领取成功")
                getMaterialConfig()
            }

            getMaterialByNewUserResult.observe(this@XingZuanVipFragment) {
                ToastUtils.normal("领取成功")
                getMaterialConfig()
            }

            getBindBankCardListResult.observe(this@XingZuanVipFragment) {
                payMethodView?.setBankCardList(it)
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The refresh indicator closes right away and does not wait for the reload result.
        getMaterialConfig()
        finishRefresh()
    }

    private fun showAgreementConfirmDialog() {
        // Confirming here goes straight to materialBuyConfirm without the login check being
        // repeated.
        val dialog = VipAgreementConfirmDialog.newInstance(2)
        dialog.showNow(childFragmentManager, "")
        dialog.onConfirmListener = {
            materialBuyConfirm()
        }
    }

    private fun showBfPayBankCodeDialog() {
        val dialog = BankCardPayCodeDialog.newInstanceBf(this.checkBankCardInfo?.phone, this.orderNo, 3)
        dialog.showNow(parentFragmentManager, "")
        // A successful code payment reloads the config the same way an Alipay success does.
        dialog.onPaySuccessListener = {
            this.getMaterialConfig()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the claim, so each completed video leads to one claim
        // request.
        if (isLookAdSuccess) {
            isLookAdSuccess = false
            receiveMaterialByAd()
        }
        // Runs on every resume, so cards bound on other screens show up on return.
        this@XingZuanVipFragment.getBindBankCardList()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initBindAgreement() {
        val text = "开通前已确认《套餐包协议》(含自动续费条款)"
        // The span runs from the title's start to its end index. LinkMovementMethod is set so the
        // TextView delivers taps to the ClickableSpan.
        val index = text.indexOf("《套餐包协议》")
        val ss = SpannableStringBuilder(text)
        val clickIndex = index + "《套餐包协议》".length
        val agreement = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.getColor(R.color.color_6339c4)
                ds.bgColor = ColorUtils.getColor(R.color.color_f8f9ff)
            }
        }
        ss.setSpan(agreement, index, clickIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvAgreementContent?.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementContent?.text = ss
    }

    private fun showTestData() {
        val list = ArrayList<MaterialConfigListModel>()
        list.add(MaterialConfigListModel())
        list.add(MaterialConfigListModel())
        list.add(MaterialConfigListModel())
        list.add(MaterialConfigListModel())
        list.add(MaterialConfigListModel())
        list.add(MaterialConfigListModel())
        dataAdapter?.setList(list)
    }

    /**
     * Only a successful LoginEvent reloads the config; every other message is ignored.
     */
    private val function = IBusListener { msg ->
        when (msg) {
            is LoginEvent -> {
                if (msg.isSuccess) {
                    this@XingZuanVipFragment.getMaterialConfig()
                }
            }
        }
    }
}
