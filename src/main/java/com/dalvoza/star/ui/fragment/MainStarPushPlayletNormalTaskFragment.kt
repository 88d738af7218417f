/*
 * Shows a paged three-column grid of playlet tasks with three filters: theatre, task type and an
 * AI-recommendation toggle. Every filter change, pull-to-refresh and load-more sets the shared
 * pageNum and then calls getTaskPlayletList. The observer in initObserver uses that same pageNum
 * to decide whether the response replaces the list or is appended to it. So pageNum must be set
 * before each request. Tapping an item opens a detail screen chosen from the item's
 * miniProgramType and type.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushAllPlayletAdapter3
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.BusEvent
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarPushPlayletTaskSelectDialog
import com.dalvoza.star.dialog.StarPushPlayletTheatreSelectDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushKuaiShouDetailActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MainStarPushPlayletNormalTaskFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var layoutTheatre: LinearLayout? = null
    private var tvTheatreDefault: TextView? = null

    private var layoutTask: LinearLayout? = null
    private var tvTaskDefault: TextView? = null

    private var layoutAi: LinearLayout? = null
    private var tvAiDefault: TextView? = null

    private var layoutRefresh: CustomRefreshLayout? = null
    private var allPlayletAdapter: StarPushAllPlayletAdapter3? = null
    private var isCheckedAi = false
    var promotionFlag: Int? = null
    private var taskType: Int? = null

    companion object {
        private const val TAG = "请求--MainStarPushPlayletNormalTaskFragment："

        @JvmStatic
        fun newInstance(taskType: Int?): MainStarPushPlayletNormalTaskFragment {
            val fragment = MainStarPushPlayletNormalTaskFragment()
            val bundle = Bundle()
            bundle.putInt("taskType", taskType ?: 0)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_playlet_normal_task
    }

    override fun initView(mRootView: View) {
        // 0 means no task-type filter, so it becomes null and the request's taskType is sent as
        // null.
        taskType = arguments?.getInt("taskType", 0) ?: 0

        if (taskType == 0) {
            taskType = null
        }

        // This listener is added here and removed in onDestroy, so each view setup pairs with one
        // removal.
        Bus.getInstance().addListener(function)

        //初始化头部的View
        initHeaderViewById(mRootView)

        //初始化下拉刷新，上拉加载的组件
        initRefreshLayout()

        //初始化综合RecycleView
        initAllRecycleView(mRootView)

        //初始化筛选组件的监听事件
        initViewListener()
    }

    private val function = IBusListener { event: BusEvent? -> }

    override fun onResume() {
        super.onResume()

        // Only loads page 1 when the adapter is empty, so returning to the fragment keeps the rows
        // already loaded.
        if((allPlayletAdapter?.data?.size ?: 0) < 1){
            pageNum = 1
            getTaskPlayletList()
        }
    }

    var pageNum = 1
    var appIdStr = ""

    /**
     * Builds the request from the current page and filters. In AI mode only isAi=1 is added, and
     * the theatre appIds and promotionFlag are not sent. Otherwise both filters go into the
     * request.
     */
    fun getTaskPlayletList() {
        val params = StarPushTaskPlayletListReq().apply {
            this.pageNo = pageNum
            // Twelve items fill four rows of the three-column grid.
            this.pageSize = 12
            this.miniProgramType = 1
            this.taskType = this@MainStarPushPlayletNormalTaskFragment.taskType
        }

        if (isCheckedAi) {
            params.isAi = 1
        } else {
            params.appIds = appIdStr
            params.promotionFlag = promotionFlag
        }
        mViewModel?.getStarPushDouyinTaskPlayletList(params)
    }

    private fun initHeaderViewById(headView: View?) {
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)

        layoutTask = headView?.findViewById(R.id.ll_task)
        tvTaskDefault = headView?.findViewById(R.id.tv_task_default)

        layoutRefresh = headView?.findViewById(R.id.layout_refresh)

        layoutAi = headView?.findViewById(R.id.ll_ai)
        tvAiDefault = headView?.findViewById(R.id.tv_ai_default)

    }


    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-to-refresh restarts at page 1, so the observer replaces the whole list.
        layoutRefresh?.setOnRefreshListener(OnRefreshListener {
            pageNum = 1
            getTaskPlayletList()
            // The indicator is closed right after the request is issued, not when the response
            // arrives.
            layoutRefresh?.finishRefresh()
        })

        layoutRefresh?.setOnLoadMoreListener {
            // Advances the shared page counter before the request, so the observer sees a page
            // above 1 and appends the rows.
            pageNum++
            getTaskPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView(mRootView: View?) {

        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_all_playlet)

        val layoutManager = GridLayoutManager(mContext, 3)
        recyclerView?.setLayoutManager(layoutManager)

        allPlayletAdapter = StarPushAllPlayletAdapter3(null)
        recyclerView?.adapter = allPlayletAdapter
        recyclerView?.setItemViewCacheSize(10)

        // Clicks do nothing while the user is not logged in. safeGet is used to fetch the row at
        // the clicked position.
        allPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserInfoUtil.isNotLogin()) {
                jumpPromotion(allPlayletAdapter?.data?.safeGet(position))
            }

        }

        val footerView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        allPlayletAdapter?.addFooterView(footerView)
    }

    private fun jumpPromotion(model: StarMapTaskModel?) {
        // For miniProgramType 1, type 1, 2 and 3 open three different detail screens, and any
        // other type opens nothing. miniProgramType 2 opens the novel screen, and a null model
        // opens nothing.
        if(model?.miniProgramType == 1){
            when (model.type) {
                1 -> StarPushDouyinDetailActivity.start(mContext, model)
                2 -> StarPushVideoIdDetailActivity.start(mContext, model)
                3 -> StarPushKuaiShouDetailActivity.start(mContext, model)
            }
        }else if (model?.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    /**
     * The last selections are kept here and handed back to the dialogs the next time they open.
     */
    var tagList = ArrayList<StarPushTheatreModel>()
    var taskList = ArrayList<StarPushTheatreModel>()
    /**
     * Shown as the theatre label when the first selected theatre's name contains "全部".
     */
    var selectTagStr: String? = "全部剧场"
    var isAllTheatre = true

    private fun initViewListener() {
        //剧场的点击事件
        layoutTheatre?.setOnClickListener {
            val dialog = StarPushPlayletTheatreSelectDialog.newInstance(tagList, this.taskType)
            dialog.showNow(childFragmentManager, "")
            dialog.onSelectTheatreListener = {
                if (it.size > 0) {
                    tagList = it
                    selectTagStr = it.safeGet(0)?.name
                    if (selectTagStr?.contains("全部") == true) {
                        isAllTheatre = true
                        selectTagStr = "全部剧场"
                    } else {
                        isAllTheatre = false
                    }

                    tvTheatreDefault?.text = selectTagStr

                    // Joins every selected appId with commas, and the trailing comma is then cut
                    // off. For example, appIds 11 and 12 give "11,12," and then "11,12".
                    var appIdStr = StringBuilder().apply {
                        for (item in it) {
                            append("${item.appId},")
                        }
                    }.toString()

                    if (appIdStr.endsWith(",")) {
                        appIdStr = appIdStr.substring(0, appIdStr.length - 1)
                    }
                    // The local variable shadows the field, so the result is stored into the field
                    // explicitly for getTaskPlayletList to read.
                    this.appIdStr = appIdStr

                    pageNum = 1
                    getTaskPlayletList()
                }
            }
        }

        //任务类型的点击事件
        layoutTask?.setOnClickListener {
            val dialog = StarPushPlayletTaskSelectDialog.newInstance(taskList)
            dialog.showNow(childFragmentManager, "")
            dialog.onSelectTaskListener = {
                if (it.size > 0) {
                    taskList = it
                    tvTaskDefault?.text = it.safeGet(0)?.name

                    // Only the first selected task is used. "0" clears promotionFlag, "1" and "2"
                    // set it, and any other appId leaves the previous flag in place.
                    val appId = it.safeGet(0)?.appId
                    when (appId) {
                        "0" -> promotionFlag = null
                        "1" -> promotionFlag = 1
                        "2" -> promotionFlag = 2
                    }

                    pageNum = 1
                    getTaskPlayletList()
                }
            }
        }

        //ai推荐的点击事件
        layoutAi?.setOnClickListener {
            // Each tap flips AI mode, restyles the button to match, and reloads from page 1.
            // Switching back off resends the theatre and task filters that were kept in the
            // fields.
            if (isCheckedAi) {
                isCheckedAi = false
                layoutAi?.setBackgroundResource(R.drawable.shape_f8f9ff_f8f9ff_6dp)
                tvAiDefault?.setTextColor(ColorUtils.getColor(R.color.color_333333))

                pageNum = 1
                getTaskPlayletList()
            } else {
                isCheckedAi = true
                layoutAi?.setBackgroundResource(R.drawable.shape_6339c4_f8f9ff_6dp_border)
                tvAiDefault?.setTextColor(ColorUtils.getColor(R.color.color_6339c4))

                pageNum = 1
                getTaskPlayletList()
            }
        }
    }


    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this, Observer {
            // A null result is ignored, so the list and the load-more state stay as they were.
            if (it != null) {

                val pageRows = it.rows ?: arrayListOf()
                // Page 1 replaces the adapter data and later pages append. This relies on pageNum
                // still matching the page that was requested.
                if (pageNum == 1) {
                    allPlayletAdapter?.setList(pageRows)
                } else {
                    allPlayletAdapter?.addData(pageRows)
                }

                // An empty page turns load-more off. Any non-empty page, even a short one, leaves
                // it on.
                if (pageRows.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }

                // The empty view is set only when the adapter holds no rows after the update.
                if ((allPlayletAdapter?.data?.size ?: 0) < 1) {
                    val emptyView = StarEmptyDataView(mContext)
                    emptyView.setEmptyType(StarEmptyDataView.noListData)
                    allPlayletAdapter?.setEmptyView(emptyView)
                }
            }

        })


    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView so the bus no longer calls into this fragment.
        Bus.getInstance().removeListener(function)
    }
}
