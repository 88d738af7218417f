/*
 * Shows the user's collected short dramas in a three-column grid, merged from two sources.
 * initData asks the view model for the first list. When its rows arrive, handleCollectList
 * rebuilds mZhuijuList from them and only then requests the second list, so that list is always
 * appended after the clear. handleCsjCollectList appends the second list, sorts everything newest
 * first and redraws. A click opens a detail screen chosen by each item's source flag.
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
import com.alralin.mvvm.adapter.my.MyCollectPlayletAdapter2
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivityDark
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import kotlin.jvm.JvmStatic

class MyPlayletCollectActivity : BaseMvvmActivity<MhxqViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyPlayletCollectActivity::class.java))
        }
    }

    private var dataAdapter: MyCollectPlayletAdapter2? = null

    /**
     * The adapter is built on this same list object, so the handlers change it in place and call
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private var mZhuijuList = ArrayList<VideoInfo>()

    private var pageNum = 1

    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null

    override fun initView() {
        setTitle("我的收藏")
        initDataView()
        initRefreshLayout()
        initRecycleView()
    }

    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        rvData = findViewById(R.id.rv_data)

        // 设置 titleView
        initTitleView()
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))

        // Pads the title layout by the status bar height so the title content sits below the
        // status bar. This activity returns false from isSetFitSystemWindow.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableLoadMore(false)
        // A refresh asks again for the first source only; its observer clears the list and chains
        // the second request, so the whole merged list is rebuilt. finishRefresh runs at once, not
        // when the data arrives.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getCollectList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getCollectList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleView() {
        //设置Adapter
        dataAdapter = MyCollectPlayletAdapter2(mZhuijuList)
        val manager = GridLayoutManager(mContext, 3)
        rvData?.layoutManager = manager

        rvData?.adapter = dataAdapter
        //item点击事件
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = dataAdapter?.data?.safeGet(position)
            val itemId = item?.dpDrama?.id
            LogUtil.e("请求---短剧id--"+itemId)
            // Source 0 marks items from handleCsjCollectList. For these, the drama goes to the
            // detail screen through the static outerDrama field, which must be set before
            // startActivity. Source 1 items pass only the drama id.
            if (item != null && item.source == 0) {
                val intent = Intent(mContext, CsjPlayletDetailActivityDark::class.java)
                CsjPlayletDetailActivityDark.outerDrama = item.dpDrama
                startActivity(intent)
            } else if (item != null && item.source == 1) {
                MhxqPlayletDetailActivity.start(mContext, item.dpDrama.id)
            }
        }
    }

    private fun getCollectList() {
        val getHistoryCollectReq = GetHistoryCollectReq()
        getHistoryCollectReq.action = 2
        getHistoryCollectReq.appid = "h5"
        mViewModel?.getCollectList(getHistoryCollectReq)
    }

    private fun getCsjPlayletCollect() {
        val collectionListReq = PlayletActionReq()
        collectionListReq.action = 2
        mViewModel?.csjPlayletCollectList(collectionListReq)
    }

    override fun initData() {
        getCollectList()
    }

    override fun initObserver() {
        mViewModel?.run {
            // The chain runs only when rows is non-null. With null rows the list stays as it was
            // and the second request is never sent.
            getCollectListResult.observe(this@MyPlayletCollectActivity) {
                it?.rows?.run {
                    handleCollectList(this)
                    getCsjPlayletCollect()
                }
            }

            csjPlayletCollectListResult.observe(this@MyPlayletCollectActivity) {
                it?.let { topItem ->
                    handleCsjCollectList(topItem)
                }
            }
        }
    }

    /**
     * This fills the list and notifies the adapter so the view matches it. handleCsjCollectList
     * redraws again after both sources are merged.
     */
    private fun handleCollectList(topItem: ArrayList<PlayletInfoModel>) {
        // Missing id, episode count and watch count become 0. createTime is parsed into epoch
        // milliseconds, which is the key the merged list is later sorted on.
        val videoInfoList = topItem.map { collectItem ->
            val dpDrama = DPDrama()
            dpDrama.id = collectItem.playletId ?: 0
            dpDrama.title = collectItem.playletName
            dpDrama.coverImage = collectItem.cover
            dpDrama.status = 0
            dpDrama.total = collectItem.episodeNum ?: 0
            dpDrama.index = collectItem.currentWatchNum ?: 0
            dpDrama.type = collectItem.classify
            dpDrama.desc = collectItem.synopsis
            dpDrama.createTime = StringUtils.getDateFromString(collectItem.createTime).time

            VideoInfo(1, dpDrama)
        }
        // Clearing first keeps a repeated result, such as after a refresh, from stacking
        // duplicates.
        mZhuijuList.clear()
        mZhuijuList.addAll(videoInfoList)
        rvData?.adapter?.notifyDataSetChanged()

    }

    private fun handleCsjCollectList(topItem: ArrayList<PlayletInfoModel>) {
        val videoInfoList = topItem.map { collectItem ->
            val dpDrama = DPDrama()
            dpDrama.id = collectItem.playletId ?: 0
            dpDrama.title = collectItem.playletName
            dpDrama.coverImage = collectItem.cover
            dpDrama.status = 0
            dpDrama.total = collectItem.total ?: 0
            dpDrama.index = collectItem.num ?: 0
            dpDrama.type = collectItem.classify
            dpDrama.desc = collectItem.synopsis
            dpDrama.createTime = StringUtils.getDateFromString(collectItem.recordTime).time

            VideoInfo(0, dpDrama)
        }

        // Appends without clearing, relying on handleCollectList having cleared the list just
        // before. An id collected in both sources shows up twice.
        mZhuijuList.addAll(videoInfoList)
        if (mZhuijuList.size > 1) {
            // Orders both sources together by time, newest first. For example, a source-1 item at
            // 100 and a source-0 item at 300 end up with the 300 item first.
            mZhuijuList.sortByDescending { it.dpDrama.createTime }
        }

        rvData?.adapter?.notifyDataSetChanged()
        // The empty view is attached only here, after both sources are merged, so it reflects the
        // combined result.
        if (mZhuijuList.size <= 0) {
            val emptyDataView = EmptyDataView(mContext)
            emptyDataView.setEmptyType(EmptyDataView.noListDataTheatre)
            dataAdapter?.setEmptyView(emptyDataView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_playlet_collect
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false;
    }
}
