/*
 * Drives a home screen for star-push tasks: a user header with VIP level, a banner carousel, a
 * theatre strip, three horizontal task lists, and a paged three-column grid of newly online tasks.
 * Each section is fetched through StarPushViewModel. Results come back through the LiveData
 * observers registered in initObserver, which fill the matching adapter or view. Pull-to-refresh
 * refetches everything, while load-more pages only the new-online grid, and the shared pageNum
 * tells its observer whether to replace or append. Item clicks first check login, then route
 * through jumpPromotion to a detail screen chosen by the item's mini-program type and jump type.
 */
package com.alralin.mvvm.ui.star_push

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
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
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter2
import com.alralin.mvvm.adapter.star_push.StarPushBannerAdapter
import com.alralin.mvvm.adapter.star_push.StarPushHotPlayletAdapter2
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.activity.StarPushRealizedTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushStarMapTaskSearchActivity
import com.alralin.mvvm.ui.star_push.common.StarEnum
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.ui.star_push.view.StarMainCategoryView2
import com.alralin.mvvm.ui.star_push.view.StarMainHotTheatreView2
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

class StarPushMainFragment2 : BaseMvvmFragment<StarPushViewModel>() {

    /**
     * Reacts only to a LoginEvent whose isSuccess is true, and refetches user info; the header is
     * then redrawn by the getUserInfoResult observer. All other bus events are ignored.
     */
    private val function: IBusListener = IBusListener { event ->
        if (event is LoginEvent) {
            if (event.isSuccess) {
                getUserInfo()
            }
        }
    }

    /**
     * Header views are bound in initHeaderViewById from a nullable root, so every use below goes
     * through safe calls and silently does nothing if a lookup failed.
     */
    private var ivBack: ImageView? = null
    private var layoutTopView: LinearLayout? = null
    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null
    private var tvTheatreDefault: TextView? = null
    private var ivHeader: SimpleDraweeView? = null
    private var ivStarLevel: ImageView? = null
    private var ivStarLevelNormal: ImageView? = null
    private var tvNickname: TextView? = null
    private var starVipView: StarVipLevelView? = null // 会员等级view
    private var tvLevelDesc: TextView? = null

    private var layoutHotPlaylet: LinearLayout? = null
    private var layoutNewOnline: LinearLayout? = null
    private var layoutJuhuiEntrance: ImageView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var starMainCategoryView: StarMainCategoryView2? = null
    private var hotTheatreView: StarMainHotTheatreView2? = null

    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    private var bannerIndicator: RectangleIndicator? = null
    private var bannerAdapter: StarPushBannerAdapter? = null

