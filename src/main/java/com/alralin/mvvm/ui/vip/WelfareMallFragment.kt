/*
 * Shows a welfare mall screen whose content is driven by a config response from the view model.
 * Each result triggers the next request through the LiveData observers: config, then the category
 * list, then goods. The config decides the header and whether the category tabs and goods grid
 * appear. The category list selects its first entry, which requests page 1 of goods;
 * pull-to-refresh and load-more change the shared pageNum and categoryId before asking again.
 * Clicks on header items, goods and the order entry check login first, then open an in-app web
 * page or hand a link to an external app.
 */
package com.alralin.mvvm.ui.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.H5Contants
import com.alralin.mvvm.adapter.vip.WelfareMallBottomClassAdapter
import com.alralin.mvvm.adapter.vip.WelfareMallBottomGoodsAdapter
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.WelfareMallGoodsReq
import com.alralin.mvvm.model.response.WelfareMallClassModel
import com.alralin.mvvm.model.response.WelfareMallConfigItemModel
import com.alralin.mvvm.model.response.WelfareMallGoodsItemModel
import com.alralin.mvvm.ui.vip.view.WelfareMallHeadView
import com.alralin.mvvm.viewmodel.viewmodel.WelfareViewModel
import com.alralin.webview.WebWelfareMallActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.blankj.utilcode.util.ThreadUtils
import com.melnerio.mhxq.R
import java.util.Timer
import java.util.TimerTask

/**
 *Desc 福利商城
 */
class WelfareMallFragment : BaseMvvmFragment<WelfareViewModel>() {
    private val TAG: String = "请求--WelfareCenterFragment---"
    private var layoutRefresh: CustomRefreshLayout? = null

    private var rvClassTab: RecyclerView? = null
    private var rvBottom: RecyclerView? = null
    private var welfareMallHeadView: WelfareMallHeadView? = null
    /**
     * 1-based goods page. Refresh and category changes reset it and load-more increments it. The
     * goods observer reads it to decide between replacing and appending, so it must still hold the
     * requested page when the result arrives.
     */
    private var pageNum: Int = 1
    /**
     * Id of the selected category; null when the prepended "推荐" entry is selected.
     */
    private var categoryId: String? = null

    private var layoutWebOrderDoor: LinearLayout? = null
    var tvWebOrderNotice: TextView? = null
    var showNoticeTimer: Timer? = null
    /**
     * Set once the notice timer has started; the order-status observer checks it so the timer is
     * not restarted on each status result.
     */
    private var isHasShow: Boolean = false

    /**
     * Becomes true on the first config result; onResume and the login listener re-request config
     * only while it is false.
     */
    private var isLoadSuccess: Boolean = false

    /**
     * Set true when the config holds an item with id 7; it gates the goods tabs, the grid and
     * load-more requests.
     */
    private var isHasGoods: Boolean = false

    private var goodsAdapter: WelfareMallBottomGoodsAdapter? = null
    private var classAdapter: WelfareMallBottomClassAdapter? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_welfare_mall
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    /**
     * initDataView must run first, because the later steps reach the views through safe calls and
     * would quietly do nothing on null fields.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initTabRecycleView()
        initRecycleBottom()
        initViewListener()
        welfareConfigInfo()

    }

    /**
     * A single goods item reused as the banner header row of the grid; the config observer fills
     * its firstBannerData from the config item with id 6.
     */
    private var goodsFirstBannerData: WelfareMallGoodsItemModel = WelfareMallGoodsItemModel()

    private fun initDataView(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById<CustomRefreshLayout?>(R.id.layout_refresh)
        rvClassTab = mRootView?.findViewById<RecyclerView>(R.id.rv_tab)
        rvBottom = mRootView?.findViewById<RecyclerView>(R.id.rv_bottom)
        welfareMallHeadView = mRootView?.findViewById<WelfareMallHeadView>(R.id.welfare_mall_head)
        layoutWebOrderDoor = mRootView?.findViewById(R.id.layout_web_order_door)
        tvWebOrderNotice = mRootView?.findViewById(R.id.tv_order_notice)

    }

