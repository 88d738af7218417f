/*
 * Shows paged search results for playlets, starting from the keyword carried in the launching
 * Intent and echoed into the search box. Each request is built from the current keyword and
 * pageNum and sent through the view model. The first load, pull-to-refresh and the search button
 * all request page 1, while load-more advances pageNum. Results come back through observed
 * LiveData: page 1 replaces the list and later pages are appended. pageNum and isFirstPageLoading
 * are shared by the listeners and the observer, so load-more is refused until the first page has
 * arrived.
 */
package com.alralin.mvvm.ui.theatre

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.theatre.TheatreSearchPlayletAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushPlayletSearchReq
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * 剧场搜索结果页面
 */
class PlayletSearchResultActivity : BaseMvvmActivity<PlayletViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?) {
            // The keyword travels under the "keyword" extra, which initView reads back; a null
            // keyword is passed through as is.
            val intent = Intent(context, PlayletSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            context.startActivity(intent)
        }
    }

    private var keyword: String? = ""
    private var pageNum = 1
    /**
     * True from the moment page 1 is requested until the observer accepts an answer; while true,
     * load-more requests are swallowed so page 2 cannot overtake page 1.
     */
    private var isFirstPageLoading = false
    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: TheatreSearchPlayletAdapter? = null
    private var ivClearKeyword: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_playlet_search_result
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        // May be null when the extra is absent, in which case the request carries a null
        // searchName.
        keyword = intent?.getStringExtra("keyword")
        initDataView()
        initRefreshLayout()
        initPlayletRecycleView()
        initViewListener()
        etSearchKeyword?.setText(keyword)
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
        ivClearKeyword = findViewById(R.id.iv_clear_keyword)
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Top padding equal to the status-bar height keeps the title row below the status bar,
        // since fitting to system windows is turned off.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getPlayletSearchResult() {
        val req = StarPushPlayletSearchReq()
        req.pageNum = pageNum
        // Set on every request, so asking for page 1 arms the load-more guard and asking for any
        // later page clears it.
        isFirstPageLoading = pageNum == 1
        req.searchName = keyword
        mViewModel?.playletSearch(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableLoadMore(true)
        layoutRefresh?.setOnRefreshListener { //刷新
            pageNum = 1
            getPlayletSearchResult()
            // The spinner is closed right after the request is sent, not when the results arrive.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener { //加载更多
            if (isFirstPageLoading) {
                layoutRefresh?.finishLoadMore()
                return@setOnLoadMoreListener
            }
            pageNum += 1
            getPlayletSearchResult()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initPlayletRecycleView() {
        dataAdapter = TheatreSearchPlayletAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData?.setLayoutManager(manager)
        rvData?.setAdapter(dataAdapter)
        //recyclerView点击监听
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = dataAdapter?.data?.safeGet(position)
            MhxqPlayletDetailActivity.start(mContext, model?.playletId)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        ivClearKeyword?.setOnClickListener {
            etSearchKeyword?.setText("")
        }
        tvSearch?.setOnClickListener {
            keyword = etSearchKeyword?.text?.trim().toString()
            // A blank or all-space entry stops here, before the keyboard is hidden or any request
            // is sent.
            if (keyword.isNullOrEmpty()) {
                return@setOnClickListener
            }
            hideKeyboard()
            // A new keyword always restarts at page 1 so the observer replaces the list rather
            // than appending to it.
            pageNum = 1
            getPlayletSearchResult()
        }
    }

    override fun initData() {
        getPlayletSearchResult()
    }

    override fun initObserver() {
        mViewModel?.getPlayletSearchResult?.observe(this, {
            // An answer for another page than pageNum (page 2 after a refresh or a new search) is dropped.
            if ((it?.current ?: pageNum) != pageNum) return@observe
            // Any accepted answer ends the first-page guard, letting load-more run again.
            isFirstPageLoading = false
            val dataList = it?.list ?: arrayListOf()
            if (pageNum == 1) {
                dataAdapter?.setList(dataList)
            } else {
                dataAdapter?.addData(dataList)
            }
            // An empty page turns load-more off, and only a later answer that has rows turns it
            // back on.
            if (dataList.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            // Elvis binds tighter than <, so this reads (size ?: 0) < 1: the empty view is set
            // only when the adapter holds no rows at all, not merely when this page is empty.
            if (dataAdapter?.data?.size ?: 0 < 1) {
                mContext.let { mContext ->
                    val view = EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.noListDataTheatre)
                    }
                    dataAdapter?.setEmptyView(view)
                }
            }
        })
    }
}
