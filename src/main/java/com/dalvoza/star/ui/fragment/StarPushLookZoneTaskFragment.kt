/*
 * Lists star-map tasks for the look-zone section, ten per page, with a keyword search. Search,
 * pull-to-refresh and the first load go through page 1, while pull-up raises pageNum. The observer
 * replaces or appends rows based on pageNum when the result arrives. Once a search sets
 * demandName, it stays in every later request, including refreshes and further pages.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushLookZoneTaskAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 看点专区：任务列表（星图任务，可按名称搜索，点击进入任务详情）
 */
class StarPushLookZoneTaskFragment : BaseMvvmFragment<StarPushViewModel>() {
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var dataAdapter: StarPushLookZoneTaskAdapter? = null

    private var pageNum = 1//当前页面
    /**
     * Last searched keyword, sent as demandName with every request.
     */
    private var demandName: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_look_zone_task
    }

    override fun initView(mRootView: View) {
        layoutSearch = mRootView.findViewById(R.id.layout_search)
        etSearchKeyword = mRootView.findViewById(R.id.et_search_keyword)
        tvSearch = mRootView.findViewById(R.id.tv_search)
        rvData = mRootView.findViewById(R.id.rv_data)
        layoutRefresh = mRootView.findViewById(R.id.layout_refresh)
        layoutSearch?.background = DrawableUtil.getShapeBorder(30, R.color.white, 0.5f, R.color.color_ee48a9)
        tvSearch?.background = DrawableUtil.getShape(20, R.color.color_5p_ee48a9)

        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load-more starts off and is turned on only after a page with rows arrives.
        layoutRefresh?.setEnableLoadMore(false)
        // The refresh indicator closes at once, before the result arrives.
        layoutRefresh?.setOnRefreshListener { loadRefreshData();layoutRefresh?.finishRefresh() }
        layoutRefresh?.setOnLoadMoreListener {
            // The page is raised before the fetch and stays raised even if that page comes back
            // empty.
            pageNum++
            getTaskList()
            layoutRefresh?.finishLoadMore()
        }

        dataAdapter = StarPushLookZoneTaskAdapter(null)
        rvData?.layoutManager = LinearLayoutManager(mContext)
        rvData?.adapter = dataAdapter
        // getOrNull hands null to the detail screen for a position outside the data instead of
        // throwing.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            StarPushStarMapTaskDetailActivity.start(mContext, dataAdapter?.data?.getOrNull(position))
        }

        tvSearch?.setOnClickListener {
            // 搜索词为空时不搜索
            demandName = etSearchKeyword?.text?.trim().toString()
            if (demandName.isNullOrEmpty()) {
                return@setOnClickListener
            }
            hideKeyboard()
            // A new search always restarts from page 1, so the observer replaces the old rows.
            loadRefreshData()
        }
        // The first fetch runs from initView with no keyword.
        getTaskList()
    }

    private fun getTaskList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        // Ten rows per page; a shorter page does not by itself turn off load-more.
        req.pageSize = 10
        req.demandName = demandName
        mViewModel?.getStarMapTaskList(req)
    }

    private fun loadRefreshData() {
        pageNum = 1
        getTaskList()
    }

    override fun initObserver() {
        mViewModel?.getStarMapTaskListResult?.observe(this) {
            // Unlike the activity, a null result is treated as an empty page, so it still clears
            // or extends the list and switches load-more off.
            val dataList = it?.list ?: arrayListOf()
            if (pageNum == 1) dataAdapter?.setList(dataList) else dataAdapter?.addData(dataList)
            // Any page with rows keeps load-more on; an empty page turns it off until a later
            // non-empty result.
            layoutRefresh?.setEnableLoadMore(dataList.size > 0)
            // The empty view is set only when no rows remain, so an empty later page leaves
            // earlier rows visible.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val noDataView = StarEmptyDataView(mContext)
                noDataView.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.setEmptyView(noDataView)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): StarPushLookZoneTaskFragment {
            // The Bundle is empty; nothing is read from it in this class.
            val fragment = StarPushLookZoneTaskFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
