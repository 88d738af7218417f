/*
 * Shows a paged, three-column grid of playlet tasks for one app id, and opens a detail screen when
 * a logged-in user taps an item. initData and the refresh and load-more callbacks all call
 * getTaskPlayletList, which builds a request from pageNum, appIdStr, taskType and promotionFlag
 * and passes it to the view model. The observer on getStarPushTaskPlayletListResult then uses the
 * shared pageNum to decide whether to replace or append the adapter data. It also switches
 * load-more on or off and adds an empty view when needed.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushAllPlayletAdapter3
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskListModel
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushTaskPlayletListReq
import com.dalvoza.star.ui.promotion.StarPushDouyinDetailActivity
import com.dalvoza.star.ui.promotion.StarPushKuaiShouDetailActivity
import com.dalvoza.star.ui.promotion.StarPushNovelDetailActivity
import com.dalvoza.star.ui.promotion.StarPushVideoIdDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushHotTheatreActivity : RefreshMvvmActivity<StarPushViewModel> (){
    companion object{
        @JvmStatic
        fun start(context: Context,appId: String?) {
            val intent = Intent(context, StarPushHotTheatreActivity::class.java)
            // The id is passed as the "appId" extra and read back in initView.
            intent.putExtra("appId", appId)
            context.startActivity(intent)
        }
    }
    private var promotionFlag: Int? = null
    private var allPlayletAdapter: StarPushAllPlayletAdapter3? = null
    override fun getChildViewLayoutId(): Int {
        return R.layout.activity_star_push_hot_theatre
    }

    private var appIdStr: String = ""
    private var rvData: RecyclerView? = null
    override fun initView() {
        setTitle("热门剧场")
        // A missing extra leaves appIdStr as an empty string rather than null, so the request
        // always gets a non-null appIds value.
        appIdStr = intent?.getStringExtra("appId") ?:""
        initDataView()
        initRecycle()
    }

    private fun initDataView() {
        rvData = findViewById<RecyclerView>(R.id.rv_data)
    }

    private fun getTaskPlayletList() {
        val request = StarPushTaskPlayletListReq()
        request.pageNo = pageNum
        // A page size of 12 fills exactly four rows of the three-column grid.
        request.pageSize = 12
        request.appIds = appIdStr
        request.miniProgramType = 1
        request.taskType = taskType
        request.promotionFlag = promotionFlag
        mViewModel?.getStarPushDouyinTaskPlayletList(request)

    }

    private var taskType: Int? = null
    private var pageNum = 1


    private fun initRecycle() {
        allPlayletAdapter = StarPushAllPlayletAdapter3(null)
        val gridLayoutManager = GridLayoutManager(mContext,3)
        rvData?.layoutManager = gridLayoutManager
        rvData?.adapter = allPlayletAdapter
        // Taps are ignored while the user is not logged in, and safeGet reads the tapped row from
        // the adapter's current data.
        allPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (!UserInfoUtil.isNotLogin()) {
                val model = allPlayletAdapter?.data?.safeGet(position)
                jumpPromotion(model)
            }
        }
    }

    // miniProgramType 1 opens the detail page matching the task type, 2 opens the novel detail page
    private fun jumpPromotion(model: StarMapTaskModel?) {
        val miniProgramType = model?.miniProgramType
        // When miniProgramType is 1, type values 1, 2 and 3 pick the Douyin, video-id and Kuaishou
        // pages; any other type, or a null model, opens nothing.
        if (model != null && miniProgramType == 1) {
            if (model.type == 1) {
                StarPushDouyinDetailActivity.start(mContext, model)
            } else if (model.type == 2) {
                StarPushVideoIdDetailActivity.start(mContext, model)
            } else if (model.type == 3) {
                StarPushKuaiShouDetailActivity.start(mContext, model)
            }
        } else if (model != null && model.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting to page 1 before the request makes the observer replace the list instead of
        // appending to it.
        pageNum = 1
        getTaskPlayletList()
        // The refresh indicator is closed as soon as the request is sent, without waiting for the
        // response.
        finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The page is advanced before the request is sent. For example, after page 1, load-more
        // asks for page 2, and the observer appends the result because pageNum is no longer 1.
        pageNum++
        getTaskPlayletList()
        finishLoadMore()
    }



    override fun initData() {
        getTaskPlayletList()
    }

    override fun initObserver() {
        mViewModel?.getStarPushTaskPlayletListResult?.observe(this) { model: StarMapTaskListModel? ->
            model?.let {
                // A null rows field is handled as an empty page.
                val dataList: MutableList<StarMapTaskModel> = model.rows ?: ArrayList()
                if (pageNum == 1) {
                    allPlayletAdapter?.setList(dataList)
                } else {
                    allPlayletAdapter?.addData(dataList)
                }
                // Only an empty page turns load-more off. A non-empty page, even one shorter than
                // 12 rows, keeps it on.
                if (dataList.size > 0) {
                    setEnableLoadMore(true)
                } else {
                    setEnableLoadMore(false)
                }
                var allSize = 0
                allPlayletAdapter?.data?.let {
                    allSize = it.size
                }
                // The empty view is attached only when the adapter holds no rows after this
                // update, for example when page 1 comes back empty.
                if (allSize < 1) {
                    val emptyView = StarEmptyDataView(mContext)
                    emptyView.setEmptyType(StarEmptyDataView.noListData)
                    allPlayletAdapter?.setEmptyView(emptyView)

                }

            }
        }

    }
}
