/*
 * Builds the home screen: a horizontal tab strip whose first two tabs (free and recommend) are
 * local and whose later tabs are channels loaded from the server, above three swappable content
 * areas. The recommend tab shows a header view plus a paged list, each channel tab shows a
 * two-column grid, and the free tab shows an embedded SDK-backed view. Requests go out through
 * HomeViewModel, and the observers in initObserver route each result into the adapters or the
 * header view. The shared fields classifyId, pageNum, recommendPageNum and isRefresh decide which
 * list a result lands in and whether it replaces or extends that list. initView must run before
 * onResume, because requestData and the observers need the adapters it creates.
 */
package com.alralin.mvvm.ui.home

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.sdk.dp.DPSdk
import com.blankj.utilcode.util.ThreadUtils
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.pet.ui.PetChatActivity
import com.dalvoza.pet.util.PetUserInfoUtil
import com.alralin.app.InitApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomePlayletAdapter
import com.alralin.mvvm.adapter.home.HomePlayletAdapter2
import com.alralin.mvvm.adapter.home.HomeTopClassAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.alralin.mvvm.ui.home.view.HomeCsjPlayletView
import com.alralin.mvvm.ui.home.view.HomeHeadView
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.ui.star_push.StarPushMainActivity
import com.alralin.mvvm.ui.theatre.PlayletSearchActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import java.util.Timer
import java.util.TimerTask

/**
 * 首页fragment2
 */
class HomeFragment2 : BaseMvvmFragment<HomeViewModel>() {

    /**
     * View references filled by initDataView from the root view. All are nullable and every use
     * goes through ?., so a missing id silently skips that step.
     */
    private var layoutTop: LinearLayout? = null
    private var layoutSearch: ConstraintLayout? = null
    private var ivHistory: ImageView? = null
    private var rvClass: RecyclerView? = null
    private var layoutMoreClass: LinearLayout? = null
    private var rvPlaylet: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvClassPlaylet: RecyclerView? = null
    private var homeCsjPlayletView: HomeCsjPlayletView? = null
    private var fragmentBg: ConstraintLayout? = null
    private var ivTopBg: ImageView? = null
    private var layoutPet: LinearLayout? = null
    private var ivClose: ImageView? = null
    private var ivPetDoorNotice: TextView? = null

    /**
     * Tab entries: index 0 is free, index 1 is recommend, and index 2 onward are server channels
     * appended by the class-list observer.
     */
    private var classAdapter: HomeTopClassAdapter? = null
    private var playletAdapter: HomePlayletAdapter2? = null
    private var headView: HomeHeadView? = null
    private var classPlayletAdapter: HomePlayletAdapter? = null
    /**
     * A null value means the recommend list is active (rvPlaylet/playletAdapter), and a non-null
     * value means a channel grid is active. It routes results in showPlayletByClassify and decides
     * whether requestData fetches header data.
     */
    private var classifyId: Int? = null
    /**
     * Index of the selected tab. It starts at 1 (recommend), and the refresh listener checks for 0
     * to reload the free view instead of the lists.
     */
    private var classifyTabPosition = 1
    /**
     * Tab index minus the two local tabs, so it indexes the server channels. For example, tab 4
     * gives 2, and setCheckedClass adds the 2 back.
     */
    private var classifyPosition = 0

    var onCheckClassListener: ((Int) -> Unit)? = null

    /**
     * Timer created by startShowNoticeTimer; it cancels itself when its countdown ends.
     */
    private var showNoticeTimer: Timer? = null

    /**
     * Makes init run initWidget only once per fragment instance, however many successful
     * DPStartEvents arrive.
     */
    private var isInited = false

    /**
     * 页码
     */
    private var pageNum = 1

    /**
     * Last page requested while the recommend list was active. clickTabRecommend restores pageNum
     * from it, so load-more resumes where it stopped after a visit to a channel tab.
     */
    private var recommendPageNum = 1

    /**
     * One-shot flag: when true, the next requestData also reloads the main list and clears the
     * flag. It starts true so the first onResume loads page 1.
     */
    private var isRefresh = true

