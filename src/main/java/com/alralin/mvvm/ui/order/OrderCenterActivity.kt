package com.alralin.mvvm.ui.order

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.contants.H5Contants
import com.alralin.mvvm.adapter.my.MyOrderAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.RefundApplyDialog
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.model.response.OrderInfoItemModel
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel
import com.alralin.webview.WebWelfareMallActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * 订单中心
 */
class OrderCenterActivity : BaseMvvmActivity<OrderViewModel>() {

    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null

    /**
     * Current page, starting at 1. A value of 1 means the next result replaces the list, and any
     * larger value means it is appended.
     */
    var pageNum: Int = 1
    private var orderAdapter: MyOrderAdapter? = null
    private var orderId: Int?= null
    private var layoutWebOrder: ConstraintLayout?= null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OrderCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_order_center

    override fun isSetFitSystemWindow(): Boolean  = false

    override fun initView() {
        setTitle("订单中心")
        initDataView()
        initRefreshLayout()

        initOrderRecycleView()
    }

    private fun initDataView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        rvData = findViewById(R.id.rv_order_list)
        layoutWebOrder = findViewById(R.id.layout_web_order)
        initTitleView()

        layoutWebOrder?.setOnClickListener {
            // The URL joins a fixed welfare-mall address, the session id, an "&userId=" parameter
            // and the user id, and goes to the web screen under the "data" extra.
            val url = (H5Contants.URL_Welfare_Mall_Order
                    + UserInfoUtil.getSessionId()
                    + "&userId="
                    + UserInfoUtil.getUserId())
            val intent = Intent(mContext, WebWelfareMallActivity::class.java)
            intent.putExtra("data", url)
            startActivity(intent)
        }
    }

    private fun initTitleView() {
        setStatusBar(false)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        setTitleBgColor(ColorUtils.getColor(com.dalvoza.star.R.color.color_theme_dark_bg))
        // Top padding equal to the status-bar height keeps the title content below the status bar.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(),0,0)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load-more starts switched off, and only the observer turns it on, after a non-empty page
        // arrives.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getOrderListData()
            // The refresh indicator closes as soon as the request is sent, not when the result
            // comes back.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getOrderListData()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initOrderRecycleView() {
        orderAdapter = MyOrderAdapter(null)
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = orderAdapter
        
        orderAdapter?.setOnItemClickListener { adapter, view, position ->
            val item: OrderInfoItemModel? = orderAdapter?.data?.safeGet(position)
            // Only orders of type 3 open the detail screen; taps on other rows are ignored.
            if (item != null && item.type == 3) {
                OrderDetailActivity.start(mContext, item)
            }
        }
        orderAdapter?.onClickRefundListener = { item ->
            val dialog = RefundApplyDialog.newInstance(item?.orderId)
            dialog.showNow(supportFragmentManager, "")
            dialog.setOnRefundApplySuccess {
                // After a successful refund the list reloads from page 1, so the changed order
                // states replace the old rows.
                pageNum = 1
                getOrderListData()
            }
        }

        orderAdapter?.onClickProgressListener = { }

        orderAdapter?.onClickPayListener = { item ->
            orderId = item?.orderId
            copyrightPay()
        }
    }

    fun getOrderListData() {
        val req = OrderListReq()
        req.pageNum = pageNum
        mViewModel?.getOrderList(req)
    }

    private fun copyrightPay() {
        val req = OrderCopyrightPayReq()
        req.payType = 1
        req.clientType = 2
        req.id = orderId
        mViewModel?.copyrightOrderPay(req)
    }

    override fun initData() {
        getOrderListData()
    }

    override fun initObserver() {

        mViewModel?.let {
            it.getOrderListResult.observe(this) { result->
                var orderDataList = result?.list
                if (orderDataList == null) {
                    orderDataList = ArrayList()
                }

                // Example: page 1 with 10 orders replaces the list and turns load-more on. A
                // pull-up then sets pageNum to 2, and if that page is empty, nothing is appended
                // and load-more is switched off.
                if (pageNum == 1) {
                    orderAdapter?.setList(orderDataList)
                } else {
                    orderAdapter?.addData(orderDataList)
                }
                if (orderDataList.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }

                //设置空页面
                if ((orderAdapter?.data?.size ?: 0) < 1) {
                    val view = EmptyDataView(mContext)
                    view.setEmptyType(EmptyDataView.orderCenter)
                    orderAdapter?.setEmptyView(view)
                }
            }

            // The pay result from the view model goes straight to the Alipay task, together with
            // this activity.
            it.copyrightOrderPayResult.observe(this) { payData ->
                //版权支付，支付宝
                AlipayUtil.alipayPayTask(payData, this)
                //版权支付，支付宝回调
                AlipayUtil.setAlipayPaySuccess { }
            }
        }
    }
}
