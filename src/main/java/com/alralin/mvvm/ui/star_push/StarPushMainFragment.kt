/*
 * Runs the star-push home screen: a banner, a theatre strip, three horizontal task lists, a paged
 * three-column grid of newly online tasks, and a header with the user's avatar, nickname and level
 * badge. initView finds the views, builds the adapters, wires click handlers and registers a bus
 * listener. onResume and pull-to-refresh send requests through the view model, and initObserver
 * applies the LiveData results to the views. pageNum is shared by the load-more handler, the
 * new-online request and its observer, and it decides whether a result replaces the grid or
 * extends it. Every task list sends item clicks through the same login check before jumpPromotion
 * picks a detail screen.
 */
package com.alralin.mvvm.ui.star_push

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter
import com.alralin.mvvm.adapter.star_push.StarPushBannerAdapter
import com.alralin.mvvm.adapter.star_push.StarPushHotPlayletAdapter
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.activity.StarPushRealizedTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchActivity
import com.alralin.mvvm.ui.star_push.common.StarEnum
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.ui.star_push.view.StarMainCategoryView
import com.alralin.mvvm.ui.star_push.view.StarMainHotTheatreView
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import kotlin.jvm.JvmStatic

/**
 * 星推赚-首页
 */
class StarPushMainFragment : BaseMvvmFragment<StarPushViewModel>() {

    /**
     * The banner adapter starts with no data and is filled by the banner observer; onResume reads
     * its item count to decide whether to request banners again.
     */
    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    private var bannerAdapter:StarPushBannerAdapter? = null
    private var bannerIndicator: RectangleIndicator? = null

    /**
     * Three separate instances of the same adapter class, each feeding its own horizontal list;
     * onResume refetches any list whose data is still empty.
     */
    private var hotPlayletAdapter: StarPushHotPlayletAdapter? = null
    private var hotNovelAdapter: StarPushHotPlayletAdapter? = null
    private var hotShareAdapter: StarPushHotPlayletAdapter? = null

    private var layoutTopView: LinearLayout? = null
    private var layoutSearch: LinearLayout? = null
    private var layoutHotPlaylet: LinearLayout? = null
    private var layoutNewOnline:LinearLayout? = null
    private var layoutJuhuiEntrance: ImageView? = null
    private var layoutTheatre: LinearLayout? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var tvTheatreDefault: TextView? = null
    private var ivHeader: SimpleDraweeView? = null
    private var ivStarLevel: ImageView? = null
    private var ivStarLevelNormal: ImageView? = null
    private var tvNickname: TextView? = null
    private var starVipView: StarVipLevelView? = null
    private var tvLevelDesc: TextView? = null

    private var newOnlineAdapter: StarPushAllPlayletAdapter? = null
    private var hotTheatreView: StarMainHotTheatreView? = null
    private var starMainCategoryView: StarMainCategoryView? = null

