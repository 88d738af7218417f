/*
 * Runs a keyword search over task demands and shows the results as a paged list. Tapping the
 * search text trims the input, resets to page one and asks the view model for a page, but only
 * when the keyword is non-empty. Results come back through observed LiveData. Page one replaces
 * the adapter's items, while later pages are appended. Pull-to-refresh and load-more stay disabled
 * until the first response arrives, and tapping a row opens the detail screen for that item.
 */
package com.dalvoza.star.ui.activity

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
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushStarMapTaskAdapter2
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushStarMapTaskSearchActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var ivBack: ImageView? = null
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null

    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: StarPushStarMapTaskAdapter2? = null
    /**
     * Written by the search, refresh and load-more handlers and read by the observer to decide
     * whether to replace or append, so it must be set before each request is sent.
     */
    private var pageNum = 1

    /**
     * Holds the last submitted keyword, so refresh and load-more repeat that search even if the
     * text field has been edited since.
     */
    private var demandName: String? = null
    override fun getLayoutId() = R.layout.activity_star_push_star_map_task_search

    override fun initView() {
        initDataView()
        initRefreshLayout()
        initRecycleView()
        initViewListener()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.iv_back)
        layoutSearch = findViewById(R.id.layout_search)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)

        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)

        layoutSearch?.background = DrawableUtil.getShapeBorder(30, R.color.color_3p_277ef1, 0.5f, R.color.color_20p_277ef1)
    }

    override fun initData() {

    }

    private fun getTaskList() {
        val taskReq = StarMapTaskReq()
        taskReq.pageNum = pageNum
        taskReq.demandName = demandName
        // With no submitted keyword no request is made, so a refresh or load-more before any
        // search does nothing.
        if (!demandName.isNullOrEmpty()) {
            mViewModel?.getStarMapTaskList(taskReq)
        }
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskList()
            // The refresh indicator is closed as soon as the request is issued, not when its
            // result is observed.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // The page advances before the request, so after page 1 a load-more asks for page 2.
            ++pageNum
            getTaskList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleView() {
        dataAdapter = StarPushStarMapTaskAdapter2(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { _, _, position ->
            val demandModel = dataAdapter?.data?.safeGet(position)
            StarPushStarMapTaskDetailActivity.start(mContext, demandModel)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            demandName = etSearchKeyword?.text?.toString()?.trim()
            if (!demandName.isNullOrEmpty()) {
                pageNum = 1
                getTaskList()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.getStarMapTaskListResult?.observe(this) {
            // Pull-to-refresh only becomes available once some response has been observed.
            layoutRefresh?.setEnableRefresh(true)
            it?.apply {
                // A null list counts as empty, so the load-more switch and the empty-view check
                // still run for it.
                val list = this.list ?: arrayListOf()
                // The current page number decides the mode, so a search that resets it to 1 clears
                // earlier results rather than adding to them.
                if (pageNum == 1) {
                    dataAdapter?.setList(list)
                } else {
                    dataAdapter?.addData(list)
                }
                //是否可以加载更多
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                // The empty view is attached only when the adapter holds no items after this
                // response, for example when a first page returns zero results.
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val emptyDataView = StarEmptyDataView(mContext)
                    emptyDataView.setEmptyType(StarEmptyDataView.noListData)
                    dataAdapter?.setEmptyView(emptyDataView)
                }
            }
        }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StarPushStarMapTaskSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

}
