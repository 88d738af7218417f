/*
 * Lists the user's withdrawal records. initData asks the shared view model for the log using a
 * request whose withdraw flag is 1. The observer replaces the whole adapter list with each result
 * and attaches an empty view when nothing came back. Refresh and load-more are switched off in
 * initView.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSettleLogAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarWithdrawLogReq
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 提现记录*/
class StarPushWithdrawLogActivity : RefreshMvvmActivity<StarPushViewModel>() {

    companion object{
        @JvmStatic
        fun start(context:Context){
            val starter = Intent(context, StarPushWithdrawLogActivity::class.java)
            context.startActivity(starter)
        }
    }
    private var pageNum = 1
    private var logAdapter: StarPushSettleLogAdapter? = null
    private var rvData:RecyclerView ?= null

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_star_push_withdraw_log
    }

    override fun initView() {
        setTitle("提现记录")
        // With both gestures disabled, onRefresh and onLoadMore below run only if these are turned
        // back on.
        setEnableRefresh(false)
        setEnableLoadMore(false)
        initDataView()
        initLogRecycle()
    }

    private fun initDataView(){
        rvData = findViewById(R.id.rv_withdraw_log)
    }
    /**
     * 获取提现结算记录
     */
    private fun getWithdrawLog(){
        val req = StarWithdrawLogReq()
        req.withdraw = 1
        mViewModel?.withdrawLog(req)
    }

    private fun initLogRecycle(){
        val layoutManager = LinearLayoutManager(mContext)
        // Starts with no list; the observer fills it through setList.
        logAdapter = StarPushSettleLogAdapter(null)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = logAdapter
    }
    override fun initData() {
        getWithdrawLog()
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resets to the first page and refetches. finishRefresh runs right away, before the result
        // arrives.
        pageNum = 1
        getWithdrawLog()
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        pageNum+=1
        getWithdrawLog()
        finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarWithdrawLogResult?.observe(this){
            // The size is read from the adapter after setList, so a null or empty result both
            // count as zero and get the empty view.
            logAdapter?.setList(it)
            val dataSize = logAdapter?.data?.size?:0
            if (dataSize < 1){
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.withdrawLog)
                logAdapter?.setEmptyView(emptyView)
            }
        }
    }


}
