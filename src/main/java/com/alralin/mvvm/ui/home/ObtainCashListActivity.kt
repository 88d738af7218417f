/*
 * Shows the user's cash withdrawal history as a paged vertical list. Each page requests 10 rows
 * through HttpHelper. Rows are appended to the adapter, and the adapter's load-more hook asks for
 * the next page. The observer's onComplete reports the page as complete or as the last one. On
 * failure, onError rolls the page number back.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alralin.business.adapter.CashHistoryListAdapter
import com.alralin.model.bean.respon.UserCashInfo
import com.alralin.network.HttpHelper
import com.melnerio.mhxq.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.ArrayList

class ObtainCashListActivity : AppCompatActivity() {

    private val TAG = "ObtainCashListActivity"
    private lateinit var mContext: Context
    private lateinit var mCashHistoryList : ArrayList<UserCashInfo.UserCashInfoDataItem>
    private lateinit var mCashHistoryListAdapter: CashHistoryListAdapter
    private var pageNum = 1

    /**
     * Clears the saved bundle, so a recreated activity starts without restored state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_obtain_cash_list)
        // Keeps the application context rather than the activity, which avoids holding onto this
        // activity.
        mContext = applicationContext
        initList()
        loadData()
    }

    /**
     * 初始化list
     */
    private fun initList()
    {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener {
            finish()
        }
        mCashHistoryList = ArrayList()
        findViewById<RecyclerView>(R.id.rlv_cash_list).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false )

        mCashHistoryListAdapter = CashHistoryListAdapter()
        // Scrolling to the end raises pageNum before loadData, so the request asks for the next
        // page.
        mCashHistoryListAdapter.loadMoreModule.setOnLoadMoreListener {
            pageNum += 1
            loadData()
        }
        mCashHistoryListAdapter.setList(mCashHistoryList)
        findViewById<RecyclerView>(R.id.rlv_cash_list).adapter = mCashHistoryListAdapter
    }

    /**
     * 加载数据
     */
    private fun loadData()
    {
        HttpHelper.getInstance().getCashInfoHistory(object : Observer<UserCashInfo> {
            // Each request gets its own observer, so this flag only describes the page that
            // observer loaded.
            private var reachedEnd = false
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {
                e.printStackTrace()
                // Rolls back the page that failed, so a retry asks for it again; it never drops
                // below 1.
                if (pageNum > 1) pageNum -= 1
                mCashHistoryListAdapter.loadMoreModule.loadMoreFail()
            }

            override fun onComplete() {
                if (reachedEnd) {
                    mCashHistoryListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    mCashHistoryListAdapter.loadMoreModule.loadMoreComplete()
                }
            }

            override fun onNext(res: UserCashInfo) {
                // Only a response code of "200" adds rows; any other code adds nothing, and
                // onComplete then reports the page as complete.
                if ("200" == res.code)
                {
                    val rows = res.data?.rows!!
                    refreshData(rows)
                    // A short page marks the end. For example, 7 rows out of a page size of 10
                    // makes reachedEnd true, and onComplete then calls loadMoreEnd.
                    reachedEnd = rows.size < 10
                }
            }
        }, pageNum, 10)
        var tempData : ArrayList<UserCashInfo.UserCashInfoDataItem> = ArrayList()
        refreshData(tempData)
    }

    /**
     * 更新数据
     */
    private fun refreshData(items:ArrayList<UserCashInfo.UserCashInfoDataItem>)
    {
        // Appends the rows after those already shown instead of replacing them.
        items?.run { mCashHistoryListAdapter.addData(this) }
    }

}
