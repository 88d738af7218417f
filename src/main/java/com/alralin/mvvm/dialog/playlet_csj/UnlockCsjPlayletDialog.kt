/*
 * Shows a full-width dialog that cannot be cancelled and offers three ways to unlock a playlet:
 * watching an ad, opening the member center, or buying the whole series. The arguments from
 * newInstance supply the playlet id, name and episode count. initData asks the view model for the
 * unlock price config, and its first entry sets the buy button's price label. When the user buys,
 * that entry's id and amount are passed to the payment-method dialog. Results reach the host only
 * through the nullable callback properties, which it must set before showing the dialog.
 */
package com.alralin.mvvm.dialog.playlet_csj

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DataUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.playlet.UnlockPlayletConfigAdapter
import com.alralin.mvvm.dialog.my.PayMethodDialog
import com.alralin.mvvm.model.request.PayForUnlockOrVipReq
import com.alralin.mvvm.model.response.PlayletUnlockBean
import com.alralin.mvvm.model.response.UnlockPlayletConfigBean
import com.alralin.mvvm.ui.vip.VipCenterActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.melnerio.mhxq.R

/**
 * 穿山甲包解锁弹框
 */
class UnlockCsjPlayletDialog : BaseMvvmDialogFragment<MhxqViewModel>() {

    /**
     * These stay null until initDataView runs, and the listeners use safe calls, so a view missing
     * from the layout just gets no handler.
     */
    private var ivClose: ImageView? = null
    private var tvAdUnlock: TextView? = null
    private var tvMemberUnlock: TextView? = null
    private var tvBuyPlaylet: TextView? = null


    private var configAdapter: UnlockPlayletConfigAdapter? = null

    private var playletId: String? = null
    private var playletName: String? = null
    private var totalEpisode: Int? = null

    //支付所需
    private var unlockSetId: Int? = null
    /**
     * Starts at 0.00 but is replaced on the buy click by the config amount, which is still null if
     * the config has not arrived yet.
     */
    private var unlockPayMoney: Double? = 0.00
    private var unlockConfigInfo: UnlockPlayletConfigBean? = null
    private var integralUnlockType = 1
    var goLookAd: (() -> Unit)? = null
    var goIntegralUnlockSingle: (() -> Unit)? = null
    var goIntegralUnlockAll: (() -> Unit)? = null
    var goRecharge: ((Boolean) -> Unit)? = null
    var goRechargeUnlockNumber: ((Int) -> Unit)? = null
    var goRechargeUnlockAll: ((Boolean) -> Unit)? = null
    var goBuyVip: (() -> Unit)? = null
    var dialogDismiss: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_unlock_csj_playlet
    }

    override fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }


    override fun initView(view: View?) {
        // Back presses and outside taps do nothing, so only the buttons can close the dialog.
        this.isCancelable = false
        arguments?.also {
            playletId = it.getString("playletId")
            playletName = it.getString("playletName")
            // Falls back to 1 episode when the argument is missing.
            totalEpisode = it.getInt("totalEpisode", 1)
        }
        initDataView(view)
    }

    private fun initDataView(view: View?) {
        // The close button id comes from a different library's R class, so the layout must contain
        // a view with that id.
        ivClose = view?.findViewById(com.tb.mob.R.id.iv_close)
        tvAdUnlock = view?.findViewById(R.id.tv_ad_unlock)
        tvMemberUnlock = view?.findViewById(R.id.tv_member_unlock)
        tvBuyPlaylet = view?.findViewById(R.id.tv_buy_playlet)
    }

    override fun initData() {
        getUnlockConfig()

    }

    override fun initAction() {
        //关闭
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        //看广告解锁
        tvAdUnlock?.setOnClickListener {
            // The dialog is dismissed first, so dialogDismiss is triggered as well as goLookAd.
            dismissAllowingStateLoss()
            goLookAd?.invoke()
        }

        //购买本剧
        tvBuyPlaylet?.setOnClickListener {
            // Tells the host a purchase has started; onDestroy later sends false, so the host sees
            // true and then false.
            goRecharge?.invoke(true)
            // Read when the user clicks, so the payment dialog gets null id and money if the
            // config request has not returned.
            unlockSetId = unlockConfigInfo?.id
            unlockPayMoney = unlockConfigInfo?.amount
            showPayMethodDialog()
        }

        //会员解锁
        tvMemberUnlock?.setOnClickListener {
            VipCenterActivity.start(mContext, 0)
            dismissAllowingStateLoss()
        }
    }

    private fun showPayMethodDialog() {
        val playletUnlockBean = PlayletUnlockBean().apply {
            playletId = this@UnlockCsjPlayletDialog.playletId
            playletName = this@UnlockCsjPlayletDialog.playletName
            totalEpisode = this@UnlockCsjPlayletDialog.totalEpisode
            money = unlockPayMoney
            typeId = unlockSetId
        }

        val dialog = PayMethodDialog.newInstance(2, playletUnlockBean, 2)
        // showNow adds the dialog at once; csjUnlockAll is set just after, before the user can
        // choose anything.
        dialog.showNow(parentFragmentManager, "")
        dialog.csjUnlockAll = { type: Boolean ->
            goRechargeUnlockAll?.invoke(type)
            dismissAllowingStateLoss()
        }

    }

    override fun initObserver() {

        //支付
        mViewModel?.unlockPlayResult?.observe(this) {
            // Each emission records activity type 4, starts the Alipay task with the result, and
            // then registers a success handler that reports false and closes.
            goActivityAdd()
            AlipayUtil.alipayPayTask(it, requireActivity())
            AlipayUtil.setAlipayPaySuccess {
                goRechargeUnlockAll?.invoke(false)
                dismissAllowingStateLoss()
            }

        }

        //解锁配置
        mViewModel?.unlockPlayConfigResult?.observe(this) { it ->
            unlockConfigInfo = it?.safeGet(0)
            // Only the first config entry is used, for both the label and any later payment.
            val priceStr = DataUtils.formatNumber(unlockConfigInfo?.amount)
            tvBuyPlaylet?.text = "${priceStr}元解锁本剧"
        }
    }

    //获取解锁配置
    private fun getUnlockConfig() {
        mViewModel?.unlockPlayConfig()
    }

    // 购买整剧
    private fun payUnlockPlay() {
        val req = PayForUnlockOrVipReq()
        req.payType = 1
        req.type = 2
        req.playletId = playletId
        req.playletName = playletName
        req.unlockSetId = unlockSetId
        req.playletNum = totalEpisode
        mViewModel?.unlockPlay(req)
    }

    private fun goActivityAdd() {
        mViewModel?.activityAdd(4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs for every destruction, including after a successful purchase.
        goRecharge?.invoke(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path: the close button, the ad button, member unlock and payment
        // success.
        dialogDismiss?.invoke()
    }

    companion object {

        @JvmStatic
        fun newInstance(playletId: Long?, playletName: String?, total: Int?): UnlockCsjPlayletDialog {
            val bundle = Bundle().apply {
                // A null id is stored as the text "null", because Kotlin's toString on a null Long
                // returns that string.
                putString("playletId", playletId.toString())
                putString("playletName", playletName)
                // A null total is stored as 1.
                putInt("totalEpisode", total ?: 1)
            }
            val fragment = UnlockCsjPlayletDialog()
            fragment.arguments = bundle
            return fragment
        }

    }

}
