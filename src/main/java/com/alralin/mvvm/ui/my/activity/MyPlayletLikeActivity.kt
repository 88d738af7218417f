/*
 * Shows the user's liked short dramas in a three-column grid built from two server lists merged
 * into one list, newest first. On start and on pull-to-refresh it requests the first list. When
 * that result arrives, handleCollectList replaces the shared mZhuijuList and then requests the
 * second list, whose handler appends to the same list and sorts it again. Tapping an item opens
 * one of two detail screens, chosen by the item's source flag.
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

class MyPlayletLikeActivity: BaseMvvmActivity<MhxqViewModel>() {
    
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: MyCollectPlayletAdapter2? = null
    /**
     * This is the adapter's backing list, shared by both result handlers. The adapter only shows
     * changes after notifyDataSetChanged is called.
     */
    private val mZhuijuList = ArrayList<VideoInfo>()
    private var pageNum = 1
    
    override fun getLayoutId(): Int {
        return R.layout.activity_my_playlet_like
    }
    
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }
    
    override fun initView() {
        setTitle("我的点赞")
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
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
    }
    
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getCollectList()
            // The refresh is finished as soon as the request is sent, so the spinner stops before
            // any data arrives. The list is updated later by the observers in initObserver.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getCollectList()
            layoutRefresh?.finishLoadMore()
        }
    }
    
    
    private fun initRecycleView() {
        dataAdapter = MyCollectPlayletAdapter2(mZhuijuList)
        // With three columns, six items fill two rows.
        val mLayoutManager = GridLayoutManager(mContext, 3) // 每行三个
        rvData?.layoutManager = mLayoutManager
        rvData?.adapter = dataAdapter
        // 点击事件
        dataAdapter?.setOnItemClickListener(object :
            com.chad.library.adapter.base.listener.OnItemClickListener {
            override fun onItemClick(
                adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
                view: android.view.View,
                position: Int,
            ) {
                // safeGet gives a nullable item. When it is null, neither branch below runs and
                // the tap does nothing.
                val bean = dataAdapter?.data?.safeGet(position)
                LogUtil.e("请求---短剧id--${bean?.dpDrama?.id}")
                // Source 0 is set only by handleCsjCollectList, and source 1 only by
                // handleCollectList. This keeps each item tied to the detail screen that matches
                // where it came from.
                if (bean != null && bean.source == 0) {
                    val mIntent = Intent(mContext, CsjPlayletDetailActivityDark::class.java)
                    // The drama is handed over through a static field instead of the Intent, so
                    // the field must be set before startActivity.
                    CsjPlayletDetailActivityDark.outerDrama = bean.dpDrama
                    startActivity(mIntent)
                } else if (bean != null && bean.source == 1) {
                    // These items are opened by drama id alone.
                    MhxqPlayletDetailActivity.start(mContext, bean.dpDrama.id)
                }
            }
        })
    }
    
    private fun getCollectList() {
        val req = GetHistoryCollectReq().apply {
            action = 1
            appid = "h5"
        }
        mViewModel?.getCollectList(req)
    }
    
    private fun getCsjPlayletCollect() {
        val req = PlayletActionReq().apply {
            action = 1
        }
        mViewModel?.csjPlayletCollectList(req)
    }
    
    override fun initData() {
        getCollectList()
    }
    
    
    override fun initObserver() {
        mViewModel?.let {
            // The second request is sent only after the first list is handled, and only when rows
            // is non-null. This order lets the clear in handleCollectList run before the second
            // handler appends. If rows is null, the second list is not fetched and the old content
            // stays.
            it.getCollectListResult.observe(this) { result ->
                result?.rows?.let { rows ->
                    handleCollectList(rows)
                    getCsjPlayletCollect()
                }
            }
            it.csjPlayletCollectListResult.observe(this) { result ->
                result?.let { mList ->
                    handleCsjCollectList(mList)
                }
            }
        }
    }
    
    private fun handleCollectList(topItem: ArrayList<PlayletInfoModel>) {
        // A missing id, episode count or watch index becomes 0. The sort key comes from
        // createTime.
        val mDramaList = topItem.map {
            DPDrama().apply {
                id = it.playletId ?: 0L
                title = it.playletName
                coverImage = it.cover
                status = 0
                total = it.episodeNum ?: 0
                index = it.currentWatchNum ?: 0
                type = it.classify
                desc = it.synopsis
                createTime = StringUtils.getDateFromString(it.createTime).time
            }
        }.map { drama -> VideoInfo(1, drama) }
        
        // This clear keeps a refresh from duplicating items. handleCsjCollectList only appends.
        mZhuijuList.clear()
        mZhuijuList.addAll(mDramaList)
        
        if (mZhuijuList.size > 1) {
            // The sort puts the largest time first. For example, items with times 100, 300 and 200
            // end up as 300, 200, 100.
            mZhuijuList.sortByDescending { it.dpDrama.createTime }
        }
        rvData?.adapter?.notifyDataSetChanged()
        // An empty view is set here when the first list is empty. It is checked again after the
        // second list is appended.
        if (mZhuijuList.size < 1) {
            val emptyView = EmptyDataView(mContext)
            emptyView.setEmptyType(EmptyDataView.noListDataTheatre)
            dataAdapter?.setEmptyView(emptyView)
        }
    }
    
    private fun handleCsjCollectList(topItem: ArrayList<PlayletInfoModel>) {
        // Unlike the first list, the counts come from total and num, and the sort key comes from
        // recordTime.
        val mDramaList = topItem.map {
            DPDrama().apply {
                id = it.playletId ?: 0L
                title = it.playletName
                coverImage = it.cover
                status = 0
                total = it.total ?: 0
                index = it.num ?: 0
                type = it.classify
                desc = it.synopsis
                createTime = StringUtils.getDateFromString(it.recordTime).time
            }
        }.map { drama -> VideoInfo(0, drama) }
        
        // Appends without clearing, so this relies on handleCollectList having cleared the list
        // first in the same round.
        mZhuijuList.addAll(mDramaList)
        
        if (mZhuijuList.size > 1) {
            // The merged list is sorted again so that items from both sources are ordered by time
            // together.
            mZhuijuList.sortByDescending { it.dpDrama.createTime }
        }
        rvData?.adapter?.notifyDataSetChanged()
        if (mZhuijuList.size <= 0) {
            val emptyView = EmptyDataView(mContext)
            emptyView.setEmptyType(EmptyDataView.noListDataTheatre)
            dataAdapter?.setEmptyView(emptyView)
        }
    }
    
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyPlayletLikeActivity::class.java))
        }
    }
}
