/*
 * Builds a promotion home screen with a user header, search bar, entrance image, category view,
 * banner carousel and four horizontal task lists. Data flows one way: request methods build a
 * request object and hand it to the view model, and the LiveData observers in initObserver push
 * each result into its adapter or custom view and hide sections that end up empty. onResume always
 * reloads the banner, theatre list and user info, but reloads a task list only while its adapter
 * is empty. Pull-to-refresh reloads everything from page 1, while load-more advances pageNum and
 * fetches only the new-online list. A bus listener reloads user info after a successful login; it
 * is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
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
import com.alralin.mvvm.adapter.star_push.StarPushBannerAdapter
import com.alralin.mvvm.adapter.star_push.StarPushRecommendStarMapTaskAdapter
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarMapTaskReq
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.activity.StarPushRealizedTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchTaskActivity
import com.alralin.mvvm.ui.star_push.common.StarEnum
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushStarMapTaskDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.ui.star_push.view.StarMainCategoryViewNew
import com.alralin.mvvm.ui.star_push.view.StarMainHotTheatreView2
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 * Every view-model call goes through the nullable mViewModel with a safe call, so a request is
 * skipped silently, not failed, while it is null.
 */
class StarPushMainPromotionFragment : BaseMvvmFragment<StarPushViewModel?>() {
    //个人中心
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Header views are bound by initHeaderViewById; all stay nullable, so a missing id turns each
     * later use into a silent no-op.
     */
    private var layoutTopView: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var ivHeader: SimpleDraweeView? = null
    private var ivStarLevel: ImageView? = null
    private var ivStarLevelNormal: ImageView? = null
    private var tvNickname: TextView? = null
    private var tvLevelDesc: TextView? = null
    private var starVipView: StarVipLevelView? = null


    //搜索条
    private var layoutSearch: LinearLayout? = null

    //剧惠
    private var layoutTheatre: LinearLayout? = null
    private var layoutJuhuiEntrance: ImageView? = null
    private var tvTheatreDefault: TextView? = null
    private var hotTheatreView: StarMainHotTheatreView2? = null

    private var starMainCategoryView: StarMainCategoryViewNew? = null

    //Banner
    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    /**
     * Created with null data in initBanner and filled only by the banner result observer.
     */
    private var bannerAdapter: StarPushBannerAdapter? = null
    private var bannerIndicator: RectangleIndicator? = null

    //热映短剧
    private var layoutHotPlaylet: LinearLayout? = null
    /**
     * Its item count decides whether onResume requests the hot-playlet list again and whether that
     * section is visible.
     */
    private var hotPlayletAdapter: StarPushRecommendStarMapTaskAdapter? = null

    //近期热播小说
    private var llHotNovel: LinearLayout? = null
    private var hotNovelAdapter: StarPushRecommendStarMapTaskAdapter? = null

    //热播分享
    private var layoutHotSharePlaylet: LinearLayout? = null
    private var hotShareAdapter: StarPushRecommendStarMapTaskAdapter? = null

    //最新上线
    private var layoutNewOnline: LinearLayout? = null
    /**
     * The only task adapter that appends pages; the others are always replaced wholesale.
     */
    private var newOnlineAdapter: StarPushRecommendStarMapTaskAdapter? = null

