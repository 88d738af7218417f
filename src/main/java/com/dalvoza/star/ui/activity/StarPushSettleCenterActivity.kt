/*
 * Shows the user's withdrawable balance and a list of settlement records, with a button that opens
 * the withdrawal screen. Both the balance and the records are requested again in every onResume,
 * so returning from the withdrawal or withdrawal-log screen shows fresh data, and initData
 * requests nothing. Results arrive through two view-model observers: one formats the balance text
 * and the other fills the log adapter. The title bar's right text opens the withdrawal log.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSettleLogAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushSettleCenterActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var pageNum: Int = 1
    /**
     * Holds starBalance as a string; it is null when the result or that field is null.
     */
    private var balance: String? = ""

    private var logAdapter: StarPushSettleLogAdapter? = null

    private var tvBalance: TextView? = null
    private var tvWithdraw: TextView? = null
    private var rvSettle: RecyclerView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_settle_center
    }

    override fun initView() {
        setTitle("提现", 16)
        setRightText("提现记录")
        setRightTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        // Underlines the right-hand title text so it reads as a link to the withdrawal log.
        TextUtil.setTextViewUnderLine(mTvTitleRightText)
        initDataView()
        initLogRecycle()
        initViewListener()
    }

    private fun initDataView() {
        tvBalance = findViewById(R.id.tv_balance)
        tvWithdraw = findViewById(R.id.tv_withdraw)

        rvSettle = findViewById(R.id.rv_settle)
    }

    override fun onRightTextClickListener(view: View) {
        super.onRightTextClickListener(view)
        StarPushWithdrawLogActivity.start(mContext)
    }

    private fun getStarPushIncomeData() {
        mViewModel?.getStarPushIncomeData()
    }

    private fun getSettleLog() {
        mViewModel?.settleLog()
    }

    private fun initLogRecycle() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        logAdapter = StarPushSettleLogAdapter(null)
        rvSettle?.layoutManager = linearLayoutManager
        rvSettle?.adapter = logAdapter
    }

    private fun initViewListener() {
        tvWithdraw?.setOnClickListener {
            // Ignores a rapid second tap so the withdrawal screen is not opened twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            StarPushWithdrawActivity.start(mContext)
        }
    }

    /**
     * Requesting here rather than in initData refreshes both the balance and the log each time the
     * screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getStarPushIncomeData()
        getSettleLog()
    }

    override fun initData() {
    }

    override fun initObserver() {
        mViewModel?.getStarPushIncomeDataResult?.observe(this) {
            balance = it?.starBalance?.toString()
            val formatNumber = DataUtils.formatNumber(balance)
            tvBalance?.text = formatNumber
        }
        mViewModel?.getStarSettleLogResult?.observe(this) {
            // Each result replaces the whole log, because this screen loads no pages beyond the
            // first.
            logAdapter?.setList(it)
            // The empty view is set only when the log holds no records after the update.
            if ((logAdapter?.data?.size ?: 0) < 1) {
                val starEmptyDataView = StarEmptyDataView(mContext)
                starEmptyDataView.setEmptyType(StarEmptyDataView.withdrawLog)
                logAdapter?.setEmptyView(starEmptyDataView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushSettleCenterActivity::class.java))
        }
    }
}
