/*
 * Shows a paged list of withdrawal records, with pull-to-refresh and load-more. initData asks for
 * page 1. A refresh resets pageNum to 1 and a load-more raises it, and each one sends a new
 * request through the view model. The observer on withdrawLogResult reads pageNum when a result
 * arrives. On page 1 it replaces the adapter's rows, and on any later page it appends them. It
 * also turns load-more on or off and shows an empty view when the adapter holds no rows.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.WithdrawLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.BalanceWithdrawLogReq
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R

/**
 * desc ：我的提现记录页面
 */
class WithdrawLogActivity : RefreshMvvmActivity<WithdrawViewModel?>() {

    private var logAdapter: WithdrawLogAdapter? = null
    /**
     * 1-based page index sent with each request; the observer also reads it to decide between
     * replacing and appending rows.
     */
    private var pageNum: Int = 1

    override fun initView() {
        setTitle("提现记录")
        // Load-more starts enabled; the observer turns it off once a page comes back with no rows.
        mRefreshLayout?.setEnableLoadMore(true)
        initLogRecycleView()
        findViewById<ImageView>(R.id.iv_back)?.let { it ->
            it.setOnClickListener {
                finish()
            }
        }
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        // Top padding equal to the status bar height keeps the title content clear of the status
        // bar.
        mClBaseTitleLayout?.setPadding(0,getStatusBarHeight(),0,0)
    }

    private fun initLogRecycleView() {
        // The adapter starts with no data; rows arrive only through the observer.
        logAdapter = WithdrawLogAdapter(null)
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_withdraw_list)?.let {
            it.layoutManager = linearLayoutManager
            it.adapter = logAdapter
        }
    }

    private fun getWithdrawLog() {
        val req = BalanceWithdrawLogReq()
        req.pageNum = pageNum
        mViewModel?.getWithdrawLog(req)
    }

    override fun initData() {
        getWithdrawLog()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Going back to page 1 makes the observer replace the list rather than append to stale
        // rows.
        pageNum = 1
        getWithdrawLog()
        // The refresh indicator closes right after the request is sent, not when its data arrives.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // For example, after pages 1 and 2 have loaded, this requests page 3, and the observer
        // appends its rows.
        pageNum += 1
        getWithdrawLog()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.withdrawLogResult?.observe(this) {
            // A null result or null rows counts as an empty page, so on page 1 the adapter is
            // cleared.
            val list = it?.rows ?: arrayListOf()
            if (pageNum == 1) {
                logAdapter?.setList(list)
            } else {
                logAdapter?.addData(list)
            }
            // An empty page disables load-more, and a non-empty page enables it again.
            if (list.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            // Counts all rows in the adapter, not just this page, so an empty later page does not
            // show the empty view while earlier rows remain.
            val size = logAdapter?.data?.size ?: 0
            if (size < 1) {
                // 列表为空时显示空数据视图
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.withdrawLog)
                logAdapter?.setEmptyView(emptyView)
            }
        }
    }


    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_withdraw_log
    }


    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context
        ) {
            // No extras are passed; the page loads its own data in initData.
            val intent = Intent(context, WithdrawLogActivity::class.java)
            context.startActivity(intent)
        }
    }

}