    /**
     * The three horizontal lists share one adapter class but each holds its own data, and onResume
     * checks each one separately for emptiness.
     */
    private var hotPlayletAdapter: StarPushHotPlayletAdapter2? = null
    private var hotNovelAdapter: StarPushHotPlayletAdapter2? = null
    private var llHotNovel: LinearLayout? = null
    private var hotShareAdapter: StarPushHotPlayletAdapter2? = null
    private var newOnlineAdapter: StarPushAllPlayletAdapter2? = null
    /**
     * Page index for the new-online grid only: pull-to-refresh resets it to 1 and load-more
     * increments it, for example to 3 after two load-mores. The grid observer appends results
     * while it is above 1 and replaces them when it is 1.
     */
    private var pageNum = 1
    private var appIdStr = ""


    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main2
    }

    /**
     * Views must be bound by initHeaderViewById before initRefreshLayout and initViewListener run.
     * Otherwise layoutRefresh and the clickable views are still null, and their setup is skipped
     * without error.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initRefreshLayout()
        initBanner(mRootView)
        initHotPlayletRecycleView(mRootView)
        initHotNovelRecycleView(mRootView)
        initHotShareRecycleView(mRootView)
        initNewRecycleView(mRootView)
        initViewListener()
        // Pads the top bar by the status bar height so its content starts below the status bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initHeaderViewById(headView: View?) {
        ivBack = headView?.findViewById(R.id.iv_back)
        layoutTopView = headView?.findViewById(R.id.layout_top)
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
        ivHeader = headView?.findViewById(R.id.iv_header)
        ivStarLevel = headView?.findViewById(R.id.iv_star_level)
        ivStarLevelNormal = headView?.findViewById(R.id.iv_star_level_normal)
        tvNickname = headView?.findViewById(R.id.tv_name)
        starVipView = headView?.findViewById(R.id.view_vip_level)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)
        layoutJuhuiEntrance = headView?.findViewById(R.id.iv_juhui_entrance)
        layoutRefresh = headView?.findViewById(R.id.layout_refresh)
        starMainCategoryView = headView?.findViewById(R.id.view_category)
        hotTheatreView = headView?.findViewById(R.id.view_hot_theatre)
        bannerIndicator = headView?.findViewById(R.id.indicator_view)
        llHotNovel = headView?.findViewById(R.id.ll_hot_novel)
    }

    override fun onResume() {
        super.onResume()
        // Draws the header from stored UserInfoUtil values right away; the fresh result from
        // getUserInfo below redraws it again through the observer.
        showUserInfo()
        // Only empty lists are fetched again on resume, so loaded lists and the current page
        // survive a return from a detail screen. A null adapter counts as empty. Theatre list, banner
        // and user info are always refetched.
        if ((hotPlayletAdapter?.data?.size ?: 0) < 1) {
            getTaskHotPlayletList()
        }
        if ((hotNovelAdapter?.data?.size ?: 0) < 1) {
            getTaskHotNovelList()
        }
        if ((hotShareAdapter?.data?.size ?: 0) < 1) {
            getTaskHotShareList()
        }
        if ((newOnlineAdapter?.data?.size ?: 0) < 1) {
            getTaskNewOnlineList()
        }
        getTheatreList()
        getBannerList()
        getUserInfo()
    }

    // 刷新全部列表
    private fun requestPlaylet() {
        // Every list is requested again, including the new-online grid at the current pageNum,
        // which is why the refresh listener resets pageNum to 1 before calling this.
        getTheatreList()
        getBannerList()
        getTaskHotPlayletList()
        getTaskHotNovelList()
        getTaskHotShareList()
        getTaskNewOnlineList()
    }

    // 获取用户信息
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    // 获取顶部banner轮播图
    private fun getBannerList() {
        val req = StarPushBannerReq().apply {
            place = "2"
        }
        mViewModel?.getStarPushBanner(req)
    }

    // 小程序列表
    private fun getTheatreList() {
        val req = StarPushTheatreListReq().apply { miniProgramType = 1 }
        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }

    // 获取抖音短剧列表 热门短剧
    private fun getTaskHotPlayletList() {
        // Always asks for page 1, since only the new-online grid is paged. The hot playlet and hot
        // novel requests differ only in miniProgramType, 1 against 2, the same values
        // jumpPromotion branches on.
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = 1
            type = 1
            miniProgramType = 1
        }
        mViewModel?.getStarPushDouyinTaskHotPlaylet(req)
    }

    // 获取抖音小说列表 热门小说
    private fun getTaskHotNovelList() {
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = 1
            type = 1
            miniProgramType = 2
        }
        mViewModel?.getStarPushDouyinTaskHotNovelList(req)
    }

    // 获取热门分享列表
    private fun getTaskHotShareList() {
        // Unlike the other task lists, this one filters by share and sets neither type nor
        // miniProgramType.
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = 1
            share = 1
        }
        mViewModel?.getStarPushDouyinTaskHotShareList(req)
    }

    private fun getTaskNewOnlineList() {
        // Each page holds 12 items, which fills four rows of the three-column grid set up in
        // initNewRecycleView.
        val req = StarPushTaskPlayletListReq().apply {
            pageNo = pageNum
            pageSize = 12
            type = 2
        }
        mViewModel?.getStarPushDouyinTaskNewOnlineList(req)
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        ivBack?.setOnClickListener {
            // Back is not handled here; a BACK StarEvent is posted on the bus for whatever listens
            // to it.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
        // 点击搜索
        layoutSearch?.setOnClickListener {
            // Logged-out users get a LoginEvent(false) on the bus instead of the search screen;
            // the same gate guards the entrance image and every list item click.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                StarPushStarMapTaskSearchActivity.start(mContext)
            }
        }
        // 点击等级说明
        tvLevelDesc?.setOnClickListener {
            // The level description dialog is shown on this fragment's child manager, while the
            // course dialog below uses the parent's manager.
            StarPushLevelDescDialog.newInstance().showNow(childFragmentManager, "")
        }
        layoutJuhuiEntrance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                StarPushMovieTicketDetailActivity.start(mContext)
            }
        }
        starMainCategoryView?.apply {
            // 课程中心弹窗
            setOnClickCourse {
                StarPushCourseDialog.newInstance().showNow(parentFragmentManager, "")
            }
            // 创作中心
            setOnClickCreate {
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            val owner: LifecycleOwner = this@StarPushMainFragment2
            // The VIP view is shown first and the level link is shown only for starType 2.
            // showUserInfo then runs last, and for a logged-out user it hides both again, so the
            // login check wins over these two lines.
            getUserInfoResult.observe(owner) {
                starVipView?.isVisible = true
                tvLevelDesc?.isVisible = it?.starType == 2
                starVipView?.setVipLevelInfo(it)
                handleUserInfo(it)
                showUserInfo()
            }
            getStarPushBannerResult.observe(owner) {
                bannerAdapter?.setDatas(it)
            }
            getStarPushMiniProgramListResult.observe(owner) {
                hotTheatreView?.setHotTheatreData(it)
            }
            getStarPushTaskHotPlayletResult.observe(owner) {
                hotPlayletAdapter?.setList(it?.rows)
            }
            getStarPushTaskHotNovelListResult.observe(owner) {
                // Visibility follows the adapter's item count after setList rather than the
                // response itself, so the novel section shows only when the adapter holds at least
                // one row.
                hotNovelAdapter?.setList(it?.rows)
                val count = hotNovelAdapter?.data?.size ?: 0
                llHotNovel?.isVisible = count > 0
            }
            getStarPushTaskHotShareListResult.observe(owner) {
                hotShareAdapter?.setList(it?.rows)
            }
            getStarPushTaskNewOnlineListResult.observe(owner) {
                // A null result is ignored, and null rows are treated as an empty list. Load-more
                // stays enabled while pages return rows; for example, page 3 returning 0 rows
                // appends nothing and turns load-more off, while a short page of 5 rows still
                // leaves it on.
                if (it != null) {
                    val list = it.rows ?: arrayListOf()
                    if (pageNum == 1) {
                        newOnlineAdapter?.setList(list)
                    } else {
                        newOnlineAdapter?.addData(list)
                    }
                    when {
                        list.size > 0 -> {
                            layoutRefresh?.setEnableLoadMore(true)
                        }

                        else -> {
                            layoutRefresh?.setEnableLoadMore(false)
                        }
                    }
                }
            }
        }
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            // Requests are only started here, so finishRefresh stops the spinner at once; the
            // lists update later as each observer fires.
            pageNum = 1
            requestPlaylet()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // pageNum is raised before the request so that it asks for the next page.
            // finishLoadMore is likewise called without waiting for the response.
            pageNum++
            getTaskNewOnlineList()
            layoutRefresh?.finishLoadMore()
        }
    }

    // 初始化banner轮播图
    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        banner?.setStartPosition(0)
        // The adapter starts with no data; the banner observer fills it through setDatas once the
        // request returns.
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        banner?.setIndicator(RectangleIndicator(mContext))

        // Only banners with isSkip 1 act on a click. skipType 1 opens either a web page or an
        // in-app screen depending on interiorType, and skipType 2 hands the link to
        // OpenAppUtil.openAppByBrowser. Any other combination does nothing.
        bannerAdapter?.setOnBannerListener { data, _ ->
            when {
                // 小程序/h5链接/应用
                data?.isSkip == 1 -> {
                    when {
                        //  1小程序 2应用
                        data.skipType == 1 -> {
                            when {
                                data.interiorType == 1 -> {
                                    val intent = Intent(mContext, WebActivity::class.java)
                                    var url = data.link
                                    // The session id is appended with the right separator:
                                    // "page?a=1" becomes "page?a=1&sessionId=<id>", while "page"
                                    // becomes "page?sessionId=<id>".
                                    if (data.link?.contains("?") == true) {
                                        url = data.link + "&sessionId=" + UserInfoUtil.getSessionId()
                                    } else {
                                        url =
                                            data.link + "?sessionId=" + UserInfoUtil.getSessionId()
                                    }
                                    intent.putExtra("title", data.name)
                                    intent.putExtra("data", url)
                                    startActivity(intent)
                                }

                                data.interiorType == 2 -> {
                                    // The in-app target is picked by substring match on the link;
                                    // a link without the RealizedTask type name opens nothing.
                                    if (data.link?.contains(StarEnum.BannerType.RealizedTask.typeName) == true) {
                                        StarPushRealizedTaskActivity.start(mContext)
                                    }
                                }
                            }
                        }

                        data.skipType == 2 -> {
                            OpenAppUtil.openAppByBrowser(data.link, mActivity)
                        }
                    }
                }
            }
        }
    }

    private fun initHotPlayletRecycleView(mRootView: View?) {
        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_playlet)
        // The three hot lists scroll horizontally and use the same login-gated click handling.
        val linearLayoutManagerH =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManagerH
        hotPlayletAdapter = StarPushHotPlayletAdapter2(null)
        recyclerView?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The item is fetched with safeGet by position; if that yields null, jumpPromotion
                // matches no branch and nothing opens.
                jumpPromotion(hotPlayletAdapter?.data?.safeGet(position))
            }
        }
    }

    private fun initHotNovelRecycleView(mRootView: View?) {
        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_novel)
        val linearLayoutManagerH =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManagerH
        hotNovelAdapter = StarPushHotPlayletAdapter2(null)
        recyclerView?.adapter = hotNovelAdapter
        hotNovelAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                jumpPromotion(hotNovelAdapter?.data?.safeGet(position))
            }
        }
    }

    private fun initHotShareRecycleView(mRootView: View?) {
        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_share)
        val linearLayoutManagerH =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView?.layoutManager = linearLayoutManagerH
        hotShareAdapter = StarPushHotPlayletAdapter2(null)
        recyclerView?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                jumpPromotion(hotShareAdapter?.data?.safeGet(position))
            }
        }
    }

    // 全部剧集
    private fun initNewRecycleView(mRootView: View?) {
        val recyclerView = mRootView?.findViewById<RecyclerView>(R.id.rv_new_online)
        // The new-online grid has three columns, and a footer view is inflated and added once,
        // when the grid is set up.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        recyclerView?.layoutManager = gridLayoutManager
        newOnlineAdapter = StarPushAllPlayletAdapter2(null)
        recyclerView?.adapter = newOnlineAdapter
        val footerView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        newOnlineAdapter?.addFooterView(footerView)
        newOnlineAdapter?.setOnItemClickListener { _, _, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                jumpPromotion(newOnlineAdapter?.data?.safeGet(position))
            }
        }
    }

    // 跳转推广
    private fun jumpPromotion(data: StarMapTaskModel?) {
        // Routing is decided by miniProgramType first. For type 1, the item's type picks one of
        // three detail screens, and any other type opens nothing. Type 2 always opens the novel
        // screen whatever its type, so an item with miniProgramType 2 and type 3 goes to the novel
        // screen, not the Kuaishou one. A null item or any other miniProgramType opens nothing.
        when {
            // miniProgramType 小程序类型(1 短剧 2 小说)
            data?.miniProgramType == 1 -> {
                when {
                    data.type == 1 -> {
                        // 1通过抖音主页跳转 2通过视频id跳转 3通过快手链接跳转
                        StarPushDouyinDetailActivity.start(mContext, data)
                    }

                    data.type == 2 -> {
                        StarPushVideoIdDetailActivity.start(mContext, data)
                    }

                    data.type == 3 -> {
                        StarPushKuaiShouDetailActivity.start(mContext, data)
                    }
                }
            }

            data?.miniProgramType == 2 -> {
                StarPushNovelDetailActivity.start(mContext, data)
            }
        }
    }

    // 显示用户信息
    private fun showUserInfo() = apply {
        // Nickname and avatar come from stored UserInfoUtil values, not from a response, so this
        // can run before any fetch.
        tvNickname?.text = UserInfoUtil.getNickName()
        // The avatar is drawn as a circle with a 1-pixel-width white border.
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext,
            UserInfoUtil.getUserAvatarUrl(),
            ivHeader,
            1f,
            ColorUtils.getColor(R.color.white)
        )
        // For a logged-out user, the loaded avatar is replaced with the default image and both
        // level views are hidden.
        if (MyApplication.isNotLogin()) {
            ivHeader?.setActualImageResource(R.drawable.ic_person_default_2)
            tvLevelDesc?.isVisible = false
            starVipView?.isVisible = false
        }
    }

    // 显示星级
    private fun showStarLevel(userInfo: UserInfo?) = apply {
        // starType 2 shows the first image set keyed by starIdentity 1 to 4; any other non-null
        // user shows the normal set keyed by identity 0 to 4. A value outside those ranges keeps
        // whatever image was already set, and a null user changes nothing.
        when {
            userInfo?.starType == 2 -> {
                // 显示博哥星级
                ivStarLevel?.isVisible = true
                ivStarLevelNormal?.isVisible = false
                when (userInfo.starIdentity) {
                    1 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level1)
                    2 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level2)
                    3 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level3)
                    4 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level4)
                }
            }

            userInfo != null -> {
                ivStarLevel?.isVisible = false
                // 显示普通用户星级
                ivStarLevelNormal?.isVisible = true
                when (userInfo.identity) {
                    0 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level0)
                    1 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level1)
                    2 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level2)
                    3 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level3)
                    4 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level4)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the addListener call in initView so the bus stops delivering login events to
        // this fragment.
        Bus.getInstance().removeListener(function)
    }

    private fun handleUserInfo(data: UserInfo?) = apply {
        // Only a non-null result is passed on to MyApplication; null is skipped.
        data?.let { MyApplication.handleUserInfo(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): StarPushMainFragment2 {
            // Attaches an empty arguments Bundle; no values are passed in.
            return StarPushMainFragment2().apply {
                arguments = Bundle()
            }
        }

        private const val TAG = "请求-StarPushMainFragment："
    }
}
