/*
 * Shows a wallet summary card. The constructor inflates a layout into this LinearLayout, caches
 * its child views and attaches click handlers: withdraw, frozen reward and bank card open their
 * own screens, while perk and coupon only show a toast. Callers then push data through
 * setWalletInfo and setBankCount. Those two methods only write text into the cached views, so they
 * depend on init having run first.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.ui.my.bank.BindBankCardListActivity
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.alralin.mvvm.ui.withdraw.RewardLogActivity
import com.melnerio.mhxq.R

class MyWalletBalanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    /**
     * Child views are nullable because findViewById can return null. Every later use goes through
     * ?., so a missing id leaves that part blank instead of crashing.
     */
    private var tvBalance: TextView? = null
    private var tvTotalIncome: TextView? = null
    private var tvWithdraw: TextView? = null
    private var layoutFreezeReword: LinearLayout? = null
    private var layoutBankCount: LinearLayout? = null
    private var layoutPerk: LinearLayout? = null
    private var layoutCoupon: LinearLayout? = null

    private var tvFreezeReword: TextView? = null
    private var tvBankCount: TextView? = null

    private var tvPerk: TextView? = null
    private var tvCoupon: TextView? = null

    var onClickClassListener: (() -> Unit)? = null

    /**
     * Inflating with attachToRoot false and then calling addView makes the inflated root the
     * single child of this LinearLayout. initView must run before initListener, because the
     * listeners are attached to the fields that initView fills.
     */
    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_my_wallet_balance_info_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvTotalIncome = rootView?.findViewById(R.id.tv_total_income)
        tvWithdraw = rootView?.findViewById(R.id.tv_withdraw)
        layoutFreezeReword = rootView?.findViewById(R.id.layout_freeze_reword)
        layoutBankCount = rootView?.findViewById(R.id.layout_bank_card)
        layoutPerk = rootView?.findViewById(R.id.layout_perk)
        layoutCoupon = rootView?.findViewById(R.id.layout_coupon)
        tvFreezeReword = rootView?.findViewById(R.id.tv_freezeReword)
        tvBankCount = rootView?.findViewById(R.id.tv_bank_count)
        tvPerk = rootView?.findViewById(R.id.tv_perk)
        tvCoupon = rootView?.findViewById(R.id.tv_coupon)
        // The withdraw button's background is built in code from DrawableUtil, using color
        // resources from two other modules' R classes, rather than taken from the layout.
        val shapeBorderDrawable = DrawableUtil.getShapeBorder(
            26,
            com.calrolix.lib_core.R.color.color_10p_ffffff,
            1.5f,
            com.dalvoza.pet.R.color.color_50p_ffffff
        )
        tvWithdraw?.background = shapeBorderDrawable
    }

    /**
     * Each handler first asks DoubleCLickUtils whether the tap is a fast repeat on that view, and
     * returns early when it says yes. Otherwise it runs its single action.
     */
    private fun initListener() {
        tvWithdraw?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BalanceWithdrawActivity2.start(context)
        }
        layoutFreezeReword?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            RewardLogActivity.start(context)
        }
        layoutBankCount?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BindBankCardListActivity.start(context)
        }
        layoutPerk?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // Perk and coupon entries do not navigate anywhere; they only show a toast saying the
            // feature is not open yet.
            ToastUtils.normal("暂未开放")
        }
        layoutCoupon?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            ToastUtils.normal("暂未开放")
        }
    }

    /**
     * A null model shows zero in every field, formatted through the same DataUtils.formatNumber as
     * real values. Otherwise balance, total income and frozen reward come from the model, and
     * total income is wrapped in a 累计收益…元 label.
     */
    fun setWalletInfo(data: InviteWithdrawInfoModel?) {
        tvBalance?.text = DataUtils.formatNumber(data?.balance)
        if (data == null) {
            tvBalance?.text = DataUtils.formatNumber(0.0)
            tvTotalIncome?.text = "累计收益${DataUtils.formatNumber(0.0)}元"
            tvFreezeReword?.text = "${DataUtils.formatNumber(0.0)}元"
        } else {
            tvBalance?.text = DataUtils.formatNumber(data?.balance)
            tvTotalIncome?.text = "累计收益${DataUtils.formatNumber(data?.totalReword)}元"
            tvFreezeReword?.text = DataUtils.formatNumber(data?.freezeReword)
        }
    }

    /**
     * A null count is shown as 0, so setBankCount(null) and setBankCount(0) both display "0",
     * while setBankCount(3) displays "3".
     */
    fun setBankCount(count: Int?) {
        tvBankCount?.text = (count ?: 0).toString()
    }
}