    private var appIdStr = ""
    /**
     * Page of the new-online list to request; reset to 1 by pull-to-refresh, raised by one on each
     * load-more, and read by the observer to choose between replacing and appending rows.
     */
    private var pageNum = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main
    }

    /**
     * initHeaderViewById must run first, because initRefreshLayout uses layoutRefresh and
     * initBanner uses bannerIndicator, and both fields are assigned there; the bus listener added
     * here is removed in onDestroy.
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

        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initHeaderViewById(headView: View?){
        layoutTopView = headView?.findViewById(R.id.layout_top_view)
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        tvTheatreDefault = headView?.findViewById(R.id.tv_theatre_default)
        ivHeader = headView?.findViewById(R.id.sdv_avatar_header)
        ivStarLevel = headView?.findViewById(R.id.iv_star_level)
        ivStarLevelNormal = headView?.findViewById(R.id.iv_star_level_normal)
        tvNickname = headView?.findViewById(R.id.tv_name)
        starVipView = headView?.findViewById(R.id.layout_vip_view)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)
        layoutJuhuiEntrance = headView?.findViewById(R.id.iv_juhui_entrance)
        layoutRefresh = headView?.findViewById(R.id.layout_refresh)
        starMainCategoryView = headView?.findViewById(R.id.view_category)
        hotTheatreView = headView?.findViewById(R.id.view_hot_theatre)
        bannerIndicator = headView?.findViewById(R.id.indicator_view)
    }

    /**
     * The header is redrawn from stored user info on every resume, but a list section is requested
     * only while its adapter is empty, so coming back to the screen does not reload lists that
     * already hold data; the theatre list and user info are always requested.
     */
    override fun onResume() {
        super.onResume()
        showUserInfo()
        // A null adapter counts as 0 items here, so it also triggers a request.
        if ((bannerAdapter?.itemCount ?: 0) < 1) {
            getBannerList()
        }

        if ((hotPlayletAdapter?.data?.size ?: 0) < 1) {
            getTaskHotPlayletList()
        }

        if ((hotNovelAdapter?.data?.size ?: 0 ) < 1) {
            getTaskHotNovelList()
        }

        if ((hotShareAdapter?.data?.size ?: 0) < 1) {
            getTaskHotShareList()
        }

        if ((newOnlineAdapter?.data?.size ?: 0) < 1) {
            getTaskNewOnlineList()
        }

        getTheatreList()
        getUserInfo()
    }

    //一次性请求
    private fun requestPlaylet() {
        getBannerList()
        getTheatreList()
        getTaskHotPlayletList()
        getTaskHotNovelList()
        getTaskHotShareList()
        getTaskNewOnlineList()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * 获取banner列表
     */
    private fun getBannerList() {
        val req = StarPushBannerReq()
        // The hot lists differ only in the request fields they set: playlet sends type 1 with
        // miniProgramType 1, novel sends type 1 with miniProgramType 2, and share sends share 1
        // with no type.
        req.place = "2"
        mViewModel?.getStarPushBanner(req)
    }

    /**
     * 获取热门剧场列表
     */
    private fun getTheatreList() {
        val req = StarPushTheatreListReq()
        req.miniProgramType = 1
        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }

    /**
     * 获取热门推广列表任务-热门短剧
     */
    private fun getTaskHotPlayletList() {
        val req = StarPushTaskPlayletListReq()
        req.pageNo = 1
        req.type = 1
        req.miniProgramType = 1
        mViewModel?.getStarPushDouyinTaskHotPlaylet(req)
    }

    /**
     * 获取热门推广列表任务-热门小说
     */
    private fun getTaskHotNovelList() {
        val req = StarPushTaskPlayletListReq()
        req.pageNo = 1
        req.type = 1
        req.miniProgramType = 2
        mViewModel?.getStarPushDouyinTaskHotNovelList(req)
    }

    /**
     * 获取热门推广列表任务-热门分享
     */
    private fun getTaskHotShareList(){
        val req = StarPushTaskPlayletListReq()
        req.pageNo = 1
        req.share = 1
        mViewModel?.getStarPushDouyinTaskHotShareList(req)
    }

    /**
     * 获取新上线推广列表任务
     */
    private fun getTaskNewOnlineList() {
        val req = StarPushTaskPlayletListReq()
        // Only this request uses pageNum; the other list requests always ask for page 1.
        req.pageNo = pageNum
        req.type = 2
        mViewModel?.getStarPushDouyinTaskNewOnlineList(req)
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        // When the user is not logged in, the search and ticket entrances post LoginEvent(false)
        // on the bus and return without navigating.
        layoutSearch?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener
            }
            StarPushSearchActivity.start(mContext, 1)
        }

        tvLevelDesc?.setOnClickListener {
            // The level dialog is shown on this fragment's child manager, while the course dialog
            // below uses the parent fragment manager.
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

    override fun initObserver() {
        // The description link is visible only when starType is 2. showUserInfo runs last, so for
        // a user who is not logged in its hiding of the VIP view and description overrides the
        // visibility set just above.
        mViewModel?.getUserInfoResult?.observe(this,{
            starVipView?.visibility = View.VISIBLE
            tvLevelDesc?.visibility = if (it?.starType == 2) View.VISIBLE else View.GONE
            starVipView?.setVipLevelInfo(it)
            showStarLevel(it)
            handleUserInfo(it)
            showUserInfo()
        })

        mViewModel?.getStarPushBannerResult?.observe(this,{
            bannerAdapter?.setDatas(it)
            // The indicator is shown only for two or more banners: one banner or a null list,
            // which counts as 0, hides it.
            bannerIndicator?.visibility = if ((it?.size ?: 0) >= 2) View.VISIBLE else View.GONE
        })

        mViewModel?.getStarPushMiniProgramListResult?.observe(this,{
            hotTheatreView?.setHotTheatreData(it)
        })

        mViewModel?.getStarPushTaskHotPlayletResult?.observe(this,{
            hotPlayletAdapter?.setList(it?.rows)
        })

        mViewModel?.getStarPushTaskHotNovelListResult?.observe(this,{
            hotNovelAdapter?.setList(it?.rows)
        })

        mViewModel?.getStarPushTaskHotShareListResult?.observe(this,{
            hotShareAdapter?.setList(it?.rows)
        })

        // A null result is ignored, and null rows become an empty list. For example, page 1 with 9
        // rows replaces the grid, and page 2 with 0 rows appends nothing and turns load-more off.
        mViewModel?.getStarPushTaskNewOnlineListResult?.observe(this,{
            if (it != null) {
                val list = it.rows ?: arrayListOf()
                if (pageNum == 1) {
                    newOnlineAdapter?.setList(list)
                } else {
                    newOnlineAdapter?.addData(list)
                }

                if (list.size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
            }
        })
    }

    /**
     * finishRefresh and finishLoadMore run right after the requests are sent, so the indicators
     * close without waiting for results, which arrive later through the observers.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            requestPlaylet()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // pageNum is raised before the request is built, so getTaskNewOnlineList asks for the
            // next page.
            pageNum += 1
            getTaskNewOnlineList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        banner?.setStartPosition(0)
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        // The false argument keeps the indicator declared in the layout in place instead of
        // attaching it inside the banner.
        banner?.setIndicator(bannerIndicator,false)
        // Only banners with isSkip 1 react. With skipType 1 and interiorType 1, WebActivity opens
        // with the banner name as title and its link as data. With skipType 1 and interiorType 2,
        // the realized-task screen opens, but only if the link contains the RealizedTask type
        // name. skipType 2 passes the link to OpenAppUtil.openAppByBrowser. Any other combination
        // does nothing.
        bannerAdapter?.setOnBannerListener { data, position ->
            if (data != null && data.isSkip == 1) {
                when(data.skipType){
                    1->{
                        when(data.interiorType){
                            1->{
                                val intent = Intent(mContext, WebActivity::class.java)
                                intent.putExtra("title", data.name)
                                intent.putExtra("data", data.link)
                                startActivity(intent)
                            }
                            2->{
                                if (data.link?.contains(StarEnum.BannerType.RealizedTask.typeName)==true) {
                                    StarPushRealizedTaskActivity.start(mContext)
                                }
                            }
                        }
                    }
                    2->{
                        OpenAppUtil.openAppByBrowser(data.link,mActivity)
                    }
                }
            }
        }
    }

    /**
     * 加载热门短剧
     */
    private fun initHotPlayletRecycleView(mRootView: View?){
        val rvHotPlaylet = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_playlet)
        // A horizontal linear layout makes this section scroll sideways; the novel and share lists
        // below are built the same way.
        val hotPlayletManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotPlaylet?.layoutManager = hotPlayletManager
        hotPlayletAdapter = StarPushHotPlayletAdapter(null)
        rvHotPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            // The model found at the clicked position goes to jumpPromotion, which does nothing
            // when it gets null.
            val model = hotPlayletAdapter?.data?.safeGet(position)
            jumpPromotion(model)
        }
    }

    /**
     * 加载热门小说
     */
    private fun initHotNovelRecycleView(mRootView: View?){
        val rvHotNovel = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_novel)
        val hotNovelManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotNovel?.layoutManager = hotNovelManager
        hotNovelAdapter = StarPushHotPlayletAdapter(null)
        rvHotNovel?.adapter = hotNovelAdapter
        hotNovelAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            val model = hotNovelAdapter?.data?.safeGet(position)
            jumpPromotion(model)
        }
    }

    /**
     * 加载热门分享
     */
    private fun initHotShareRecycleView(mRootView: View?){
        val rvHotShare = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_share)
        val hotShareManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvHotShare?.layoutManager = hotShareManager
        hotShareAdapter = StarPushHotPlayletAdapter(null)
        rvHotShare?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            val model = hotShareAdapter?.data?.safeGet(position)
            jumpPromotion(model)
        }
    }

    /**
     * 加载新上线推广列表
     */
    private fun initNewRecycleView(mRootView: View?){
        val rvNewOnline = mRootView?.findViewById<RecyclerView>(R.id.rv_new_online)
        // New-online tasks are laid out three per row, and a footer view from
        // layout_main_empty_footer_view is added after the items.
        val newManager = GridLayoutManager(mContext,3)
        rvNewOnline?.layoutManager = newManager
        newOnlineAdapter = StarPushAllPlayletAdapter(null)
        rvNewOnline?.adapter = newOnlineAdapter
        val footerView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        newOnlineAdapter?.addFooterView(footerView)
        newOnlineAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnItemClickListener
            }
            val model = newOnlineAdapter?.data?.safeGet(position)
            jumpPromotion(model)
        }
    }

    /**
     * 根据 miniProgramType 和 type 跳转到对应的推广详情页
     */
    private fun jumpPromotion(model: StarMapTaskModel?) {
        // Tasks with miniProgramType 1 open a detail screen chosen by type: 1, 2 or 3, and any
        // other type does nothing. miniProgramType 2 always opens the novel detail whatever its
        // type. For example, miniProgramType 2 with type 1 opens the novel screen, and
        // miniProgramType 3 opens nothing.
        if (model != null && model.miniProgramType == 1) {
            when(model.type){
                1-> StarPushDouyinDetailActivity.start(mContext, model)
                2-> StarPushVideoIdDetailActivity.start(mContext, model)
                3-> StarPushKuaiShouDetailActivity.start(mContext, model)
            }
        } else if (model != null && model.miniProgramType == 2) {
            StarPushNovelDetailActivity.start(mContext, model)
        }
    }

    /**
     * The nickname and avatar come from UserInfoUtil storage, not from the latest network result;
     * the avatar is drawn as a circle with a 1f border in color_f69d57.
     */
    private fun showUserInfo() {
        tvNickname?.setText(UserInfoUtil.getNickName())
        val avatar = UserInfoUtil.getUserAvatarUrl()
        val color = ColorUtils.getColor(R.color.color_f69d57)
        ImageManager.getInstance()
            .loadCircleImageWithBorder(LibCore.mContext, avatar, ivHeader, 1f, color)

        // For a user who is not logged in, the default drawable replaces the avatar load started
        // above, and the level description and VIP view are hidden.
        if (MyApplication.isNotLogin()) {
            ivHeader?.setActualImageResource(R.drawable.ic_person_default_2)
            tvLevelDesc?.visibility = View.GONE
            starVipView?.visibility = View.GONE
        }
    }

    private fun showStarLevel(userInfo: UserInfo?){
        // A null user leaves both badges unchanged. starType 2 shows the star badge picked by
        // starIdentity 1 to 4; any other starType shows the normal badge picked by identity 0 to
        // 4. A value outside those ranges sets visibility but keeps the previous image.
        if (userInfo != null) {
            if (userInfo?.starType == 2) {
                ivStarLevel?.visibility = View.VISIBLE
                ivStarLevelNormal?.visibility = View.GONE
                when(userInfo.starIdentity){
                    1 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level1)
                    2 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level2)
                    3 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level3)
                    4 -> ivStarLevel?.setImageResource(R.drawable.boge_star_level4)
                }
            } else {
                ivStarLevel?.visibility = View.GONE
                ivStarLevelNormal?.visibility = View.VISIBLE
                when(userInfo.identity){
                    0 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level0)
                    1 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level1)
                    2 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level2)
                    3 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level3)
                    4 -> ivStarLevelNormal?.setImageResource(R.drawable.normal_vip_level4)
                }
            }
        }
    }

    /**
     * Only a successful LoginEvent triggers a new user-info request, and every other event is
     * ignored; keeping the listener in a field lets the same instance be passed to both
     * addListener and removeListener.
     */
    private val function = IBusListener {
        if (it is LoginEvent && it.isSuccess) {
            getUserInfo()
        }
    }

    /**
     * Removing the listener here pairs with its registration in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            // Non-null user info is handed to the application-wide handler; a null result is
            // skipped.
            MyApplication.handleUserInfo(data)
        }
    }

    companion object {
        private const val TAG = "请求-StarPushMainFragment："
        @JvmStatic
        fun newInstance() = StarPushMainFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
