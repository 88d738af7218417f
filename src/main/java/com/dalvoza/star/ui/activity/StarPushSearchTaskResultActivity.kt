/*
 * Shows paged task search results for a keyword and category passed in the launch intent. Each
 * request is built from pageNum, keyword and category and sent through the view model. The
 * observer later replaces the list when pageNum is 1 and appends to it otherwise, so pageNum must
 * be set before each request and still hold that value when the result arrives. The search button
 * and pull-to-refresh reset pageNum to 1, while load-more increments it. Tapping a row opens a
 * detail screen chosen from the task's type fields.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSearchTaskResultAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushKuaiShouDetailActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushSearchTaskResultActivity : RefreshMvvmActivity<StarPushViewModel>() {
    /**
     * One-based page number for the next request; the observer also reads it to decide between
     * replacing and appending rows.
     */
    private var pageNum: Int = 1
    private var keyword: String? = ""
    private var category: String? = null

    private var dataAdapter: StarPushSearchTaskResultAdapter? = null

    private var ivBack: ImageView? = null
    private var tvSearch: TextView? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var rvData: RecyclerView? = null

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_star_push_search_result
    }

    override fun initView() {
        // Either extra may be null when the launcher passed null; setText(null) then leaves the
        // search box empty.
        keyword = intent?.getStringExtra("keyword")
        category = intent?.getStringExtra("category")
        initDataView()
        initViewListener()
        initPlayletRecycleView()
        etSearchKeyword?.setText(keyword)
        etSearchKeyword?.hint = "输入任务名称..."
        // Load-more starts enabled; the observer switches it off once a page comes back empty.
        mRefreshLayout?.setEnableLoadMore(true)
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)

        rvData = findViewById(R.id.rv_data)
    }

    private fun getTaskPlayletList() {
        val starPushTaskPlayletListReq = StarPushTaskPlayletListReq()
        starPushTaskPlayletListReq.pageNo = pageNum
        starPushTaskPlayletListReq.taskName = keyword
        starPushTaskPlayletListReq.category = category
        mViewModel?.getStarPushSearchTaskList(starPushTaskPlayletListReq)
    }

    private fun initPlayletRecycleView() {
        dataAdapter = StarPushSearchTaskResultAdapter(null)

        val gridLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvData?.layoutManager = gridLayoutManager
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // When no model is found here, jumpPromotion receives null and opens nothing,
                // because every branch compares through a safe call.
                val starMapTaskModel = dataAdapter?.data?.safeGet(position)
                jumpPromotion(starMapTaskModel)
            }
        })
    }

    // Type 4 opens the star-map task detail; other tasks are routed by mini program type
    private fun jumpPromotion(starMapTaskModel: StarMapTaskModel?) {
        // Type 4 is tested first, so a type 4 task opens the star-map detail whatever its
        // miniProgramType is.
        if (starMapTaskModel?.type == 4) {
            StarPushStarMapTaskDetailActivity.start(mContext, starMapTaskModel, 2)
        } else if (starMapTaskModel?.miniProgramType == 1) {
            // With miniProgramType 1, only types 1, 2 and 3 open a screen; any other type does
            // nothing.
            if (starMapTaskModel.type == 1) {
                StarPushDouyinDetailActivity.start(mContext, starMapTaskModel)
            } else if (starMapTaskModel.type == 2) {
                StarPushVideoIdDetailActivity.start(mContext, starMapTaskModel)
            } else if (starMapTaskModel.type == 3) {
                StarPushKuaiShouDetailActivity.start(mContext, starMapTaskModel)
            }
        } else if (starMapTaskModel?.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, starMapTaskModel)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            // The text is trimmed first, so input made only of spaces becomes empty and sends no
            // request.
            keyword = etSearchKeyword?.text?.trim().toString()
            if (keyword.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Restarting at page 1 makes the observer replace the old results instead of appending
            // to them.
            pageNum = 1
            UserInfoUtil.saveSearchHistory(keyword)
            getTaskPlayletList()
        }
    }

    override fun initData() {
        getTaskPlayletList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getTaskPlayletList()
        // The refresh indicator stops as soon as the request is dispatched, not when the result
        // arrives.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // For example, after pages 1 and 2 have loaded, pageNum becomes 3 and the returned rows
        // are appended.
        pageNum += 1
        getTaskPlayletList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.getStarPushSearchTaskResult?.observe(this) {
            var starSearchTaskList = mutableListOf<StarMapTaskModel>()
            // A null result, or null or empty rows, leaves the list empty, which still goes
            // through the replace or append step below.
            if (!it?.rows.isNullOrEmpty()) {
                starSearchTaskList = it?.rows!!
            }
            // pageNum is read when the result is delivered, so a page change made before delivery
            // decides where these rows go.
            if (pageNum == 1) {
                dataAdapter?.setList(starSearchTaskList)
            } else {
                dataAdapter?.addData(starSearchTaskList)
            }

            // An empty page turns load-more off, and only a later non-empty page turns it back on.
            if (starSearchTaskList.size > 0) {
                mRefreshLayout?.setEnableLoadMore(true)
            } else {
                mRefreshLayout?.setEnableLoadMore(false)
            }

            // The empty view is set only when the adapter holds no rows after the update, so an
            // empty later page keeps the earlier rows.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val starEmptyDataView = StarEmptyDataView(mContext)
                starEmptyDataView.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.setEmptyView(starEmptyDataView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, keyword: String?, category: String?) {
            val intent = Intent(context, StarPushSearchTaskResultActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
    }
}
