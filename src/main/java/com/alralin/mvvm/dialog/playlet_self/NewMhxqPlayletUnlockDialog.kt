/*
 * Shows a bottom-sheet dialog for unlocking a paid playlet episode: by whole-series purchase,
 * single episode, continue-unlock tiers, watching an ad, or buying a VIP membership tier. The
 * episode and playlet arrive as serialized fragment arguments read in onCreate. They feed the
 * wallet, unlock-configuration and VIP-tier requests that initData sends through PlayletViewModel.
 * Observers turn the results into lists for two horizontal RecyclerViews, and only one item across
 * both lists stays selected. Tapping an item either fires the ad callback or opens
 * PayMethodDialog, whose results are passed to the host through this dialog's public lambdas
 * before the dialog dismisses itself.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.playlet.MhxqPlayletUnlockConfigAdapter
import com.alralin.mvvm.adapter.playlet.MhxqPlayletUnlockVipAdapter
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.response.MhxqUnlcokConfigItemModel
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.PlayletUnlockBean
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.melnerio.mhxq.R

class NewMhxqPlayletUnlockDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {
    private var videoData: VideoInfoModel? = null
    private var playletData: PlayletDetailByIdModel? = null

    private var mHoneyRecyclerView: RecyclerView? = null
    private var mUnlockConfigRecyclerView: RecyclerView? = null
    private var ivClose: ImageView? = null
    private var tvHoneyNum: TextView? = null
    private var tvTitle: TextView? = null
    private var tvVipTitle: TextView? = null
    private var tvHoneyBalance: TextView? = null
    /**
     * Holds the price of the most recently tapped VIP tier, copied into the payment bean.
     */
    private var rechargeMoney: Double? = 0.0
    private var typeId = 0
    private var isContainsAd = false//是否包含看广告
    private var isContainsAll = false//是否包含全本解锁
    var onBuyAllListener: (() -> Unit)? = null

    private var tvRechargeAgreement: TextView? = null

    var onAdUnlockListener: (() -> Unit)? = null
    var onHoneyRechargeSuccess: (() -> Unit)? = null
    var onVipRechargeSuccess: ((success: Boolean) -> Unit)? = null
    var onPayUnlockAllSuccess: ((success: Boolean) -> Unit)? = null
    var onPayUnlockOneSuccess: ((success: Boolean) -> Unit)? = null
    var onPayUnlockContinueSuccess: ((success: Boolean) -> Unit)? = null
    /**
     * Receives true whenever an item in either list is tapped, and false when the dialog is
     * destroyed.
     */
    var goRecharge: ((goPay: Boolean) -> Unit)? = null

    private var unlockVipAdapter: MhxqPlayletUnlockVipAdapter? = null
    private var unlockConfigAdapter: MhxqPlayletUnlockConfigAdapter? = null

    override fun getHeight(): Int
        = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int
        = R.layout.dialog_new_mhxq_playlet_unlock

    companion object {
        @JvmStatic
        fun newInstance(
            video: VideoInfoModel?,
            playletInfo: PlayletDetailByIdModel?,
        ): NewMhxqPlayletUnlockDialog {
            val fragment = NewMhxqPlayletUnlockDialog()
            val bundle = Bundle()
            // These keys must match the ones read back in onCreate.
            bundle.putSerializable("videoData", video)
            bundle.putSerializable("playletInfo", playletInfo)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The nullable casts leave the fields null when an argument was stored as null.
            videoData = it.getSerializable("videoData") as VideoInfoModel?
            playletData = it.getSerializable("playletInfo") as PlayletDetailByIdModel?
        }
    }

    override fun initView(view: View) {
        initViewById(view)

        initUnlockConfigRecycleView()
        initHoneyRecycleView()
        initViewListener()
        tvTitle?.text = "当前" + videoData?.num + "集是付费剧集"
    }

    private fun initViewById(view: View) {
        mUnlockConfigRecyclerView = view.findViewById(R.id.recyclerView)
        mHoneyRecyclerView = view.findViewById(R.id.rv_honey_charge)
        ivClose = view.findViewById(R.id.iv_close)
        tvHoneyNum = view.findViewById(R.id.tv_honey_num)
        tvTitle = view.findViewById(R.id.tv_title)
        tvHoneyBalance = view.findViewById(R.id.tv_honey_balance)
        tvRechargeAgreement = view.findViewById(R.id.tv_recharge_agreement)
        tvVipTitle = view.findViewById(R.id.tv_vip_title)
    }

    private fun initUnlockConfigRecycleView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        // The adapter starts without data and is filled later by the unlock-config observer
        // through setList.
        unlockConfigAdapter = MhxqPlayletUnlockConfigAdapter(null)
        mUnlockConfigRecyclerView?.layoutManager = layoutManager
        mUnlockConfigRecyclerView?.adapter = unlockConfigAdapter

        unlockConfigAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // The tapped item is marked as checked and the VIP list is cleared with -1, so only
            // one selection exists across both lists.
            unlockConfigAdapter?.setCheckedPosition(position)
            mUnlockConfigRecyclerView?.scrollToPosition(position)
            unlockVipAdapter?.setCheckedPosition(-1)

            // When data is null, none of the branches below match, but goRecharge has already been
            // told true.
            val data = unlockConfigAdapter?.data?.safeGet(position)
            goRecharge?.invoke(true)
            // The itemType values come from the config observer: 1 whole series, 2 single episode,
            // 3 continue tier, 4 ad. The paying types open PayMethodDialog with types 2, 3 and 4
            // in that order.
            if (data?.itemType == 1) {
                //全本解锁
                val playletUnlockBean = PlayletUnlockBean()
                playletUnlockBean.money = data.money
                playletUnlockBean.oldPrice = data.fullMoney
                playletUnlockBean.mhxqPlayletId = playletData?.playletId
                playletUnlockBean.playletNum = videoData?.num
                showPayMethodDialog(2, playletUnlockBean)
            } else if (data?.itemType == 2) {
                //单集解锁
                val playletUnlockBean = PlayletUnlockBean()
                playletUnlockBean.money = data.money
                playletUnlockBean.oldPrice = data.fullMoney
                playletUnlockBean.mhxqPlayletId = playletData?.playletId
                playletUnlockBean.playletNum = videoData?.num
                showPayMethodDialog(3, playletUnlockBean)
            } else if (data?.itemType == 3) {
                //继续解锁
                val playletUnlockBean = PlayletUnlockBean()
                playletUnlockBean.money = data.money
                playletUnlockBean.oldPrice = data.fullMoney
                // Only the continue tier sends a typeId, taken from the server-supplied tier id.
                playletUnlockBean.typeId = data.id
                playletUnlockBean.mhxqPlayletId = playletData?.playletId
                playletUnlockBean.playletNum = videoData?.num
                showPayMethodDialog(4, playletUnlockBean)
            } else if (data?.itemType == 4) {
                //看广告
                onAdUnlockListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initHoneyRecycleView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mHoneyRecyclerView?.layoutManager = layoutManager

        unlockVipAdapter = MhxqPlayletUnlockVipAdapter(null)
        mHoneyRecyclerView?.adapter = unlockVipAdapter
        unlockVipAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // Mirrors the config list: this item is checked, and the config list's selection is
            // cleared with -1.
            unlockVipAdapter?.setCheckedPosition(position)
            mHoneyRecyclerView?.scrollToPosition(position)
            unlockConfigAdapter?.setCheckedPosition(-1)

            val data = unlockVipAdapter?.data?.safeGet(position)
            goRecharge?.invoke(true)
            rechargeMoney = data?.typePrice
            // A missing tier id becomes 0.
            typeId = data?.id ?: 0

            //会员充值
            val playletUnlockBean = PlayletUnlockBean()
            playletUnlockBean.money = rechargeMoney
            playletUnlockBean.typeId = typeId
            playletUnlockBean.oldPrice = data?.originPrice

            // A VIP recharge always uses payment type 1.
            showPayMethodDialog(1, playletUnlockBean)
        }
    }

    private fun showPayMethodDialog(
        payMethodType: Int,
        playletUnlockBean: PlayletUnlockBean,
    ) {
        val payMethodDialog = PayMethodDialog.newInstance(
            payMethodType, playletUnlockBean, 1
        )
        // showNow commits at once on the parent manager, so the payment dialog sits beside this
        // one. The callbacks are assigned right after, before any user action in it can fire them.
        payMethodDialog.showNow(parentFragmentManager, "")
        // Each of the four callbacks passes its boolean to the matching public lambda and then
        // dismisses this dialog, so a failed payment closes it too.
        payMethodDialog.onMhxqVipRechargeSuccess = {
            onVipRechargeSuccess?.invoke(it)
            dismissAllowingStateLoss()
        }
        payMethodDialog.mhxqUnlockAll = {
            onPayUnlockAllSuccess?.invoke(it)
            dismissAllowingStateLoss()
        }
        payMethodDialog.mhxqUnlockOne = {
            onPayUnlockOneSuccess?.invoke(it)
            dismissAllowingStateLoss()
        }
        payMethodDialog.mhxqUnlockContinue = {
            onPayUnlockContinueSuccess?.invoke(it)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        // The three requests are sent without waiting on one another, and each result arrives
        // through its own observer in initObserver.
        getWalletInfo()
        getUnlockConfigList()
        getVipRechargeList()
    }

    /**
     * 获取钱包信息
     */
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    /**
     * 获取短剧解锁配置接口
     */
    private fun getUnlockConfigList() {
        // The request is built with apply and then sent with run. tenantId and appid are fixed
        // strings, while playletId and num come from the arguments and may be null.
        PlayletRechargeListReq().apply {
            tenantId = "1"
            this.playletId = playletData?.playletId
            this.appid = "app"
            num = videoData?.num
        }.run {
            mViewModel?.getMhxqUnlockConfig(this)
        }
    }

    /**
     * 查询会员充值档位
     */
    private fun getVipRechargeList() {
        // The VIP tier request uses only fixed values and does not depend on the playlet or the
        // episode.
        PlayletRechargeListReq().apply {
            this.agentCode = ""
            this.tenantId = "1"
            this.appid = "app"
        }.run {
            mViewModel?.getVipRechargeList(this)
        }
    }

    override fun initAction() {
        // The close button only dismisses; onDestroy still reports goRecharge(false).
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getWalletInfoResult.observe(this@NewMhxqPlayletUnlockDialog) {
                val videoMoneyNum = DataUtils.formatNumber(it?.mbBalance)
                // The label combines the episode's mbNumber, formatted by DataUtils, with fixed
                // text, and it is rewritten each time the wallet result is emitted.
                tvHoneyBalance?.text =
                    "会员可以免费观看或使用" + DataUtils.formatNumber(videoData?.mbNumber) + "金币解锁"
            }

            getMhxqUnlockConfigResult.observe(this@NewMhxqPlayletUnlockDialog) { data ->
                val containsAd = data?.unlockType?.contains(2.toString()) ?: false
                val containsEach = data?.unlockType?.contains(1.toString()) ?: false
                val containsAll = data?.unlockType?.contains(3.toString()) ?: false
                val continueAll = data?.unlockType?.contains(4.toString()) ?: false

                tvVipTitle?.text = "成为会员，免费看" + data.playletCount + "部剧"
                // The VIP title and tier list are shown only when code "1" is present. For
                // example, codes "3" and "2" alone hide the VIP section and build the list [whole,
                // ad].
                if (containsEach) {
                    tvVipTitle?.visibility = View.VISIBLE
                    mHoneyRecyclerView?.visibility = View.VISIBLE
                } else {
                    tvVipTitle?.visibility = View.GONE
                    mHoneyRecyclerView?.visibility = View.GONE
                }

                // The order of the blocks below sets the horizontal order: whole series, single
                // episode, continue tiers, ad.
                val dataList = arrayListOf<MhxqUnlcokConfigItemModel>()

                if (containsAll) {
                    //全本解锁
                    val item = MhxqUnlcokConfigItemModel()
                    item.money = data?.unlockAllMoneyNow
                    item.fullMoney = data?.unlockAllMoneyOriginal
                    item.itemType = 1
                    item.currentNum = videoData?.num
                    // The total episode count is the size of officialVideos, or null when the
                    // playlet has none.
                    item.allNum = playletData?.officialVideos?.size
                    dataList.add(item)
                }
                // Code "4" adds a single-episode item priced at episodePrice with fullMoney 0.0.
                // It then adds every continue tier from continueVos tagged as type 3, and those
                // tiers keep their own money, fullMoney and id.
                if (continueAll) {
                    //单集解锁
                    val item = MhxqUnlcokConfigItemModel()
                    item.money = data?.episodePrice
                    item.fullMoney = 0.0
                    item.itemType = 2
                    item.currentNum = videoData?.num
                    item.allNum = playletData?.officialVideos?.size
                    dataList.add(item)

                    //继续解锁档位
                    data?.continueVos?.forEach { item ->
                        item.itemType = 3
                        item.currentNum = videoData?.num
                        dataList.add(item)
                    }
                }
                if (containsAd) {
                    //看广告解锁
                    val item = MhxqUnlcokConfigItemModel()
                    // The ad item carries only its type and no price.
                    item.itemType = 4
                    dataList.add(item)
                }
                // setList replaces whatever the list showed before with the freshly built items.
                unlockConfigAdapter?.setList(dataList)
            }

            getVipRechargeListResult.observe(this@NewMhxqPlayletUnlockDialog) {
                val dataList = arrayListOf<PlayletRechargeModel>()
                // Every returned tier is tagged as itemType 2, but only tiers with typeStatus 0
                // are kept. For example, statuses [0, 1, 0] keep the first and third tiers in
                // order, and a null result gives an empty list.
                it?.forEach { data ->
                    data.itemType = 2
                    if (data.typeStatus == 0) {
                        dataList.add(data)
                    }
                }
                unlockVipAdapter?.setList(dataList)
            }
        }
    }


    private fun setRechargeAgreement() {
        val startText = "请先阅读"
        var rechargeAgreementText = "《充值协议》"
        val actionStartText = startText + rechargeAgreementText
        val clickTextStartIndex = actionStartText.indexOf(rechargeAgreementText)
        val builder = SpannableStringBuilder(actionStartText)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PlayeltRechargeDescDialog.newInstance().showNow(childFragmentManager, "")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.parseColors("#ED3921")
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                ds.isUnderlineText = false
            }
        }, clickTextStartIndex, clickTextStartIndex + rechargeAgreementText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvRechargeAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvRechargeAgreement?.text = builder
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super on every destroy, whether the dialog was closed by the button, a
        // payment result or the ad branch, so the host always gets a final false.
        goRecharge?.invoke(false)
    }

    private fun initViewListener() {

    }
}
