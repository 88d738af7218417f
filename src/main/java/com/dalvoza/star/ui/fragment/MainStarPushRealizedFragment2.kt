/*
 * Shows a one-row list and keeps a movie ticket rate current by asking the view model for the star
 * push perk at start, on every resume and on pull-to-refresh. initView finds the views, sets up
 * refresh and the list, then sends the first request. The observer set in initObserver takes each
 * result, stores a tenth of its rate through UserInfoUtil and redraws the list. Tapping the row
 * opens the ticket detail screen only when a user is logged in.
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
import com.dalvoza.star.adapter.StarPushRealizedAdapter2
import com.dalvoza.star.model.PlayletInfoModel
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.ui.promotion.StarPushMovieTicketDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class MainStarPushRealizedFragment2  : BaseMvvmFragment<StarPushViewModel>() {

    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var pageNum = 1
    private var allAdapter: StarPushRealizedAdapter2? = null
    private var taskType:Int? =null
    private var promotionFlag:Int? =null

    private var appIdStr:String =""
    private var movieRate:Double = 0.0

    companion object {

        private const val TAG = "请求-MainStarPushRealizedFragment："

        @JvmStatic
        fun newInstance(): MainStarPushRealizedFragment2 {
            val args = Bundle()
            val fragment = MainStarPushRealizedFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_main_star_push_realized2

    override fun initView(mRootView: View) {
        initDataViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView()
        getStarPushPerkInfo()
    }

    /**
     * Builds the request with tenantId fixed at 1; the response comes back through
     * getStarPushPerkResult, which initObserver watches.
     */
    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }


    /**
     * 加载 View
     */
    private fun initDataViewById(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        rvData = mRootView?.findViewById(R.id.rv_all_novel)
    }

    /**
     * 初始化刷新 加载组件
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load more is turned off, so only pull-to-refresh drives requests from this layout.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            layoutRefresh?.finishLoadMore()
        }

        //监听刷新
        layoutRefresh?.setOnRefreshListener {
            getStarPushPerkInfo()
            // The request above does not read pageNum, so resetting it after the call changes
            // nothing for this fetch.
            pageNum = 1
            // The refresh indicator closes at once rather than waiting for the response to arrive.
            layoutRefresh?.finishRefresh()
        }
    }

    private fun initAllRecycleView() {
        val gridLayoutManager = LinearLayoutManager(mContext)

        rvData?.setLayoutManager(gridLayoutManager)
        // The adapter starts with no data and is filled further down with a placeholder row.
        allAdapter = StarPushRealizedAdapter2(null)
        rvData?.setAdapter(allAdapter)
        allAdapter?.setDataType(2)
        allAdapter?.setOnItemClickListener { adapter, view, position ->
            //跳转电影票详情
            if (!UserInfoUtil.isNotLogin()) {
                val record = allAdapter?.data?.safeGet(position)
                StarPushMovieTicketDetailActivity.start(mContext)
            }
        }
        // 创建一个新对象以添加到集合中
        val newPlayletInfo = PlayletInfoModel()

        val allAdapterList = mutableListOf<PlayletInfoModel>()
        allAdapterList.add(newPlayletInfo)
        allAdapter?.setList(allAdapterList)
    }

    override fun onResume() {
        super.onResume()
        getStarPushPerkInfo()
    }

    /**
     * 添加监听
     */
    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            //数据返回
            movieRate =  (it?.rate ?: 0.0) * 0.1
            UserInfoUtil.setMovieTicketRate(movieRate )
            // Every row is redrawn even though the list itself is unchanged, since only the stored
            // rate was updated.
            allAdapter?.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
