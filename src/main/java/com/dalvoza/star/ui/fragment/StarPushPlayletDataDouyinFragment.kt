/*
 * Shows a pusher's Douyin order figures under three filters: account, theatre and date. Each
 * filter tab opens a dialog, and its selection updates douyinId, appId or dateStr and at once
 * re-requests orders through the view model. Results come back on the observed
 * getStarPushDyOrderResult, which fills the summary text and the order list, or shows an empty
 * view when there are no orders. The first request runs on the first resume while logged in. After
 * that, only filter changes and pull-to-refresh request again.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushDataFilterTabAdapter
import com.dalvoza.star.adapter.StarPushDouyinOrderAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarPushBindDouyinSelectDialog
import com.dalvoza.star.dialog.StarPushDateSelectDialog
import com.dalvoza.star.dialog.StarPushTheatreSelectDialog
import com.dalvoza.star.model.StarPushDyOrderReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.activity.StarPushDyOrderDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 推手→剧数据→抖音数据
 */
class StarPushPlayletDataDouyinFragment : RefreshMvvmFragment<StarPushViewModel>() {

    private var rvTab: RecyclerView? = null
    private var tabAdapter: StarPushDataFilterTabAdapter? = null

    private var rvOrder: RecyclerView? = null
    private var orderAdapter: StarPushDouyinOrderAdapter? = null

    private var tvFilterContent: TextView? = null

    /**
     * The three filters sent with every order request; null means no filter for that field.
     */
    private var douyinId: String? = null
    private var appId: String? = null
    private var dateStr: String? = null
    private var oneself: Int? = 0
    private var orderStatus: Int? = null

    /**
     * Holds the theatre list last returned by the theatre dialog, so reopening the dialog starts
     * from that selection.
     */
    private var tagList: ArrayList<StarPushTheatreModel> = ArrayList()   //全部剧场列表
    /**
     * The date handed back to the date dialog so it opens on the current choice; null after the
     * user clears the date.
     */
    private var selectedDate: String? = ""

    //app id
    private var appIdStr = ""
    /**
     * Makes onResume fetch only once; later resumes keep the list already shown.
     */
    private var isFirstRequestOrder: Boolean = true

