/*
 * Shows a paged list of balance log entries for the current user. initView sets up the title bar,
 * the pull-to-refresh layout and the RecyclerView, and initData then asks the view model for page
 * 1. The refresh and load-more listeners reset or advance pageNum and request again. The
 * jdBalanceLogResult observer reads the same pageNum to decide whether to replace or append, so
 * pageNum must not change between a request and its result.
 */
package com.alralin.mvvm.ui.my.wallet

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.adapter.my.JdBalanceLogAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.HoneyLogReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * 剧豆流水
 */
class JdBalanceLogActivity : BaseMvvmActivity<MyViewModel>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, JdBalanceLogActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Page to request next, starting at 1. Pull-to-refresh resets it to 1 and each load-more adds
     * one.
     */
    private var pageNum: Int = 1

    private var layoutRefresh: CustomRefreshLayout? = null
    private var logAdapter: JdBalanceLogAdapter? = null
    /**
     * Looked up lazily, on first use in initLogRecycle, after the layout is in place.
     */
    private val rvLog by lazy { findViewById<RecyclerView>(R.id.rv_log) }

    override fun getLayoutId(): Int {
        return R.layout.activity_jd_balance_log
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        setTitle("剧豆明细")
        initDataView()
        initRefreshLayout()
        initLogRecycle()
    }

    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        // Top padding equal to the status bar height keeps the title content below the status bar,
        // since the window is not set to fit system windows.
        mClBaseTitleLayout?.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )
    }

    private fun getTradeLog() {
        val req = HoneyLogReq()
        req.setPageNum(pageNum)
        mViewModel?.jdBalanceLog(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTradeLog()
            // The refresh indicator is closed as soon as the request is sent, not when its result
            // arrives; load-more below does the same.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getTradeLog()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initLogRecycle() {
        // The adapter starts with no data and is filled only by the observer.
        logAdapter = JdBalanceLogAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvLog.layoutManager = manager
        rvLog.adapter = logAdapter
    }

    override fun initData() {
        getTradeLog()
    }

    override fun initObserver() {
        mViewModel?.run {
            // A null result is treated as an empty page.
            jdBalanceLogResult.observe(this@JdBalanceLogActivity) { dataList ->
                val dataArray = dataList ?: arrayListOf()

                // On page 1 the list is replaced; on a later page it is appended. For example,
                // after two load-mores pageNum is 3 and the new rows go to the end.
                if (pageNum == 1) {
                    logAdapter?.setList(dataArray)
                } else {
                    logAdapter?.addData(dataArray)
                }

                // An empty page turns load-more off. It is turned back on by the next non-empty
                // result, such as a pull-to-refresh that returns rows.
                if (dataArray.isNotEmpty()) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }

                val listCount = logAdapter?.data?.size ?: 0
                // The empty view is attached only when the adapter holds no rows at all, not
                // merely when this page is empty.
                if (listCount < 1) {
                    val dataView = EmptyDataView(mContext)
                    dataView.setEmptyType(EmptyDataView.noListDataTheatre)
                    logAdapter?.setEmptyView(dataView)
                }
            }
        }
    }
}
