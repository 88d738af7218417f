/*
 * Shows a balance panel with withdraw and invite buttons, plus rows for today's, frozen and total
 * rewards. The constructor inflates the layout, caches the children and attaches handlers;
 * setWithdrawInfo later fills in the amounts from an InviteWithdrawInfoModel. Most handlers check
 * MyApplication.isNotLogin first. For a logged-out user they post LoginEvent(false) on the app Bus
 * instead of navigating, leaving whoever listens for that event to handle login. The frozen-reward
 * description tap does no login check and only invokes onClickFreezeDescListener.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.ui.activity.StarPushInviteActivity
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.InviteWithdrawInfoModel
import com.alralin.mvvm.ui.withdraw.BalanceWithdrawActivity2
import com.alralin.mvvm.ui.withdraw.RewardLogActivity
import com.melnerio.mhxq.R

class WithdrawEntranceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var clBalance: ConstraintLayout? = null
    private var tvBalance: TextView? = null
    private var tvWithdraw: TextView? = null
    private var tvInvite: TextView? = null
    private var tvTodayBalance: TextView? = null
    private var tvStarFreezeBalance: TextView? = null
    private var tvTotalBalance: TextView? = null
    private var tvStarFreezeDesc: TextView? = null
    private var llTodayBalance: LinearLayout? = null
    private var llStarFreezeBalance: LinearLayout? = null
    private var llTotalBalance: LinearLayout? = null

    /**
     * Set by the host to react to taps on the frozen-reward description. While it is null, that
     * tap does nothing.
     */
    var onClickFreezeDescListener: (() -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_withdraw_entrance_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    /**
     * Every lookup searches the same inflated root. tvTotalBalance uses an id from
     * com.dalvoza.star.R, while the rest use this module's R.
     */
    private fun initView(rootView: View?) {
        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvWithdraw = rootView?.findViewById(R.id.tv_withdraw)
        tvInvite = rootView?.findViewById(R.id.tv_invite)
        tvTodayBalance = rootView?.findViewById(R.id.tv_today_balance)
        tvStarFreezeBalance = rootView?.findViewById(R.id.tv_starFreeze_balance)
        tvTotalBalance = rootView?.findViewById(com.dalvoza.star.R.id.tv_total_balance)
        tvStarFreezeDesc = rootView?.findViewById(R.id.tv_starFreeze_desc)
        llTodayBalance = rootView?.findViewById(R.id.ll_toady_balance)
        llStarFreezeBalance = rootView?.findViewById(R.id.ll_starFreeze_balance)
        llTotalBalance = rootView?.findViewById(R.id.ll_total_balance)
        clBalance = rootView?.findViewById(R.id.cl_balance)
    }

    private fun initListener() {
        clBalance?.setOnClickListener {

        }
        // Withdraw and invite are guarded twice. A fast repeated tap is dropped first, and then a
        // logged-out user gets a LoginEvent(false) instead of the target screen.
        tvWithdraw?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            BalanceWithdrawActivity2.start(context)
        }
        tvInvite?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            StarPushInviteActivity.start(context)
        }
        // The three reward rows skip the double-click check and gate only on login. All three open
        // the same RewardLogActivity.
        llTodayBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            RewardLogActivity.start(context)
        }
        llStarFreezeBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            RewardLogActivity.start(context)
        }
        tvStarFreezeDesc?.setOnClickListener {
            onClickFreezeDescListener?.invoke()
        }
        llTotalBalance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            RewardLogActivity.start(context)
        }
    }

    /**
     * For null data every amount shows a formatted zero. Otherwise balance, today's, frozen and
     * total rewards come from the model. The three reward rows end with 元>, while the main balance
     * shows only the number.
     */
    fun setWithdrawInfo(data: InviteWithdrawInfoModel?) {
        if (data == null) {
            tvBalance?.text = DataUtils.formatNumber(0.0)
            tvTodayBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
            tvStarFreezeBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
            tvTotalBalance?.text = "${DataUtils.formatNumber(0.0)}元>"
        } else {
            tvBalance?.text = DataUtils.formatNumber(data?.balance)
            tvTodayBalance?.text = "${DataUtils.formatNumber(data?.todayReword)}元>"
            tvStarFreezeBalance?.text = "${DataUtils.formatNumber(data?.freezeReword)}元>"
            tvTotalBalance?.text = "${DataUtils.formatNumber(data?.totalReword)}元>"
        }
    }

}
