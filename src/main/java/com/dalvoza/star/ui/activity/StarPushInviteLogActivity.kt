/*
 * Shows the invite log list with three sort tabs and a keyword box that opens a separate search
 * screen. initView looks up the views, styles the header, builds both lists and wires the
 * listeners. initData then sends the first request with no sort keys. Each tab tap rewrites
 * starIdentityOrderBy and todayCommissionOrderBy and asks the view model again through
 * getInviteLog. The observer registered in initObserver writes each result into the total count
 * text and the log list, and the two sort fields are the state the tab listener and the request
 * builder share.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushInviteLogAdapter
import com.dalvoza.star.adapter.StarPushInviteLogTabAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarInviteLogTabBean
import com.dalvoza.star.model.StarPushInviteLogReq
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushInviteLogActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var layoutTitle: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var layoutKeyWord: ConstraintLayout? = null
    private var etSearchKeyWord: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvTab: RecyclerView? = null
    private var rvLog: RecyclerView? = null
    private var tvTotalCount: TextView? = null

    /**
     * Sort directions for the level tab and the today's-estimate tab; null leaves that key out of
     * the request. They start null, the default tab sets both to null, and tabs 1 and 2 set their
     * own key and null the other, so at most one is non-null at a time.
     */
    private var starIdentityOrderBy: String? = null
    private var todayCommissionOrderBy: String? = null

    /**
     * Direction values copied into the request: positiveStr when a tab is chosen fresh,
     * unPositiveStr when the tapped tab's isPositive flag is already true.
     */
    private var positiveStr = "asc"
    private var unPositiveStr = "desc"

    private var currentTab = 0 //当前选择是那个tab

    private var tabAdapter: StarPushInviteLogTabAdapter? = null
    private var logAdapter: StarPushInviteLogAdapter? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StarPushInviteLogActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite_log
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * initDataView has to run first, because the later steps reach the views it finds through
     * null-safe calls and would otherwise style and wire nothing, with no error.
     */
    override fun initView() {
        initDataView()
        initTitleView()
        initTabRecycleView()
        initLogRecycleView()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top)
        ivBack = findViewById(R.id.ivTitleLeftIcon)
        layoutKeyWord = findViewById(R.id.layout_keyword)
        etSearchKeyWord = findViewById(R.id.et_search_keyword)
        tvSearch = findViewById(R.id.tv_search)
        rvTab = findViewById(R.id.rv_tab)
        tvTotalCount = findViewById(R.id.tv_total_count)
        rvLog = findViewById(R.id.rv_log)
    }

    /**
     * The base title bar is hidden and system-window fitting is off, so the header is pushed down
     * by the status bar height here; the keyword box also gets a rounded, translucent bordered
     * background.
     */
    private fun initTitleView() {
        setStatusBar(false)
        setTitleTextColor(ColorUtils.getColor(R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        layoutKeyWord?.background = DrawableUtil.getShapeBorder(
            radius = 30,
            bgColorResId = R.color.color_10p_ffffff,
            borderWith = 0.5f,
            borderColor = R.color.color_10p_ffffff
        )
        // 增加padding
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        // Opens the search screen only when the trimmed keyword is non-empty; this screen's own
        // list and sort state are left unchanged.
        tvSearch?.setOnClickListener {
            val keyword = etSearchKeyWord?.text?.trim().toString()
            if (keyword.isNotEmpty()) StarPushInviteLogSearchResultActivity.start(
                mContext,
                keyword
            )
        }

    }


    /**
     * Builds a fresh request from the two sort fields alone, so only the sort chosen last is sent;
     * the result comes back through the observer in initObserver, not as a return value.
     */
    private fun getInviteLog() {
        val req = StarPushInviteLogReq()
        req.starIdentityOrderBy = starIdentityOrderBy
        req.todayCommissionOrderBy = todayCommissionOrderBy

        mViewModel?.getStarPushInviteLog(req)
    }

    private fun initTabRecycleView() {
        val tabList = mutableListOf<StarInviteLogTabBean>()
        tabList.add(StarInviteLogTabBean("默认排序", true))
        tabList.add(StarInviteLogTabBean("今日预估", false))
        tabList.add(StarInviteLogTabBean("等级", false))
        // Tab 0 starts selected, which matches the null sort fields that initData sends first.
        tabAdapter = StarPushInviteLogTabAdapter(tabList).apply {
            setSelectPosition(0, true)
        }
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = linearLayoutManager
        rvTab?.adapter = tabAdapter

        // Tabs 1 and 2 toggle direction. If the tapped tab's isPositive flag is true, the request
        // switches to descending; otherwise the tab is selected ascending. For example, tapping
        // the level tab while its flag is false sends starIdentityOrderBy asc and
        // todayCommissionOrderBy null, and choosing either tab always clears the other tab's key.
        tabAdapter?.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    currentTab = 0
                    tabAdapter?.setSelectPosition(position,true)
                    starIdentityOrderBy = null// 身份排序
                    todayCommissionOrderBy = null// 今日预估排序
                }
                1 -> {
                    if (tabAdapter?.data?.safeGet(position)?.isPositive == true) {
                        tabAdapter?.setSelectPosition(position,false)
                        starIdentityOrderBy = null// 身份排序
                        todayCommissionOrderBy = unPositiveStr// 今日预估排序
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position,true)
                        starIdentityOrderBy = null// 身份排序
                        todayCommissionOrderBy = positiveStr// 今日预估排序
                    }
                }
                2 -> {
                    if (tabAdapter?.data?.safeGet(position)?.isPositive == true) {
                        tabAdapter?.setSelectPosition(position,false)
                        starIdentityOrderBy = unPositiveStr// 身份排序
                        todayCommissionOrderBy = null// 今日预估排序
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position,true)
                        starIdentityOrderBy = positiveStr// 身份排序
                        todayCommissionOrderBy = null// 今日预估排序
                    }
                }

            }

            // Runs after every tap, including a repeated tap on the default tab, so each tap
            // fetches the list again.
            getInviteLog()
        }
    }

    private fun initLogRecycleView() {
        // The adapter starts with no data and is filled only by the observer.
        logAdapter = StarPushInviteLogAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvLog?.layoutManager = linearLayoutManager
        rvLog?.adapter = logAdapter
    }

    override fun initData() {
        getInviteLog()
    }

    override fun initObserver() {
        // Each result replaces the whole list. When the new list has no items, an empty-state view
        // of type noListData is attached.
        mViewModel?.getStarPushInviteLogResult?.observe(this){
            tvTotalCount?.text = "共${it?.totalCount}位"
            logAdapter?.setList(it?.userData)
            if((logAdapter?.data?.size ?: 0) < 1){
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.noListData)
                logAdapter?.setEmptyView(emptyView)
            }
        }
    }

}
