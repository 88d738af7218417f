/*
 * Shows a list whose first row is an empty placeholder model, followed by task rows loaded page by
 * page. Perk info and task pages are requested through the shared view model. Two observers handle
 * the results: one stores a scaled rate and redraws the list, the other either rebuilds the list
 * or appends to it. The choice between rebuilding and appending rests on pageNum, which the
 * refresh and load-more listeners set before each request.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushRealizedAdapter
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.promotion.StarPushAppletTaskDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class MainStarPushRealizedFragment : BaseMvvmFragment<StarPushViewModel>() {

    /**
     * Page sent by the next list request; the list observer reads it, so a value of 1 means the
     * result replaces the list and anything higher means it is appended.
     */
    private var pageNum = 1
    /**
     * These filters are sent unchanged with every list request; nothing in this class assigns
     * them.
     */
    private var promotionFlag: Int? = null
    private var taskType: Int? = null
    private var appIdStr = ""
    /**
     * Last perk rate multiplied by 0.1, or 0 when no rate came back.
     */
    private var movieRate = 0.00

    private var allAdapter: StarPushRealizedAdapter? = null
    private var layoutRefresh: CustomRefreshLayout? = null


    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_realized
    }


    /**
     * Views must be found first because the refresh and recycler setup read those fields; the
     * placeholder row is in place before any request is issued.
     */
    override fun initView(mRootView: View?) {
        initDataViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView(mRootView)
        getStarPushPerkInfo()
        getTaskPlayletList()
    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }

    private fun getTaskPlayletList() {
        val req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.appIds = appIdStr
        req.miniProgramType = 3
        req.taskType = taskType
        req.promotionFlag = promotionFlag
        mViewModel?.getStarPushDouyinTaskPlayletList(req)
    }


    private fun initDataViewById(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Refresh reloads perk info and restarts paging at 1. The indicator is closed as soon as
        // the request is issued, not when its result arrives.
        layoutRefresh?.setOnRefreshListener {
            getStarPushPerkInfo()
            pageNum = 1
            getTaskPlayletList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request so the observer sees a page above 1 and appends
            // instead of replacing.
            pageNum++
            getTaskPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvData: RecyclerView? = mRootView?.findViewById(R.id.rv_all_novel)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        allAdapter = StarPushRealizedAdapter(null)
        rvData?.adapter = allAdapter
        allAdapter?.setDataType(2)
        // Users who are not logged in only trigger a login event; the chosen row is ignored.
        allAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val model = allAdapter?.data?.safeGet(position)
                // Row 0 is always the placeholder, so it opens the movie ticket screen instead of
                // a task.
                if (position == 0) {
                    StarPushMovieTicketDetailActivity.start(mContext)
                } else {
                    StarPushAppletTaskDetailActivity.start(mContext, model)
                }
            }
        }
        // A single empty model lets the first row appear before any page has loaded.
        val list = mutableListOf<StarMapTaskModel>()
        list.add(StarMapTaskModel())
        allAdapter?.setList(list)
    }

    /**
     * Perk info is requested again on every resume, so the stored rate follows the server.
     */
    override fun onResume() {
        super.onResume()
        getStarPushPerkInfo()
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            // For example, a rate of 5 gives 0.5, and a null result or a missing rate gives 0.
            movieRate = (it?.rate ?: 0.00) * 0.1
            //保存电影票的比例
            UserInfoUtil.setMovieTicketRate(movieRate)
            //刷新电影票里的金额
            allAdapter?.notifyDataSetChanged()
        }

        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) {
            // A null result leaves both the list and the load-more state as they were.
            if (it == null) return@observe
            val dataList = it?.rows ?: mutableListOf()
            // On the first page the list is rebuilt as the placeholder plus the rows, so 10 rows
            // give 11 items.
            if (pageNum == 1) {
                val list = dataList
                //第一个空对象为了显示电影票模块
                val dataListNew = mutableListOf<StarMapTaskModel>()
                dataListNew.add(StarMapTaskModel())
                allAdapter?.setList(dataListNew)
                allAdapter?.addData(list)
            } else {
                allAdapter?.addData(dataList)
            }
            // An empty page turns load-more off; a later refresh that returns rows turns it back
            // on.
            if (dataList.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }
        }
    }

    companion object {
        private const val TAG = "MainStarPushRealizedFragment"

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): MainStarPushRealizedFragment {
            val fragment = MainStarPushRealizedFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
