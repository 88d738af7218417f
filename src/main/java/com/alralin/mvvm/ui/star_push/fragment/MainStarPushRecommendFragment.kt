/*
 * Builds a recommendation page with several parts: a user header showing nickname, avatar and star
 * level, a banner, three horizontal task lists, and a three-column grid of newly online tasks that
 * loads page by page. initView finds the views, attaches the adapters and click handlers, and
 * registers a bus listener. The view model's LiveData results reach the adapters through
 * initObserver. onResume fetches only the sections that are still empty and always refreshes user
 * info. Pull-to-refresh and load-more share pageNum with the new-online observer, which uses it to
 * decide whether to replace or append.
 */
package com.alralin.mvvm.ui.star_push.fragment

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
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter
import com.alralin.mvvm.adapter.star_push.StarPushBannerAdapter
import com.alralin.mvvm.adapter.star_push.StarPushHotPlayletAdapter
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melnerio.mhxq.R
import com.youth.banner.Banner

class MainStarPushRecommendFragment : RefreshMvvmFragment<StarPushViewModel>() {
    private var layout_search: LinearLayout? = null
    private var tv_theatre_default: TextView? = null
    private var layout_theatre:LinearLayout? = null
    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    private var bannerAdapter: StarPushBannerAdapter? = null

    private var hotPlayletAdapter: StarPushHotPlayletAdapter? = null
    private var hotNovelAdapter: StarPushHotPlayletAdapter? = null
    private var hotShareAdapter: StarPushHotPlayletAdapter? = null

    private var newOnlineAdapter: StarPushAllPlayletAdapter? = null

    private var ivHeader: SimpleDraweeView? = null
    private var tvNickname: TextView? = null
    private var starVipView: StarVipLevelView? = null
    private var tvLevelDesc: TextView? = null
    private var layoutHotPlaylet: LinearLayout? = null
    private var layoutNewOnline: LinearLayout? = null
    private var layoutJuhuiEntrance: ImageView? = null

    /**
     * Refetches user info only for a LoginEvent whose isSuccess is true. Other events and failed
     * logins are ignored. It is registered in initView and removed in onDestroy, so it is tied to
     * the fragment rather than to its view.
     */
    private val function = IBusListener {
        when(it){
            is LoginEvent -> {
                if (it.isSuccess){
                    getUserInfo()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainStarPushRecommendFragment {
            val args = Bundle()
            val fragment = MainStarPushRecommendFragment()
            fragment.setArguments(args)
            return fragment
        }

        private const val TAG = "MainStarPushRecommendFragment"
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_main_star_push_recommend
    }

    /**
     * Load-more starts disabled. Only the new-online observer turns it on, once a page comes back
     * with rows.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initBanner(mRootView)
        initHotPlayletRecycleView(mRootView)
        initHotNovelRecycleView(mRootView)
        initHotShareRecycleView(mRootView)
        initNewRecycleView(mRootView)
        initViewListener()
        mRefreshLayout?.setEnableLoadMore(false)
    }

    override fun onResume() {
        super.onResume()
        showUserInfo()
        // Each section is requested only when its adapter holds no items, so coming back to the
        // page keeps content that is already loaded. A null adapter counts as 0 items, so that
        // section is fetched too. For example, if the banner loaded but the hot novel list came
        // back empty, only the novel list is requested again.
        if(bannerAdapter?.itemCount?:0 < 1){
            getBannerList()
        }
        if((hotPlayletAdapter?.data?.size ?:0) < 1){
            getTaskHotPlayletList()
        }
        if((hotNovelAdapter?.data?.size ?: 0) < 1){
            getTaskHotNovelList()
        }
        if((hotShareAdapter?.data?.size ?: 0) < 1){
            getTaskHotShareList()
        }
        if((newOnlineAdapter?.data?.size ?: 0) < 1){
            getTaskNewOnlineList()
        }
        // Unlike the list sections, user info is requested on every resume.
        getUserInfo()
    }

    /**
     * Reads the cached nickname and avatar from UserInfoUtil and draws the avatar as a circle with
     * a 1f border in the accent color. When logged out it hides the level views. When logged in it
     * leaves their visibility to the user-info observer.
     */
    private fun showUserInfo() {
        tvNickname?.text = UserInfoUtil.getNickName()
        val userAvatarUrl = UserInfoUtil.getUserAvatarUrl()
        val color = ColorUtils.getColor(R.color.color_f69d57)
        ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext,userAvatarUrl,ivHeader,1f,color)

        if (MyApplication.isNotLogin()){
            tvLevelDesc?.visibility = View.GONE
            starVipView?.visibility = View.GONE
        }
    }

    /**
     * Reloads all four task lists whatever they currently hold, but not the banner or user info.
     * The new-online request reads pageNum, so callers must reset pageNum before calling this.
     */
    private fun requestPlaylet(){
        getTaskHotPlayletList()
        getTaskHotNovelList()
        getTaskHotShareList()
        getTaskNewOnlineList()
    }

    private fun getUserInfo(){
        mViewModel?.getUserInfo()
    }

    private fun getBannerList(){
        val req = StarPushBannerReq()
        req.place = "2"
        mViewModel?.getStarPushBanner(req)
    }

    /**
     * The three horizontal lists are always requested at page 1. Hot playlets use miniProgramType
     * 1 and hot novels use miniProgramType 2, the same values jumpPromotion uses to pick a detail
     * page. The share list sets share=1 instead.
     */
    private fun getTaskHotPlayletList(){
        val req = StarPushTaskPlayletListReq().apply {
            pageNo=1
            type=1
            miniProgramType=1
        }
        mViewModel?.getStarPushDouyinTaskHotPlaylet(req)
    }

    private fun getTaskHotNovelList(){
        val req = StarPushTaskPlayletListReq().apply {
            pageNo=1
            type=1
            miniProgramType=2
        }
        mViewModel?.getStarPushDouyinTaskHotNovelList(req)
    }

    private fun getTaskHotShareList(){
        val req = StarPushTaskPlayletListReq().apply {
            pageNo=1
            share=1

        }
        mViewModel?.getStarPushDouyinTaskHotShareList(req)
    }

    /**
     * Shared by refresh, load-more and the new-online observer. A value of 1 means the next result
     * replaces the grid, and any higher value means it is appended.
     */
    private var pageNum:Int = 1
    private var appIdStr = ""
    /**
     * This is the only paged list here. It asks with type 2 for whatever page pageNum currently
     * holds.
     */
    private fun getTaskNewOnlineList(){
        val req = StarPushTaskPlayletListReq().apply {
            pageNo=pageNum
            type=2
        }
        mViewModel?.getStarPushDouyinTaskNewOnlineList(req)
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        // The search and the entrance image both check login first. When the user is logged out
        // they post LoginEvent(false) on the bus and open nothing.
        layout_search?.setOnClickListener {
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                StarPushSearchActivity.start(mContext,1)
            }
        }
        tvLevelDesc?.setOnClickListener {
            // showNow adds the dialog synchronously through the child fragment manager, using an
            // empty tag.
            StarPushLevelDescDialog.newInstance().showNow(childFragmentManager,"")
        }
        layoutJuhuiEntrance?.setOnClickListener {
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                StarPushMovieTicketDetailActivity.start(mContext)
            }
        }
    }

