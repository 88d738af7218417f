/*
 * Shows a paged, pull-to-refresh list of playlet promotion tasks fetched through
 * StarPushViewModel. initView binds the views, sets up refresh and the adapter, then requests page
 * 1. Refresh and load-more change pageNum and request again. Results arrive through the LiveData
 * observed in initObserver, which reads the shared pageNum to decide whether to replace or append
 * rows. Tapping a row opens the task detail screen, but only for logged-in users.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushEntertainmentAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.ui.promotion.StarPushAppletTaskDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * 抖音文娱
 */
class MainStarPushEntertainmentFragment : BaseMvvmFragment<StarPushViewModel>() {
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    private var allAdapter: StarPushEntertainmentAdapter? = null

    /**
     * Page to request next, also read by the observer: 1 means the response replaces the list, and
     * any higher value means it is appended.
     */
    private var pageNum = 1

    private var movieRate: Double = 0.0
    /**
     * Filter values copied into every request built by getTaskPlayletList.
     */
    private var appIdStr = ""

    private var promotionFlag: Int? = null
    private var taskType: Int? = null


    companion object {
        private const val TAG = "请求-MainStarPushEntertainmentFragment："

        @JvmStatic
        fun newInstance(): MainStarPushEntertainmentFragment {
            val fragment = MainStarPushEntertainmentFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_entertainment;
    }

    override fun initView(mRootView: View) {
        initDataViewById(mRootView);
        initRefreshLayout()
        initAllRecycleView()

        getTaskPlayletList()

    }

    /**
     * Builds a request from the current pageNum and filters. The call returns nothing, and rows
     * arrive later through getStarPushTaskPlayletListResult.
     */
    private fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.appIds=appIdStr
        req.miniProgramType=3
        req.taskType = taskType
        req.promotionFlag = promotionFlag
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }

    private fun initDataViewById(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        rvData = mRootView?.findViewById(R.id.rv_all_novel)
    }
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Refresh resets to page 1 so the observer replaces the list instead of appending to it.
        // The refresh indicator is closed as soon as the request is sent.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskPlayletList()
            layoutRefresh?.finishRefresh();
        }
        // Load-more asks for the next page, and the observer appends its rows.
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getTaskPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        allAdapter = StarPushEntertainmentAdapter(null)
        rvData?.adapter = allAdapter
        allAdapter?.setDataType(2)
        // Only logged-in users open the detail screen, which receives the row at the tapped
        // position in the adapter's data.
        allAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserInfoUtil.isNotLogin()) {
                StarPushAppletTaskDetailActivity.start(mContext, allAdapter?.data?.safeGet(position))
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) {
            if (it != null) {
                // Missing rows count as an empty page, so paging and the empty view still update.
                val list = it.rows ?: mutableListOf()

                // Example: the first load returns 10 rows and setList shows them. Load-more then
                // sets pageNum to 2, and those rows are appended.
                if (pageNum == 1) {
                    allAdapter?.setList(list)
                } else {
                    allAdapter?.addData(list)
                }

                // An empty page turns load-more off. For example, page 3 returning 0 rows stops
                // further paging until a later response with rows turns it back on.
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }

                // Elvis binds tighter than <, so this reads (size ?: 0) < 1. The empty view is
                // attached only when the adapter holds no rows after this response.
                if (allAdapter?.data?.size ?: 0 < 1) {
                    var emptyView = StarEmptyDataView(mContext)
                    emptyView.setEmptyType(StarEmptyDataView.noListData)
                    allAdapter?.setEmptyView(emptyView)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