    companion object {
        private const val TAG = "请求-StarPushMainFragment："

        @JvmStatic
        fun newInstance(): StarPushMainPromotionFragment {
            // The bundle carries no keys; it only ensures arguments is non-null.
            val fragment = StarPushMainPromotionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main_promotion
    }

    /**
     * Only a LoginEvent whose isSuccess is true triggers a user-info reload; failed logins and all
     * other bus events are ignored.
     */
    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            if (event.isSuccess) {
                //登录成功
                getUserInfo()
            }
        }
    }

    /**
     * Views must be bound before the refresh, banner and listener setup run, because those act
     * through nullable fields and would otherwise do nothing.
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
        // Top padding equal to the status bar height keeps the top view's content below the status
        // bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Despite its name, this binds views for the whole page, including the refresh layout,
     * category view and section containers, not just the header.
     */
    private fun initHeaderViewById(headView: View?) {
        ivBack = headView?.findViewById(R.id.iv_back)
        layoutTopView = headView?.findViewById(R.id.layout_top_view)
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
        ivHeader = headView?.findViewById(R.id.iv_header)
        ivStarLevel = headView?.findViewById(R.id.iv_star_level)
        ivStarLevelNormal = headView?.findViewById(R.id.iv_star_level_normal)
        tvNickname = headView?.findViewById(R.id.tv_name)
        starVipView = headView?.findViewById(R.id.layout_star_vip_view)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutHotSharePlaylet = headView?.findViewById(R.id.ll_hot_share)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)

        layoutJuhuiEntrance = headView?.findViewById(R.id.iv_juhui_entrance)
        layoutRefresh = headView?.findViewById(R.id.layout_refresh)
        starMainCategoryView = headView?.findViewById(R.id.view_category)
        hotTheatreView = headView?.findViewById(R.id.view_hot_theatre)
        bannerIndicator = headView?.findViewById(R.id.indicator_view)
        llHotNovel = headView?.findViewById(R.id.ll_hot_novel)


    }


    /**
     * Stored user data is shown at once and then refreshed from the server. Each task list is
     * requested only when its adapter holds no items. A list that came back with 0 items is
     * therefore requested again on every resume, while a filled list keeps its items.
     */
    override fun onResume() {
        super.onResume()
        showUserInfo()

        // The size check defaults to 0 when the adapter or its data is null, so a missing adapter
        // counts as empty.
        if ((hotPlayletAdapter?.data?.size ?: 0) < 1) {
            getTaskHotPlayletList()
        }
        if ((hotShareAdapter?.data?.size ?: 0) < 1) {
            getTaskHotShareList()
        }
        if ((newOnlineAdapter?.data?.size ?: 0) < 1) {
            getTaskNewOnlineList()
        }
        if ((hotNovelAdapter?.data?.size ?: 0) < 1) {
            getTaskHotNovelList()
        }
        getTheatreList()
        getBannerList()
        getUserInfo()
    }

    /**
     * Unlike onResume, this requests every list regardless of adapter contents and does not reload
     * user info.
     */
    private fun requestPlaylet() {
        //请求所有 短剧数据
        getTheatreList()
        getTaskHotPlayletList()
        getTaskHotNovelList()
        getTaskHotShareList()
        getTaskNewOnlineList()
        getBannerList()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * Requests banners for a fixed place value; the result reaches bannerAdapter through
     * getStarPushBannerResult.
     */
    private fun getBannerList() {
        val req = StarPushBannerReq()
        req.place = "2"
        mViewModel?.getStarPushBanner(req)
    }

    /**
     * The result of this request feeds hotTheatreView through getStarPushMiniProgramListResult.
     */
    private fun getTheatreList() {
        val req = StarPushTheatreListReq()
        req.miniProgramType = 1
        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }

    /**
     * pageNum is shared by all four task-list requests. Refresh resets it to 1 and only load-more
     * increments it. For example, after two load-mores it is 3, and a hot-playlet request made by
     * onResume at that point also asks for page 3.
     */
    private var pageNum: Int = 1
    private var appIdStr: String = ""

    /**
     * The four task-list requests differ only in the type value (1 to 4) and in which view-model
     * method, and so which result LiveData, receives them. Each asks for 20 items per page.
     */
    private fun getTaskHotPlayletList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.pageSize = 20
        req.type = 1
        mViewModel?.getStarMapTaskListHotPlaylet(req)
    }

    private fun getTaskHotNovelList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.pageSize = 20
        req.type = 2
        mViewModel?.getStarMapTaskListHotNovel(req)
    }

    private fun getTaskHotShareList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.pageSize = 20
        req.type = 3
        mViewModel?.getStarMapTaskListHotShare(req)
    }

    private fun getTaskNewOnlineList() {
        val req = StarMapTaskReq()
        req.pageNum = pageNum
        req.pageSize = 20
        req.type = 4
        mViewModel?.getStarMapTaskListNewLine(req)
    }

    /**
     * Search and the entrance image require login. When the user is not logged in, a
     * LoginEvent(false) is sent on the bus instead of opening the screen.
     */
    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        ivBack?.setOnClickListener {
            // Back is not handled here; a BACK StarEvent is posted on the bus for whatever listens
            // to it.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
        layoutSearch?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            StarPushSearchTaskActivity.start(mContext)
        }
        tvLevelDesc?.setOnClickListener {
            // The level dialog is attached to this fragment's child manager. The course dialog
            // below uses the parent's manager.
            StarPushLevelDescDialog.newInstance().showNow(childFragmentManager, "")
        }
        layoutJuhuiEntrance?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            StarPushMovieTicketDetailActivity.start(mContext)
        }
        starMainCategoryView?.onClickCourse = {
            StarPushCourseDialog.newInstance().showNow(parentFragmentManager, "")
        }
        starMainCategoryView?.onClickCreate = {
        }
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so results stop arriving once it is
     * destroyed.
     */
    override fun initObserver() {
        mViewModel?.apply {
            val owner: LifecycleOwner = this@StarPushMainPromotionFragment
            //获取用户信息结果
            getUserInfoResult.observe(owner, Observer {
                // tvLevelDesc is shown only when starType is 2. showUserInfo runs last and, when
                // the user is not logged in, hides starVipView and tvLevelDesc again, overriding
                // the lines above.
                starVipView?.visibility = View.VISIBLE
                tvLevelDesc?.visibility =
                    if (it?.starType == 2) View.VISIBLE else View.GONE
                starVipView?.setVipLevelInfo(it)
                handleUserInfo(it)
                showUserInfo()
            })

            getStarPushBannerResult.observe(owner, Observer {
                bannerAdapter?.setDatas(it)
            })

            getStarPushMiniProgramListResult.observe(owner, Observer {
                hotTheatreView?.setHotTheatreData(it)
            })
            // 热剧推广任务列表
            getStarMapTaskListHotPlayletResult.observe(owner, Observer {
                // Visibility follows the adapter's data after setList, not the raw result, so an
                // empty or missing list hides the whole section.
                hotPlayletAdapter?.setList(it?.list)
                layoutHotPlaylet?.visibility =
                    if ((hotPlayletAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
            })
            // 推广任务列表
            getStarMapTaskListHotNovelResult.observe(owner, Observer {
                hotNovelAdapter?.setList(it?.list)
                llHotNovel?.visibility =
                    if ((hotNovelAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
            })
            // 推广任务列表
            getStarMapTaskListHotShareResult.observe(owner, Observer {
                hotShareAdapter?.setList(it?.list)
                layoutHotSharePlaylet?.visibility =
                    if ((hotShareAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
            })

            // 推广任务列表
            getStarMapTaskListNewLineResult.observe(owner, Observer {
                // A null result leaves the adapter untouched but still recomputes visibility
                // below. A null list inside a result is treated as empty.
                if (it != null) {
                    val data = it.list ?: arrayListOf()
                    // Page 1 replaces the contents and later pages append. For example, page 2
                    // with 20 items after page 1 with 20 leaves 40 items.
                    if (pageNum == 1) {
                        newOnlineAdapter?.setList(data)
                    } else {
                        newOnlineAdapter?.addData(data)
                    }
                    if (data.size > 0) {
                        layoutRefresh?.setEnableLoadMore(false)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                }
                layoutNewOnline?.visibility =
                    if ((newOnlineAdapter?.data?.size ?: 0) > 0) View.VISIBLE else View.GONE
            })

        }
    }

    /**
     * finishRefresh and finishLoadMore are called right after the requests are dispatched, not
     * when their results arrive.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            requestPlaylet()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Load-more advances the shared page and fetches only the new-online list; the
            // observer appends the result because pageNum is now above 1.
            pageNum++
            getTaskNewOnlineList()
            layoutRefresh?.finishLoadMore()
        }
    }


    /**
     * The banner gets a freshly created RectangleIndicator, not the bannerIndicator field.
     */
    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        banner?.setStartPosition(0)
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.apply {
            setAdapter(bannerAdapter)
            setIndicator(RectangleIndicator(mContext))
        }
        // A click acts only when isSkip is 1. skipType 1 opens an in-app screen chosen by
        // interiorType, and skipType 2 opens the link through the browser helper. Any other value
        // does nothing.
        bannerAdapter?.setOnBannerListener { data, position ->
            if (data != null && data.isSkip == 1) {
                when (data.skipType) {
                    1 -> {
                        //内部跳转
                        when (data.interiorType) {
                            1 -> {
                                val intent = Intent(mContext, WebActivity::class.java)
                                var url: String
                                // sessionId is appended with '&' when the link already has a query
                                // and '?' otherwise. For example, "page?a=1" becomes
                                // "page?a=1&sessionId=<id>" and "page" becomes
                                // "page?sessionId=<id>".
                                if (data.link?.contains("?") == true) {
                                    url = data.link + "&sessionId=" + UserInfoUtil.getSessionId()
                                } else {
                                    url = data.link + "?sessionId=" + UserInfoUtil.getSessionId()
                                }
                                intent.putExtra("title", data.name)
                                intent.putExtra("data", url)
                                startActivity(intent)
                            }

                            2 -> {
                                // For interiorType 2, the link is matched by substring against the
                                // RealizedTask type name, and nothing opens when it does not
                                // match.
                                if (data.link?.contains(StarEnum.BannerType.RealizedTask.typeName) == true) {
                                    //已实现任务
                                    StarPushRealizedTaskActivity.start(mContext)
                                }
                            }
                        }
                    }

                    2 -> {
                        //外部跳转
                        OpenAppUtil.openAppByBrowser(data.link, mActivity)
                    }
                }
            }
        }
    }

    /**
     * The four list setups are identical apart from ids and adapters. Each uses a horizontal
     * linear layout, an adapter with null data, and an item click gated on login.
     */
    private fun initHotPlayletRecycleView(mRootView: View?) {
        val rvHotPlaylet = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_playlet)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotPlaylet?.layoutManager = manager
        hotPlayletAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvHotPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            // The item is fetched from the adapter's current data with safeGet and may be null; it
            // is passed on as is.
            jumpStarMapTaskDetail(hotPlayletAdapter?.data?.safeGet(position))
        }
    }

    private fun initHotNovelRecycleView(mRootView: View?) {
        val rvHotNovel = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_novel)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotNovel?.layoutManager = manager
        hotNovelAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvHotNovel?.adapter = hotNovelAdapter
        hotNovelAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            jumpStarMapTaskDetail(hotNovelAdapter?.data?.safeGet(position))
        }
    }

    private fun initHotShareRecycleView(mRootView: View?) {
        val rvHotPlaylet = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_share)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotPlaylet?.layoutManager = manager
        hotShareAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvHotPlaylet?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            jumpStarMapTaskDetail(hotShareAdapter?.data?.safeGet(position))
        }
    }

    private fun initNewRecycleView(mRootView: View?) {
        val rvNewOnline = mRootView?.findViewById<RecyclerView>(R.id.rv_new_online)
        val manager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvNewOnline?.layoutManager = manager
        newOnlineAdapter = StarPushRecommendStarMapTaskAdapter(null)
        rvNewOnline?.adapter = newOnlineAdapter
        newOnlineAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            jumpStarMapTaskDetail(newOnlineAdapter?.data?.safeGet(position))
        }
    }

    /**
     * Every list item opens the same detail screen, whatever its type.
     */
    private fun jumpStarMapTaskDetail(data: StarMapTaskModel?) {
        StarPushStarMapTaskDetailActivity.start(mContext, data)
    }

    /**
     * Routes by miniProgramType first. Value 1 then branches on type: 1 opens the Douyin detail, 2
     * the VideoId detail, 3 the KuaiShou detail, and any other type opens nothing. Value 2 opens
     * the novel detail. Null data or other values open nothing.
     */
    private fun jumpPromotion(data: StarMapTaskModel?) {
        if (data != null) {
            if (data.miniProgramType == 1) {
                //抖音
                when (data.type) {
                    1 -> {
                        StarPushDouyinDetailActivity.start(mContext, data)
                    }

                    2 -> {
                        StarPushVideoIdDetailActivity.start(mContext, data)
                    }

                    3 -> {
                        StarPushKuaiShouDetailActivity.start(mContext, data)
                    }

                }
            } else if (data.miniProgramType == 2) {
                //小说直接跳转
                StarPushNovelDetailActivity.start(mContext, data)
            }
        }
    }

    /**
     * Reads nickname and avatar from stored user data rather than from a server result. The avatar
     * is loaded as a circle with a 1-pixel-unit white border before the login check.
     */
    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val picUrl = UserInfoUtil.getUserAvatarUrl()
        val color = ColorUtils.getColor(R.color.white)
        ImageManager.getInstance()
            .loadCircleImageWithBorder(
                LibCore.mContext,
                picUrl,
                ivHeader,
                1f,
                color
            )
        // When not logged in, the default image replaces whatever the loader set above, and the
        // level text and vip view are hidden.
        if (MyApplication.isNotLogin()) {
            ivHeader?.setActualImageResource(R.drawable.ic_person_default_2)
            tvLevelDesc?.visibility = View.GONE
            starVipView?.visibility = View.GONE
        }
    }

    //显示等级角标
    private fun showStarLevel(it: UserInfo?) {
        it?.apply {
            if (this.starType == 2) {
                ivStarLevel?.visibility = View.VISIBLE
                ivStarLevelNormal?.visibility = View.GONE
                when (this.starIdentity) {
                    1 -> {
                        ivStarLevel?.setImageResource(R.drawable.boge_star_level1)
                    }

                    2 -> {
                        ivStarLevel?.setImageResource(R.drawable.boge_star_level2)
                    }

                    3 -> {
                        ivStarLevel?.setImageResource(R.drawable.boge_star_level3)
                    }

                    4 -> {
                        ivStarLevel?.setImageResource(R.drawable.boge_star_level4)
                    }
                }
            } else {
                ivStarLevel?.visibility = View.GONE

                ivStarLevelNormal?.visibility = View.VISIBLE
                when (this.identity) {
                    0 -> {
                        ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level0)
                    }

                    1 -> {
                        ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level1)
                    }

                    2 -> {
                        ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level2)
                    }

                    3 -> {
                        ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level3)
                    }

                    4 -> {
                        ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level4)
                    }
                }
            }
        }
    }

    /**
     * Removes the bus listener added in initView, so login events stop reaching this fragment
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * 处理返回的用户相关信息
     * @param data UserInfo?
     */
    private fun handleUserInfo(data: UserInfo?) {
        // Null results are dropped; non-null user data is handed to MyApplication.handleUserInfo.
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }
}
