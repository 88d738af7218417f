/*
 * Shows a novel-promotion order list with a horizontal row of status tabs, a filter summary line
 * and pull-to-refresh. A tab click stores a status filter in orderStatus and calls
 * getDataOrderList, which builds a request from that filter. The view model's order-list result,
 * observed in initObserver, fills the summary text and the order adapter. initView must run before
 * the data arrives, because it finds the views and attaches the adapters the observer writes to.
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
 * 小说推广数据 订单
 */
class StarPushNovelDataOrderFragment :
    RefreshMvvmFragment<StarPushViewModel>() {

    private var rvTab: RecyclerView? = null
    private var tabAdapter: StarPushOrderTabAdapter? = null

    private var rvOrder: RecyclerView? = null
    private var tvFilterContent: TextView? = null
    private var orderAdapter: StarPushOrderAdapter? = null

    /**
     * Lets only the first onResume with a logged-in user trigger a load; later resumes skip it
     * until the fragment is recreated.
     */
    private var isFirstRequestOrder: Boolean = true
    /**
     * Null stands for all orders; written by tab clicks and copied into each request by
     * getDataOrderList.
     */
    private var orderStatus: Int? = null

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    /**
     * initDataView has to run before the RecyclerView setup, since that setup uses rvTab and
     * rvOrder through null-safe calls and would silently do nothing on null views. The Bus
     * listener added here is removed in onDestroy.
     */
    override fun initView(rootView: View?) {
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        initDataView(rootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()
    }

    private fun initViewListener() {

    }

    private fun initDataView(rootView: View?) {
        rvTab = rootView?.findViewById(R.id.rv_tab)
        rvOrder = rootView?.findViewById(R.id.rv_order)
        tvFilterContent = rootView?.findViewById(R.id.tv_filter_content)
    }

    /**
     * Copies the current filter into the request, so after a click on tab 2 the request carries
     * orderStatus 1.
     */
    private fun getDataOrderList() {
        val reqParam = StarPushOrderReq().apply {
            orderStatus = this@StarPushNovelDataOrderFragment.orderStatus
            miniProgramType = 2
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // The refresh indicator is closed right after getDataOrderList returns, without waiting
        // for any result.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        val tabList = ArrayList<String>()
        with(tabList) {
            add("全部")
            add("即将到账")
            add("已到账")
            add("已失效")
        }

        tabAdapter = StarPushOrderTabAdapter(tabList)
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = linearLayoutManager
        rvTab?.adapter = tabAdapter
        // For example, a click at position 3 sets orderStatus to 2, and position 0 clears it to
        // null. A position outside 0..3 leaves the previous filter in place but still triggers a
        // load.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.selectPosition = position
            // Tab position to order status filter; null means all orders
            when (position) {
                0 -> orderStatus = null
                1 -> orderStatus = 0
                2 -> orderStatus = 1
                3 -> orderStatus = 2
            }
            getDataOrderList()
        }
    }

    private fun initOrderRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = linearLayoutManager

        // Starts with no data, so the empty view set below shows until a result is observed.
        orderAdapter = StarPushOrderAdapter(null)
        rvOrder?.adapter = orderAdapter

        StarEmptyDataView(mContext).apply {
            this.setEmptyType(StarEmptyDataView.noListData)
        }.also {
            orderAdapter?.setEmptyView(it)
        }

    }


    override fun initObserver() {
        // Any missing count falls back to 0 in the summary, so a null result still produces a
        // complete line.
        mViewModel?.getStarPushDataOrderListResult?.observe(this) {
            tvFilterContent?.text = "当前筛选内容：订单${it?.orderCount ?: 0}个，已支付${it?.payCount ?: 0}个，未支付${it?.notPayCount ?: 0}个，流水${
                DataUtils.formatNumber(it?.payMoney)
            }元"
            orderAdapter?.setList(it?.orderList)
            // Size is read from the adapter after setList, so a null or empty orderList gives 0
            // and a fresh empty view is attached.
            val size = orderAdapter?.data?.size ?: 0
            if (size < 1) {
                StarEmptyDataView(mContext).apply {
                    this.setEmptyType(StarEmptyDataView.noListData)
                }.also {
                    orderAdapter?.setEmptyView(it)
                }
            }
        }

    }


    override fun onResume() {
        super.onResume()
        if (!UserInfoUtil.isNotLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getDataOrderList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * The same instance is passed to addListener and removeListener, so the removal in onDestroy
     * targets the listener registered in initView.
     */
    private val function = IBusListener { }


    companion object {
        private const val TAG = "StarPushNovelDataOrderFragment"

        @JvmStatic
        fun newInstance() = StarPushNovelDataOrderFragment().apply {
            // Arguments are an empty Bundle; nothing in this class reads them.
            arguments = Bundle()
        }
    }

}