    private fun initViewListener() {
        welfareMallHeadView?.onClickAppPageListener = {
            jumpToAppPage(it)
        }

        layoutWebOrderDoor?.setOnClickListener {
            jumpToWebOrder()
        }

    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun welfareConfigInfo() {
        mViewModel?.getWelfareMallConfig()
    }


    private fun goodsClassList() {
        mViewModel?.getWelfareMallClassList()
    }

    private fun goodsList() {
        // Every goods request asks for 20 rows of the current page and category.
        var welfareMallGoodsReq: WelfareMallGoodsReq = WelfareMallGoodsReq()
        welfareMallGoodsReq.pageNum = pageNum
        welfareMallGoodsReq.pageSize = 20
        welfareMallGoodsReq.categoryId = categoryId

        mViewModel?.getWelfareMallGoodsList(welfareMallGoodsReq)
    }

    private fun getOrderStatus() {
        mViewModel?.getWelfareMallOrderStatus()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableLoadMore(false)
        // Refresh only reloads config, and the goods list is rebuilt through the observer chain.
        // finishRefresh is called right away, without waiting for any response.
        layoutRefresh?.setOnRefreshListener { refreshLayout: RefreshLayout ->
            pageNum = 1
            welfareConfigInfo()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            //请求分类下对应的商品
            pageNum = pageNum + 1
            //没有商品时不用继续加载了
            if (isHasGoods) {
                goodsList()
            }
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initTabRecycleView() {
        // Starts without data; the category-list observer fills it.
        classAdapter = WelfareMallBottomClassAdapter(null)
        var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvClassTab?.layoutManager = linearLayoutManager
        rvClassTab?.adapter = classAdapter
        classAdapter?.setOnItemClickListener { adapter, view, position ->
            setCheckedClass(position)
        }

    }

    private fun initRecycleBottom() {
        // Clears any fling listener on the grid before the layout manager is attached.
        rvBottom?.setOnFlingListener(null)
        // Goods are laid out in two vertical staggered columns.
        var linearLayoutManager: StaggeredGridLayoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        goodsAdapter = WelfareMallBottomGoodsAdapter(null)
        rvBottom?.layoutManager = linearLayoutManager
        rvBottom?.adapter = goodsAdapter
        goodsAdapter?.setActivity(requireActivity())
        goodsAdapter?.onClickGoodsBannerListener = {
            jumpToAppPage(it)
        }

        goodsAdapter?.onClickGoodsListener = {
            jumpToWebDetail(it.productId)
        }
    }

    /**
     * Highlights the tab, takes its category id and restarts goods paging at page 1, so the goods
     * observer replaces the grid instead of appending.
     */
    private fun setCheckedClass(position: Int) {
        rvClassTab?.scrollToPosition(position)
        classAdapter?.setCheckedPosition(position)
        categoryId = classAdapter?.data?.safeGet(position)?.id
        //请求分类下对应的商品
        pageNum = 1
        goodsList()
    }


    /**
     * Without login it only posts LoginEvent(false). skipType 1 opens the link, converted by
     * CoverImgUtil, in the in-app web activity, and only when interiorType is also 1. skipType 2
     * passes the raw link to OpenAppUtil. Any other skipType does nothing.
     */
    private fun jumpToAppPage(data: WelfareMallConfigItemModel?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        if (data?.skipType == 1) {
            if (data?.interiorType == 1) {
                //内部跳转
                val intent = Intent(mContext, WebWelfareMallActivity::class.java)
                var bannerLink = CoverImgUtil.getBannerJumpLink(data?.link)
                intent.putExtra("data", bannerLink)
                startActivity(intent)
            }
        } else if (data?.skipType == 2) {
            //外部跳转，比如应用市场，小程序
            OpenAppUtil.openAppByBrowser(data?.link, mContext)
        }

    }

    //首页
    private fun jumpToWeb() {
        if (MyApplication.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        // The URL is plain string concatenation of the base constant, the session id and a userId
        // parameter, with no encoding; the same pattern is used by the other web jumps.
        var url: String = H5Contants.URL_Welfare_Mall_Home + UserInfoUtil.getSessionId() + "&userId=" + UserInfoUtil.getUserId()
        var intent = Intent(mContext, WebWelfareMallActivity::class.java)
        intent.putExtra("data", url)
        startActivity(intent)
    }

    //虚拟商品
    private fun jumpToWebXuNi() {
        if (MyApplication.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        var url: String = H5Contants.URL_Welfare_Mall_VirtualGoods + UserInfoUtil.getSessionId() + "&userId=" + UserInfoUtil.getUserId()
        var intent = Intent(mContext, WebWelfareMallActivity::class.java)
        intent.putExtra("data", url)
        startActivity(intent)
    }

    //进入商品详情页
    private fun jumpToWebDetail(productId: String?) {
        if (MyApplication.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        var url: String =
            H5Contants.URL_Welfare_Mall_Detail + UserInfoUtil.getSessionId() + "&userId=" + UserInfoUtil.getUserId() + "&productId=" + productId
        var intent = Intent(mContext, WebWelfareMallActivity::class.java)
        intent.putExtra("data", url)
        startActivity(intent)
    }

    //进入订单列表
    private fun jumpToWebOrder() {
        if (MyApplication.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        var url: String =
            H5Contants.URL_Welfare_Mall_Order + UserInfoUtil.getSessionId() + "&userId=" + UserInfoUtil.getUserId()
        var intent = Intent(mContext, WebWelfareMallActivity::class.java)
        intent.putExtra("data", url)
        startActivity(intent)
    }

    override fun initObserver() {
        mViewModel?.let {
            //获取用户最新信息
            it.getUserInfoResult.observe(this, Observer { userInfo ->
                //每次请求用户信息后，如果成功，刷新用户信息，在我的界面
                MyApplication.handleUserInfo(userInfo)
            })
            // The header receives the whole config list. The scan then looks for id 7, which marks
            // that goods exist, and id 6, which supplies the grid's banner row. Example: a config
            // of [id 6, id 7] stores the banners, shows tabs and grid, and requests the category
            // list.
            it.getWelfareMallConfigResult.observe(this, Observer { it ->
                isLoadSuccess = true
                welfareMallHeadView?.setConfigInfo(it,mActivity)
                //处理下商品
                var isHasGoodsBanner = false
                it?.forEach {
                    if (it.id == 7) {
                        isHasGoods = true
                    } else if (it.id == 6) {
                        goodsFirstBannerData.firstBannerData = it.banners
                        isHasGoodsBanner = true
                    }
                }
                // Without an id 6 item the banner row is cleared, so a refresh cannot keep an
                // earlier banner.
                if (!isHasGoodsBanner) {
                    goodsFirstBannerData.firstBannerData = null
                }
                if (isHasGoods) {
                    //如果有商品
                    rvClassTab?.visibility = View.VISIBLE
                    rvBottom?.visibility = View.VISIBLE
                    goodsClassList()
                } else {
                    //没有商品
                    rvClassTab?.visibility = View.GONE
                    rvBottom?.visibility = View.GONE
                }


            })
            it.getWelfareMallClassListResult.observe(this, Observer {
                //商品分类列表
                var list: MutableList<WelfareMallClassModel> = it ?: mutableListOf()
                // The fixed first tab has a null id, so selecting it requests goods with
                // categoryId null.
                var classModel: WelfareMallClassModel = WelfareMallClassModel(null,"推荐")
                var listAll: MutableList<WelfareMallClassModel>  = mutableListOf()
                listAll.add(classModel)
                classAdapter?.setList(listAll)
                classAdapter?.addData(list)
                // Selecting position 0 is what issues the first goods request after every
                // category-list result.
                setCheckedClass(0)
            })

            it.getWelfareMallGoodsListResult.observe(this, Observer {
                //商品列表
                var dataList: MutableList<WelfareMallGoodsItemModel> = it?.rows ?: mutableListOf()
                var goodsList: MutableList<WelfareMallGoodsItemModel> = mutableListOf()
                setAdModel(pageNum, dataList, goodsList)
                //首页且头部有banner
                var listAddBanner: MutableList<WelfareMallGoodsItemModel> = mutableListOf()
                // Page 1 replaces the adapter data, with the banner row first only when it holds
                // at least one banner; later pages append.
                when (pageNum) {
                    1 -> {//第一页,把banner，加在头部
                        if ((goodsFirstBannerData.firstBannerData?.size ?: 0) > 0) {
                            listAddBanner.add(goodsFirstBannerData)
                            listAddBanner.addAll(goodsList)
                            goodsAdapter?.setList(listAddBanner)
                        } else {
                            goodsAdapter?.setList(goodsList)
                        }
                    }
                    else -> {
                        goodsAdapter?.addData(goodsList)
                    }
                }

                // Load-more stays enabled only while the last page returned rows, so the first
                // empty page stops further paging.
                if (dataList.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                // The empty view is attached only when the adapter holds no rows at all, banner
                // and ad rows included.
                if ((goodsAdapter?.data?.size ?: 0) < 1) {
                    //显示空视图
                    var emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.noListDataTheatre)
                    goodsAdapter?.setEmptyView(emptyDataView)
                }
            })

            it.getWelfareMallOrderStatusResult.observe(this, Observer {
                // The status is a numeric string; toInt throws NumberFormatException on any
                // non-empty value that is not an integer.
                if (!it.isNullOrEmpty()) {
                    if (it.toInt() > 0) {
                        // A positive count reveals the order entry; zero, a negative value or an
                        // empty value leaves its visibility unchanged.
                        layoutWebOrderDoor?.visibility = View.VISIBLE
                        if (!isHasShow) {
                            startShowNoticeTimer()
                        }
                    }
                }
            })
        }

    }

    /**
     * Copies dataList into goodsList, inserting an ad row with viewType 1 before chosen rows. Page
     * 1 gets an ad before indices 5, 10 and 15; later pages also get one before index 0. Example:
     * page 1 with 12 rows gives r0–r4, ad, r5–r9, ad, r10, r11 (14 items). Page 2 with 6 rows
     * gives ad, r0–r4, ad, r5 (8 items). With 20-row pages that is at most 3 ads on page 1 and 4
     * on later pages.
     */
    private fun setAdModel(
        pageNum: Int,
        dataList: MutableList<WelfareMallGoodsItemModel>,
        goodsList: MutableList<WelfareMallGoodsItemModel>
    ) {
        var count: Int = 0
        for (i in dataList) {
            if (pageNum == 1) {
                //第一页在下标5、10、15的商品前插入广告
                if (count == 5 || count == 10 || count == 15) {
                    var bannerModel = WelfareMallGoodsItemModel()
                    bannerModel.viewType = 1
                    goodsList.add(bannerModel)
                    goodsList.add(i)
                } else {
                    goodsList.add(i)
                }
            } else {
                //非第一页，轮询增加显示
                if (count == 0 || count == 5 || count == 10 || count == 15) {
                    var bannerModel = WelfareMallGoodsItemModel()
                    bannerModel.viewType = 1
                    goodsList.add(bannerModel)
                    goodsList.add(i)
                } else {
                    goodsList.add(i)
                }
            }
            count = count + 1
        }
    }


    override fun onResume() {
        super.onResume()
        // Config is retried here only until one load has succeeded, while order status is fetched
        // on every resume.
        if (!isLoadSuccess) {
            welfareConfigInfo()
        }
        getOrderStatus()
        // The notice is made visible again on each resume, and the timer below hides it.
        tvWebOrderNotice?.visibility = View.VISIBLE
        startShowNoticeTimer()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Cancels any previous timer so only one countdown runs. The task fires at once and then every
     * 1000 ms, decrementing on the UI thread: 3 goes to 2 at 0 ms, 1 at 1000 ms and 0 at 2000 ms.
     * At 0 the notice is hidden about two seconds after start. The task cancels the local timer it
     * was scheduled on, which stays correct even if showNoticeTimer is later replaced.
     */
    private fun startShowNoticeTimer() {
        isHasShow = true
        var second: Int = 3
        showNoticeTimer?.cancel()
        val timer = Timer()
        showNoticeTimer = timer
        var timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread {
                    second--
                    if (second <= 0) {
                        timer.cancel()
                        tvWebOrderNotice?.visibility = View.GONE
                    }
                }
            }
        }
        showNoticeTimer?.schedule(timerTask, 0, 1000)
    }

    /**
     * Registered in initView and removed in onDestroy. A successful login reloads config only if
     * no config result has arrived yet.
     */
    private val function: IBusListener = IBusListener() {
        if (it is LoginEvent) {
            if (it.isSuccess) {//登录成功
                if (!isLoadSuccess) {//尚未加载成功
                    welfareConfigInfo()
                }
            }
        }
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    companion object {
        /**
         * @return A new instance of fragment WelfareMallFragment.
         */
        @JvmStatic
        fun newInstance() =
            WelfareMallFragment().apply {
                arguments = Bundle()
            }
    }
}
