/*
 * Shows a paged three-column grid of novel tasks loaded through the view model, with
 * pull-to-refresh, load-more, a search entry and a theatre filter dialog. pageNum and appIdStr are
 * shared state: getTaskAllNovelList reads both when it builds each request, and the observer in
 * initObserver reads pageNum again to decide whether a result replaces or extends the adapter's
 * list. Refresh, a resume with no data shown, and a new theatre selection all reset pageNum to 1
 * before requesting, while load-more increments it. Item clicks and search check the login state
 * first and send a LoginEvent on the bus when logged out. The bus listener is registered in
 * initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.dalvoza.pet.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter3
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarPushTheatreSelectDialog
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchTaskActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class MainStarPushNovelFragment2 : BaseMvvmFragment<StarPushViewModel>() {
    companion object {
        private const val TAG = "MainStarPushNovelFragment"

        @JvmStatic
        fun newInstance(): MainStarPushNovelFragment2 {
            val fragment = MainStarPushNovelFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    private var tvTheatreDefault: TextView? = null
    //全部任务
    private var layoutRefresh: CustomRefreshLayout? = null
    private var allNovelAdapter: StarPushAllPlayletAdapter3? = null
    /**
     * Page sent with the next request; 1 makes the observer replace the list, any higher value
     * makes it append.
     */
    private var pageNum = 1
    /**
     * Comma-joined app ids of the selected theatres, sent as appIds; it stays empty until a
     * selection is made in the dialog.
     */
    var appIdStr = ""
    /**
     * Last selection returned by the dialog, passed back into it each time it is opened.
     */
    var tagList = ArrayList<StarPushTheatreModel>()
    var selectTagStr: String? = "全部剧场"
    var isAllTheatre = true

    /**
     * Held in a field so the same listener instance can be removed in onDestroy.
     */
    private val function = IBusListener { event: BusEvent? ->
        if (event is LoginEvent) {
            val isSuccess = event.isSuccess
        }
    }

    override fun getLayoutRes(): Int {
        return com.melnerio.mhxq.R.layout.fragment_main_star_push_novel2
    }

    override fun initView(mRootView: View) {

        // The views must be found before the refresh and click setup, because those steps use the
        // fields through safe calls and would do nothing if they were still null.
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView(mRootView)
        initViewListener()
    }

    private fun initHeaderViewById(headView: View?) {
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(com.melnerio.mhxq.R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(com.melnerio.mhxq.R.id.tv_theatre_default)
        layoutRefresh = headView?.findViewById(com.melnerio.mhxq.R.id.layout_refresh)
        layoutSearch?.background = DrawableUtil.getShapeBorder(30, com.tb.mob.R.color.white, 1F, R.color.color_20p_277ef1)
    }

    /**
     * The fixed page size of 12 and the current pageNum and appIdStr go into the request; the
     * result arrives later through getStarPushTaskAllNovelListResult, observed in initObserver.
     */
    fun getTaskAllNovelList() {
        var req = StarPushTaskPlayletListReq()
        req.pageNo = pageNum
        req.pageSize = 12
        req.appIds = appIdStr
        req.miniProgramType = 2
        mViewModel?.getStarPushDouyinTaskAllNovelList(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        //刷新
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskAllNovelList()
            // The refresh indicator is closed right after the request is sent, not when its data
            // arrives.
            layoutRefresh?.finishRefresh()
        }
        //加载更多
        layoutRefresh?.setOnLoadMoreListener {
            // The increment happens before the request, e.g. after pages 1 and 2 pageNum becomes 3
            // and the observer appends that page.
            pageNum++
            getTaskAllNovelList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView(mRootView: View?) {
        val rvAllNovel = mRootView?.findViewById<RecyclerView?>(com.melnerio.mhxq.R.id.rv_all_novel)
        val mGridLayoutManager = GridLayoutManager(mContext, 3)
        rvAllNovel?.layoutManager = mGridLayoutManager
        // The adapter starts with no data and is filled only by the observer.
        allNovelAdapter = StarPushAllPlayletAdapter3(null)
        rvAllNovel?.adapter = allNovelAdapter
        allNovelAdapter?.setDataType(2)
        //item点击事件
        allNovelAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The item, possibly null, is passed on unchanged to the detail screen.
                val item: StarMapTaskModel? = allNovelAdapter?.data?.safeGet(position)
                StarPushNovelDetailActivity.start(mContext, item)
            }
        }
        //加载缺省页
        val footerView = View.inflate(mContext, com.melnerio.mhxq.R.layout.layout_main_empty_footer_view, null)
        // The footer is added once here and stays below every page.
        allNovelAdapter?.addFooterView(footerView)
    }

    private fun initViewListener() {
        //搜索
        layoutSearch?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                StarPushSearchTaskActivity.start(mContext, "2")
            }
        }

        //选择剧场
        layoutTheatre?.setOnClickListener {
            val bottomDialog: StarPushTheatreSelectDialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.novel)
            bottomDialog.showNow(childFragmentManager, "")
            // The listener is assigned after showNow, so it only handles selections made after the
            // dialog is shown.
            bottomDialog.onSelectTheatreListener = { list ->
                if (list.size > 0) {
                    tagList = list
                    selectTagStr = list.safeGet(0)?.name
                    // Any first name containing 全部 is shown as the default label and marks the
                    // filter as all theatres.
                    if (selectTagStr?.contains("全部") == true) {
                        selectTagStr = "全部剧场"
                        isAllTheatre = true
                    } else {
                        isAllTheatre = false
                    }
                    tvTheatreDefault?.text = selectTagStr
                    // The ids are joined with commas, e.g. ids a and b give "a,b," and the
                    // trailing comma is then removed to leave "a,b".
                    val stringBuilder = StringBuilder()
                    for (bean in list) {
                        stringBuilder.append(bean.appId).append(",")
                    }
                    appIdStr = stringBuilder.toString()
                    if (appIdStr.endsWith(",")) {
                        appIdStr = appIdStr.substring(0, appIdStr.length - 1)
                    }
                    // A new filter starts again at page 1 so the observer replaces the old list.
                    pageNum = 1
                    getTaskAllNovelList()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        var count = 0
        // count stays 0 when the adapter or its data is null.
        if (allNovelAdapter?.data?.size != null) {
            count = allNovelAdapter?.data?.size!!
        }
        // A request is made only while nothing is shown, so coming back to the fragment keeps the
        // pages already loaded.
        if (count < 1) {
            pageNum = 1
            getTaskAllNovelList()
        }
    }

    // 重写 BaseMvvmFragment 中的方法
    override fun initObserver() {
        mViewModel?.getStarPushTaskAllNovelListResult?.observe(this) {
            it?.let {
                // Null rows are treated as an empty page.
                var list = it.rows ?: arrayListOf()
                // pageNum is read when the result arrives, so it must still match the page that
                // was requested.
                if (pageNum == 1) {
                    allNovelAdapter?.setList(list)
                } else {
                    allNovelAdapter?.addData(list)
                }
                // An empty page turns load-more off, e.g. if page 3 returns 0 rows no more pages
                // are requested until a refresh returns rows.
                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }

                // 刷新缺省页
                var count = 0
                if (allNovelAdapter?.data?.size != null) {
                    count = allNovelAdapter?.data?.size!!
                }
                // The empty view is set only when the whole list holds no items, not just the
                // latest page.
                if (count < 1) {
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.starPushNovelList)

                    allNovelAdapter?.setEmptyView(emptyDataView)
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal pairs with the registration in initView.
        Bus.getInstance().removeListener(function)
    }

}
