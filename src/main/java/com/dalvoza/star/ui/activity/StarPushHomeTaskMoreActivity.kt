/*
 * Shows a paged three-column grid of tasks, filtered by a type chosen from a horizontal row of
 * tabs. Two fields are shared state: every request reads type and pageNum. Choosing a tab or
 * pulling to refresh sets pageNum back to 1, and loading more adds one to it. The observer checks
 * pageNum to decide whether to replace the grid or append to it. It also turns load-more on or off
 * depending on whether the returned page had any items. For example, starting with type 3 selects
 * tab index 1, which requests page 1; initView's own getTaskList then requests page 1 again.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushHomeMoreTaskAdapter
import com.dalvoza.star.adapter.StarPushHomeTaskMoreClassAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.HomeTaskMoreClassModel
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 星图任务
 */
class StarPushHomeTaskMoreActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var rvClass: RecyclerView? = null
    private var rvData: RecyclerView? = null
    private var allPlayletAdapter: StarPushHomeMoreTaskAdapter? = null
    private var classAdapter: StarPushHomeTaskMoreClassAdapter? = null
    /**
     * Defaults to 2, the type of the first tab.
     */
    private var type: Int? = 2
    /**
     * Page numbers start at 1; the observer treats page 1 as a fresh list.
     */
    private var pageNum: Int = 1
    private var ivBack: ImageView? = null
    private var viewTab: ConstraintLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int?) {
            Intent(context, StarPushHomeTaskMoreActivity::class.java).apply {
                putExtra("type", type)
                context.startActivity(this)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_home_task_more
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        type = intent?.getIntExtra("type", 2)
        setStatusBar(false)
        initDataView()
        initRefreshLayout()
        initRecycleClass()
        initRecycle()
        initViewListener()
        getTaskList()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.iv_back)
        viewTab = findViewById(R.id.view_tab)
        layoutRefresh = findViewById(R.id.layout_refresh)
        rvClass = findViewById(R.id.star_tab)
        rvData = findViewById(R.id.rv_all_playlet)
        // The title bar is hidden and fit-system-window is off, so the content would sit under the
        // status bar. This padding pushes the tab row below it.
        viewTab?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun getTaskList() {
        val req = StarMapTaskReq().apply {
            pageNum = this@StarPushHomeTaskMoreActivity.pageNum
            // Nine items fill three rows of the three-column grid.
            pageSize = 9
            type = this@StarPushHomeTaskMoreActivity.type
        }
        mViewModel?.getStarMapHomeTaskListMore(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.run {
            setRefreshFooter(ClassicsFooter(mContext))

            setOnRefreshListener {
                pageNum = 1
                getTaskList()
                // The refresh indicator closes as soon as the request is sent, not when the result
                // arrives.
                finishRefresh()
            }
            setOnLoadMoreListener {
                // Request the next page; the observer appends it because pageNum is no longer 1.
                pageNum += 1
                getTaskList()
                finishLoadMore()
            }
        }
    }

    private fun initRecycleClass() {
        classAdapter = StarPushHomeTaskMoreClassAdapter(null)
        rvClass?.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        rvClass?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { _, _, position ->
            setCheckedClass(position)
        }

        // Each label is paired with the type code sent in the request. The order of this list sets
        // each tab's position.
        val classList = ArrayList<HomeTaskMoreClassModel>()
        classList.add(HomeTaskMoreClassModel("高收益短剧", 2))
        classList.add(HomeTaskMoreClassModel("爆款短剧", 3))
        classList.add(HomeTaskMoreClassModel("首周剧", 1))
        classList.add(HomeTaskMoreClassModel("次周剧", 5))
        classList.add(HomeTaskMoreClassModel("最新上线", 4))
        classList.add(HomeTaskMoreClassModel("热门分享", 6))
        classAdapter?.setList(classList)
        // Selects the tab whose type equals the starting type. That call also sets pageNum to 1
        // and sends a request. If no tab matches, no tab is checked and only initView's request
        // goes out.
        classList.forEachIndexed { index, homeTaskMoreClassModel ->
            if (homeTaskMoreClassModel.type == type) {
                setCheckedClass(index)
            }
        }
    }

    private fun initRecycle() {
        allPlayletAdapter = StarPushHomeMoreTaskAdapter(null)
        rvData?.layoutManager = GridLayoutManager(mContext, 3)
        rvData?.adapter = allPlayletAdapter
        allPlayletAdapter?.setOnItemClickListener { _, _, position ->
            val item = allPlayletAdapter?.data?.safeGet(position)
            // The tapped item is passed as-is to the detail screen.
            StarPushStarMapTaskDetailActivity.start(mContext, item)
        }
    }

    /**
     * Scrolls to the chosen tab, marks it checked and takes its type. It then resets pageNum to 1
     * so the observer replaces the grid instead of appending.
     */
    private fun setCheckedClass(position: Int) {
        rvClass?.scrollToPosition(position)
        classAdapter?.setCheckedPosition(position)
        type = classAdapter?.data?.safeGet(position)?.type
        pageNum = 1
        getTaskList()
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
    }

    override fun initObserver() {
        mViewModel?.getStarMapHomeTaskListMoreResult?.observe(this) { model ->
            if (model != null) {
                // A missing list is handled as an empty page.
                val list = model.list ?: ArrayList<StarMapTaskModel>()
                if (pageNum == 1) {
                    allPlayletAdapter?.setList(list)
                } else {
                    allPlayletAdapter?.addData(list)
                }
                // An empty page turns load-more off. It comes back on only when a later response
                // contains items.
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                val datas = allPlayletAdapter?.data
                // The empty view is set only when the adapter holds no rows at all. An empty later
                // page on a filled grid does not show it.
                if ((datas?.size ?: 0) < 1) {
                    allPlayletAdapter?.setEmptyView(StarEmptyDataView(mContext).apply {
                        setEmptyType(StarEmptyDataView.noListDataTheatre)
                    })
                }
            }
        }
    }


    /**
     * Left empty because the first load is already started from initView.
     */
    override fun initData() {

    }

}
