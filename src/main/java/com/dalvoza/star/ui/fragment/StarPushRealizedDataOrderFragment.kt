/*
 * Shows realized push orders as a horizontal strip of status tabs above a vertical order list,
 * with a summary line of counts and turnover. A tab click or a pull-to-refresh calls
 * getDataOrderList, which sends the current orderStatus to the view model. The observer in
 * initObserver then fills the summary and the adapter. The first automatic load happens in
 * onResume, once, and only for a logged-in user. A Bus listener is added in initView and removed
 * in onDestroy.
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
import com.dalvoza.star.adapter.StarPushOrderTabAdapter
import com.dalvoza.star.adapter.StarPushRealizedOrderAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarPushOrderReq
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushRealizedDataOrderFragment : RefreshMvvmFragment<StarPushViewModel>() {
    private var rvTab: RecyclerView? = null
    private var rvOrder: RecyclerView? = null
    private var tabAdapter: StarPushOrderTabAdapter? = null
    private var orderAdapter: StarPushRealizedOrderAdapter? = null
    /**
     * Null is what tab 0 (all orders) sets. Values 1–5 are the same numbers as tab positions 1–5.
     */
    private var orderStatus: Int? = null//订单状态 1-待核销 2-核销成功 3-核销失败 4-订单失败
//     5-在途中
    private var oneself: Int? = null
    private var tvFilterContent: TextView? = null
    /**
     * Stays true until a logged-in onResume issues the first request. Later loads come only from
     * tab clicks and refresh.
     */
    private var isFirstRequestOrder = true


    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        initDataView(mRootView)
        // Tab
        initTabRecycleView()
        // 订单子列表
        initOrderRecycleView()
        // 事件处理
        initViewListener()
    }

    // Bus events are currently ignored
    private val function = IBusListener {
    }

    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rv_tab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }

    /**
     * Builds a new request each time with only the status filter set. The result comes back
     * through getStarPushRealizedOrderResult, not as a return value.
     */
    private fun getDataOrderList() {
        val req = StarPushOrderReq()
        req.orderStatus = orderStatus
        mViewModel?.getStarPushRealizedOrder(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // The refresh indicator is closed right after the request is sent, without waiting for the
        // observer.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        val list = ArrayList<String>()
        list.add("全部")
        list.add("等待核销")
        list.add("核销成功")
        list.add("核销失败")
        list.add("订单失败")
        list.add("在途中")
        tabAdapter = StarPushOrderTabAdapter(list)
        val manager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvTab?.layoutManager = manager
        rvTab?.adapter = tabAdapter
        // Tab positions must stay in the same order as the labels above. For example, tapping
        // "核销成功" at position 2 sets orderStatus to 2 and reloads. A position outside 0–5 reloads
        // with the previous status.
        tabAdapter?.setOnItemClickListener { _, _, position ->
            tabAdapter?.selectPosition = position
            when (position) {
                0 -> {
                    orderStatus = null
                }

                1 -> {
                    orderStatus = 1
                }

                2 -> {
                    orderStatus = 2
                }

                3 -> {
                    orderStatus = 3
                }

                4 -> {
                    orderStatus = 4
                }
                5 -> {
                    orderStatus = 5
                }
            }
            getDataOrderList()
        }
    }

    private fun initOrderRecycleView() {
        val itemManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = itemManager
        // Starts with no data. Rows arrive only through setList in the observer.
        orderAdapter = StarPushRealizedOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
    }

    private fun initViewListener() {

    }

    override fun initObserver() {
        // 拉取订单结果
        mViewModel?.getStarPushRealizedOrderResult?.observe(this) {
            // Counts that are missing from the result show as 0, so the line stays readable when
            // the result is null.
            tvFilterContent?.text =
                "当前筛选内容：订单${it?.orderCount ?: 0}个，已支付${it?.payCount ?: 0}个，未支付${it?.notPayCount ?: 0}个，流水${
                    DataUtils.formatNumber(
                        it?.payMoney
                    )
                }元"
            orderAdapter?.setList(it?.orderList)
            val orderCount = orderAdapter?.data?.size ?: 0
            // Checked after setList, so a null or empty orderList gives a size of 0 and shows the
            // no-data view.
            if (orderCount < 1){
                val  emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.noListData)
                orderAdapter?.setEmptyView(emptyView)
            }
        }



    }


    override fun onResume() {
        super.onResume()
        // If the user is not logged in, the flag stays true. The next resume after login then
        // triggers the first load.
        if (!UserInfoUtil.isNotLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getDataOrderList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initView registered.
        Bus.getInstance().removeListener(function)
    }


    companion object {
        private const val TAG = "StarPushRealizedDataOrderFragment"

        @JvmStatic
        fun newInstance(): StarPushRealizedDataOrderFragment {
            val args = Bundle()
            val fragment = StarPushRealizedDataOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
