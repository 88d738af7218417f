/*
 * Bottom-sheet payment dialog in which the user picks a payment method and pays for a VIP plan, an
 * unlock of all or one episode, a continue-watching purchase or a blind-box purchase, chosen by
 * rechargeType and playletType from its arguments. Tapping a method row sets checkPayType and the
 * check icons, and the confirm button maps checkPayType to a pay* method. That method writes the
 * server payment code into payType and sends one of four ViewModel requests built from the
 * PlayletUnlockBean. Each request's LiveData result is handled by an observer that reads payType
 * again to pick the next step: the Alipay SDK, the UnionPay SDK, a bank-card code dialog or an
 * Alipay QR-code dialog. Whichever route reports success calls the caller's callback for the
 * current purchase kind and dismisses the dialog; the bank-card route passes true and all others
 * pass false.
 */
package com.alralin.mvvm.dialog.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.my.PayMethodBankCardListAdapter
import com.alralin.mvvm.common.ButtonChangeUtil
import com.alralin.mvvm.dialog.AlipayQrcodeDialog
import com.alralin.mvvm.model.request.H5BlindBoxBuyReq
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.VipCoinBankListReq
import com.alralin.mvvm.model.response.AlipayQrcodeBean
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.PlayletUnlockBean
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R
import com.unionpay.UPPayAssistEx

/**
 * 开通vip,解锁全集弹窗
 */
class PayMethodDialog : BaseMvvmBottomSheetDialog<MyViewModel>(){

    //1开通vip，2解锁全集，3单集解锁，4继续观看
    var rechargeType = 1
    /**
     * Order data passed in by newInstance. Its money, ids and episode counts fill every request
     * below, and when it is null the discount on the price line is computed from 0.0.
     */
    private var model : PlayletUnlockBean? = null
    // 1-蜜桃短剧 2-抖音剧场 3-蜜桃星球
    private var playletType : Int? = 1
    /**
     * @param rechargeType 开通vip/解锁全集/单集
     * @param model 订单特殊参数传递
     * @param playletType 短剧类型
     */
    companion object{
        /**
         * Callers must create the dialog through this factory, because onCreate reads
         * rechargeType, model and playletType back from the argument bundle under these same keys.
         * A null model is stored as a null serializable and restored as null.
         */
        @JvmStatic
        fun newInstance(rechargeType :Int, model :PlayletUnlockBean?, playletType :Int): PayMethodDialog{
            val dialog = PayMethodDialog()
            val bundle = Bundle()
            bundle.putInt("rechargeType",rechargeType)
            bundle.putSerializable("model",model)
            bundle.putInt("playletType",playletType)
            dialog.arguments = bundle
            return dialog
        }
    }
    /**
     * WRAP_CONTENT lets the sheet fit the rows left visible, for example when the bank section is
     * hidden for playletType 3.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Restores the three values written by newInstance. Without arguments the field defaults stay:
     * rechargeType 1, playletType 1 and a null model. Bundle.getInt yields 0 for a missing key,
     * and 0 matches no branch in the pay methods.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null){
            rechargeType = bundle.getInt("rechargeType")
            model = bundle.getSerializable("model") as PlayletUnlockBean?
            playletType = bundle.getInt("playletType")
        }
    }
    /**
     * 勾选的支付类型：1-支付宝，3-银行卡，4-云闪付，5-支付宝二维码
     */
    private var checkPayType = 4
    /**
     * Card used for bank-card payment. Only the row click handlers and the card-list item click
     * set it, never the list observer, and payByBankCard checks its id and bfState.
     */
    private var checkBankCardInfo : BindBankCardInfoModel? = null
    /**
     * View references are assigned in initView and stay null before that, so every access is
     * null-safe.
     */
    private var dataAdapter : PayMethodBankCardListAdapter? = null
    private var tvPrice : TextView? = null
    private var tvOldPrice : TextView? = null
    private var tvConfirm : TextView? = null
    private var ivClose : ImageView? = null
    private var tvTitle : TextView? = null
    private var layoutAlipay : LinearLayout? = null
    private var layoutPayYsf : LinearLayout? = null
    private var layoutAlipayQrcode : LinearLayout? = null
    private var layoutBankCard : LinearLayout? = null
    private var ivCheckPayMt : ImageView? = null
    private var ivCheckAlipay : ImageView? = null
    private var ivCheckAlipayQrcode : ImageView? = null
    private var ivCheckYsf : ImageView? = null
    private var ivCheckBankCard : ImageView? = null
    private var rvData : RecyclerView? = null
    private var layoutBandAdd : LinearLayout? = null
    private var lineAlipayQrcode : View? = null
    /**
     * Starts true, so onResume also requests the card list. The add-card and sign-first paths set
     * it back to true, and showBfPayBankCodeDialog clears it.
     */
    private var isRefreshBankList = true
    private var layoutBand : LinearLayout? = null
    private var tvMtBalance : TextView? = null
    private var layoutPayMt : LinearLayout? = null
    /**
     * Set by the wallet observer when the balance covers model.money. The balance row resets the
     * other check icons only when this is true.
     */
    private var isMtSufficient = false
    /**
     * Set only by the balance row, and never cleared in this class.
     */
    private var isCheckedPayMt = false
    // 支付成功回调
    var onMhxqHoneyRechargeSuccess :(()->Unit)? = null
    // 开通会员成功回调
    var onMhxqVipRechargeSuccess :((isBfPay : Boolean)->Unit)? = null
    // 解锁全部回调
    var mhxqUnlockAll :((isBfPay : Boolean)->Unit)? = null
    // 单集解锁回调
    var mhxqUnlockOne :((isBfPay : Boolean)->Unit)? = null
    // 继续观看回调
    var mhxqUnlockContinue :((isBfPay : Boolean)->Unit)? = null
    // 抖音剧场解锁全部回调
    var csjUnlockAll :((isBfPay : Boolean)->Unit)? = null
    //蜜桃星球购买回调
    var h5BlindBoxBuy :((isBfPay : Boolean)->Unit)? = null
    // 支付成功回调
    var onPaySuccessListener :(()->Unit)? = null
    // 支付方式：支付宝为1或2（依短剧类型而定），16-碧富宝快捷支付，19-云闪付，20-云闪付支付宝二维码
    private var payType :Int? = 2
    /**
     * Filled from each order response: the raw result for bank-card pay, the tn field for UnionPay
     * and the orderNo field for the QR code. qrcodeStr holds the url shown by the QR dialog.
     */
    private var orderNo : String? = null
    private var qrcodeStr : String? = ""

