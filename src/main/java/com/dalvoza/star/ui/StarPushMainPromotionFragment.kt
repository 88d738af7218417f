/*
 * Builds the promotion home screen: a banner, a user header, a hot-theatre strip and six
 * horizontal task lists, each with a "more" entry. initView binds the views and wires adapters and
 * listeners. onResume and pull-to-refresh fire the view-model requests, and the LiveData observers
 * in initObserver push results into the banner, the theatre view and the adapters, and set each
 * section's visibility. A list with at least five tasks gets an extra empty item at its end, and a
 * touch listener on that list opens the matching more page when the user drags past it. Each
 * section uses one integer code for its more button, its item-click fallback and its drag-to-end
 * jump.
 */
package com.dalvoza.star.ui

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushBannerAdapter
import com.dalvoza.star.adapter.StarPushRecommendStarMapTaskAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushLevelDescDialog
import com.dalvoza.star.model.BannerModel
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushBannerReq
import com.dalvoza.star.model.StarPushTheatreListReq
import com.dalvoza.star.ui.activity.StarPushHomeTaskMoreActivity
import com.dalvoza.star.ui.activity.StarPushLookZoneActivity
import com.dalvoza.star.ui.activity.StarPushSearchTaskActivity
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.ui.promotion.StarPushStarMapTaskDetailActivity
import com.dalvoza.star.ui.view.StarMainCategoryViewNew
import com.dalvoza.star.ui.view.StarMainHotTheatreView2
import com.dalvoza.star.ui.view.StarVipLevelView
import com.dalvoza.star.ui.view.horizontal_refresh.HorizontalMoreDataView
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import kotlin.math.abs

/**
 * Uses mViewModel, mContext and mActivity from BaseMvvmFragment, and keeps every view reference
 * nullable so that a missing id only skips the calls that use it.
 */
class StarPushMainPromotionFragment : BaseMvvmFragment<StarPushViewModel>() {

    /**
     * Page counter, set back to 1 on every pull-to-refresh; none of the requests sent here include
     * it.
     */
    private var pageNum = 1

    private var appIdStr = ""
    private var type = 2

    //广告
    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    private var bannerIndicator: RectangleIndicator? = null
    private var bannerAdapter: StarPushBannerAdapter? = null

    //顶部视图
    private var layoutTopView: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var layoutSearch:LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    private var tvTheatreDefault: TextView? = null

    //用户信息
    private var ivHeader: SimpleDraweeView? = null
    private var tvNickname: TextView? = null
    private var starVipView: StarVipLevelView? = null
    private var tvLevelDesc: TextView? = null

    private var starMainCategoryView: StarMainCategoryViewNew? = null

    //投流爆款短剧
    private var hotTheatreView: StarMainHotTheatreView2? = null

    //高转热
    private var ivLookZone: ImageView? = null
    private var rvHighPlaylet: RecyclerView? = null
    private var layoutMoreHigh: LinearLayout? = null
    private var layoutHighPlaylet: LinearLayout? = null
    private var highPlayletAdapter: StarPushRecommendStarMapTaskAdapter? = null
    /**
     * Each of these list fields holds the last task list the observer received for its section; a
     * section missing from the response becomes an empty ArrayList, so its size checks read zero.
     */
    private var highList: MutableList<StarMapTaskModel>? = null

    //爆款短剧
    private var rvHotPlaylet: RecyclerView? = null
    private var layoutMoreHot: LinearLayout? = null
    private var layoutHotPlaylet: LinearLayout? = null
    private var hotPlayletAdapter: StarPushRecommendStarMapTaskAdapter? = null
    private var hotList: MutableList<StarMapTaskModel>? = null

    //首周短剧
    private var rvFirstWeekPlaylet: RecyclerView? = null
    private var layoutMoreFirst: LinearLayout? = null
    private var layoutFirstWeekPlaylet: LinearLayout? = null
    private var firstWeekPlayletAdapter: StarPushRecommendStarMapTaskAdapter? = null
    private var firstWeekList: MutableList<StarMapTaskModel>? = null

