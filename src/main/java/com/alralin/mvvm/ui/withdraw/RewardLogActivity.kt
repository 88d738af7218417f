/*
 * Shows the user's reward log in a vertical list with pull-to-refresh. Views are looked up in
 * initView, the log is requested from WithdrawViewModel in initData and on each pull, and every
 * rewardLogResult value replaces the adapter's list, with an empty-state view when that list is
 * empty. Load-more is turned off, and the screen uses its own title layout with a back button
 * instead of the base title bar.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.alralin.mvvm.adapter.RewardLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.tb.mob.R

import kotlin.jvm.JvmStatic

class RewardLogActivity : BaseMvvmActivity<WithdrawViewModel>() {
    private var rvData: RecyclerView? = null
    private var logAdapter: RewardLogAdapter? = null
    private var ivBack: ImageView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutTitle: ConstraintLayout? = null

    override fun initView() {
        // initDataView must run first because the refresh and list setup use the fields it fills;
        // otherwise their ?. calls would silently do nothing.
        initDataView()
        initRefreshLayout()
        initLogRecycleView()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.iv_back)
        rvData = findViewById(com.melnerio.mhxq.R.id.rv_reward_list)
        layoutRefresh = findViewById(com.melnerio.mhxq.R.id.layout_refresh)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load-more is disabled, and its listener only closes the footer without fetching
        // anything.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            getRewardLog()
            // The refresh is closed right after the request is made, not when data arrives, so the
            // spinner can stop before the new list appears.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initLogRecycleView() {
        // Starts with no data; the list is filled only by the rewardLogResult observer.
        logAdapter = RewardLogAdapter(null)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = logAdapter
    }

    private fun getRewardLog() {
        mViewModel?.getRewardLog()
    }

    override fun initData() {
        getRewardLog()
    }

    override fun initObserver() {
        mViewModel?.apply {
            rewardLogResult.observe(this@RewardLogActivity) {
                logAdapter?.setList(it)
                // A null adapter or data list counts as size 0; for example, an empty result gives
                // 0 < 1, so the empty-state view is attached.
                if ((logAdapter?.data?.size ?: 0) < 1) {
                    logAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.noListDataTheatre)
                    })
                }
            }
        }
    }

    /**
     * Hides the base title bar because the layout has its own title view, which initTitleView pads
     * and wires to finish().
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = com.melnerio.mhxq.R.layout.activity_reward_log

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RewardLogActivity::class.java))
        }
    }
}
