/*
 * Shows paged search results for short dramas or novels matching a keyword passed in through
 * start, and opens a promotion detail screen when a row is tapped. The keyword and pageNum fields
 * are shared state: getTaskPlayletList reads them to build each request, and the observer in
 * initObserver reads pageNum again to decide whether the returned rows replace the list or are
 * appended. Search, pull-to-refresh and load-more each set pageNum before requesting.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSearchResultAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushKuaiShouDetailActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 描述：搜索结果
 */
class StarPushSearchResultActivity : RefreshMvvmActivity<StarPushViewModel>() {

    private var ivBack: ImageView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushSearchResultAdapter? = null
    /**
     * Filled from the intent extra, then overwritten by the trimmed search box text on each search
     * click; sent as the task name filter.
     */
    private var keyword: String? = ""
    /**
     * 1-based page to request next; the value 1 also tells the observer to replace rather than
     * append rows.
     */
    private var pageNum: Int = 1
    /**
     * Falls back to 1 when the extra is absent; it picks the hint text and the filter sent with
     * each request.
     */
    private var miniProgramType: Int? = 1 // 1.短剧  2.小说

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_star_push_search_result
    }

    override fun initView() {
        keyword = intent?.getStringExtra("keyword")
        this.miniProgramType = intent?.getIntExtra("miniProgramType", 1)
        // Views must be looked up first, because the listener and adapter setup that follows goes
        // through these nullable view fields.
        initDataView()
        initViewListener()
        initPlayletRecycleView()
        etSearchKeyword?.setText(keyword)
        if (this.miniProgramType == 1) {
            etSearchKeyword?.hint = "输入短剧名称..."
        } else if (this.miniProgramType == 2) {
            etSearchKeyword?.hint = "输入小说名称..."
        }
        mRefreshLayout?.setEnableLoadMore(true)
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
    }

    /**
     * Only sends the request; the rows arrive later through the view model's LiveData handled in
     * initObserver.
     */
    private fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = pageNum
            taskName = keyword
            miniProgramType = this@StarPushSearchResultActivity.miniProgramType
        }
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    /**
     * 初始化短剧的RecycleView
     */
    private fun initPlayletRecycleView() {
        dataAdapter = StarPushSearchResultAdapter(null)
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // The row is fetched with safeGet, so a position outside the data yields null, which
        // jumpPromotion ignores.
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = dataAdapter?.data?.safeGet(position)
            jumpPromotion(model)
        }
    }

    private fun jumpPromotion(model: StarMapTaskModel?) {
        if (model == null) {
            return
        }
        // Short dramas are routed by model.type: 1 opens the Douyin detail, 2 the video-id detail,
        // 3 the Kuaishou detail, and any other type opens nothing. Novels, miniProgramType 2, open
        // the novel detail.
        if (model.miniProgramType == 1) {
            when (model.type) {
                1 -> {
                    StarPushDouyinDetailActivity.start(mContext, model)
                }

                2 -> {
                    StarPushVideoIdDetailActivity.start(mContext, model)
                }

                3 -> {
                    StarPushKuaiShouDetailActivity.start(mContext, model)
                }
            }
        } else if (model.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            keyword = etSearchKeyword?.text?.trim().toString()
            // Empty input leaves the list and page as they are; a non-empty keyword restarts from
            // page 1 and is saved to search history before the request.
            if (!keyword.isNullOrEmpty()) {
                pageNum = 1
                UserInfoUtil.saveSearchHistory(keyword)
                getTaskPlayletList()
            }
        }
    }

    override fun initData() {
        getTaskPlayletList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTaskPlayletList()
        // Stops the refresh animation as soon as the request is sent, without waiting for the
        // response.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // After page 1 has loaded, this asks for page 2, and the observer appends its rows.
        pageNum++
        getTaskPlayletList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) {
            val resultList = it?.rows ?: arrayListOf()
            // Example: page 1 with 10 rows replaces the list; a later page with 0 rows appends
            // nothing and switches load-more off until a non-empty result comes back.
            if (pageNum == 1) {
                dataAdapter?.setList(resultList)
            } else {
                dataAdapter?.addData(resultList)
            }
            if (resultList.isNotEmpty()) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }
            // The empty placeholder is attached only when the adapter holds no rows at all after
            // the merge.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.setEmptyView(emptyView)
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, keyword: String?, type: Int?) {
            val intent = Intent(context, StarPushSearchResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("miniProgramType", type)
            context.startActivity(intent)
        }
    }
}
