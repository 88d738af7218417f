/*
 * Shows the user's playlet watch history in a three-column grid by merging two server lists into
 * one. initData asks the view model for the history list. When that result arrives, its rows
 * replace the shared mHistoryList and a second request fetches the source 0 watch log. Those rows
 * are appended, and the whole list is re-sorted by time, newest first. Both handlers write into
 * the list passed to the adapter at creation, and a tap opens a detail screen chosen by each
 * item's source flag.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapter2
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * @description 描述 播放历史
 */
class MyPlayletHistoryActivity : BaseMvvmActivity<MhxqViewModel>() {

    companion object {
        /**
         * JvmStatic lets Java callers write MyPlayletHistoryActivity.start(context) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyPlayletHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var layoutRefresh: CustomRefreshLayout? = null

    private var rvData: RecyclerView? = null

    /**
     * Filled only by the two handlers below: handleHistoryList clears it and adds source 1 items,
     * then handleCsjHistoryList appends source 0 items and sorts the list.
     */
    private val mHistoryList = arrayListOf<VideoInfo>()

    private var dataAdapter: MyHistoryPlayletAdapter2? = null

    private var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_my_playlet_collect
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The views must be looked up first, because the refresh and recycler setup use layoutRefresh
     * and rvData through safe calls and would silently do nothing while they are still null.
     */
    override fun initView() {
        setTitle("播放记录")
        initDataView()
        initRefreshLayout()
        initRecycleView()
    }

    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        rvData = findViewById(R.id.rv_data)

        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))
        // isSetFitSystemWindow returns false, so the title bar is padded down by the status bar
        // height to keep it from sitting under the status bar.
        mClBaseTitleLayout?.setPadding(0, statusBarHeight, 0, 0)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // With load more turned off, pull-to-refresh is the only gesture here that calls
        // getHistoryList.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getHistoryList()
            // finishRefresh runs right after the request is sent, so the spinner stops before any
            // data comes back; the list changes later through the observers.
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getHistoryList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleView() {
        dataAdapter = MyHistoryPlayletAdapter2(mHistoryList)

        // Three spans with one cell per item give three dramas per row.
        val layoutManage = GridLayoutManager(mContext, 3)

        rvData?.layoutManager = layoutManage
        rvData?.adapter = dataAdapter

        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val info = dataAdapter?.data?.safeGet(position)
            LogUtil.e("请求---短剧id--${info?.dpDrama?.id}")
            // source 0: CSJ playlet, source 1: Mhxq playlet
            if (info != null && info.source == 0) {
                val intent = Intent(mContext, CsjPlayletDetailActivityDark::class.java)
                // The drama is handed over through a static field set before startActivity, not
                // through intent extras.
                CsjPlayletDetailActivityDark.outerDrama = info.dpDrama
                startActivity(intent)
            } else if (info != null && info.source == 1) {
                MhxqPlayletDetailActivity.start(mContext, info.dpDrama.id)
            }
        }
    }

    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        req.history = true
        req.appid = "h5"
        mViewModel?.getHistoryList(req)
    }

    private fun getCsjPlayletHistory() {
        val req = SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    override fun initData() {
        getHistoryList()
    }

    override fun initObserver() {
        mViewModel?.run {
            // Each history result also starts the second request, so one refresh reloads both
            // sources.
            getHistoryListResult.observe(this@MyPlayletHistoryActivity) { resp ->
                resp?.rows?.run {
                    handleHistoryList(this)
                    // The merged list is drawn after this second request returns; until then the
                    // first source is shown alone.
                    getCsjPlayletHistory()
                }
            }

            csjPlayletWatchLogGetResult.observe(this@MyPlayletHistoryActivity) { resp ->
                if (resp != null) {
                    handleCsjHistoryList(resp)
                }
            }
        }
    }

    /**
     * Replaces the whole list with source 1 items and notifies the adapter. handleCsjHistoryList
     * later appends to this list.
     */
    private fun handleHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        // Missing numbers fall back to zero: a null playletId becomes id 0, and null episodeNum or
        // currentWatchNum become total 0 or index 0. createTime is parsed into milliseconds so it
        // can be used for sorting.
        val realList = topItem.map { item ->
            val dpDrama = DPDrama()
            dpDrama.id = item.playletId ?: 0L
            dpDrama.title = item.playletName
            dpDrama.coverImage = item.cover
            dpDrama.status = 0
            dpDrama.total = item.episodeNum ?: 0
            dpDrama.index = item.currentWatchNum ?: 0
            dpDrama.type = item.classify
            dpDrama.desc = item.synopsis
            dpDrama.createTime = StringUtils.getDateFromString(item.createTime).time
            VideoInfo(
                1,
                dpDrama
            )
        }
        // Clearing before the source 0 rows are appended keeps a refresh from showing the same
        // items twice.
        mHistoryList.clear()
        mHistoryList.addAll(realList)
        rvData?.adapter?.notifyDataSetChanged()
    }

    private fun handleCsjHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        val historyList = topItem.map { item ->
            val dpDrama = DPDrama()
            dpDrama.id = item.playletId ?: 0L
            dpDrama.title = item.playletName
            dpDrama.coverImage = item.cover
            dpDrama.status = 0
            dpDrama.total = item.total ?: 0
            dpDrama.index = item.num ?: 0
            dpDrama.type = item.classify
            dpDrama.desc = item.synopsis
            // lastTime fills createTime here, so the sort compares source 1 creation times with
            // source 0 last-watch times.
            dpDrama.createTime = StringUtils.getDateFromString(item.lastTime).time
            VideoInfo(
                0,
                dpDrama
            )
        }
        mHistoryList.addAll(historyList)

        // For example, a source 1 item at 100 ms and a source 0 item at 300 ms end up in the order
        // 300, 100.
        if (mHistoryList.size > 1) {
            mHistoryList.sortByDescending { it.dpDrama.createTime }
        }

        rvData?.adapter?.notifyDataSetChanged()
        // The empty view is set only after both lists have been merged, and only when the merged
        // list is still empty.
        if (mHistoryList.size <= 0) {
            val emptyDataView = EmptyDataView(mContext)
            emptyDataView.setEmptyType(EmptyDataView.noListDataTheatre)
            dataAdapter?.setEmptyView(emptyDataView)
        }
    }

}