    /**
     * @param rootView 根View
     */
    override fun initView(rootView: View) {
        // The views are looked up before initRecycle and initViewListener run, because both attach
        // to these references.
        setCancelable(true)
        ivClose = rootView?.findViewById(com.tb.mob.R.id.iv_close)
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvTitle = rootView?.findViewById(com.tb.mob.R.id.tv_title)
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        layoutAlipay = rootView?.findViewById(R.id.layout_alipay)
        layoutPayYsf = rootView?.findViewById(R.id.layout_pay_ysf)
        layoutBankCard = rootView?.findViewById(R.id.layout_bank_card)
        ivCheckAlipay = rootView?.findViewById(R.id.iv_check_alipay)
        ivCheckYsf = rootView?.findViewById(R.id.iv_check_ysf)
        ivCheckBankCard = rootView?.findViewById(R.id.iv_check_bank)
        rvData = rootView?.findViewById(R.id.rv_data)
        layoutBandAdd = rootView?.findViewById(R.id.layout_bank_add)
        tvConfirm = rootView?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        layoutAlipayQrcode = rootView?.findViewById(R.id.layout_alipay_qrcode)
        ivCheckAlipayQrcode = rootView?.findViewById(R.id.iv_check_alipay_qrcode)
        lineAlipayQrcode = rootView?.findViewById(R.id.line_alipay_qrcode)
        layoutBand = rootView?.findViewById(R.id.layout_bank)
        layoutPayMt = rootView?.findViewById(R.id.layout_pay_mt)
        ivCheckPayMt = rootView?.findViewById(R.id.iv_check_mt)
        tvMtBalance = rootView?.findViewById(R.id.tv_mt_balance)
        ButtonChangeUtil.changeLongTextView(tvConfirm)
        initRecycle()
        initViewListener()
        showPriceInfo()
        // INVISIBLE keeps the list's layout space. The list becomes visible only when the
        // bank-card row is picked.
        rvData?.visibility = View.INVISIBLE
        getBindBankCardList()
        // Only playletType 3 fetches the wallet; the result arrives through getWalletInfoResult.
        if (playletType == 3) getWallet()

    }

