/*
 * Shows star map tasks in a three-column grid, loaded 12 per page through StarPushViewModel, with
 * pull-to-refresh, load-more and four filter tabs. Each tab opens a
 * StarPushStarMapTaskFilterDialog. The chosen value is stored in a filter field, the tab label is
 * updated, and the list is refetched from page 1. getTaskList builds a request from pageNum and
 * the four filter fields, and the result comes back only through the LiveData observed in
 * initObserver. That observer reads pageNum when the data arrives to decide whether to replace the
 * list or append to it.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushAllStarMapPlayletAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarPushStarMapTaskFilterDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarMapTaskReq
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class MainStarPushPlayletStarMapTaskFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutProduct: LinearLayout? = null
    private var tvProduct: TextView? = null
    private var layoutType: LinearLayout? = null
    private var tvType: TextView? = null
    private var layoutEvaluate: LinearLayout? = null
    private var tvEvaluate: TextView? = null
    private var layoutBrand: LinearLayout? = null
    private var tvBrand: TextView? = null

    private var allPlayletAdapter: StarPushAllStarMapPlayletAdapter? = null


    /**
     * Kept in a field because the same instance must be passed to removeListener in onDestroy; its
     * body ignores every event.
     */
    private val function =
        IBusListener {
        }

    override fun getLayoutRes(): Int = R.layout.fragment_main_star_push_playlet_star_map_task

    /**
     * The header lookup must run before initRefreshLayout and initViewListener, since those use
     * the view fields through safe calls and would silently do nothing while they are still null.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)

        initHeaderViewById(mRootView)
        initRefreshLayout()
        initAllRecycleView(mRootView)
        initViewListener()
    }

    /**
     * Fetches only when the adapter holds no items, so coming back to a filled list keeps it; with
     * 0 items it resets to page 1 and requests again.
     */
    override fun onResume() {
        super.onResume()
        if ((allPlayletAdapter?.data?.size ?: 0) < 1) {
            pageNum = 1
            getTaskList()
        }
    }

    /**
     * Null means the filter is left out of the request; the dialogs set these and map a selection
     * of type 0 back to null.
     */
    private var productCategory: Int? = null
    private var videoType: Int? = null
    private var evaluateType: Int? = null
    private var brand: String? = null

    /**
     * One-based page index, shared by the refresh, load-more and filter handlers and read by the
     * observer when results arrive.
     */
    var pageNum: Int = 1

    /**
     * Sends the request and returns nothing; the list changes later, when getStarMapTaskListResult
     * emits.
     */
    fun getTaskList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.pageSize = 12

        req.productCategory = productCategory
        req.videoType = videoType
        req.evaluateType = evaluateType
        req.brand = brand

        mViewModel?.getStarMapTaskList(req)
    }

    private fun initHeaderViewById(headView: View?) {
        layoutRefresh = headView?.findViewById(R.id.layout_refresh)

        layoutProduct = headView?.findViewById(R.id.ll_product)
        tvProduct = headView?.findViewById(R.id.tv_tab_product)

        layoutType = headView?.findViewById(R.id.ll_type)
        tvType = headView?.findViewById(R.id.tv_tab_type)

        layoutEvaluate = headView?.findViewById(R.id.ll_evaluate)
        tvEvaluate = headView?.findViewById(R.id.tv_tab_evaluate)

        layoutBrand = headView?.findViewById(R.id.ll_brand)
        tvBrand = headView?.findViewById(R.id.tv_tab_brand)
    }

    /**
     * Refresh resets to page 1 and load-more advances one page; each indicator is closed as soon
     * as the request is sent, not when its result arrives.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getTaskList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // For example, with pages 1 and 2 shown, pulling up sets pageNum to 3 and asks for
            // items 25 to 36 at page size 12.
            pageNum += 1
            getTaskList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initAllRecycleView(mRootView: View?) {
        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_all_playlet)
        // Three columns, so a full page of 12 fills four rows.
        recyclerView?.layoutManager = GridLayoutManager(mContext, 3)
        allPlayletAdapter = StarPushAllStarMapPlayletAdapter(null)
        recyclerView?.adapter = allPlayletAdapter
        recyclerView?.setItemViewCacheSize(10)

        // Clicks are ignored while the user is not logged in; otherwise the item at the clicked
        // position is fetched with safeGet and passed to the detail screen.
        allPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (UserInfoUtil.isNotLogin()) {
                return@setOnItemClickListener
            }
            StarPushStarMapTaskDetailActivity.start(
                mContext,
                allPlayletAdapter?.data?.safeGet(position)
            )
        }

        // Added once during setup, so the footer follows the items on every page.
        val footerView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        allPlayletAdapter?.addFooterView(footerView)
    }

    private fun initViewListener() {

        // The four tabs share one pattern: the number passed to newInstance picks the filter kind,
        // the listener is set right after showNow, and a selection of type 0 means all. Any choice
        // restarts from page 1.
        layoutProduct?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(1)
            dialog.showNow(parentFragmentManager, "")
            dialog.onSelectTypeListener = {
                if (it?.type == 0) {
                    productCategory = null
                    tvProduct?.text = "产品：全部"
                } else {
                    productCategory = it?.type
                    tvProduct?.text = "产品：${it?.name}"
                }
                pageNum = 1
                getTaskList()
            }
        }
        layoutType?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(2)
            dialog.showNow(parentFragmentManager, "")
            dialog.onSelectTypeListener = {
                if (it?.type == 0) {
                    videoType = null
                    tvType?.text = "类型：全部"
                } else {
                    videoType = it?.type
                    tvType?.text = "类型：${it?.name}"
                }
                pageNum = 1
                getTaskList()
            }
        }
        layoutEvaluate?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(3)
            dialog.showNow(parentFragmentManager, "")
            dialog.onSelectTypeListener = {
                if (it?.type == 0) {
                    evaluateType = null
                    tvEvaluate?.text = "考核：全部"
                } else {
                    evaluateType = it?.type
                    tvEvaluate?.text = "考核：${it?.name}"
                }
                pageNum = 1
                getTaskList()
            }
        }
        layoutBrand?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            val dialog = StarPushStarMapTaskFilterDialog.newInstance(4)
            dialog.showNow(parentFragmentManager, "")
            dialog.onSelectTypeListener = {
                if (it?.type == 0) {
                    brand = null
                    tvBrand?.text = "品牌：全部"
                } else {
                    // Unlike the other three filters, brand stores the selection's name, not its
                    // type.
                    brand = it?.name
                    tvBrand?.text = "品牌：${it?.name}"
                }
                pageNum = 1
                getTaskList()
            }
        }
    }

    override fun initObserver() {
        // A null result is ignored and a null list is treated as empty. Page 1 replaces the
        // adapter data and later pages append to it.
        mViewModel?.getStarMapTaskListResult?.observe(this) { it ->
            if (it != null) {
                val starMapTaskList = it.list ?: arrayListOf()

                if (pageNum == 1) {
                    allPlayletAdapter?.setList(starMapTaskList)
                } else {
                    allPlayletAdapter?.addData(starMapTaskList)
                }

                // Load-more stays on only while pages come back non-empty. For example, if page 3
                // returns 0 items, nothing is appended and load-more turns off until a later
                // response brings items again.
                if (starMapTaskList.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)//数据为空,不能加载更多
                }

                // The empty view is set only when the adapter holds nothing after this update, so
                // an empty later page leaves the existing items shown.
                if ((allPlayletAdapter?.data?.size ?: 0) < 1) {
                    allPlayletAdapter?.setEmptyView(
                        StarEmptyDataView(mContext).apply {
                            setEmptyType(StarEmptyDataView.noListData)
                        }
                    )
                }

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with addListener in initView.
        Bus.getInstance().removeListener(function)
    }

    companion object {
        private const val TAG = "请求--MainStarPushPlayletStarMapTaskFragment："

        /**
         * Creates the fragment with an empty arguments bundle; no options are read from it.
         */
        @JvmStatic
        fun newInstance(): MainStarPushPlayletStarMapTaskFragment {
            val fragment = MainStarPushPlayletStarMapTaskFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


}
