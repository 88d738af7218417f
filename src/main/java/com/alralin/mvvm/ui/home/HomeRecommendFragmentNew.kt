/*
 * Shows the home recommend screen: a collapsing header (HomeHeadView inside an AppBarLayout) above
 * a vertical ViewPager2 of playlet and rank-list pages, all inside a pull-to-refresh layout.
 * initView binds the views, sets up refresh and paging, and requests the first playlet page.
 * onResume and pull-to-refresh request the header sections. Results come back through the
 * ViewModel's LiveData observers, which fill the header or rebuild or extend mFragments and then
 * notify the pager adapter. pageNum, isEnabledLoadMore and currentPosition are shared by the
 * refresh listeners, the page-change callback, the observers and the video play/pause logic.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoEvent
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.ui.home.view.HomeHeadView
import com.alralin.mvvm.ui.home.view.HomeRecommendFragmentPlayletItem
import com.alralin.mvvm.ui.home.view.HomeRecommendFragmentRankListItem
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.utils.AbScreenUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import kotlin.math.abs

class HomeRecommendFragmentNew : BaseMvvmFragment<HomeViewModel>() {
    private var layoutRefresh: CustomRefreshLayout? = null//刷新
    private var fragmentBg: ConstraintLayout? = null
    private var ivTopBg: ImageView? = null
    private var headView: HomeHeadView? = null
    private var viewPager: ViewPager2? = null//剧场列表
    private var vpAdapter: MyPagerAdapter2? = null

    private var layoutAppBar: AppBarLayout? = null
    /**
     * Page sent by getPlayletList. Refresh resets it to 1, and load-more or the pager prefetch
     * increments it. The list observer replaces mFragments when it is 1 and appends to them
     * otherwise.
     */
    private var pageNum = 1
    /**
     * True only after a non-empty list response. The pager prefetch clears it, so each response
     * allows at most one pager-triggered request.
     */
    private var isEnabledLoadMore = false

    /**
     * Index of the selected pager page, used both in mFragments and in the RecyclerView layout
     * manager.
     */
    private var currentPosition = 0
    private val mFragments: ArrayList<Fragment> = ArrayList()
    private var isRefresh = true

    private var classifyTabPosition = 1
    private var classifyPosition = 0
    /**
     * Sent as the classify filter of every playlet list request; starts as null.
     */
    private var classifyId: Int? = null
    var onCheckClassListener: ((Int) -> Unit)? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_recommend_new
    }


    /**
     * Only the Draw_Ad_Load_Result branch changes the screen: it shows or hides the header banner
     * ad according to the event's success flag.
     */
    private val function = IBusListener { event: BusEvent? ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }

            is DPStartEvent -> {
                val isSuccess = event.isSuccess
            }

            is AppEvent -> {
                val type = event.type

            }

            is VideoEvent -> {
                when (event.type) {
                    VideoEvent.EventTypeEnum.HOME_Video_Update -> {}
                    else -> {}
                }
            }

            is AdVideoEvent -> {
                when (event.type) {
                    AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result -> {
                        if (event.isSuccess) {
                            headView?.showBannerAdView();
                        } else {
                            headView?.hideBannerAdView();
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Views must be bound before the refresh and pager setup, because those steps reach the views
     * through nullable fields and would silently do nothing otherwise. Header sections are
     * requested in onResume, not here.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initViewPager()
        initViewListener()
        getPlayletList()
    }

    private fun initDataView(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(R.id.iv_top_bg)
        headView = mRootView?.findViewById(R.id.head_view)
        viewPager = mRootView?.findViewById(R.id.view_pager)
        layoutAppBar = mRootView?.findViewById(R.id.layout_app_bar)
    }

    /**
     * Refreshes every header section. The collect list is posted 500 ms later on the main thread,
     * and the other three requests fire at once.
     */
    private fun requestData() {
        getBannerTopData()
        getHistoryList()
        MainThread.postDelayed({
            getCollectList()
        }, 500)
        getMiddlePlaylet()
    }

    /**
     * Its result goes to the getTheatreVipPlayletResult observer, which reads pageNum at that
     * moment to choose between replacing and appending.
     */
    private fun getPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = pageNum
        req.pageSize = 10
        req.classifyId = classifyId
        req.tenantId = 1
        req.appid = "h5"
        req.agentCode = ""
        req.platform = 5
        mViewModel?.getTheatreVipPlaylet(req)
    }

    private fun getBannerTopData() {
        val req = HomeBannerReq()
        req.type = 1
        mViewModel?.getHomeTopBanner(req)
    }

    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        req.history = true
        req.appid = "h5"
        mViewModel?.getHistoryList(req)
    }

    private fun getCollectList() {
        val req = GetHistoryCollectReq()
        req.action = 2
        req.appid = "h5"
        mViewModel?.getCollectList(req)
    }

    /**
     * Always asks for the first 4 items for the header's middle section, independent of pageNum.
     */
    private fun getMiddlePlaylet() {
        val req = TheatreVipPlayletReq()
        req.agentCode = ""
        req.appid = "h5"
        req.tenantId = 1
        req.pageNum = 1
        req.pageSize = 4
        mViewModel?.getTheatreVipPlayletMiddleList(req)
    }

    /**
     * finishRefresh and finishLoadMore are called right after the requests are issued, so the
     * indicators stop before any response arrives.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            isRefresh = true
            pageNum = 1
            requestData()
            getPlayletList()
            headView?.loadAd(requireActivity())
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     * offscreenPageLimit 2 keeps up to two pages on each side of the current one attached. Saving
     * is disabled, so page state is not restored and the pages are rebuilt from data.
     */
    private fun initViewPager() {
        vpAdapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager?.adapter = vpAdapter
        viewPager?.isUserInputEnabled = true
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager?.isNestedScrollingEnabled = false
        viewPager?.offscreenPageLimit = 2
        viewPager?.isSaveEnabled = false
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                getCurrentVideoFragment()?.setIsSlide(true)

                //加载数据
                if (currentPosition == mFragments.size - 3 && isEnabledLoadMore) {
                    isEnabledLoadMore = false
                    pageNum++
                    getPlayletList()
                }
            }
        })
        val topItemPadding = 0 // 第一个 item 的上边距
        val bottomItemPadding = AbScreenUtils.dp2px(mContext, 150f) // 最后一个 item 的下边距
        setRecyclerViewPadding(topItemPadding, bottomItemPadding)
    }

    /**
     * A ViewPager2's first child is its internal RecyclerView. A 150 dp bottom padding with
     * clipToPadding off lets the last page scroll clear of the bottom area. Only the bottom value
     * is applied.
     */
    private fun setRecyclerViewPadding(topItemPadding: Int, bottomItemPadding: Int) {
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        recyclerView?.setPadding(
            recyclerView.paddingLeft,
            recyclerView.paddingTop,
            recyclerView.paddingRight,
            bottomItemPadding
        )
        recyclerView?.clipToPadding = false  // 确保内边距能生效
    }

    /**
     * The safe cast yields null when the current page is a rank-list page rather than a playlet
     * page.
     */
    private fun getCurrentVideoFragment(): HomeRecommendFragmentPlayletItem? {
        return mFragments.safeGet(currentPosition) as? HomeRecommendFragmentPlayletItem
    }

    /**
     * Looks up the item view for currentPosition through the layout manager. The result is null
     * when that item is not laid out or holds no player view.
     */
    private fun getCurrentVideoPlayer(): PlayerView? {
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        val childView = recyclerView?.layoutManager?.findViewByPosition(currentPosition)
        return childView?.findViewById(R.id.exoplayer_videoView)
    }

    /**
     * On the first page, while resumed, video plays once the app bar is within 600 px of fully
     * collapsed. Example: with totalScrollRange 1000, an offset of 450 (> 400) plays and an offset
     * of 300 pauses.
     */
    private fun initViewListener() {
        layoutAppBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val offset = abs(verticalOffset)
            val scrollRange = appBarLayout.totalScrollRange
            if (isResumed && currentPosition == 0) {
                if (offset > scrollRange - 600) {
                    // 顶部接近收起时，播放视频
                    getCurrentVideoPlayer()?.player?.play();
                } else {
                    // 顶部展开时，暂停视频
                    getCurrentVideoPlayer()?.player?.pause();
                }
            }
        })
    }

    /**
     * Returns an empty string when headView is not bound.
     */
    fun getBannerCover(): String {
        return if (headView != null) headView?.bannerCover!! else ""
    }

    /**
     * Observers are tied to the fragment as lifecycle owner, so results are delivered only while
     * it is active.
     */
    override fun initObserver() {
        mViewModel?.apply {
            //获取剧集列表
            getTheatreVipPlayletResult.observe(this@HomeRecommendFragmentNew) { result ->
                val list = result?.rows ?: ArrayList()
                // An empty page turns off both the refresh layout's load-more and the pager
                // prefetch until a later non-empty response.
                if (list.size > 0) {
                    isEnabledLoadMore = true
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    isEnabledLoadMore = false
                    layoutRefresh?.setEnableLoadMore(false)
                }
                // When pageNum is 1, the list is rebuilt, and an empty first page leaves the pager
                // with no pages. A rank page goes before the playlets at indexes 3, 6 and 9, with
                // rank types 1, 2 and 3 in that order. Example: 10 playlets give rank pages at
                // positions 3, 7 and 11.
                if (pageNum == 1) {
                    mFragments.clear()
                    list.forEachIndexed { index, it ->
                        when (index) {
                            3 -> {
                                val fRankListItem = HomeRecommendFragmentRankListItem.newInstance(1)
                                mFragments.add(fRankListItem)
                                val fItem = HomeRecommendFragmentPlayletItem.newInstance(it)
                                mFragments.add(fItem)
                            }

                            6 -> {
                                val fRankListItem = HomeRecommendFragmentRankListItem.newInstance(2)
                                mFragments.add(fRankListItem)
                                val fItem = HomeRecommendFragmentPlayletItem.newInstance(it)
                                mFragments.add(fItem)
                            }

                            9 -> {
                                val fRankListItem = HomeRecommendFragmentRankListItem.newInstance(3)
                                mFragments.add(fRankListItem)
                                val fItem = HomeRecommendFragmentPlayletItem.newInstance(it)
                                mFragments.add(fItem)
                            }

                            else -> {
                                val fItem = HomeRecommendFragmentPlayletItem.newInstance(it)
                                mFragments.add(fItem)
                            }
                        }
                    }
                } else {
                    list.forEach {
                        val fItem = HomeRecommendFragmentPlayletItem.newInstance(it)
                        mFragments.add(fItem)
                    }
                }

                // The whole adapter is refreshed, for replaced and appended pages alike.
                vpAdapter?.notifyDataSetChanged()
            }

            //历史记录
            getHistoryListResult.observe(this@HomeRecommendFragmentNew) { result ->
                headView?.setPlayletHistoryList(result)
            }

            //收藏列表
            getCollectListResult.observe(this@HomeRecommendFragmentNew) { result ->
                headView?.setPlayletCollectList(result)
            }

            //中部推荐
            getPlayletMiddleListResult.observe(this@HomeRecommendFragmentNew) { result ->
                headView?.setPlayletMiddleList(result)
                // The header ad is loaded again each time the middle list arrives, after that list
                // is set.
                headView?.loadAd(requireActivity())
            }

            getHomeTopBannerResult.observe(this@HomeRecommendFragmentNew) { result ->
                headView?.setTopBannerData(result, mActivity)
            }
            getHomeMiddleBannerResult.observe(this@HomeRecommendFragmentNew) { result ->
                headView?.setMiddleBannerData(result, mActivity)
            }
        }

    }

    /**
     * Pauses the current playlet page and its player and marks it as not sliding. onResume
     * reverses the slide flag.
     */
    override fun onPause() {
        super.onPause()
        getCurrentVideoFragment()?.onPause()
        getCurrentVideoFragment()?.setIsSlide(false)
        getCurrentVideoPlayer()?.player?.pause()

    }

    /**
     * Runs on every resume, so the header data is re-requested each time the fragment returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        getCurrentVideoFragment()?.setIsSlide(true)
        getCurrentVideoFragment()?.onResume()
        requestData()
    }

    /**
     * Pairs with the listener registration in initView and releases the header's ad.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Bus.getInstance().removeListener(function)
        headView?.destroyAd()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeRecommendFragmentNew {
            val args = Bundle()
            val fragment = HomeRecommendFragmentNew()
            fragment.setArguments(args)
            return fragment
        }
    }
}