    /**
     * Vip和解锁全集 单集解锁,原价显示
     */
    private fun showPriceInfo() {
        // Example: oldPrice 30.0 and money 20.0 give a discount of 10.0. Both values pass through
        // DataUtils.formatNumber before display.
        tvPrice?.text = DataUtils.formatNumber(model?.money)
        val discount = (model?.oldPrice ?: 0.0) - (model?.money ?: 0.0)
        tvOldPrice?.text = "原价¥${DataUtils.formatNumber(model?.oldPrice)}，已减${DataUtils.formatNumber(discount)}元"
        // The original-price line is hidden for playletType 2 and for single-episode unlock.
        // playletType 3 also hides the whole bank section, so bank-card payment can't be picked
        // there.
        if (playletType == 2 || rechargeType == 3) tvOldPrice?.visibility = View.GONE
        if (playletType == 3) {
            tvOldPrice?.visibility = View.GONE
            layoutBand?.visibility = View.GONE
        }
    }

    /**
     * 获取钱包信息 查看蜜桃币余额
     */
    private fun getWallet() {
        mViewModel?.getWallet()
    }

    /**
     * 获取绑定银行卡列表
     */
    private fun getBindBankCardList() {
        // The result arrives through getBindBankCardListResult, which refills the adapter.
        mViewModel?.getBindBankCardList(VipCoinBankListReq())
    }

    /**
     * 短剧 解锁集
     */
    private fun payUnlockPlay(){
        // Sent for every playletType 2 purchase whatever the rechargeType, and its response comes
        // back in unlockPlayResult. It uses playletId and totalEpisode, whereas the playletType 1
        // requests use mhxqPlayletId and playletNum. bankId is null unless a card was chosen.
        val req = PayForUnlockOrVipReq()
        req.payType = payType
        req.type = 2
        req.unlockSetId = model?.typeId
        req.playletId = model?.playletId
        req.playletName = model?.playletName
        req.playletNum = model?.totalEpisode
        req.bankId = checkBankCardInfo?.id
        mViewModel?.unlockPlay(req)
    }

    /**
     * 开通会员
     */
    private fun vipRecharge(){
        // VIP purchase for playletType 1 with rechargeType 1; the vipRechargeResult observer
        // handles the response.
        val req = PlayletRechargeReq()
        req.money = model?.money
        req.agentCode = ""
        req.payType = payType
        req.typeId = model?.typeId
        req.platform = "app"
        req.clientType = 2
        req.bankId = checkBankCardInfo?.id
        mViewModel?.vipRecharge(req)
    }


    /**
     * 解锁全集充值
     */
    private fun unlockAllVideo(){
        // Full unlock goes through the same honeyRecharge call as single-episode and
        // continue-watching purchases. They are told apart by isPayFull, which is 1 here and 2 or
        // 3 in honeyRecharge, so this response is handled by honeyRechargeResult.
        val req = PlayletRechargeReq()
        req.agentCode = ""
        req.clientType = 2
        req.platform = "app"
        req.payType = payType
        req.isPayFull = 1
        req.playletId = model?.mhxqPlayletId
        req.playletNum = model?.playletNum
        req.money = model?.money
        req.bankId = checkBankCardInfo?.id
        req.appid = "app"
        mViewModel?.honeyRecharge(req)
    }

