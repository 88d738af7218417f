/*
 * Shows a list of Douyin orders and a summary line, filtered by three tabs: Douyin account,
 * theatre and date. Each tab opens a dialog. The dialog's callback stores the choice in a field,
 * relabels the tab and calls the matching setter. Every setter rebuilds one request from all three
 * filter fields and hands it to the view model. The observer set up in initObserver writes the
 * order counts and payment total into the summary text and replaces the list. The first load waits
 * for onResume with a logged-in user; later loads come from pull-to-refresh and from the setters.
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

class StarPushNovelDataDouyinFragment : RefreshMvvmFragment<StarPushViewModel>() {
    private var rvTab: RecyclerView? = null
    private var rvOrder: RecyclerView? = null
    private var tvFilterContent: TextView? = null
    private var tabAdapter:StarPushDataFilterTabAdapter?=null
    private var orderAdapter: StarPushDouyinOrderAdapter? = null
    private var oneself: Int? = 0
    private var douyinId: String? = null    //按照抖音id 查询
    private var appId: String? = null   //按照剧场查询
    private var orderStatus: Int? = null
    /**
     * Holds the theatres last returned by the theatre dialog and is passed back in, so the dialog
     * opens with that selection.
     */
    private var tagList: java.util.ArrayList<StarPushTheatreModel> = arrayListOf()
    private var dateStr: String? = null    //筛选日期
    /**
     * Date handed to the date dialog as its current value; it becomes null when the dialog returns
     * an empty string.
     */
    private var selectedDate: String? = ""
    /**
     * Name of the chosen theatre; this name, not a separate id, is what setAppId sends as the app
     * id filter.
     */
    private var appIdStr: String = ""
    /**
     * Keeps the automatic load in onResume to once per fragment instance, so returning to the
     * screen does not reset what is shown.
     */
    private var isFirstRequestOrder: Boolean = true

    companion object {
        private const val TAG = "StarPushNovelDataDouyinFragment"

        @JvmStatic
        fun newInstance(): StarPushNovelDataDouyinFragment {
            val fragment = StarPushNovelDataDouyinFragment()
            // An empty Bundle is attached, so arguments is non-null even though no keys are read.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_douyin
    }

    override fun initView(mRootView: View) {
        // The same listener instance is removed in onDestroy, so registration and removal stay
        // paired.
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

    private fun getStarPushOrder() {
        // A null douyinId, appId or dateStr leaves that filter unset in the request, which is how
        // the "all" choices and a cleared date take effect.
        val req = StarPushDyOrderReq()
        req.appid = appId
        req.douyinId = douyinId
        req.dateStr = dateStr
        req.miniProgramType = 2 //小程序类型
        mViewModel?.getStarPushDyOrder(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getStarPushOrder()
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        val tabData = arrayListOf<String>("全部抖音号", "全部剧场", "选择日期")
        tabAdapter = StarPushDataFilterTabAdapter(tabData)
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = linearLayoutManager
        rvTab?.adapter = tabAdapter
        // Click positions match the label indexes in tabData, and the dialog callbacks overwrite
        // the label at that same index.
        tabAdapter?.setOnItemClickListener { _, view, position ->
            when (position) {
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
        orderAdapter = StarPushDouyinOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
        // Clicking an item's video opens the detail screen keyed by that item's douYinId.
        orderAdapter?.onClickVideoListener = {
            StarPushDyOrderDetailActivity.start(mContext, it?.douYinId)
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushDyOrderResult?.observe(this) {
            tvFilterContent?.text =
                "当前筛选内容：订单${it?.orderCount}个，已支付${it?.payCount}个，未支付${it?.notPayCount}个，流水${DataUtils.formatNumber(it?.payMoney)}元"
            // setList replaces the whole list with the new result rather than appending to it.
            orderAdapter?.setList(it?.videoList)
            // The elvis fallback counts a null adapter or null data as empty, so the empty view is
            // shown in those cases too.
            if ((orderAdapter?.data?.size ?: 0) < 1) {
                val emptyData = StarEmptyDataView(mContext)
                emptyData.setEmptyType(StarEmptyDataView.starPushOrderDouyin)
                orderAdapter?.setEmptyView(emptyData)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the load while logged out. The flag is cleared only when a request is actually
        // made, so the load can still happen on a later resume after login.
        if(UserInfoUtil.isLogin() && isFirstRequestOrder){
            isFirstRequestOrder = false
            getStarPushOrder()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function: IBusListener = IBusListener { event -> }

    private fun initViewListener() {
    }

    /**
     * Each setter stores the value and requests at once, so any single change reloads the data
     * with all the current filters.
     */
    fun setDouyinId(douyinId:String?){
        this.douyinId = douyinId
        getStarPushOrder()
    }
    fun setAppId(appId:String?){
        this.appId = appId
        getStarPushOrder()
    }
    fun setSelectDate(date:String?){
        this.dateStr = date
        getStarPushOrder()
    }

    /**抖音号筛选弹框*/
    private fun showDouyinSelectDialog() {
        val dialog = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        dialog.showNow(childFragmentManager, "")
        // Only the first selected entry is used, and an empty selection changes nothing. If the id
        // contains "全部", the tab goes back to its default label and setDouyinId(null) overwrites
        // the id just stored. Otherwise the tab shows the raw id.
        dialog.onSelectDouyinListener = {
            if (it.size > 0) {
                val selectModel = it.safeGet(0)
                this.douyinId = selectModel?.dyDouyinId
                var name = douyinId
                if (name?.contains("全部") == true) {
                    name = "全部抖音号"
                }
                tabAdapter?.data?.set(0,name.orEmpty())
                tabAdapter?.notifyDataSetChanged()
                if (name?.contains("全部") == true) {
                    setDouyinId(null)
                } else {
                    setDouyinId(douyinId)
                }
            }
        }
    }

    /**剧场筛选弹框*/
    private fun showTheatreSelectDialog() {
        val dialog = StarPushTheatreSelectDialog.newInstance(
            tagList,
            StarPushTheatreSelectDialog.Companion.dataDouyin
        )
        dialog.showNow(childFragmentManager, "")
        // Works like the Douyin callback: the first theatre's name becomes the tab label and the
        // filter. A name containing "全部" clears the app id to null instead.
        dialog.onSelectTheatreListener = {
            if (it.size > 0) {
                this.tagList = it
                //剧场选择
                val stringBuilder = it.safeGet(0)
                this.appIdStr = stringBuilder?.name ?: ""
                var name: String = appIdStr
                if (name.contains("全部")) {
                    name = "全部剧场"
                }
                tabAdapter?.data?.set(1,name)
                tabAdapter?.notifyDataSetChanged()
                if (name.contains("全部")) {
                    setAppId(null)
                } else {
                    setAppId(appIdStr)
                }
            }
        }
    }

    /**时间筛选弹框*/
    private fun showDateSelectDialog() {
        val dialog =
            StarPushDateSelectDialog.newInstance(selectedDate)
        dialog.showNow(childFragmentManager, "")
        // An empty string clears the date: selectedDate becomes null, the tab shows "选择日期" again,
        // and setSelectDate(null) drops the date filter. Any other string becomes both the tab
        // label and dateStr.
        dialog.onSelectDateListener = {
            if (it.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2,"选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = it
                tabAdapter?.data?.set(2,selectedDate.orEmpty())
                tabAdapter?.notifyDataSetChanged()
            }
            setSelectDate(selectedDate)
        }
    }

}
