/*
 * Shows a single placeholder row whose content depends on a perk rate loaded through the shared
 * view model. The rate is requested when the view is built, on each resume and on pull-to-refresh.
 * The observer scales the rate by 0.1, stores it and redraws the row. Load-more is switched off,
 * and the list never grows past its one item in this class.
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
import com.alralin.mvvm.adapter.star_push.StarPushRealizedAdapter2
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class MainStarPushRealizedFragment2 : BaseMvvmFragment<StarPushViewModel>() {

    private var pageNum = 1
    private var promotionFlag: Int? = null
    private var taskType: Int? = null
    private var appIdStr = ""
    private var movieRate = 0.00

    private var allAdapter: StarPushRealizedAdapter2? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Held as a field because it is found in initDataViewById and set up later in
     * initAllRecycleView.
     */
    private var rvData: RecyclerView? = null


    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_realized2
    }


    /**
     * initDataViewById must run first, since the later setup calls use the views it stores.
     */
    override fun initView(mRootView: View?) {
        initDataViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView()
        getStarPushPerkInfo()
    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }


    private fun initDataViewById(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        rvData = mRootView?.findViewById(R.id.rv_all_novel)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load-more starts disabled, and nothing in this class enables it again.
        layoutRefresh?.setEnableLoadMore(false)
        // Refresh only reloads perk info. The indicator closes right after the request is issued.
        layoutRefresh?.setOnRefreshListener {
            getStarPushPerkInfo()
            pageNum = 1
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView() {
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        allAdapter = StarPushRealizedAdapter2(null)
        rvData?.adapter = allAdapter
        allAdapter?.setDataType(2)
        // For a logged-in user, every position opens the movie ticket screen; the position does
        // not change the target.
        allAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val model = allAdapter?.data?.safeGet(position)
                StarPushMovieTicketDetailActivity.start(mContext)
            }
        }
        // This single empty model is the whole list, and no request here adds further rows.
        val list = mutableListOf<PlayletInfoModel>()
        list.add(PlayletInfoModel())
        allAdapter?.setList(list)
    }

    /**
     * Perk info is requested again on each resume so the row reflects the current rate.
     */
    override fun onResume() {
        super.onResume()
        getStarPushPerkInfo()
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            // For example, a rate of 8 is stored as 0.8, and a null result or a missing rate
            // stores 0. The whole adapter is then redrawn so the row reads the new value.
            movieRate = (it?.rate ?: 0.00) * 0.1
            //保存电影票的比例
            UserInfoUtil.setMovieTicketRate(movieRate)
            //刷新电影票里的金额
            allAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        private const val TAG = "请求-MainStarPushRealizedFragment："

        /**
         * Creates the fragment with an empty arguments bundle.
         */
        @JvmStatic
        fun newInstance(): MainStarPushRealizedFragment2 {
            val fragment = MainStarPushRealizedFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
