/*
 * Shows the list of invited users, with a horizontal row of three sort tabs above a vertical list.
 * Tapping a tab rewrites the two sort fields and calls getInviteLog, which copies them into a
 * StarPushInviteLogReq and passes it to StarPushViewModel. The observer on
 * getStarPushInviteLogResult then sets the total count and replaces the list. The sort fields are
 * the only state the tab listener and the request share, and each tap leaves at most one of them
 * non-null. The search box does not filter this list; it opens
 * StarPushInviteLogSearchResultActivity with the typed keyword.
 */
package com.alralin.mvvm.ui.star_push.activity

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
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogAdapter
import com.alralin.mvvm.adapter.star_push.StarPushInviteLogTabAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushInviteLogReq
import com.alralin.mvvm.model.response.StarInviteLogTabBean
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushInviteLogActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var tabAdapter: StarPushInviteLogTabAdapter? = null
    private var logAdapter: StarPushInviteLogAdapter? = null
    /**
     * Level sort direction sent with each request, where null leaves the level unsorted. Only tab
     * 2 sets it; tabs 0 and 1 clear it.
     */
    private var starIdentityOrderBy: String? = null
    private var todayCommissionOrderBy: String? = null
    /**
     * Values written into the sort fields: positiveStr when a tab is first chosen, unPositiveStr
     * when the adapter already reports that tab as positive.
     */
    private var positiveStr: String = "asc"
    private var unPositiveStr: String = "desc"
    private var currentTab: Int = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StarPushInviteLogActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite_log
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        initTabRecycleView()
        initLogRecycleView()
        initViewListener()

        var drawable = DrawableUtil.getShapeBorder(
            30,
            com.calrolix.lib_core.R.color.color_10p_ffffff,
            0.5f,
            com.calrolix.lib_core.R.color.color_10p_ffffff
        )

        var tvTitle = findViewById<ConstraintLayout>(R.id.layout_title);
        tvTitle?.background = drawable;
        // 将状态栏向下偏移
        setStatusBar(false)
        setTitleTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        setTitleBgColor(ColorUtils.getColor(R.color.color_100F1F))
        // Turning off fit-system-window handling puts the top of the layout under the status bar.
        // Padding layout_top by the status bar height keeps its content below it.
        findViewById<LinearLayout>(R.id.layout_top)
            ?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.ivTitleLeftIcon)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_search)?.setOnClickListener {
            // Only a non-empty trimmed keyword opens the search screen, so an input of only spaces
            // does nothing.
            val keyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)?.text?.trim().toString()
            if (keyword.isNotEmpty()) {
                StarPushInviteLogSearchResultActivity.start(mContext, keyword)
            }
        }
    }

    private fun getInviteLog() {
        var req = StarPushInviteLogReq()
        // Only the two sort fields are filled here. searchStr stays unset, unlike on the
        // search-result screen.
        req.let {
            it.starIdentityOrderBy = starIdentityOrderBy
            it.todayCommissionOrderBy = todayCommissionOrderBy
        }
        mViewModel?.getStarPushInviteLog(req)
    }

    private fun initTabRecycleView() {
        val list = arrayListOf<StarInviteLogTabBean>()
        list.add(StarInviteLogTabBean("默认排序", true))
        list.add(StarInviteLogTabBean("今日预估", false))
        list.add(StarInviteLogTabBean("等级", false))
        tabAdapter = StarPushInviteLogTabAdapter(list)
        // Marks the first tab, the default order, as selected so it matches the unsorted first
        // request from initData.
        tabAdapter?.setSelectPosition(0, true)

        // 创建横向列表的LayoutManager
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_tab)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_tab)?.adapter = tabAdapter

        // Every tap ends in getInviteLog, including a repeat tap on the selected tab, so the list
        // is always fetched again with the new order.
        tabAdapter?.setOnItemClickListener { _, _, position ->
            when (position) {
                // Default order clears both sort fields, so the request carries no ordering.
                0 -> {
                    currentTab = 0
                    tabAdapter?.setSelectPosition(position, true)
                    starIdentityOrderBy = null
                    todayCommissionOrderBy = null
                }

                1 -> {
                    // Tab 1 toggles the direction of today's estimate. If the adapter reports this
                    // tab as positive, the request asks for "desc" and the tab is selected again
                    // with false. Otherwise it asks for "asc" and is selected with true. For
                    // example, from the default tab, the first tap sends "asc"; if the tab then
                    // reports positive, a second tap sends "desc".
                    val data = tabAdapter?.data?.safeGet(position)
                    if (data?.isPositive() == true) {
                        tabAdapter?.setSelectPosition(position, false)
                        starIdentityOrderBy = null
                        todayCommissionOrderBy = unPositiveStr
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position, true)
                        starIdentityOrderBy = null
                        todayCommissionOrderBy = positiveStr
                    }
                }

                2 -> {
                    // Tab 2 uses the same toggle on starIdentityOrderBy and clears the commission
                    // sort, so the two orders are never sent together.
                    val data = tabAdapter?.data?.safeGet(position)
                    if (data?.isPositive() == true) {
                        tabAdapter?.setSelectPosition(position, false)
                        starIdentityOrderBy = unPositiveStr
                        todayCommissionOrderBy = null
                    } else {
                        currentTab = position
                        tabAdapter?.setSelectPosition(position, true)
                        starIdentityOrderBy = positiveStr
                        todayCommissionOrderBy = null
                    }
                }
            }

            getInviteLog()
        }
    }

    private fun initLogRecycleView() {
        // Starts with no data; the observer fills it through setList.
        logAdapter = StarPushInviteLogAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rv_log)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_log)?.adapter = logAdapter
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initData() {
        // First load with both sort fields null, matching the default tab selected in
        // initTabRecycleView.
        getInviteLog()
    }

    override fun initObserver() {
        mViewModel?.getStarPushInviteLogResult?.observe(this) {
            // The count comes from the response's totalCount, not from the size of the list shown.
            findViewById<TextView>(R.id.tv_total_count)?.text = "共${it?.totalCount}位"
            // setList replaces the whole list on each response. If the result leaves it empty, an
            // empty-state view for no list data is attached.
            logAdapter?.setList(it?.userData)
            if ((logAdapter?.data?.size ?: 0) < 1) {
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.getNoListData())
                logAdapter?.setEmptyView(emptyDataView)
            }
        }
    }
}