    companion object {
        private const val TAG = "StarPushPlayletDataDouyinFragment"

        @JvmStatic
        fun newInstance(): StarPushPlayletDataDouyinFragment {
            return StarPushPlayletDataDouyinFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getChildViewLayoutId() = R.layout.fragment_star_push_data_douyin

    /**
     * Registered with Bus in initView and removed in onDestroy; its body does nothing with events.
     */
    private val function: IBusListener = IBusListener {

    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)

        initDataView(mRootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()

    }

    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rv_tab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }


    /**
     * 获取抖音订单
     */
    private fun getStarPushOrder() {
        // Builds a new request each time from the current filter fields, so a cleared filter goes
        // out as null.
        val req = StarPushDyOrderReq()
        req.appid = appId
        req.douyinId = douyinId
        req.dateStr = dateStr
        req.miniProgramType = 1
        mViewModel?.getStarPushDyOrder(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getStarPushOrder()
        // Ends the refresh animation as soon as the request is issued, without waiting for its
        // result.
        mRefreshLayout?.finishRefresh()
    }


    private fun initTabRecycleView() {

        // The label order must match the click positions below and the indexes that the dialog
        // callbacks overwrite: 0 account, 1 theatre, 2 date.
        val list: MutableList<String> = ArrayList()
        list.add("全部抖音号")
        list.add("全部剧场")
        list.add("选择日期")

        tabAdapter = StarPushDataFilterTabAdapter(list)

        val layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvTab?.layoutManager = layoutManager
        rvTab?.adapter = tabAdapter

        tabAdapter?.setOnItemClickListener { _, _, position ->
            when(position) {
                0 -> {
                    showDouyinSelectDialog()
                }
                1 -> {
                    showTheatreSelectDialog()
                }
                2 -> {
                    showDateSelectDialog()
                }
            }
        }
    }

    private fun initOrderRecycleView() {

        val layoutManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = layoutManager
        // Starts with no data; rows arrive through setList in the observer.
        orderAdapter = StarPushDouyinOrderAdapter(null)
        rvOrder?.adapter = orderAdapter

        orderAdapter?.onClickVideoListener = {
            //视频详情
            StarPushDyOrderDetailActivity.start(mContext, it?.douYinId)
        }

    }

    private fun initViewListener() {}

    override fun initObserver() {

        mViewModel?.getStarPushDyOrderResult?.observe(this) {
            tvFilterContent?.text = "当前筛选内容：订单${it?.orderCount}个，已支付${it?.payCount}个，未支付${it?.notPayCount}个，流水${DataUtils.formatNumber(it?.payMoney)}元"
            orderAdapter?.setList(it?.videoList)

            // Reads the adapter after setList, so a null videoList counts as size 0 and shows the
            // empty view.
            val size = orderAdapter?.data?.size?:0
            if (size < 1) {
                val emptyView = StarEmptyDataView(mContext)
                emptyView.setEmptyType(StarEmptyDataView.starPushOrderDouyin)
                orderAdapter?.setEmptyView(emptyView)  //空数据
            }

        }

    }


    override fun onResume() {
        super.onResume()

        // Skips the first fetch while logged out; the flag stays true, so a later resume after
        // login still fetches.
        if (!UserInfoUtil.isNotLogin()) {
            if (isFirstRequestOrder) {
                isFirstRequestOrder = false
                getStarPushOrder() //获取抖音订单数据
            }
        }

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Each setter stores its filter and requests at once, so each change costs one network call.
     */
    fun setDouyinId(douyinId: String?) {
        this.douyinId = douyinId
        getStarPushOrder()
    }

    fun setAppId(appId: String?) {
        this.appId = appId
        getStarPushOrder()
    }

    fun setSelectDate(date: String?) {
        this.dateStr = date
        getStarPushOrder()
    }

    //显示抖音号弹窗
    private fun showDouyinSelectDialog() {
        val starPushBindDouyinSelectDialog =
            StarPushBindDouyinSelectDialog.newInstance(douyinId)
        starPushBindDouyinSelectDialog.showNow(childFragmentManager, "")
        starPushBindDouyinSelectDialog.onSelectDouyinListener = {
            if (it.size > 0) {
                // Only the first selected account is used, even if the callback returns several.
                val model = it.safeGet(0)
                douyinId = model?.dyDouyinId
                // A selected ID that contains the all marker shows the default label and sends a
                // null douyinId. For example, an "all" entry clears the filter, while any other ID
                // is sent as is.
                var douyinTitle = douyinId
                if (douyinTitle?.contains("全部") == true) {
                    douyinTitle = "全部抖音号"
                }

                tabAdapter?.data?.set(0, douyinTitle)
                tabAdapter?.notifyDataSetChanged()

                if (douyinTitle?.contains("全部") == true) {
                    setDouyinId(null)
                } else {
                    setDouyinId(douyinId)
                }

            }
        }
    }

    //显示剧场选择弹窗
    private fun showTheatreSelectDialog() {
        val starPushTheatreSelectDialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.dataDouyin)
        starPushTheatreSelectDialog.showNow(childFragmentManager, "")
        starPushTheatreSelectDialog.onSelectTheatreListener = {
            if (it.size > 0) {
                // Keeps the returned list so the next dialog opens with the same theatre selected.
                tagList = it
                val model = it.safeGet(0)
                // The first theatre's name, not an ID field, becomes the appid filter; a null name
                // becomes an empty string.
                appIdStr = model?.name?:""
                var appIdTitle = appIdStr
                if (appIdTitle.contains("全部")) {
                    appIdTitle = "全部剧场"
                }
                tabAdapter?.data?.set(1, appIdTitle)
                tabAdapter?.notifyDataSetChanged()

                // As with the account tab, an "all" entry sends a null appId and any other name is
                // sent as is.
                if (appIdTitle.contains("全部")) {
                    setAppId(null)
                } else {
                    setAppId(appIdStr)
                }

            }
        }
    }

    //日期选择弹窗（单选）
    private fun showDateSelectDialog() {
        val dialog = StarPushDateSelectDialog.newInstance(selectedDate)
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectDateListener = {
            if (it.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = it
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            //刷新接口
            setSelectDate(selectedDate)
        }
    }


}