    /**
     * finishRefresh runs right after the requests are sent, not when their responses arrive. The
     * spinner therefore stops before the new data appears.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        requestPlaylet()
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // pageNum is incremented before the request so that the observer sees a value above 1 and
        // appends. For example, after a refresh pageNum is 1; one load-more raises it to 2 and
        // page 2 is appended.
        pageNum++
        getTaskNewOnlineList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Always shows the level view, but shows the level description only when starType is
            // 2. It then stores the data through MyApplication and redraws the header. If the user
            // is logged out, that redraw hides both level views again.
            getUserInfoResult.observe(this@MainStarPushRecommendFragment,{
                starVipView?.visibility = View.VISIBLE
                tvLevelDesc?.visibility = if (it != null && it.starType != null && it.starType == 2
                ) View.VISIBLE else View.GONE
                starVipView?.setVipLevelInfo(it)

                handleUserInfo(it)
                showUserInfo()
            })
            getStarPushBannerResult.observe(this@MainStarPushRecommendFragment,{
                bannerAdapter?.setDatas(it)
            })

            getStarPushTaskHotPlayletResult.observe(this@MainStarPushRecommendFragment,{
                hotPlayletAdapter?.setList(it?.rows)
            })
            getStarPushTaskHotNovelListResult.observe(this@MainStarPushRecommendFragment,{
                hotNovelAdapter?.setList(it?.rows)
            })

            getStarPushTaskHotShareListResult.observe(this@MainStarPushRecommendFragment,{
                hotShareAdapter?.setList(it?.rows)
            })

            getStarPushTaskNewOnlineListResult.observe(this@MainStarPushRecommendFragment,{
                // A null result is ignored and leaves the grid and the load-more state unchanged.
                // Load-more stays enabled only while pages keep returning rows, so an empty page
                // stops paging until the next refresh resets pageNum.
                if (it != null){
                    val list = it.rows?: ArrayList()
                    if (pageNum == 1){
                        newOnlineAdapter?.setList(list)
                    }else{
                        newOnlineAdapter?.addData(list)
                    }
                    if (list.size > 0){
                        mRefreshLayout?.setEnableLoadMore(true)
                    }else{
                        mRefreshLayout?.setEnableLoadMore(false)
                    }
                }
            })
        }
    }

    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        // The adapter starts with null data and is filled later by the banner observer. A click
        // opens WebActivity only when isSkip is 1, passing the item's name as "title" and its link
        // as "data".
        banner?.setStartPosition(0)
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        bannerAdapter?.setOnBannerListener { data, position ->
            if (data?.isSkip != null && data.isSkip == 1){
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title",data.name)
                intent.putExtra("data",data.link)
                startActivity(intent)
            }
        }
    }

    private fun initHotPlayletRecycleView(mRootView: View?) {
        // The three horizontal lists use the same adapter class and the same click logic. Each
        // handler reads the item from its own adapter with safeGet, and if that yields null,
        // jumpPromotion opens nothing.
        val rvPlaylet: RecyclerView? = mRootView?.findViewById(R.id.rv_hot_playlet)
        val hotPlayletLayoutManager:RecyclerView.LayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        rvPlaylet?.layoutManager = hotPlayletLayoutManager
        hotPlayletAdapter = StarPushHotPlayletAdapter(null)
        rvPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                val safeGet = hotPlayletAdapter?.data?.safeGet(position)
                jumpPromotion(safeGet)
            }
        }
    }

    private fun initHotNovelRecycleView(mRootView: View?) {
        val rvPlaylet: RecyclerView? = mRootView?.findViewById(R.id.rv_hot_novel)
        val hotPlayletLayoutManager:RecyclerView.LayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        rvPlaylet?.layoutManager = hotPlayletLayoutManager
        hotNovelAdapter = StarPushHotPlayletAdapter(null)
        rvPlaylet?.adapter = hotNovelAdapter
        hotNovelAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                val safeGet = hotNovelAdapter?.data?.safeGet(position)
                jumpPromotion(safeGet)
            }
        }
    }


    private fun initHotShareRecycleView(mRootView: View?) {
        val rvPlaylet: RecyclerView? = mRootView?.findViewById(R.id.rv_hot_share)
        val hotPlayletLayoutManager:RecyclerView.LayoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        rvPlaylet?.layoutManager = hotPlayletLayoutManager
        hotShareAdapter = StarPushHotPlayletAdapter(null)
        rvPlaylet?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                val safeGet = hotShareAdapter?.data?.safeGet(position)
                jumpPromotion(safeGet)
            }
        }
    }

    private fun initNewRecycleView(mRootView: View?) {
        val rvPlaylet: RecyclerView? = mRootView?.findViewById(R.id.rv_new_online)
        // The new-online grid uses three columns, while the other three lists are horizontal
        // LinearLayoutManagers.
        val hotPlayletLayoutManager:RecyclerView.LayoutManager = GridLayoutManager(
            mContext,
            3
        )
        rvPlaylet?.layoutManager = hotPlayletLayoutManager
        newOnlineAdapter = StarPushAllPlayletAdapter(null)
        rvPlaylet?.adapter = newOnlineAdapter
        newOnlineAdapter?.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                val data = newOnlineAdapter?.data?.safeGet(position)
                jumpPromotion(data)
            }
        }
    }

    // Opens the detail page matching the task's mini-program type and, for type 1, its platform type
    private fun jumpPromotion(model: StarMapTaskModel?){
        // Cases traced through the code: miniProgramType 1 with type 2 opens the video-id page.
        // miniProgramType 1 with type 4 opens nothing. miniProgramType 2 opens the novel page
        // whatever its type is. A null model or a null miniProgramType opens nothing.
        val isTask = model?.miniProgramType != null && model.miniProgramType ==1
        if (isTask){
            if (model?.type == 1){
                StarPushDouyinDetailActivity.start(mContext,model)
            }else if (model?.type == 2){
                StarPushVideoIdDetailActivity.start(mContext,model)
            }else if (model?.type == 3){
                StarPushKuaiShouDetailActivity.start(mContext,model)
            }
        }else{
            if (model?.miniProgramType != null && model.miniProgramType == 2){
                StarPushNovelDetailActivity.start(mContext,model)
            }
        }
    }

    private fun initHeaderViewById(headView: View?) {
        // Every view is looked up from the fragment's root view. The click listeners and the data
        // observers depend on these fields, so this call must run before initViewListener.
        layout_search = headView?.findViewById(R.id.layout_search)
        layout_theatre = headView?.findViewById(R.id.ll_theatre)
        tv_theatre_default = headView?.findViewById(R.id.tv_theatre_default)

        ivHeader = headView?.findViewById(R.id.iv_header)
        tvNickname = headView?.findViewById(R.id.tv_name)
        starVipView  = headView?.findViewById(R.id.star_vip_view)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)
        layoutJuhuiEntrance = headView?.findViewById(R.id.iv_juhui_entrance)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener here, matching the registration in initView, stops the bus from
        // calling getUserInfo after the fragment is destroyed.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Null user info is skipped, so MyApplication's stored user data is updated only with a
     * non-null result.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null){
            MyApplication.handleUserInfo(data)
        }
    }
}
