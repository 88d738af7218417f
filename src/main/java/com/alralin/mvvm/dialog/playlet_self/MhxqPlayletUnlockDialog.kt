/*
 * Shows a bottom-sheet of ways to unlock a playlet episode in a two-column grid: coin (honey)
 * recharge packages, VIP packages, an ad-watch item and a buyout item. The video and playlet
 * detail come in through the arguments, and the playlet's unlockType decides which lists are
 * requested or built locally. When the honey list arrives, its observer asks for the VIP list, and
 * the VIP observer adds those packages plus the buyout and ad items that the flags set in initData
 * call for. Tapping a coin or VIP package sends a recharge request whose result is paid through
 * Alipay, while ad and buyout taps are passed to the host through callbacks and close the dialog.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.playlet.MhxqPlayletRechargeAdapter
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

/**
 * Description:短剧解锁弹窗
 */
class MhxqPlayletUnlockDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    /**
     * One adapter holds every item kind (1 honey, 2 VIP, 3 ad, 4 buyout); the VIP observer appends
     * to its existing data instead of replacing it.
     */
    private var honeyAdapter: MhxqPlayletRechargeAdapter? = null
    private var ivClose: ImageView? = null
    private var tvHoneyNum: TextView? = null
    private var tvHoneyBalance: TextView? = null
    private var tvRechargeAgreement: TextView? = null
    private var mHoneyRecyclerView: RecyclerView? = null
    private var videoData: VideoInfoModel? = null
    private var playletData: PlayletDetailByIdModel? = null
    /**
     * Set from the tapped item just before honeyRecharge or vipRecharge builds its request: money
     * for coin items, typePrice for VIP items.
     */
    private var rechargeMoney: Double? = 0.0 //充值金额
    /**
     * Id of the tapped VIP package, or 0 when the model has none; only vipRecharge sends it.
     */
    private var typeId: Int = 0 //会员充值套餐id

    /**
     * Both success callbacks run from the Alipay success hook registered in the recharge result
     * observers, just before the dialog closes.
     */
    var onHoneyRechargeSuccess: (() -> Unit)? = null
    var onVipRechargeSuccess: (() -> Unit)? = null
    /**
     * Set in initData when unlockType has 3 together with 1. The flags are read only when the VIP
     * list result arrives, so they must be set before that.
     */
    private var isContainsAll: Boolean = false
    private var isContainsAd: Boolean = false

    private var tvTitle: TextView? = null

    //看广告解锁
    var onAdUnlockListener: (() -> Unit)? = null

    //买断解锁
    var onBuyAllListener: (() -> Unit)? = null

    /**
     * Invoked with true when a coin, VIP or buyout item is tapped, but not for the ad item, and
     * with false in onDestroy.
     */
    var goRecharge: ((isOpen: Boolean) -> Unit)? = null

    companion object {

        /**
         * Both values are stored as Serializable under the keys that onCreate reads back; either
         * may be null.
         */
        @JvmStatic
        fun newInstance(video: VideoInfoModel?, playletInfo: PlayletDetailByIdModel?): MhxqPlayletUnlockDialog {

            return MhxqPlayletUnlockDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("videoData", video)
                    putSerializable("playletInfo", playletInfo)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If there are no arguments, playletData stays null, unlockType is null and initData
            // takes its else branch.
            videoData = it.getSerializable("videoData") as VideoInfoModel?
            playletData = it.getSerializable("playletInfo") as PlayletDetailByIdModel?
        }
    }

    /**
     * @return Int 弹窗布局
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_mhxq_playlet_unlock
    }

    /**
     * 弹窗高度
     * @return Int
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    /**
     * The views must be looked up first, because initHoneyRecycleView attaches the adapter to the
     * RecyclerView found there.
     */
    override fun initView(view: View) {
        initViewById(view)
        initHoneyRecycleView()
        initViewListener()
    }

    private fun initViewById(view: View) {
        mHoneyRecyclerView = view.findViewById(R.id.rv_honey_charge)
        ivClose = view.findViewById(com.tb.mob.R.id.iv_close)
        tvHoneyNum = view.findViewById(R.id.tv_honey_num)
        tvTitle = view.findViewById(com.tb.mob.R.id.tv_title)
        tvHoneyBalance = view.findViewById(R.id.tv_honey_balance)
        tvRechargeAgreement = view.findViewById(R.id.tv_recharge_agreement)
    }

    private fun initViewListener() {
    }

    private fun initHoneyRecycleView() {
        mHoneyRecyclerView?.layoutManager = GridLayoutManager(mContext, 2)
        // Starts empty; initData or the list observers fill it later.
        honeyAdapter = MhxqPlayletRechargeAdapter(null)
        mHoneyRecyclerView?.adapter = honeyAdapter
        honeyAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener

            // The tapped cell is marked as checked before its action runs, even for the ad and
            // buyout items that close the dialog.
            honeyAdapter?.setCheckedPosition(position)

            // If model is null, none of the branches match and the tap only changes the checked
            // position.
            val model = honeyAdapter?.data?.safeGet(position)
            if (model?.itemType == 1) {  //金币充值
                // For coin items the price is the model's money field, and the request goes out at
                // once; its payment string comes back in honeyRechargeResult.
                rechargeMoney = model.money
                goRecharge?.invoke(true)
                honeyRecharge()
            } else if (model?.itemType == 2) {  //VIP充值
                goRecharge?.invoke(true)
                // VIP items carry their price in typePrice and their package id in id, unlike coin
                // items.
                rechargeMoney = model.typePrice
                typeId = model.id ?: 0
                vipRecharge()
            } else if (model?.itemType == 3) {   //广告解锁
                // No request is made here; the host shows the ad and then the dialog closes.
                onAdUnlockListener?.invoke()
                dismissAllowingStateLoss()
            } else if (model?.itemType == 4) {   //买断解锁
                // The buyout purchase is left to the host through onBuyAllListener; this dialog
                // sends no request for it.
                goRecharge?.invoke(true)
                onBuyAllListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initData() {
        getWalletInfo() //获取蜂蜜余额
        // unlockType lists unlock kinds separated by commas, in any order. Every case that
        // contains 1, and the else case, fetches the honey list, and the VIP list follows it. For
        // example, with "3,1" the final order is honey items, then VIP items, then one buyout
        // item.
        when (playletData?.unlockType) {
            "1" -> { //金币解锁
                getHoneyRechargeList()
            }
            "2" -> {    //广告解锁
                // Ad only: no network list is requested, so no coin or VIP packages are shown.
                honeyAdapter?.setList(getAdItemList())
            }

            "3" -> {    //买断解锁
                honeyAdapter?.setList(getAllPlayletItemList())
            }
            "1,2" -> {  //金币解锁，广告解锁
                getHoneyRechargeList()
                isContainsAd = true
            }
            "1,3" -> {  //金币解锁，买断解锁
                getHoneyRechargeList()
                isContainsAll = true
            }
            "2,1" -> {   //广告解锁,金币解锁
                getHoneyRechargeList()
                isContainsAd = true
            }
            "2,3" -> {  //广告解锁，买断解锁
                // Without 1 there is no honey or VIP request; the buyout item always comes before
                // the ad item, whatever order the string gives.
                val allList = ArrayList<PlayletRechargeModel>()
                allList.addAll(getAllPlayletItemList())
                allList.addAll(getAdItemList())
                honeyAdapter?.setList(allList)
            }
            "3,1" -> {  //买断解锁，金币解锁
                getHoneyRechargeList()
                isContainsAll = true
            }
            "3,2" -> {  //买断解锁，广告解锁
                val allList = ArrayList<PlayletRechargeModel>()
                allList.addAll(getAllPlayletItemList())
                allList.addAll(getAdItemList())
                honeyAdapter?.setList(allList)
            }
            "1,2,3" -> {  //  金币解锁，广告解锁，买断解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            "1,3,2" -> {  //  金币解锁，买断解锁，广告解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            "2,1,3" -> {  //  广告解锁，金币解锁，买断解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            "2,3,1" -> {  // 广告解锁，买断解锁，金币解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            "3,1,2" -> {  // 买断解锁， 金币解锁， 广告解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            "3,2,1" -> { //   买断解锁， 广告解锁， 金币解锁
                getHoneyRechargeList()
                isContainsAd = true
                isContainsAll = true
            }
            else -> {
                // A null or unknown unlockType is treated as coin unlock only.
                getHoneyRechargeList()
            }
        }

    }

    /**
     * 获取用户钱包余额
     */
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun getHoneyRechargeList() {
        val req =
            PlayletRechargeListReq().apply { agentCode = ""; tenantId = "1" }
        // The result lands in getHoneyRechargeListResult, which then calls getVipRechargeList.
        mViewModel?.getHoneyRechargeList(req)
    }

    /**
     * Called only from the honey list observer, so VIP packages appear only in flows that first
     * request the honey list.
     */
    private fun getVipRechargeList() {
        val req =
            PlayletRechargeListReq().apply { agentCode = ""; tenantId = "1" }
        mViewModel?.getVipRechargeList(req)
    }

    /**
     * 蜂蜜充值
     */
    private fun honeyRecharge() {
        // The request is built from the current rechargeMoney, so that field must be set before
        // this call.
        val req = PlayletRechargeReq().apply {
            money = rechargeMoney
            agentCode = ""
            payType = 2
            platform = "app"
            clientType = 2
        }
        mViewModel?.honeyRecharge(req)
    }

    /**
     * VIP充值
     */
    private fun vipRecharge() {
        val req = PlayletRechargeReq().apply {
            money = rechargeMoney
            agentCode = ""
            payType = 2
            // The qualified this is needed because, inside apply, a bare typeId would refer to the
            // request's own property and assign it to itself.
            typeId = this@MhxqPlayletUnlockDialog.typeId
            platform = "app"
            clientType = 2
        }
        mViewModel?.vipRecharge(req)
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getHoneyRechargeListResult.observe(this@MhxqPlayletUnlockDialog) {
                val list = ArrayList<PlayletRechargeModel>()
                it?.forEach { model ->
                    model.itemType = 1
                    if (model.status == 0) {
                        list.add(model)  //item类型 1：蜂蜜 2：vip 3：广告 4: 买断
                    }
                }
                honeyAdapter?.setList(list)
                // The VIP request is chained here, so VIP items are appended after the honey items
                // that are already set.
                getVipRechargeList()
            }

            /**
             * 获取用户钱包金额
             */
            getWalletInfoResult.observe(this@MhxqPlayletUnlockDialog) {
                DataUtils.formatNumber(it?.mbBalance)
                // The text shows the video's mbNumber, the coin price of this episode, rather than
                // the wallet balance.
                val tempBalance = "会员可以免费观看或使用" + DataUtils.formatNumber(videoData?.mbNumber) + "金币解锁"
                tvHoneyBalance?.text = tempBalance
            }

            getVipRechargeListResult.observe(this@MhxqPlayletUnlockDialog) {
                val list = ArrayList<PlayletRechargeModel>()
                it?.forEach { model ->
                    model.itemType = 2
                    if (model.typeStatus == 0) {
                        list.add(model)  //item类型 1：蜂蜜 2：vip 3：广告  4 ：买断
                    }
                }
                // Appends to the list the adapter already holds. The final order is honey, VIP,
                // then buyout if isContainsAll is set, then ad if isContainsAd is set.
                val data = honeyAdapter?.data
                data?.addAll(list)
                if (isContainsAll) {
                    data?.addAll(getAllPlayletItemList())
                }

                if (isContainsAd) {
                    data?.addAll(getAdItemList())
                }
                honeyAdapter?.setList(data)


            }

            /**
             * 蜂蜜充值结果
             */
            honeyRechargeResult.observe(this@MhxqPlayletUnlockDialog) {
                // The success hook is registered again for each result, after the pay task has
                // been started.
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.setAlipayPaySuccess {
                    onHoneyRechargeSuccess?.invoke()
                    dismissAllowingStateLoss()
                }

            }

            /**
             * 会员充值结果
             */
            vipRechargeResult.observe(this@MhxqPlayletUnlockDialog) {
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.setAlipayPaySuccess {
                    onVipRechargeSuccess?.invoke()
                    dismissAllowingStateLoss()
                }

            }
        }
    }


    /**
     * 获取广告item
     * @return List<PlayletRechargeModel>
     */
    private fun getAdItemList(): List<PlayletRechargeModel> {
        // A single type 3 item with no price fields, which the adapter shows as the ad option.
        val list = mutableListOf<PlayletRechargeModel>()
        val model = PlayletRechargeModel().apply {
            itemType = 3
        }
        list.add(model)
        return list
    }

    /**
     * 获取买断解锁item
     * @return List<PlayletRechargeModel>
     */
    private fun getAllPlayletItemList(): List<PlayletRechargeModel> {
        val list = mutableListOf<PlayletRechargeModel>()
        // The buyout item takes its current price (typePrice) and original price (originPrice)
        // from the playlet detail, so both are null when playletData is null.
        val model = PlayletRechargeModel().apply {
            itemType = 4
            typePrice = playletData?.unlockAllMoneyNow
            originPrice = playletData?.unlockAllMoneyOriginal
        }
        list.add(model)
        return list
    }

    /**
     * Builds the agreement line, where tapping the bracketed title opens the recharge description
     * dialog.
     */
    private fun setRechargeAgreement() {
        val text = "请先阅读" + "《充值协议》"
        val noticeService = "《充值协议》"
        // The title follows the four-character prefix, so spanStart is 4 and spanEnd is 10 for its
        // six characters.
        val spanStart = text.indexOf(noticeService)
        val spanEnd = spanStart + noticeService.length
        val spannableString = SpannableStringBuilder(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PlayeltRechargeDescDialog.newInstance()
                    .showNow(
                        this@MhxqPlayletUnlockDialog.childFragmentManager,
                        ""
                    )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.parseColors("#ED3921")
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(
            clickableSpan,
            spanStart,
            spanEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvRechargeAgreement?.run {
            // LinkMovementMethod is needed so that taps on the TextView reach the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports false so the host can undo whatever it did for goRecharge(true), also when the
        // dialog closes after a payment.
        goRecharge?.invoke(false)
    }
}
