/*
 * Runs a keyword search over the task list and shows the results in a paged list. Tapping search
 * stores the trimmed keyword and asks StarPushViewModel for page 1; the observer then either
 * replaces or extends the adapter's data. Refresh and load-more start disabled and are turned on
 * by incoming results. pageNum and demandName are shared state: they are copied into each request,
 * and pageNum is read again in the observer to choose between replacing and appending. Tapping a
 * row passes that item to StarPushStarMapTaskDetailActivity.start.
 */
package com.alralin.mvvm.ui.star_push.activity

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
import com.alralin.mvvm.adapter.star_push.StarPushStarMapTaskAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarMapTaskReq
import com.alralin.mvvm.ui.star_push.promotion.StarPushStarMapTaskDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.tb.mob.R

/**
 * @Description 北极星-任务广场-搜索
 */
class StarPushStarMapTaskSearchActivity : BaseMvvmActivity<StarPushViewModel>() {

    private var ivBack: ImageView? = null
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var dataAdapter: StarPushStarMapTaskAdapter? = null
    /**
     * Page to request, starting at 1. It must be set before getTaskList runs, because the observer
     * checks it to decide between setList and addData.
     */
    private var pageNum = 1
    private var demandName: String? = null // 任务名称搜索词

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushStarMapTaskSearchActivity::class.java))
        }
    }

    /**
     * initDataView must run first: the later steps go through nullable view fields that stay null
     * until it binds them.
     */
    override fun initView() {
        initDataView()
        initRefreshLayout()
        initRecycleView()
        initViewListener()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.iv_back)
        layoutSearch = findViewById(com.dalvoza.pet.R.id.layout_search)
        etSearchKeyword = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(com.melnerio.mhxq.R.id.layout_refresh)
        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30, com.dalvoza.pet.R.color.color_3p_277ef1, 0.5f, com.dalvoza.pet.R.color.color_20p_277ef1
        )
    }

    private fun getTaskList() {
        // Only query when a search keyword has been entered
        if (!demandName.isNullOrEmpty()) {
            mViewModel?.apply {
                // The this@ qualifiers are needed because, inside apply, bare pageNum and
                // demandName would refer to the request's own properties.
                getStarMapTaskList(StarMapTaskReq().apply {
                    pageNum = this@StarPushStarMapTaskSearchActivity.pageNum
                    demandName = this@StarPushStarMapTaskSearchActivity.demandName
                })
            }
        }
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Both gestures stay off until the first result arrives, since there is nothing to refresh
        // or extend before a search.
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskList()
            // finishRefresh is called right after the request is sent, so the indicator closes
            // before the data has loaded.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // The page is advanced before the request. For example, from page 1 this sends pageNum
            // 2, and the observer appends that page.
            pageNum++
            getTaskList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleView() {
        dataAdapter = StarPushStarMapTaskAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean =  dataAdapter?.data?.safeGet(position)
            StarPushStarMapTaskDetailActivity.start(mContext, bean)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        tvSearch?.setOnClickListener {
            // A blank entry still overwrites demandName with an empty value. After that, refresh
            // and load-more send nothing until a new keyword is searched.
            demandName = etSearchKeyword?.text?.toString()?.trim()
            if (!demandName.isNullOrEmpty()) {
                pageNum = 1
                getTaskList()
            }
        }
    }

    override fun initData() {}

    override fun initObserver() {
        mViewModel?.apply {
            getStarMapTaskListResult.observe(this@StarPushStarMapTaskSearchActivity) { bean ->
                layoutRefresh?.setEnableRefresh(true)
                if (bean != null) {
                    val list = bean.list ?: arrayListOf()
                    // Page 1 replaces the list (a new search or a refresh). Any later page is
                    // appended.
                    if (pageNum == 1) {
                        dataAdapter?.setList(list)
                    } else {
                        dataAdapter?.addData(list)
                    }
                    // Load-more stays on only while the latest page returned items, so an empty
                    // page ends paging.
                    if (list.size > 0) {
                        layoutRefresh?.setEnableLoadMore(true)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                    val dataSize = dataAdapter?.data?.size ?: 0
                    // The empty view is set only when the combined adapter data is empty, not when
                    // a later page comes back empty.
                    if (dataSize < 1) {
                        val emptyDataView = EmptyDataView(mContext)
                        emptyDataView.emptyType = EmptyDataView.noListData
                        dataAdapter?.setEmptyView(emptyDataView)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.activity_star_push_star_map_task_search
    }

    /**
     * The layout supplies its own back button (iv_back), so the base title bar is hidden.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

}