    //次周短剧
    private var rvSecondWeekPlaylet: RecyclerView? = null
    private var layoutMoreSecond: LinearLayout? = null
    private var layoutSecondWeekPlaylet: LinearLayout? = null
    private var secondWeekPlayletAdapter: StarPushRecommendStarMapTaskAdapter? = null
    private var secondWeekList: MutableList<StarMapTaskModel>? = null

    //热推分享
    private var rvSharePlaylet: RecyclerView? = null
    private var layoutMoreShare: LinearLayout? = null
    private var layoutHotSharePlaylet: LinearLayout? = null
    private var hotShareAdapter: StarPushRecommendStarMapTaskAdapter? = null
    private var shareList: MutableList<StarMapTaskModel>? = null

    //上线新剧
    private var rvNewOnlineWeekPlaylet: RecyclerView? = null
    private var layoutMoreNew: LinearLayout? = null
    private var layoutNewOnline: LinearLayout? = null
    private var newOnlineAdapter: StarPushRecommendStarMapTaskAdapter? = null
    private var newList: MutableList<StarMapTaskModel>? = null

    private var layoutRefresh: CustomRefreshLayout? = null


    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main_promotion
    }

    override fun initView(mRootView: View) {
        // The same stored listener instance is removed in onDestroy, which is why it is kept in a
        // field.
        Bus.getInstance().addListener(function)
        // Must run before the other init steps, because they all read the view fields it fills; an
        // id not found leaves its field null, and the safe calls below then skip it.
        initHeaderViewById(mRootView)
        initRefreshLayout()
        initBanner(mRootView)
        initHighPlayletRecycleView(mRootView)
        initHotPlayletRecycleView(mRootView)
        initFirstWeekPlayletRecycleView(mRootView)
        initSecondWeekPlayletRecycleView(mRootView)
        initHotShareRecycleView(mRootView)
        initNewRecycleView(mRootView)

        initViewListener()
        // Pads the top bar by the status bar height so its content starts below the system status
        // bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initHeaderViewById(headView: View?){
        ivBack = headView?.findViewById(R.id.iv_back)
        layoutTopView = headView?.findViewById(R.id.layout_top_view)
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
        ivHeader = headView?.findViewById(R.id.iv_head)
        tvNickname = headView?.findViewById(R.id.tv_name)
        starVipView = headView?.findViewById(R.id.starVipView)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHighPlaylet = headView?.findViewById(R.id.ll_high_playlet)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutFirstWeekPlaylet = headView?.findViewById(R.id.ll_first_week_playlet)
        layoutSecondWeekPlaylet = headView?.findViewById(R.id.ll_second_week_playlet)
        layoutHotSharePlaylet = headView?.findViewById(R.id.ll_hot_share)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)

        layoutRefresh = headView?.findViewById(R.id.layout_refresh)
        starMainCategoryView = headView?.findViewById<StarMainCategoryViewNew>(R.id.view_category)
        hotTheatreView = headView?.findViewById<StarMainHotTheatreView2>(R.id.view_hot_theatre)
        bannerIndicator = headView?.findViewById<RectangleIndicator>(R.id.indicator_view)
        rvHighPlaylet = headView?.findViewById<RecyclerView>(R.id.rv_high_playlet)
        rvHotPlaylet = headView?.findViewById<RecyclerView>(R.id.rv_hot_playlet)
        rvFirstWeekPlaylet = headView?.findViewById<RecyclerView>(R.id.rv_first_week_playlet)
        rvSecondWeekPlaylet = headView?.findViewById<RecyclerView>(R.id.rv_second_week_playlet)
        rvSharePlaylet = headView?.findViewById<RecyclerView>(R.id.rv_hot_share)
        rvNewOnlineWeekPlaylet = headView?.findViewById<RecyclerView>(R.id.rv_new_online)
        ivLookZone = headView?.findViewById(R.id.iv_look_zone)
        layoutMoreHigh = headView?.findViewById(R.id.layout_more_high)
        layoutMoreHot = headView?.findViewById(R.id.layout_more_hot)
        layoutMoreFirst = headView?.findViewById(R.id.layout_more_first)
        layoutMoreSecond = headView?.findViewById(R.id.layout_more_second)
        layoutMoreShare = headView?.findViewById(R.id.layout_more_share)
        layoutMoreNew = headView?.findViewById(R.id.layout_more_new)
    }

    override fun onResume() {
        super.onResume()
        // Shows the cached profile at once, then requests the screen data and the current profile;
        // when the profile arrives, the observer stores it and calls showUserInfo again.
        showUserInfo()
        requestPlaylet()
        getUserInfo()
    }

    private fun requestPlaylet(){
        getBannerList()
        getTheatreList()
        getHomeTaskPlayletList()
    }

    private fun getUserInfo(){
        mViewModel?.getUserInfo()
    }

    private fun getBannerList(){
        var req = StarPushBannerReq()
        // Placement code sent with the banner request; the result comes back through
        // getStarPushBannerResult.
        req.place = "2"
        mViewModel?.getStarPushBanner(req)
    }

    private fun getTheatreList(){
        val request = StarPushTheatreListReq()
        // Type filter for the theatre request; its result feeds hotTheatreView through the
        // observer.
        request.miniProgramType = 1
        mViewModel?.getStarPushDouyinMiniProgramList(request)
    }

    private fun getHomeTaskPlayletList(){
        // One call returns all six section lists, and the getStarMapHomeTaskListResult observer
        // splits them apart.
        mViewModel?.getStarMapHomeTaskList()
    }

    private fun initViewListener(){
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        ivBack?.setOnClickListener {
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }

        layoutSearch?.setOnClickListener {
            // Search opens only for a logged-in user; a tap while logged out does nothing.
            if (!UserInfoUtil.isNotLogin()) {
                StarPushSearchTaskActivity.start(mContext)
            }
        }
        tvLevelDesc?.setOnClickListener {
            // showNow adds the dialog synchronously; this dialog uses the child manager, while the
            // course dialog below uses the parent manager.
            StarPushLevelDescDialog.newInstance().showNow(childFragmentManager,"")
        }

        starMainCategoryView?.apply {
            onClickCourse = {
                StarPushCourseDialog.newInstance().showNow(parentFragmentManager,"")
            }
            onClickCreate = {
            }
        }

        ivLookZone?.setOnClickListener {
            StarPushLookZoneActivity.start(mContext)
        }

        // Each more button passes its section code, and that list's item click and drag handler
        // pass the same code, e.g. the high list uses 2 in all three places.
        layoutMoreHigh?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 2)
        }

        layoutMoreHot?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 3)
        }

        layoutMoreFirst?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 1)
        }

        layoutMoreSecond?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 5)
        }

        layoutMoreShare?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 6)
        }

        layoutMoreNew?.setOnClickListener {
            StarPushHomeTaskMoreActivity.start(mContext, 4)
        }

    }

    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.getUserInfoResult.observe(this) {
                // The level description link shows only for starType 2; showUserInfo, called after
                // it, hides both level views again for a logged-out user, so these lines must stay
                // before that call.
                starVipView?.visibility = View.VISIBLE
                tvLevelDesc?.visibility = if (it?.starType == 2) View.VISIBLE else View.GONE
                starVipView?.setVipLevelInfo(it)
                // Stores the profile before showUserInfo runs, so that it reads the new nickname
                // and avatar from UserInfoUtil.
                handleUserInfo(it)
                showUserInfo()
            }

            viewModel.getStarPushBannerResult.observe(this) {
                // initBanner creates the banner adapter with null data, so this observer is the
                // only place that fills it.
                bannerAdapter?.setDatas(it)
            }

            viewModel.getStarPushMiniProgramListResult.observe(this) {
                hotTheatreView?.setHotTheatreData(it)
            }

            viewModel.getStarMapHomeTaskListResult.observe(this) {
                // With 5 or more items an empty entry is appended; clicking it opens the "more" page
                highList = it?.highTasks?:ArrayList()
                highPlayletAdapter?.setList(highList)
                if ((highList?.size?:0) >= 5){
                    highPlayletAdapter?.addData(StarMapTaskModel())
                }
                // Visibility depends only on there being at least one task, so a section with
                // fewer than five tasks is still shown, just without the extra end item.
                layoutHighPlaylet?.visibility = if ((highList?.size?:0) > 0) View.VISIBLE else View.GONE

                hotList = it?.hotTasks?:ArrayList()
                hotPlayletAdapter?.setList(hotList)
                if ((hotList?.size?:0) >= 5){
                    hotPlayletAdapter?.addData(StarMapTaskModel())
                }
                layoutHotPlaylet?.visibility = if ( (hotList?.size?:0) > 0) View.VISIBLE else View.GONE

                firstWeekList = it?.firstTasks?:ArrayList()
                firstWeekPlayletAdapter?.setList(firstWeekList)
                if ((firstWeekList?.size?:0) >= 5){
                    firstWeekPlayletAdapter?.addData(StarMapTaskModel())
                }
                layoutFirstWeekPlaylet?.visibility = if ((firstWeekList?.size?:0) > 0) View.VISIBLE else View.GONE

                secondWeekList = it?.secondTasks?:ArrayList()
                secondWeekPlayletAdapter?.setList(secondWeekList)
                if ((secondWeekList?.size?:0) >= 5){
                    secondWeekPlayletAdapter?.addData(StarMapTaskModel())
                }
                layoutSecondWeekPlaylet?.visibility = if ( (secondWeekList?.size?:0) > 0) View.VISIBLE else View.GONE

                shareList = it?.hotShareTasks?:ArrayList()
                hotShareAdapter?.setList(shareList)
                if ((shareList?.size?:0) >= 5){
                    hotShareAdapter?.addData(StarMapTaskModel())
                }
                layoutHotSharePlaylet?.visibility = if ((shareList?.size?:0) > 0) View.VISIBLE else View.GONE

                newList = it?.newTasks?:ArrayList()
                newOnlineAdapter?.setList(newList)
                if ((newList?.size?:0) >= 5){
                    newOnlineAdapter?.addData(StarMapTaskModel())
                }
                layoutNewOnline?.visibility = if ( (newList?.size?:0) > 0) View.VISIBLE else View.GONE

            }
        }
    }

    private fun initRefreshLayout() {
        // Only pull-down refresh is active, because load-more is switched off, even though a
        // footer is set.
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            requestPlaylet()
            // The refresh indicator closes right after the requests are sent, not when their
            // results arrive.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        // Starts at the first page; the adapter gets its data from the banner observer.
        banner?.setStartPosition(0)
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        banner?.setIndicator(RectangleIndicator(mContext))
        // A banner click acts only when isSkip is 1: skipType 1 with interiorType 1 opens
        // StarWebActivity, skipType 2 hands the link to OpenAppUtil with the hosting activity, and
        // any other combination does nothing.
        bannerAdapter?.setOnBannerListener(OnBannerListener<BannerModel> { data, position ->
            if (data != null) {
                if (data.isSkip == 1) {
                    when (data.skipType) {
                        1 -> {
                            if (data.interiorType == 1) {

                                val intent = Intent(mContext, StarWebActivity::class.java)
                                val url = data.link
                                var realUrl = ""
                                // Adds the session id as a query parameter, choosing the separator
                                // by whether the link already has a query: "page?a=1" becomes
                                // "page?a=1&sessionId=<id>", and "page" becomes
                                // "page?sessionId=<id>".
                                realUrl = if (data.link?.contains("?") == true) {
                                    data.link + "&sessionId=" + UserInfoUtil.getSessionId()
                                } else {
                                    data.link + "?sessionId=" + UserInfoUtil.getSessionId()
                                }
                                // StarWebActivity receives the banner name under "title" and the
                                // full URL with the session id under "data".
                                intent.putExtra("title", data.name)
                                intent.putExtra("data", realUrl)
                                startActivity(intent)
                            }
                        }
                        2 -> {
                            data?.let {
                                val link = it.link
                                OpenAppUtil.openAppByBrowser(link, mActivity)
                            }
                        }
                    }
                }
            }

        })
    }

    private fun initHighPlayletRecycleView(mRootView: View) {
        // Horizontal, not reversed; the five list setups below repeat this pattern, each with its
        // own adapter and section code.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvHighPlaylet?.layoutManager = layoutManager
        highPlayletAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvHighPlaylet?.adapter = highPlayletAdapter
        highPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = highPlayletAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 2)
        }

        jumpToMorePage(2, rvHighPlaylet, highPlayletAdapter)
    }

    private fun initHotPlayletRecycleView(mRootView: View) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvHotPlaylet?.layoutManager = layoutManager
        hotPlayletAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvHotPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = hotPlayletAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 3)
        }
        jumpToMorePage(3, rvHotPlaylet, hotPlayletAdapter)
    }

    private fun initFirstWeekPlayletRecycleView(mRootView: View) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvFirstWeekPlaylet?.layoutManager = layoutManager
        firstWeekPlayletAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvFirstWeekPlaylet?.adapter = firstWeekPlayletAdapter
        firstWeekPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = firstWeekPlayletAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 1)
        }
        jumpToMorePage(1, rvFirstWeekPlaylet, firstWeekPlayletAdapter)
    }

    private fun initSecondWeekPlayletRecycleView(mRootView: View) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvSecondWeekPlaylet?.layoutManager = layoutManager
        secondWeekPlayletAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvSecondWeekPlaylet?.adapter = secondWeekPlayletAdapter
        secondWeekPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = secondWeekPlayletAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 5)
        }
        jumpToMorePage(5, rvSecondWeekPlaylet, secondWeekPlayletAdapter)
    }

    private fun initHotShareRecycleView(mRootView: View) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvSharePlaylet?.layoutManager = layoutManager
        hotShareAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvSharePlaylet?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = hotShareAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 6)
        }
        jumpToMorePage(6, rvSharePlaylet, hotShareAdapter)
    }

    private fun initNewRecycleView(mRootView: View) {
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvNewOnlineWeekPlaylet?.layoutManager = layoutManager
        newOnlineAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvNewOnlineWeekPlaylet?.adapter = newOnlineAdapter
        newOnlineAdapter?.setOnItemClickListener { adapter, view, position ->
            var model = newOnlineAdapter?.data?.safeGet(position)
            jumpStarMapTaskDetail(model, 4)
        }
        jumpToMorePage(4, rvNewOnlineWeekPlaylet, newOnlineAdapter)
    }

    private fun jumpToMorePage(type: Int, recycleView: RecyclerView?, adapter: StarPushRecommendStarMapTaskAdapter?){
        // The listener below captures these locals, so each list gets its own gesture coordinates,
        // end-item view and jump guard.
        var isCanJump = true
        var x1 = 0f
        var y1 = 0f
        var x2 = 0f
        var y2 = 0f
        var horizontalView: HorizontalMoreDataView? = null
        // Only watches touches: onInterceptTouchEvent always returns false, so the RecyclerView
        // keeps its normal scrolling and item clicks.
        recycleView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // True while the list can still scroll toward its end, and false once the end is
                // reached; the UP branch needs it to be false before it jumps.
                var isCanScrollRight = rv.canScrollHorizontally(1)
                var size = adapter?.data?.size?:0
                // Only lists that got the extra end item take part: 5 tasks plus the empty model
                // make 6 items, which passes this check, while 4 tasks make 4 items and skip all
                // drag handling.
                if (size > 5 ) {
                    // Looks up the end item's HorizontalMoreDataView on every event;
                    // findViewByPosition returns null while that item is not laid out, so the
                    // calls on it below do nothing until it scrolls into view.
                    horizontalView = rv.layoutManager?.findViewByPosition(size-1)?.findViewById(R.id.horzonView)
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            x1 = e.x
                            y1 = e.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            x2 = e.x
                            y2 = e.y
                            // A move counts as a horizontal drag when it has gone more than 50 px
                            // sideways and more sideways than vertically: a press at (400, 200)
                            // moved to (320, 210) gives 80 > 50 and 80 > 10, so the slip distance
                            // becomes 80.
                            if (abs(x2 - x1) > 50 && abs(
                                    x2 - x1
                                ) > abs(y2 - y1)
                            ) {
                                horizontalView?.apply {
                                    setSlipDistance(abs((x1 - x2)).toInt())
                                    // isCanJump stops one gesture from opening the more page
                                    // twice; it is cleared here and set back to true on UP or
                                    // CANCEL.
                                    if (canJumpByScroll && isCanJump){
                                        isCanJump = false
                                        StarPushHomeTaskMoreActivity.start(mContext, type)
                                        this.release()
                                        // Half a second after the jump, the list scrolls back to
                                        // its start so the end item is not left pulled out when
                                        // the user returns.
                                        recycleView.postDelayed(Runnable { recycleView.scrollToPosition(0) }, 500)
                                    }
                                }
                            } else {
                                // A drag that is too short or mostly vertical resets the end view.
                                horizontalView?.release()
                            }
                            if (abs(y2 - y1) > 50) {
                                val x = abs(x2 - x1)
                                val y = abs(y2 - y1)
                            }
                        }
                        // On release, the more page opens only if the move did not already jump,
                        // the list cannot scroll further right, and the end view reports canJump;
                        // the view is then reset and the guard set back to true.
                        MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                            LogUtil.e("请求---滑动距离ACTION_CANCEL==" + abs(x2 - x1))
                            x1 = 0f
                            x2 = 0f
                            if (isCanJump && !isCanScrollRight && horizontalView?.canJump == true) {
                                StarPushHomeTaskMoreActivity.start(mContext, type)
                                recycleView.postDelayed(Runnable { recycleView.scrollToPosition(0) }, 500)
                            }
                            horizontalView?.release()
                            isCanJump = true
                        }
                    }
                }
                // Returning false hands every event on to the list's own handling, whatever the
                // branches above did.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun jumpStarMapTaskDetail(model: StarMapTaskModel?, type: Int){
        // A null model, or one with a null or empty id, opens the more page for the section code
        // instead of a detail page; the empty end item reaches this branch.
        if (model?.id.isNullOrEmpty()){
            StarPushHomeTaskMoreActivity.start(mContext, type)
        }else {
            StarPushStarMapTaskDetailActivity.start(mContext, model)
        }

    }

    /**
     * Reads only from UserInfoUtil's stored profile, so onResume shows cached data and the
     * observer re-renders after storing the new profile.
     */
    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val url = UserInfoUtil.getUserAvatarUrl()
        // Draws the stored avatar URL as a circle with a 1F white border.
        ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext, url, ivHeader,
            1F, ColorUtils.getColor(R.color.white)
        )
        // For a logged-out user, the avatar is replaced by the default image and the level views
        // are hidden, overriding what the user-info observer set.
        if (UserInfoUtil.isNotLogin()) {
            ivHeader?.setActualImageResource(R.drawable.ic_person_default_2)
            tvLevelDesc?.visibility = View.GONE
            starVipView?.visibility = View.GONE
        }
    }

    /**
     * Created once with the fragment, so the object passed to addListener in initView is the same
     * one removed in onDestroy.
     */
    private val function: IBusListener = IBusListener { event ->
        if (event is StarEvent) {
            val type = event.type
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in initView, so the bus stops delivering events to this
        // fragment.
        Bus.getInstance().removeListener(function)
    }

    private fun handleUserInfo(data: UserInfo?){
        // A null result is ignored, which leaves the stored profile unchanged.
        data?.let{
            UserInfoUtil.updateUser(it)
        }
    }

    companion object {
        private const val TAG = "请求-StarPushMainFragment："

        @JvmStatic
        fun newInstance(): StarPushMainPromotionFragment {
            val fragment = StarPushMainPromotionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
