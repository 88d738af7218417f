/*
 * Shows a paged, pull-to-refresh list of trade log entries for the type passed in by start. The
 * type picks the request's currencyCategory. pageNum is shared between the request and the
 * honeyLogResult observer, which replaces the list on page 1 and appends otherwise. Refresh resets
 * pageNum to 1 and load-more increments it. The observer turns load-more on or off depending on
 * whether the page returned rows, and shows an empty view when nothing is listed.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.my.HoneyLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class RechargeLogActivity : BaseMvvmActivity<MyViewModel>() {

    private var logAdapter: HoneyLogAdapter? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Resolved lazily on first use in initLogRecycle, after the layout has been set.
     */
    private val rvLog by lazy { findViewById<RecyclerView>(R.id.rv_log) }
    private var pageNum = 1
    private var type = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_log
    }



    override fun initView() {
        // A missing extra falls back to type 1.
        this.type = intent?.getIntExtra("type", 1) ?: 1
        setTitle("明细记录")
        initDataView()
        initRefreshLayout()
        initLogRecycle()
    }
    private fun initDataView(){
        layoutRefresh = findViewById(R.id.layout_refresh)
        initTitleView()
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.melnerio.mhxq.R.color.color_100F1F))
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }
    private fun getTradeLog(){
        val req = HoneyLogReq()
        // Any other type leaves currencyCategory at the request's default.
        when (type) {
            1 ->req.currencyCategory = 3
            2 ->req.currencyCategory = 8
        }

        req.pageNum = pageNum
        mViewModel?.tradeLog(req)
    }
    private fun initRefreshLayout(){
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTradeLog()
            // Finishes the refresh animation right after sending the request, without waiting for
            // the response.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request, so the first load-more asks for page 2.
            pageNum++
            getTradeLog()
            layoutRefresh?.finishLoadMore()
        }
    }
    private fun initLogRecycle(){
        logAdapter = HoneyLogAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvLog.layoutManager = manager
        rvLog.adapter = logAdapter
        logAdapter?.setLogType(type)
    }

    override fun initData() {
        getTradeLog()
    }

    override fun initObserver() {
        mViewModel?.run {
            honeyLogResult.observe(this@RechargeLogActivity){
                val honeyList = it?.mpUserHoneyDetailVOPageBean?.rows ?: arrayListOf()
                // The observer reads pageNum when the response arrives, so a refresh (pageNum 1)
                // replaces the rows and later pages are appended.
                if (pageNum == 1) logAdapter?.setList(honeyList)
                else logAdapter?.addData(honeyList)
                // An empty page disables load-more; it comes back only when a later response
                // contains rows.
                if (honeyList.size>0)layoutRefresh?.setEnableLoadMore(true)
                else layoutRefresh?.setEnableLoadMore(false)

                // Checks the adapter's total rows rather than this page, so an empty later page
                // does not show the empty view.
                if ((logAdapter?.data?.size ?: 0) < 1) {
                    val empty = EmptyDataView(mContext)
                    empty.setEmptyType(EmptyDataView.noListDataTheatre)
                    logAdapter?.setEmptyView(empty)
                }
            }
        }
    }
    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, RechargeLogActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
