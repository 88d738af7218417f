/*
 * Shows a paged three-column grid of novels loaded through the view model, with a theatre-tag
 * filter and an AI toggle in the header, and opens search or detail screens for logged-in users.
 * initView finds the header views, sets up refresh, the grid and the click listeners, in that
 * order. Every filter change, pull-to-refresh or empty resume sets pageNum and calls
 * getTaskAllNovelList. The observer in initObserver then uses that same pageNum to choose between
 * replacing and appending rows. pageNum, isCheckedAi and appIdStr are the state shared between the
 * request builder, the listeners and the observer.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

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
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarPushTheatreSelectDialog
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.activity.StarPushSearchTaskActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class MainStarPushNovelFragment2 : BaseMvvmFragment<StarPushViewModel>() {
    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    private var tvTheatreDefault: TextView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var allNovelAdapter: StarPushAllPlayletAdapter3? = null
   //ai
    private var layoutAi: LinearLayout? = null
    private var tvAiDefault: TextView? = null
    /**
     * When true, requests send isAi = 1 and leave out appIds, so the theatre selection has no
     * effect until AI is turned off again.
     */
    private var isCheckedAi = false
    /**
     * One-based page index; it must be set before each request because the observer reads it when
     * the result arrives to decide replace versus append.
     */
    var pageNum = 1
    /**
     * Comma-joined appId values of the selected tags, for example tags with appIds 3 and 7 give
     * "3,7"; empty until a theatre is chosen.
     */
    var appIdStr = ""//应用渠道ID
    var tagList = ArrayList<StarPushTheatreModel>()//剧场标签
    var selectTagStr: String? = "全部剧场"//剧场名称
    /**
     * Set when a selection arrives: true when the first chosen tag's name contains 全部.
     */
    var isAllTheatre: Boolean = true//是否是全部剧场

    /**
     * Added to the bus in initView and removed in onDestroy, so the same instance must be kept for
     * removal to match.
     */
    private val function = IBusListener {}
    override fun getLayoutRes(): Int {
        return  R.layout.fragment_main_star_push_novel2
    }
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        // Runs first because the following steps use layoutRefresh, layoutSearch and the other
        // fields it assigns.
        initHeaderViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView(mRootView)
        initViewListener()
    }
    companion object {
        private const val TAG = "MainStarPushNovelFragment"

        @JvmStatic
        fun newInstance(): MainStarPushNovelFragment2 {
            val fragment = MainStarPushNovelFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
    private fun initHeaderViewById(headView: View?) {
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
        layoutRefresh = headView?.findViewById(R.id.layout_refresh)
        layoutAi = headView?.findViewById(R.id.ll_ai)
        tvAiDefault = headView?.findViewById(R.id.tv_ai_default)
        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30, R.color.white, 1f, R.color.color_20p_277ef1
        )

    }
    /**
     * 获取推客全部小说列表
     */
    fun getTaskAllNovelList() {
        // Each request asks for 12 items with miniProgramType 2; the result comes back later
        // through getStarPushTaskAllNovelListResult, not from this call.
        val req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.pageSize = 12
        req.miniProgramType = 2
        if(isCheckedAi){
            req.isAi = 1
        }else{
            req.appIds = appIdStr
        }
        mViewModel?.getStarPushDouyinTaskAllNovelList(req)

    }

    /**
     * 初始化RefreshLayout
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            // Reset before requesting so the observer replaces the list instead of appending to
            // it.
            pageNum = 1
            getTaskAllNovelList()
            // Called right after the request is sent, not when data arrives, so the refresh
            // indicator stops before results load.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request, for example 1 to 2, so the observer sees a page
            // above 1 and appends.
            pageNum++
            getTaskAllNovelList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvNovelList = mRootView?.findViewById<RecyclerView>(R.id.rv_all_novel)
        // Three columns, so one full page of 12 items fills four rows.
        val layoutManager = GridLayoutManager(mContext, 3)
        rvNovelList?.layoutManager = layoutManager
        allNovelAdapter = StarPushAllPlayletAdapter3(null)
        rvNovelList?.adapter = allNovelAdapter
        allNovelAdapter?.dataType = 2
        allNovelAdapter?.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isNotLogin()) {
                return@setOnItemClickListener
            }
            val model = allNovelAdapter?.data?.safeGet(position)
            StarPushNovelDetailActivity.start(mContext, model)
        }
        // The footer is added once at setup and stays below the rows across setList and addData.
        val inflateView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        allNovelAdapter?.addFooterView(inflateView)
    }

    /**
     * 初始化监听
     */
    private fun initViewListener() {
        layoutSearch?.setOnClickListener {
            if (UserInfoUtil.isNotLogin()) {
                return@setOnClickListener
            }
            StarPushSearchTaskActivity.start(mContext, "2")

        }

        layoutTheatre?.setOnClickListener {
            val dialog: StarPushTheatreSelectDialog =
                StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.novel)
            dialog.showNow(childFragmentManager, "")
            dialog.onSelectTheatreListener = { taglist: ArrayList<StarPushTheatreModel> ->
                if (taglist.size > 0) {
                    tagList = taglist
                    selectTagStr = taglist.safeGet(0)?.name
                    // A first tag named with 全部 is shown with the fixed label 全部剧场; any other
                    // first tag's own name is shown.
                    if (selectTagStr?.contains("全部") == true) {
                        selectTagStr = "全部剧场"
                        isAllTheatre = true
                    }else{
                        isAllTheatre = false
                    }
                    tvTheatreDefault?.text = selectTagStr
                    val strBuilder = StringBuilder()
                    // Each appId gets a trailing comma and the last one is cut below, for example
                    // 3 and 7 give "3,7," then "3,7".
                    for (model in taglist) {
                        strBuilder.append("${model.appId},")
                    }
                    appIdStr = strBuilder.toString()
                    if (appIdStr.endsWith(",")) {
                        appIdStr = appIdStr.substring(0, appIdStr.length - 1)
                    }
                    // A new filter starts again from the first page so old rows are replaced.
                    pageNum = 1
                    getTaskAllNovelList()
                }

            }
        }

        /*-------------------------------ai逻辑------------------------------------------*/
        layoutAi?.setOnClickListener {
            // Both branches swap the background and text colour, reset to page 1 and reload;
            // turning AI off makes the next request use appIdStr again.
            if (isCheckedAi) {
                //不选择ai
                isCheckedAi = false
                layoutAi?.setBackgroundResource(R.drawable.shape_f8f9ff_f8f9ff_6dp)
                tvAiDefault?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                pageNum =1
                getTaskAllNovelList()//请求数据
            } else {
                isCheckedAi = true
                //选择ai
                layoutAi?.setBackgroundResource(R.drawable.shape_6339c4_f8f9ff_6dp_border)
                tvAiDefault?.setTextColor(ColorUtils.getColor(R.color.color_6339c4))
                pageNum =1
                getTaskAllNovelList()//请求数据
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the adapter is missing or has no rows, so returning to the screen
        // keeps pages already loaded.
        if (allNovelAdapter?.data?.size ?: 0 < 1) {
            pageNum = 1
            getTaskAllNovelList()
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskAllNovelListResult?.observe(this) {
            it?.let {
                // A null rows field is treated as an empty page.
                val taskList = it.rows ?: ArrayList()
                if (pageNum == 1) {
                    allNovelAdapter?.setList(taskList)
                } else {
                    allNovelAdapter?.addData(taskList)
                }
                // An empty page turns load-more off; any non-empty page turns it on, even one
                // shorter than 12.
                if (taskList.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                // When the list is still empty after this update, a new empty-state view is
                // attached.
                if ((allNovelAdapter?.data?.size
                        ?: 0) < 1
                ) {
                    val view = StarEmptyDataView(mContext)
                    view.setEmptyType(StarEmptyDataView.starPushNovelList)
                    allNovelAdapter?.setEmptyView(view)
                }

            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView.
        Bus.getInstance().removeListener(function)
    }
}