    /**
     * Factory for the fragment; it attaches an empty arguments bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance() = HomeFragment2().apply {
            arguments = Bundle().apply {}
        }
    }

    /**
     * The order matters: views are looked up before adapters and listeners attach to them. The bus
     * listener registered here is removed in onDestroyView.
     */
    override fun initView(mRootView: View?) {
        // Starts the SDK early; initWidget keeps retrying until it reports a successful start.
        InitApplication.initDP()
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initClassRecycleView()
        initPlayletRecycleView()
        initPlayletRecycleViewByClass()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutTop = mRootView?.findViewById(R.id.layout_top)
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        ivHistory = mRootView?.findViewById(R.id.iv_history)
        rvClass = mRootView?.findViewById(R.id.rv_class)
        layoutMoreClass = mRootView?.findViewById(R.id.layout_more_class)
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        rvClassPlaylet = mRootView?.findViewById(R.id.rv_class_playlet)
        homeCsjPlayletView = mRootView?.findViewById(R.id.csj_playlet)
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(R.id.iv_top_bg)
        layoutPet = mRootView?.findViewById(R.id.layout_pet)
        ivClose = mRootView?.findViewById(R.id.iv_close)
        ivPetDoorNotice = mRootView?.findViewById(R.id.iv_home_door_notice)
        // Pads the top bar by the status bar height so its content sits below the status bar.
        layoutTop?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Called on every onResume and on pull-to-refresh of non-free tabs.
     */
    private fun requestData() {
        // vip剧场频道列表
        val size = classAdapter?.data?.size ?: 3
        // The size defaults to 3 when there is no adapter. Below 4 means only the two local tabs
        // (or at most one channel) are present, so channels are fetched; once addData brings the
        // count to 4 or more, later resumes skip this request.
        if (size < 4) {
            getVipPlayletClass()
        }
        // Header data (banners, history, favourites, middle picks) only feeds the recommend
        // header, so it is fetched only while the recommend list is active.
        if (classifyId == null) {
            // 顶部banner
            getBannerTopData()
            // 播剧历史记录
            getHistoryList()
            // Favourites are requested 500 ms after the history request, posted on the main
            // thread.
            MainThread.postDelayed({
                // 收藏记录列表
                getCollectList()
            }, 500)

            // 中部精彩推荐
            getMiddlePlaylet()
            // 中部banner
            getBannerMiddleData()
        }
        // Plain resumes keep the current list and page. Only the first resume and pull-to-refresh
        // (which set isRefresh) reload it.
        if (isRefresh) {
            isRefresh = false
            // 剧场列表
            getPlayletList()
        }
    }

    /**
     * vip剧场频道列表
     */
    private fun getVipPlayletClass() {
        val req = TheatreVipPlayletReq()
        req.tenantId = 1
        // Result goes to getTheatreVipClassResult, which appends the channels as tabs.
        mViewModel?.getTheatreVipClass(req)
    }

    /**
     * 根据频道获取剧长列表
     */
    private fun getPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = pageNum
        // Records the page only for the recommend list, so channel paging never overwrites it.
        if (classifyId == null) recommendPageNum = pageNum
        // Ten rows per page; an empty page later turns load-more off in showPlayletByClassify.
        req.pageSize = 10
        req.classifyId = classifyId
        req.tenantId = 1
        req.appid = "h5"
        req.agentCode = ""
        req.platform = 5
        mViewModel?.getTheatreVipPlaylet(req)
    }