    /**
     * 蜜糖币充值
     * 单集解锁：payFull传2，
     * 继续观看：payFull传3，
     */
    private fun honeyRecharge(){
        // The pay methods call this only for rechargeType 3 and 4. For example, rechargeType 4
        // sends isPayFull 3 with continueId set to typeId, while rechargeType 3 sends isPayFull 2
        // and leaves continueId unset.
        val req = PlayletRechargeReq()
        req.agentCode = ""
        req.platform = "app"
        req.clientType = 2
        req.payType = payType
        req.money = model?.money
        req.playletId = model?.mhxqPlayletId
        req.playletNum = model?.playletNum
        req.bankId = checkBankCardInfo?.id
        req.appid = "app"
        // 单集解锁payfull直接传2
        if (rechargeType == 3) req.isPayFull = 2
        // 继续观看的参数，集id: typeId
        if(rechargeType == 4){
            req.isPayFull = 3
            req.continueId = model?.typeId
        }
        mViewModel?.honeyRecharge(req)
    }

    /**
     * 蜜桃星球
     */
    private fun h5BlindBoxBuy(){
        // Blind-box purchase for playletType 3. id, payId and num come straight from the model,
        // and the response lands in blindBoxBuyResult.
        val req = H5BlindBoxBuyReq()
        req.id = model?.id
        req.payId = model?.payId
        req.num = model?.num
        req.payType = payType
        req.clientType = 2
        mViewModel?.blindBoxBuy(req)
    }

