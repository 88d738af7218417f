/*
 * Shows a status-filtered order list under a horizontal tab row, with a summary line above it. The
 * tab click listener, pull-to-refresh and the first logged-in onResume all call getDataOrderList,
 * which reads the shared orderStatus field and passes a request to the view model. The result
 * comes back through the LiveData observed in initObserver. That observer writes the summary text,
 * fills orderAdapter and attaches an empty view when the list is empty. initView wires the views
 * and adapters, and registers a bus listener that onDestroy removes.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushOrderAdapter
import com.dalvoza.star.adapter.StarPushOrderTabAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarPushOrderReq
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 数据中心----订单
 */
class StarPushPlayletDataOrderFragment : RefreshMvvmFragment<StarPushViewModel>() {

    companion object {
        private const val TAG = "StarPushPlayletDataOrderFragment"

        @JvmStatic
        fun newInstance(): StarPushPlayletDataOrderFragment {
            val args = Bundle()
            val fragment = StarPushPlayletDataOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    //Tab数据
    private var tvFilterContent: TextView? = null
    private var tabAdapter: StarPushOrderTabAdapter? = null
    private var rvTab: RecyclerView? = null
    /**
     * A null value means no status filter, which the "全部" tab selects; each other tab maps to its
     * position minus one.
     */
    private var orderStatus: Int? = null//0 即将到账  1 已到账  2 已失效

    //订单数据
    private var orderAdapter: StarPushOrderAdapter? = null
    private var rvOrder: RecyclerView? = null

    /**
     * Lets onResume load only once per fragment instance; later loads come only from tab clicks
     * and pull-to-refresh.
     */
    private var isFirstRequestOrder = true

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        initDataView(mRootView)//初始数据
        initTabRecycleView()//初始化Tab数据
        initOrderRecycleView()//初始化Order数据
        initViewListener()
    }

    //初始数据
    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rv_tab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }

    //请求订单列表
    private fun getDataOrderList() {
        // The request carries the current orderStatus, so a pull-to-refresh reloads the selected
        // tab rather than resetting to all orders.
        var request = StarPushOrderReq()
        request.orderStatus = orderStatus
        request.miniProgramType = 1
        mViewModel?.getStarPushDataOrderList(request)
    }

    //下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // finishRefresh runs right after the request is issued and does not wait for the response;
        // the list changes later in the observer.
        mRefreshLayout?.finishRefresh()
    }

    //初始化Tab
    private fun initTabRecycleView() {
        // Titles are indexed by position, so their order must match the position-to-status mapping
        // in the click listener below.
        val tabTitleList = mutableListOf<String>()
        tabTitleList.add("全部")
        tabTitleList.add("即将到账")
        tabTitleList.add("已到账")
        tabTitleList.add("已失效")

        tabAdapter = StarPushOrderTabAdapter(tabTitleList)
        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvTab?.layoutManager = linearLayoutManager
        rvTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.selectPosition = position
            // For example, tapping "已到账" at position 2 sets orderStatus to 1, and position 0
            // clears it to null. Any position outside 0..3 leaves the previous filter in place but
            // still re-requests.
            when (position) {
                0 -> orderStatus = null
                1 -> orderStatus = 0
                2 -> orderStatus = 1
                3 -> orderStatus = 2
            }
            getDataOrderList()//查询数据
        }
    }

    //初始化订单
    private fun initOrderRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = linearLayoutManager
        // Starts with no data; setList in the observer supplies the rows.
        orderAdapter = StarPushOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
    }

    override fun initObserver() {
        // A null result or a null count shows as 0. payMoney goes through DataUtils.formatNumber
        // before the "元" suffix.
        mViewModel?.getStarPushDataOrderListResult?.observe(this) { data ->
            tvFilterContent?.text =
                "当前筛选内容：订单" + (data?.orderCount ?: 0) + "个，已支付" + (data?.payCount
                    ?: 0) + "个，未支付" + (data?.notPayCount
                    ?: 0) + "个，流水" + DataUtils.formatNumber(data?.payMoney) + "元"
            orderAdapter?.setList(data?.orderList)

            //显示空布局
            if (orderAdapter?.data?.size ?: 0 < 1) {
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.noListData)
                orderAdapter?.setEmptyView(emptyView)
            }

        }
    }


    override fun onResume() {
        super.onResume()
        // Skips loading while logged out, so a fragment resumed before login loads on the first
        // resume after login.
        if (!UserInfoUtil.isNotLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getDataOrderList()//查询数据
        }
    }

    private fun initViewListener() {

    }

    private val function = IBusListener{}
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
}