    /**
     * 历史记录列表
     */
    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        req.history = true
        req.appid = "h5"
        mViewModel?.getHistoryList(req)
    }

    /**
     * 收藏列表
     */
    private fun getCollectList() {
        val req = GetHistoryCollectReq()
        req.action = 2
        req.appid = "h5"
        mViewModel?.getCollectList(req)
    }

    /**
     * 精彩推荐列表
     */
    private fun getMiddlePlaylet() {
        val req = TheatreVipPlayletReq()
        req.agentCode = ""
        req.appid = "h5"
        req.tenantId = 1
        req.pageNum = 1
        req.pageSize = 4
        // First page of four items, delivered to the header view rather than the list.
        mViewModel?.getTheatreVipPlayletMiddleList(req)
    }

    /**
     * 总榜
     */
    private fun getPlayletRankList() {
        val req = TheatreVipPlayletReq()
        req.agentCode = ""
        req.appid = "h5"
        req.tenantId = 1
        req.pageNum = 1
        req.pageSize = 3
        // Top three; the result inserts a rank row into the recommend list and then requests new
        // items.
        mViewModel?.getTheatreVipPlayletRankList(req)
    }

    /**
     * 新剧
     */
    private fun getNewPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = 1
        req.pageSize = 3
        req.tenantId = 1
        req.appid = "h5"
        req.agentCode = ""
        req.type = 6
        req.platform = 5
        // type 6 with page size 3; the result inserts a new-items row and then requests the random
        // picks.
        mViewModel?.getTheatreVipNewPlaylet(req)
    }

    /**
     * 随机看
     */
    private fun getPlayletRandom() {
        val req = PlayletRandomReq()
        req.tenantId = 1
        req.appid = "h5"
        // The result is inserted as the random row, at index 11 when the list is long enough.
        mViewModel?.getHomePlayletRandom(req)
    }

    // 获取首页banner数据
    private fun getBannerTopData() {
        val req = HomeBannerReq()
        // type 1 selects the top banner here; getBannerMiddleData uses type 2.
        req.type = 1
        mViewModel?.getHomeTopBanner(req)
    }

    // 获取首页中间banner数据
    private fun getBannerMiddleData() {
        val req = HomeBannerReq()
        req.type = 2
        mViewModel?.getHomeMiddleBanner(req)
    }

    /**
     * 下拉刷新和上拉加载
     */
    private fun initRefreshLayout() {
        // Footer shown during load-more.
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            // 免费频道刷新穿山甲短剧列表
            if (classifyTabPosition == 0) {
                initWidget()
            } else {
                isRefresh = true
                pageNum = 1
                requestData()
            }
            // Called right after the requests are issued, so the spinner stops before responses
            // arrive.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Fetches the next page for the current classifyId; showPlayletByClassify appends it
            // because pageNum is then above 1.
            pageNum++
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     * 频道列表
     */
    private fun initClassRecycleView() {
        val list: MutableList<TheatreVipClassModel> = mutableListOf()
        // Both local tabs have a null id, so selecting recommend sets classifyId to null.
        list.add(TheatreVipClassModel(null, "免费"))
        list.add(TheatreVipClassModel(null, "推荐"))
        classAdapter = HomeTopClassAdapter(list)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvClass?.layoutManager = manager
        rvClass?.adapter = classAdapter
        // 首页频道点击
        classAdapter?.setOnItemClickListener { adapter, view, position ->
            classifyTabPosition = position
            // Position 0 shows the free view, 1 shows the recommend list, and any higher position
            // is a server channel.
            rvClass?.scrollToPosition(position)
            val model = classAdapter?.data?.safeGet(position)
            when (position) {
                0 -> {
                    clickTabFree()
                }

                1 -> {
                    clickTabRecommend()
                }

                else -> {
                    fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.color_f8f9ff))
                    ivTopBg?.setImageResource(R.drawable.ic_my_top_bg)
                    // For example, tapping tab 3 gives classifyPosition 1 (the second server
                    // channel).
                    classifyPosition = position - 2
                    // 点击分类频道
                    setCheckedClass(model, classifyPosition)
                }
            }
        }
        // Selects the recommend tab at start-up, because classifyTabPosition starts at 1.
        clickTabRecommend()

    }

    /**
     * 点击推广
     */
    private fun clickTabStarPush() {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
        } else {
            StarPushMainActivity.start(mContext)
        }
    }

    /**
     * 点击推荐
     */
    private fun clickTabRecommend() {
        val model = classAdapter?.data?.safeGet(classifyTabPosition)
        classAdapter?.setCheckedPosition(classifyTabPosition)
        rvClass?.scrollToPosition(classifyTabPosition)
        rvPlaylet?.visibility = VISIBLE
        rvClassPlaylet?.visibility = GONE
        homeCsjPlayletView?.visibility = GONE
        fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.white))
        ivTopBg?.setImageResource(R.drawable.ic_home_top_bg_by_white)
        // An empty list starts at page 1, otherwise pageNum restores recommendPageNum. For
        // example, after loading pages 1–3 and visiting a channel (pageNum reset to 1), returning
        // sets pageNum to 3, so the next load-more asks for page 4.
        pageNum = if ((playletAdapter?.data?.size ?: 0) < 1) 1 else recommendPageNum

        classifyId = model?.id
        // 获取recommend列表数据
        if ((playletAdapter?.data?.size ?: 0) < 1) {
            isRefresh = false
            getPlayletList()
        }
    }

    /**
     * 点击免费
     */
    private fun clickTabFree() {
        rvClass?.scrollToPosition(classifyTabPosition)
        classAdapter?.setCheckedPosition(classifyTabPosition)
        rvPlaylet?.visibility = GONE
        rvClassPlaylet?.visibility = GONE
        // Hides both lists and shows only the embedded view.
        homeCsjPlayletView?.visibility = VISIBLE
        fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.color_f8f9ff))
        ivTopBg?.setImageResource(R.drawable.ic_my_top_bg)
        // 初始化数据
        initWidget()
    }

    /**
     * recommend列表
     */
    private fun initPlayletRecycleView() {
        val manager = LinearLayoutManager(mContext)
        // Starts empty. The header view carries banners, history, favourites and middle picks, and
        // the footer is a bottom spacer.
        playletAdapter = HomePlayletAdapter2(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter
        // Keeps up to ten off-screen rows bound, which avoids rebinding their nested content while
        // scrolling.
        rvPlaylet?.setItemViewCacheSize(10)
        headView = HomeHeadView(mContext)
        // headView was assigned on the line above, so the non-null assertion holds here.
        playletAdapter?.addHeaderView(headView!!)
        // 底部占位布局
        val footView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        playletAdapter?.addFooterView(footView)
        // recommend点击追剧
        playletAdapter?.onClickPlayletListener = { model ->
            jumpToPlayletDetail(model?.playletId)
        }
        // 总榜点击追剧
        playletAdapter?.onClickRankListPlayletListener = { model ->
            jumpToPlayletDetail(model?.playletId)
        }
        // 新剧点击追剧
        playletAdapter?.onClickNewListPlayletListener = { model ->
            jumpToPlayletDetail(model?.playletId)
        }
        // 随机看点击追剧
        playletAdapter?.onClickRandomListPlayletListener = { model ->
            jumpToPlayletDetail(model?.playletId)
        }
    }

    /**
     * 分类cecommend列表
     */
    private fun initPlayletRecycleViewByClass() {
        // Two-column vertical staggered grid for the channel results.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        classPlayletAdapter = HomePlayletAdapter(null)
        rvClassPlaylet?.layoutManager = manager
        rvClassPlaylet?.adapter = classPlayletAdapter
        classPlayletAdapter?.setOnItemClickListener { adapter, view, i ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val model = classPlayletAdapter?.data?.safeGet(i)
            jumpToPlayletDetail(model?.playletId)
        }
        // 底部占位布局
        val footView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        classPlayletAdapter?.addFooterView(footView)
    }

    // 点击分类频道
    private fun setCheckedClass(item: TheatreVipClassModel?, position: Int) {
        // position is a channel index; adding 2 converts it back to a tab index.
        rvClass?.scrollToPosition(position + 2)
        classAdapter?.setCheckedPosition(position + 2)
        classifyId = item?.id
        // Page 1 makes showPlayletByClassify replace the grid instead of appending.
        pageNum = 1
        rvPlaylet?.visibility = GONE
        rvClassPlaylet?.visibility = VISIBLE
        homeCsjPlayletView?.visibility = GONE
        getPlayletList()
    }

    /**
     * 跳转播剧页面
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        // Without a login, a LoginEvent(false) is posted on the bus and no page opens.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        LookPlayletActivity.start(mContext, playletId)
    }

    /**
     * 布局事件执行
     */
    private fun initViewListener() {
        // 搜索布局点击
        layoutSearch?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            PlayletSearchActivity.start(mContext)
        }
        // Opens the pet chat with the stored pet user's sex, the same as tapping layoutPet;
        // logged-out users get a LoginEvent instead.
        ivHistory?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PetChatActivity.start(mContext, PetUserInfoUtil.getPetUser()?.sex)
            }
        }
        // 分类列表
        layoutMoreClass?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            PlayletListActivity.start(mContext)
        }
        // 点击青玛姐
        layoutPet?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PetChatActivity.start(mContext, PetUserInfoUtil.getPetUser()?.sex)
            }
        }
        // Hides the pet entry for this view's lifetime; nothing shown here restores it.
        ivClose?.setOnClickListener {
            layoutPet?.visibility = GONE
        }
    }

    /**
     * 绑定观察者
     */
    override fun initObserver() {
        // Observers are registered with the fragment as lifecycle owner, so they receive results
        // only while the fragment is active.
        mViewModel?.run {
            // vip剧场频道列表
            getTheatreVipClassResult.observe(this@HomeFragment2) {
                // Appends server channels after the two local tabs, which makes the channel count
                // check in requestData pass on later resumes.
                classAdapter?.addData(it)
            }
            // recommend 剧场列表(根据频道)
            getTheatreVipPlayletResult.observe(this@HomeFragment2) {
                showPlayletByClassify(it)
            }
            // 总榜列表
            getPlayletRankListResult.observe(this@HomeFragment2) {
                // Builds a synthetic row of listType 1 holding the rank rows. It is inserted at
                // index 3 when the list has more than 3 rows, otherwise appended. For example,
                // with 10 rows it goes to index 3.
                val playletRandomModel = PlayletInfoModel()
                playletRandomModel.listType = 1
                playletRandomModel.rankList = it?.rows
                if ((playletAdapter?.data?.size ?: 0) > 3) {
                    playletAdapter?.data?.add(3, playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                }
                // The chain runs rank, then new, then random, each request sent only after the
                // previous result arrives, so the insertion indexes apply in that order.
                getNewPlayletList()
            }
            // 新剧列表
            getNewPlayletListResult.observe(this@HomeFragment2) {
                val playletRandomModel = PlayletInfoModel()
                playletRandomModel.listType = 2
                playletRandomModel.newList = it?.rows
                // With 10 rows plus the rank row (11 in all), the new-items row lands at index 7.
                if ((playletAdapter?.data?.size ?: 0) > 7) {
                    playletAdapter?.data?.add(7, playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                }
                getPlayletRandom()
            }
            // 随机看
            getHomePlayletRandomResult.observe(this@HomeFragment2) {
                val playletRandomModel = PlayletInfoModel()
                playletRandomModel.listType = 3
                playletRandomModel.randomList = it
                // With 10 rows plus two inserted rows (12 in all), 12 > 11, so the random row
                // lands at index 11.
                if ((playletAdapter?.data?.size ?: 0) > 11) {
                    playletAdapter?.data?.add(11, playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(playletRandomModel)
                    playletAdapter?.notifyDataSetChanged()
                }
            }
            // 看剧历史记录列表
            getHistoryListResult.observe(this@HomeFragment2) {
                // The history and favourite lists go to the header view, not to the adapter data.
                headView?.setPlayletHistoryList(it)
            }
            // 收藏记录列表
            getCollectListResult.observe(this@HomeFragment2) {
                headView?.setPlayletCollectList(it)
            }
            // 中间精彩推荐剧场列表
            getPlayletMiddleListResult.observe(this@HomeFragment2) {
                headView?.setPlayletMiddleList(it)
            }
            // 首页顶部banner
            getHomeTopBannerResult.observe(this@HomeFragment2) {
                // The activity is passed along with the banner data to the header view.
                headView?.setTopBannerData(it, mActivity)
            }
            // 中部banner
            getHomeMiddleBannerResult.observe(this@HomeFragment2) {
                headView?.setMiddleBannerData(it, mActivity)
            }
        }
    }

    /**
     * 根据分类显示数据
     */
    private fun showPlayletByClassify(bean: PlayletListBean?) {
        // A null response is treated as an empty page.
        val list: MutableList<PlayletInfoModel> = bean?.rows ?: mutableListOf()
        // Page 1 replaces and later pages append; classifyId chooses between the recommend list
        // and the channel grid.
        if (pageNum == 1) {
            if (classifyId == null) {
                playletAdapter?.setList(list)
            } else {
                classPlayletAdapter?.setList(list)
            }
        } else {
            if (classifyId == null) {
                playletAdapter?.addData(list)
            } else {
                classPlayletAdapter?.addData(list)
            }
        }
        // Load-more stays on only while pages come back non-empty. Next, a non-empty first page of
        // the recommend list starts the rank-new-random chain.
        if (list.size > 0) {
            // 总数显示还有数据
            layoutRefresh?.setEnableLoadMore(true)
        } else {
            // 总数显示没有更多数据了
            layoutRefresh?.setEnableLoadMore(false)
        }
        // 默认显示
        if ((playletAdapter?.data?.size ?: 0) > 0 && classifyId == null && pageNum == 1) {
            // 总榜
            getPlayletRankList()
        }
        // Checks only the recommend adapter, so the empty placeholder is set on it whichever list
        // the result was for.
        if ((playletAdapter?.data?.size ?: 0) < 1) {
            val emptyView = EmptyDataView(mContext)
            emptyView.setEmptyType(EmptyDataView.theatreVipPlaylet)
            playletAdapter?.setEmptyView(emptyView)
        }
    }

    /**
     * Bus listener registered in initView. It handles SDK start events and the pet welcome event.
     */
    private val function: IBusListener = IBusListener {
        when (it) {
            is LoginEvent -> {
                val isSuccess = it.isSuccess
            }

            is DPStartEvent -> {
                // A successful SDK start loads the embedded view once, through init.
                if (it.isSuccess){
                    init()
                }
            }

            is AppEvent -> {
                val type = it.type
                when (type) {
                    // After the welcome dialog, the door notice is shown and the timer that hides
                    // it is started.
                    AppEvent.EventTypeEnum.Pet_Welcome_Finish -> {//欢迎回来弹窗显示后
                        ivPetDoorNotice?.visibility = VISIBLE
                        startShowNoticeTimer()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home2
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Every resume runs requestData, reloads the embedded view data whatever tab is selected, and
     * restarts the door animation.
     */
    override fun onResume() {
        super.onResume()
        requestData()
        initWidget()
        showPetDoor()
    }

    private fun showPetDoor() {
        // A sex value of 1 picks one animation; any other value, null included, picks the other.
        val flag = PetUserInfoUtil.getPetUser()?.sex == 1
        if (flag) {
            ivHistory?.setImageResource(R.drawable.animation_pet_door_nv)
        } else {
            ivHistory?.setImageResource(R.drawable.animation_pet_door_nan)
        }
        // The resources set above are frame animations, which must be started explicitly to play.
        val anim: AnimationDrawable? = ivHistory?.drawable as AnimationDrawable?
        anim?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener added in initView, so the bus no longer calls into this fragment
        // after its view is gone.
        Bus.getInstance().removeListener(function)
    }

    private fun startShowNoticeTimer() {
        // The first tick runs at once, and each tick decrements on the UI thread: 3→2 at 0 s, 2→1
        // at 1 s, 1→0 at 2 s. At 0 the timer is cancelled and the notice hidden, so it shows for
        // about two seconds.
        var second = 3
        showNoticeTimer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread {
                    second--
                    if (second <= 0) {
                        showNoticeTimer?.cancel()
                        ivPetDoorNotice?.visibility = GONE
                    }
                }
            }
        }
        showNoticeTimer?.schedule(timerTask, 0, 1000)
    }

    private fun init() {
        // Repeated DPStartEvents after the first success are ignored.
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    private fun initWidget() {
        // While the SDK has not started, this calls initDP again and retries every 300 ms. If the
        // fragment has no view, postDelayed is skipped and the retries stop.
        if (!DPSdk.isStartSuccess()) {
            view?.postDelayed({ initWidget() }, 300)
            InitApplication.initDP()
            return
        }
        // Once the SDK is up, the embedded view loads its own class list.
        homeCsjPlayletView?.getClassList()
    }

    private fun showTestClassData() {
        val list = mutableListOf<TheatreVipClassModel>()
        list.add(TheatreVipClassModel(null, "推广"))
        list.add(TheatreVipClassModel(null, "全部"))
        list.add(TheatreVipClassModel(null, "都市"))
        list.add(TheatreVipClassModel(null, "男频"))
        list.add(TheatreVipClassModel(null, "伦理"))
        list.add(TheatreVipClassModel(null, "玄幻"))
        list.add(TheatreVipClassModel(null, "仙侠"))
        list.add(TheatreVipClassModel(null, "故乡"))
        list.add(TheatreVipClassModel(null, "狗血"))
        classAdapter?.addData(list)
    }

    private fun showTestPlayletData() {
        val list = mutableListOf<PlayletInfoModel>()
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "风云榜总榜"))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        list.add(PlayletInfoModel(null, null, null, "重生女明星之美又飒飒...", null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, 100))
        playletAdapter?.setList(list)
    }
}