    /**
     * 初始化recycleView
     */
    private fun initRecycle() {
        // The adapter starts empty; the bank-list observer fills it.
        dataAdapter = PayMethodBankCardListAdapter(null)
        rvData?.layoutManager = LinearLayoutManager(mContext)
        rvData?.adapter = dataAdapter
        // Picking a card row selects bank-card payment and records that card. The method check
        // icons are not reset here.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            checkPayType = 3
            checkBankCardInfo = dataAdapter?.data?.safeGet(position)
            dataAdapter?.setCheckedPosition(position)
        }
    }

    /**
     * 初始化View点击事件
     */
    private fun initViewListener() {

        // Every method row follows the same steps: set checkPayType, clear all check icons, then
        // mark its own icon. It also hides the card list and passes index -1 to both safeGet and
        // setCheckedPosition, so the stored card and the highlighted row stay in step.
        layoutAlipay?.setOnClickListener {
            checkPayType = 1
            reSetCheck()
            ivCheckAlipay?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            rvData?.visibility = View.INVISIBLE
            checkBankCardInfo = dataAdapter?.data?.safeGet(-1)
            dataAdapter?.setCheckedPosition(-1)
        }

        layoutAlipayQrcode?.setOnClickListener {
            checkPayType = 5
            reSetCheck()
            ivCheckAlipayQrcode?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            rvData?.visibility = View.INVISIBLE
            checkBankCardInfo = dataAdapter?.data?.safeGet(-1)
            dataAdapter?.setCheckedPosition(-1)
        }

        layoutPayYsf?.setOnClickListener {
            checkPayType = 4
            reSetCheck()
            ivCheckYsf?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            rvData?.visibility = View.INVISIBLE
            checkBankCardInfo = dataAdapter?.data?.safeGet(-1)
            dataAdapter?.setCheckedPosition(-1)
        }
        // The balance row records isCheckedPayMt and clears the card selection but leaves
        // checkPayType unchanged, so confirm still uses the method picked last.
        layoutPayMt?.setOnClickListener {
            isCheckedPayMt = true
            ivCheckYsf?.setImageResource(R.drawable.ic_pay_mt_checked)
            rvData?.visibility = View.INVISIBLE
            checkBankCardInfo = dataAdapter?.data?.safeGet(-1)
            dataAdapter?.setCheckedPosition(-1)
            if (isMtSufficient){
                reSetCheck()
            }

        }
        // The bank-card row shows the card list and preselects index 0, which matches the
        // observer's setCheckedPosition(0).
        layoutBankCard?.setOnClickListener {
            checkPayType = 3
            reSetCheck()
            rvData?.visibility = View.VISIBLE
            ivCheckBankCard?.setImageResource(R.drawable.ic_dark_pay_method_checked)
            checkBankCardInfo = dataAdapter?.data?.safeGet(0)
            dataAdapter?.setCheckedPosition(0)
        }
        // After the bind-card screen opens, the flag makes onResume reload the list when the user
        // returns.
        layoutBandAdd?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            BindBankCardListActivity.start(mContext)
            isRefreshBankList = true
        }
        // The fast-double-click guard keeps one tap from sending two orders. checkPayType picks
        // the route, and any value other than 1, 3, 4 or 5 starts nothing.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            when(checkPayType){
                1->{
                    payByAlipay()
                }
                4->{
                    payByYsf()
                }
                3->{
                    payByBankCard()
                }
                5->{
                    payByAlipayQrcode()
                }
            }


        }
    }

    /**
     * 支付宝app支付
     */
    private fun payByAlipay(){
        // The Alipay server code depends on the kind: 2 for playletType 1 and 3, and 1 for
        // playletType 2. The unlockPlayResult observer therefore waits for 1 and the others for 2.
        // Example: playletType 1 with rechargeType 3 sets payType 2 and calls honeyRecharge.
        if (playletType == 1){
            payType = 2
            when(rechargeType){
                1->{vipRecharge()}
                2->{unlockAllVideo()}
                3->{honeyRecharge()}
                4->{honeyRecharge()}
            }
        }else if (playletType == 2){
             payType = 1
             payUnlockPlay()
        }else if (playletType == 3){
            payType = 2
            h5BlindBoxBuy()
        }
    }

    /**
     * 云闪付app支付
     */
    private fun payByYsf(){
        // UnionPay uses payType 19 for every kind and every rechargeType.
        payType = 19
        if (playletType == 1){
            when(rechargeType){
                1->{vipRecharge()}
                2->{unlockAllVideo()}
                3->{honeyRecharge()}
                4->{honeyRecharge()}
            }
        }else if (playletType == 2){
            payUnlockPlay()
        }else if (playletType == 3){
            payType = 19
            h5BlindBoxBuy()
        }
    }

    /**
     * 碧富宝银行卡快捷支付
     */
    private fun payByBankCard(){
        // Two checks run before any request: a card with a non-empty id must be chosen, and its
        // bfState must equal 1. Otherwise the user is sent to the card list, and isRefreshBankList
        // makes onResume reload it. Only playletType 1 and 2 then send a request, with payType 16.
        if (checkBankCardInfo?.id.isNullOrEmpty()){
            ToastUtils.normal("请选择支付银行卡")
            return
        }
        if (!(checkBankCardInfo?.bfState == 1)){
            ToastUtils.normal("请先签约")
            BindBankCardListActivity.start(mContext)
            isRefreshBankList = true
            return
        }
        when(playletType){
            2->{
                payType = 16
                payUnlockPlay()
            }
            1->{
                payType = 16
                when(rechargeType){
                    1->{vipRecharge()}
                    2->{unlockAllVideo()}
                    3->{honeyRecharge()}
                    4->{honeyRecharge()}
                }
            }
        }
    }

    /**
     * 支付宝app二维码支付
     */
    private fun payByAlipayQrcode(){
        // QR-code payment uses payType 20 for every kind, and the observers turn its response into
        // showAlipayQrcodeDialog.
        if (playletType == 1){
            payType = 20
            when(rechargeType){
                1->{vipRecharge()}
                2->{unlockAllVideo()}
                3->{honeyRecharge()}
                4->{honeyRecharge()}
            }
        }else if (playletType == 2){
            payType = 20
            payUnlockPlay()
        }else if (playletType == 3){
            payType = 20
            h5BlindBoxBuy()
        }
    }


    /**
     * 重置选择状态,回到未选中状态
     */
    private fun reSetCheck(){
        // Restores every method row's background and unchecked icon. Callers set their own checked
        // icon after this call, so that order matters.
        layoutAlipay?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckAlipay?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)

        layoutPayYsf?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckYsf?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)

        layoutBankCard?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckBankCard?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)

        layoutAlipayQrcode?.setBackgroundResource(R.drawable.shape_transparent_14dp)
        ivCheckAlipayQrcode?.setImageResource(R.drawable.ic_dark_pay_method_uncheck)

    }

    /**
     * Reloads the cards while isRefreshBankList is set, for example after returning from
     * BindBankCardListActivity. For playletType 3 it refreshes the balance on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (isRefreshBankList) getBindBankCardList()
        if (playletType == 3) getWallet()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pay_method
    }

    override fun initAction() {
    }

    override fun initData() {
    }

    override fun initObserver() {
        // Replacing the list always highlights row 0 but leaves checkBankCardInfo unchanged. The
        // stored card changes only when a card row or the bank-card layout is tapped.
        mViewModel?.getBindBankCardListResult?.observe(this){
           dataAdapter?.setList(it)
            dataAdapter?.setCheckedPosition(0)

        }
        // 获取钱包信息
        mViewModel?.getWalletInfoResult?.observe(this){
            // 余额是否足够抵扣价格
            val price = model?.money ?: 0.0
            // The balance and model.money each count as 0.0 when null. Example: a balance of 30
            // against a price of 29.9 is sufficient and shows 29.9 as deductible. A balance of 10
            // is not sufficient, and 10 is shown as both remaining and deductible.
            if (it?.mtdBalance?.toDouble() ?: 0.0>= price ){
                isMtSufficient = true
                tvMtBalance?.text = "（剩余${it?.mtdBalance}，可抵扣${model?.money}元）"
            }else{
                isMtSufficient = false
                tvMtBalance?.text = "（剩余${it?.mtdBalance}，可抵扣${it?.mtdBalance}元）"
            }
        }

        // 蜜桃币礼包购买
        mViewModel?.honeyRechargeResult?.observe(this){
            // All four result observers share this shape and read payType when the result arrives,
            // so it holds whatever the last pay* call set. Code 16 treats the whole result as an
            // order number, code 2 hands it to the Alipay SDK as the order string, and codes 19
            // and 20 parse it as JSON.
            when(payType){
                16->{
                    orderNo = it
                    showBfPayBankCodeDialog()
                }
                2->{
                    // The success callback is registered right after the task starts. In this
                    // observer rechargeType 1 does nothing, because VIP orders arrive in
                    // vipRechargeResult.
                    AlipayUtil.alipayPayTask(it,requireActivity())
                    AlipayUtil.setAlipayPaySuccess {
                        when(rechargeType) {
                            //开通会员
                            1 -> {}
                            //解锁全集
                            2 -> {
                                mhxqUnlockAll?.invoke(false)
                            }
                            //单集解锁
                            3 -> {
                                mhxqUnlockOne?.invoke(false)
                            }
                            // 继续观看
                            4 -> {
                                mhxqUnlockContinue?.invoke(false)
                            }
                        }
                        dismissAllowingStateLoss()
                    }
                }
                19->{
                    // The UnionPay transaction number is read from chlRetParam.tn; if that object
                    // or field is missing, orderNo is null.
                    val order = JSONObject.parseObject(it)
                    orderNo = order?.getJSONObject("chlRetParam")?.getString("tn")
                    LogUtil.e("请求--云闪付tn--${orderNo}")
                    UPPayAssistEx.startPay(mContext, null, null, orderNo, "00")
                }
                20->{
                    // The same response is parsed twice, once for orderNo and once for url, and
                    // both are read from the top level of the JSON.
                    val order = JSONObject.parseObject(it)
                    orderNo = order?.getString("orderNo")

                    val alipayUrl = JSONObject.parseObject(it)
                    qrcodeStr = alipayUrl?.getString("url")
                    showAlipayQrcodeDialog()
                }
            }
        }

        // 开通会员
        mViewModel?.vipRechargeResult?.observe(this){
            // Routing is the same as in honeyRechargeResult, but Alipay success reports a VIP
            // purchase through onMhxqVipRechargeSuccess.
            when(payType){
                16->{
                    orderNo = it
                    showBfPayBankCodeDialog()
                }
                2->{
                    AlipayUtil.alipayPayTask(it,requireActivity())
                    AlipayUtil.setAlipayPaySuccess {
                        onMhxqVipRechargeSuccess?.invoke(false)
                        dismissAllowingStateLoss()
                    }
                }
                19->{
                    val model = JSONObject.parseObject(it)
                    orderNo = model?.getJSONObject("chlRetParam")?.getString("tn")
                    LogUtil.e("请求--云闪付tn--${orderNo}")
                    UPPayAssistEx.startPay(mContext, null, null, orderNo, "00")
                }
                20->{
                    val order = JSONObject.parseObject(it)
                    orderNo = order?.getString("orderNo")

                    val alipayUrl = JSONObject.parseObject(it)
                    qrcodeStr = alipayUrl?.getString("url")
                    showAlipayQrcodeDialog()
                }
            }
        }
        // 解锁集
        mViewModel?.unlockPlayResult?.observe(this){
             // playletType 2 orders use Alipay code 1, so this observer checks 1 instead of 2;
             // Alipay success reports through csjUnlockAll.
             when(payType){
                 16->{
                     orderNo = it
                     showBfPayBankCodeDialog()
                 }
                 1->{
                     AlipayUtil.alipayPayTask(it,requireActivity())
                     AlipayUtil.setAlipayPaySuccess {
                         csjUnlockAll?.invoke(false)
                         dismissAllowingStateLoss()

                     }
                 }
                 19->{
                     val order = JSONObject.parseObject(it)
                     orderNo = order?.getJSONObject("chlRetParam")?.getString("tn")
                     LogUtil.e("请求--云闪付tn--${orderNo}")
                     UPPayAssistEx.startPay(mContext, null, null, orderNo, "00")
                 }
                 20->{
                     val order = JSONObject.parseObject(it)
                     orderNo = order?.getString("orderNo")

                     val alipayUrl = JSONObject.parseObject(it)
                     qrcodeStr = alipayUrl?.getString("url")
                     showAlipayQrcodeDialog()
                 }
             }

        }
        // Blind-box results are routed like the others, and Alipay success reports through
        // h5BlindBoxBuy.
        mViewModel?.blindBoxBuyResult?.observe(this){
            when(payType){
                16->{
                    orderNo = it
                    showBfPayBankCodeDialog()
                }
                2->{
                    AlipayUtil.alipayPayTask(it,requireActivity())
                    AlipayUtil.setAlipayPaySuccess {
                        h5BlindBoxBuy?.invoke(false)
                        dismissAllowingStateLoss()
                    }
                }
                19->{
                    val model = JSONObject.parseObject(it)
                    orderNo = model?.getJSONObject("chlRetParam")?.getString("tn")
                    LogUtil.e("请求--云闪付tn--${orderNo}")
                    UPPayAssistEx.startPay(mContext, null, null, orderNo, "00")
                }
                20->{
                    val order = JSONObject.parseObject(it)
                    orderNo = order?.getString("orderNo")

                    val alipayUrl = JSONObject.parseObject(it)
                    qrcodeStr = alipayUrl?.getString("url")
                    showAlipayQrcodeDialog()
                }
            }
        }
    }



    /**
     * Passes the card's phone, the order number and an order type. playletType 1 gives 1 for VIP
     * and 2 for every other rechargeType, playletType 2 gives 4, and anything else gives 1; for
     * example, playletType 1 with rechargeType 4 gives 2. Clearing isRefreshBankList keeps
     * onResume from reloading the cards.
     */
    private fun showBfPayBankCodeDialog() {
        isRefreshBankList = false
        val dialog = BankCardPayCodeDialog.newInstanceBf(checkBankCardInfo?.phone,orderNo,
            when (playletType) {
                1 -> {
                    when(rechargeType) {
                        1 -> {
                            1
                        }
                        else -> {
                            2
                        }
                    }
                }
                2 -> {
                    4
                }
                else -> {
                    1
                }
            }
        )
        dialog.showNow(childFragmentManager,"")
        // Bank-card success is the only route that calls the matching callback with true, and it
        // then closes this dialog too. playletType 3 has no callback branch here.
        dialog.onPaySuccessListener = {
            when(playletType) {
                1 -> {
                    when (rechargeType) {
                        1 -> {
                            onMhxqVipRechargeSuccess?.invoke(true)
                        }
                        2 -> {
                            mhxqUnlockAll?.invoke(true)
                        }
                        3 -> {
                            mhxqUnlockOne?.invoke(true)
                        }
                        4 -> {
                            mhxqUnlockContinue?.invoke(true)
                        }
                    }
                }
                2 -> {
                    csjUnlockAll?.invoke(true)

                }
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * The local model shadows the field, so the price is read through this.model. Order types:
     * playletType 1 gives 1 for VIP and 3 otherwise, playletType 2 gives 4, playletType 3 gives 5,
     * and any other value gives 1.
     */
    private fun showAlipayQrcodeDialog() {
        val model = AlipayQrcodeBean()
        model.price = this.model?.money
        model.orderNo = orderNo
        model.url = qrcodeStr
        model.orderType = when(playletType){
            1->{
                when(rechargeType){
                    1->{1}
                    2->{3}
                    else->{3}
                }
            }
            3->{
                5
            }
            2->{
                4
            }
            else->{
                1
            }
        }
        val dialog = AlipayQrcodeDialog.newInstance(model)
        dialog.showNow(childFragmentManager,"")
        // On QR success the callback for the current kind receives false, and the dialog closes.
        dialog.paySuccess = {
            when(playletType){
                1->{
                    when(rechargeType) {
                        //开通会员
                        1 -> {
                            onMhxqVipRechargeSuccess?.invoke(false)
                        }
                        //解锁全集
                        2 -> {
                            mhxqUnlockAll?.invoke(false)
                        }
                        //单集解锁
                        3 -> {
                            mhxqUnlockOne?.invoke(false)
                        }
                        // 继续观看
                        4 -> {
                            mhxqUnlockContinue?.invoke(false)
                        }
                    }
                }
                2->{
                    csjUnlockAll?.invoke(false)
                }
                3->{
                    h5BlindBoxBuy?.invoke(false)
                }
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * Fills the adapter with five fixed cards without going through the ViewModel.
     */
    private fun showTestData(){
        val list = ArrayList<BindBankCardInfoModel>()
        list.add(BindBankCardInfoModel("招商银行储蓄卡", "35643564"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        list.add(BindBankCardInfoModel("中国工商银行储蓄卡", "53865386"))
        dataAdapter?.setList(list)
    }


    /**
     * Reads the UnionPay result from the pay_result extra, comparing it case-insensitively.
     * Success calls the callback for the current kind with false and closes the dialog, while fail
     * and cancel only show a toast. A null intent or any other value changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        val msg =  data.extras?.getString("pay_result")
        LogUtil.e("请求--云闪付支付结果--${msg}")
        if ("success".equals(msg, ignoreCase = true)) {
            ToastUtils.normal("支付成功")
            when(playletType){
                1 -> {
                    when (rechargeType) {
                        //开通会员
                        1 -> {
                            onMhxqVipRechargeSuccess?.invoke(false)
                        }
                        //解锁全集
                        2 -> {
                            mhxqUnlockAll?.invoke(false)
                        }
                        //单集解锁
                        3 -> {
                            mhxqUnlockOne?.invoke(false)
                        }
                        // 继续观看
                        4 -> {
                            mhxqUnlockContinue?.invoke(false)
                        }
                    }
                }
                2 -> {
                    csjUnlockAll?.invoke(false)
                }
                3 -> {
                    h5BlindBoxBuy?.invoke(false)
                }
            }
            dismissAllowingStateLoss()
        } else if ("fail".equals(msg, ignoreCase = true)) {
            ToastUtils.normal("支付失败！")
        } else if ("cancel".equals(msg, ignoreCase = true)) {
            ToastUtils.normal("你已取消了本次订单的支付！")
        }
    }
}
