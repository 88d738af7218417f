/*
 * Drives a vertically snapping home feed of short drama rows in which the row that settles at the
 * top plays its video through ExoPlayer. initView wires the views, the refresh layout, the list
 * and a volume listener, then requests page one; initObserver routes each view-model result either
 * into the header view or into the adapter's list. Page one of the unfiltered feed starts a chain:
 * rank list, then new list, then random list, each inserted as an extra row before the next is
 * requested. One player field is shared by scroll handling, lifecycle callbacks and teardown; it
 * is released when the list moves and rebuilt when scrolling stops.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoEvent
import com.alralin.mvvm.adapter.home.HomePlayletRecommendAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.ui.home.view.HomeCsjPlayletView
import com.alralin.mvvm.ui.home.view.HomeHeadView
import com.alralin.mvvm.ui.home.view.MyVerticalSnapHelper
import com.alralin.mvvm.ui.home.view.VolumeChangeHelper
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class HomeRecommendFragment2 : BaseMvvmFragment<HomeViewModel>() {

    /**
     * Nothing in this class assigns it, so every feed request sends null here, and
     * showPlayletByClassify starts the rank/new/random chain only while it is null.
     */
    private var classifyId: Int? = null //若当前为全部,则不传该字段
    /**
     * Page sent with each feed request. Pull-to-refresh resets it to 1 and load-more adds 1.
     * showPlayletByClassify replaces the list only when it is 1 and appends otherwise.
     */
    private var pageNum = 1
    /**
     * Set when a feed row is tapped, so that onResume restarts mPlayer once on return and then
     * clears the flag.
     */
    private var playStatus = false
    private var headView:HomeHeadView? = null
    var onCheckClassListener: ((Int) -> Unit)? = null
    private var rvPlaylet: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var fragmentBg: ConstraintLayout? = null
    private var isRefresh: Boolean = true
    private var playletAdapter: HomePlayletRecommendAdapter? = null
    private var classifyPosition: Int = 0
    /**
     * The one player currently bound to a row. setExoPlayer replaces it and releasePlayer frees it
     * and nulls it, so pause and play calls elsewhere do nothing while no row is playing.
     */
    private var mPlayer: Player? = null
    /**
     * Adapter position, counting the header, recorded at each idle stop. It comes from
     * findFirstVisibleItemPosition, so the row may be only partly visible.
     */
    internal var firstCompletelyPosition = 0
    private var volumeHelper: VolumeChangeHelper? = null
    private var classifyTabPosition = 1
    private var homeCsjPlayletView: HomeCsjPlayletView? = null
    private var ivTopBg:ImageView? = null
    private var videoLine:View? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_recommend
    }

    /**
     * The views are looked up before the refresh and list setup, which read those fields. The
     * page-one request is sent only once the adapter exists to receive it. Header data is not
     * loaded here; onResume loads it through requestData.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRefreshLayout()
        initPlayletRecycleView()
        initViewListener()

        getPlayletList()

        registerVolumeListener()
    }

    private fun initDataView(mRootView: View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        homeCsjPlayletView = mRootView?.findViewById(R.id.csj_playlet)
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(R.id.iv_top_bg)
        videoLine = mRootView?.findViewById(R.id.video_line)
    }

    /**
     * Loads everything the header view shows. It runs on every onResume and on every
     * pull-to-refresh, and the collect list is requested 500 ms after the others.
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
     * Ten rows per page. The result comes back through getTheatreVipPlayletResult into
     * showPlayletByClassify. For example, after two load-mores the request carries pageNum 3.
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
     * First link of the chain. Its observer calls getNewPlayletList, whose observer in turn calls
     * getPlayletRandom, so each list is requested only after the one before it has been inserted.
     */
    private fun getPlayletRankList() {
        val req = TheatreVipPlayletReq()
        req.agentCode = ""
        req.appid = "h5"
        req.tenantId = 1
        req.pageNum = 1
        req.pageSize = 3
        mViewModel?.getTheatreVipPlayletRankList(req)
    }

    private fun getNewPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = 1
        req.pageSize = 3
        req.tenantId = 1
        req.appid = "h5"
        req.agentCode = ""
        req.type = 6
        req.platform = 5
        mViewModel?.getTheatreVipNewPlaylet(req)
    }

    private fun getPlayletRandom() {
        val req = PlayletRandomReq()
        req.tenantId = 1
        req.appid = "h5"
        mViewModel?.getHomePlayletRandom(req)
    }

    private fun getBannerTopData() {
        val req = HomeBannerReq()
        req.type = 1
        mViewModel?.getHomeTopBanner(req)
    }

    private fun getBannerMiddleData() {
        val req = HomeBannerReq()
        req.type = 2
        mViewModel?.getHomeMiddleBanner(req)
    }

    /**
     * Both listeners finish their spinner right after sending the requests, before any result
     * arrives. A page that comes back empty turns load-more off in showPlayletByClassify, and a
     * later non-empty page turns it back on.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            isRefresh = true
            // Resetting to 1 makes the next feed result replace the list. That also drops the
            // rank, new and random rows, which the chain then inserts again.
            pageNum = 1
            requestData()
            getPlayletList()
            headView?.loadAd()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            //加载下一页
            pageNum += 1
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initPlayletRecycleView() {
        val snapHelper = MyVerticalSnapHelper()
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing one is cleared first.
        rvPlaylet?.onFlingListener = null
        snapHelper.attachToRecyclerView(rvPlaylet)
        val manager = LinearLayoutManager(mContext)
        playletAdapter = HomePlayletRecommendAdapter(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter
        rvPlaylet?.setItemViewCacheSize(5)
        headView = HomeHeadView(mContext)
        // The header takes adapter position 0, which is why position p maps to data index p - 1 in
        // the scroll and recycle handlers below.
        playletAdapter?.addHeaderView(headView!!)
        val footerView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        playletAdapter?.addFooterView(footerView)
        // Only feed-row taps set playStatus; taps inside the rank, new and random rows just
        // navigate.
        playletAdapter?.onClickPlayletListener = {
            playStatus = true
            jumpToPlayletDetail(it?.playletId)
        }
        playletAdapter?.onClickRankListPlayletListener = {
            jumpToPlayletDetail(it?.playletId)
        }
        playletAdapter?.onClickNewListPlayletListener = {
            jumpToPlayletDetail(it?.playletId)
        }
        playletAdapter?.onClickRandomListPlayletListener = {
            jumpToPlayletDetail(it?.playletId)
        }
        rvPlaylet?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var totalDy = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {
                    // Playback is started only here, once the list has settled.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        //获取第一个可见item下标
                        val firstCompletelyPosition =
                            manager.findFirstVisibleItemPosition()

                        if (firstCompletelyPosition < 0) return
                        this@HomeRecommendFragment2.firstCompletelyPosition = firstCompletelyPosition
                        LogUtil.e("请求--滚动可见view下标==$firstCompletelyPosition")
                        // The layout position includes the header, so the item is read at index p
                        // - 1; position 0 looks up index -1. When the item found has no playletId,
                        // the player is only paused and nothing is bound.
                        val playletInfo = playletAdapter?.data?.safeGet(firstCompletelyPosition - 1)
                        if (playletInfo?.playletId == null) {
                            mPlayer?.pause()
                            return
                        }

                        LogUtil.e("请求--滚动可见view下标==$firstCompletelyPosition ==短剧名字==${playletInfo.playletName}")
                        // A new player is built for the settled row's PlayerView. The lock images
                        // on the rows directly above and below are made visible, since their
                        // players were released while the list moved.
                        val mView = manager.findViewByPosition(firstCompletelyPosition)
                        val exoPlayer = mView?.findViewById<PlayerView>(R.id.exoplayer_videoView)
                        val lockImg = mView?.findViewById<ImageView>(R.id.lockImg)
                        setExoPlayer(exoPlayer, playletInfo, lockImg)
                        val view1 = manager.findViewByPosition(firstCompletelyPosition - 1)
                        val lockImg1 = view1?.findViewById<ImageView>(R.id.lockImg)
                        lockImg1?.visibility = View.VISIBLE
                        val view2 = manager.findViewByPosition(firstCompletelyPosition + 1)
                        val lockImg2 = view2?.findViewById<ImageView>(R.id.lockImg)
                        lockImg2?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This runs on every scroll delta, so playback stops as soon as the list moves and
                // resumes only at the next idle stop.
                releasePlayer()

                totalDy += dy

                //获取第一个可见的位置
                manager.findFirstVisibleItemPosition()

            }
        })

        // Receives an adapter position and maps it to data index position - 1, as the idle handler
        // does. It stops and frees the player held by the PlayerView found at that position; when
        // the layout manager returns no view for it, nothing is released.
        playletAdapter?.onViewRecycledListener = recycled@{ position ->
            val playletInfo = playletAdapter?.data?.safeGet(position - 1)
            if (playletInfo?.playletId == null) {
                //暂停划过的视频
                mPlayer?.pause()
                return@recycled
            }

            LogUtil.e("请求--被回收的view下标==$position ==短剧名字==${playletInfo.playletName}")
            val mView = manager.findViewByPosition(position)
            val exoPlayer = mView?.findViewById<PlayerView>(R.id.exoplayer_videoView)
            exoPlayer?.player?.pause()
            exoPlayer?.player?.release()
            exoPlayer?.player = null
        }
    }

    private fun showExoPlayer(exoPlayer: PlayerView?, lockImg: ImageView?) {
        mPlayer = exoPlayer?.player
        mPlayer?.play()
    }

    /**
     * The controller timeout of -1 is not positive, which keeps the player controls from hiding on
     * their own. Fixed-width resizing fills the row's width.
     */
    fun setExoPlayer(exoPlayer: PlayerView?, playletInfo: PlayletInfoModel?, lockImg:ImageView?) {
        // A fresh player per settled row; any previous one is freed first, since an idle state can
        // arrive without an onScrolled call.
        releasePlayer()
        mPlayer = SimpleExoPlayer.Builder(mContext).build()
        exoPlayer?.player = mPlayer
        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        exoPlayer?.setControllerShowTimeoutMs(-1)

        // The URL is the CDN prefix joined to the relative m3u8 path. With no path, the player is
        // attached but never prepared, so it stays idle and the lock image stays visible.
        if (!playletInfo?.officialVideos?.m3u8url.isNullOrEmpty()) {
            val mediaItem = MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url)
            mPlayer?.setMediaItem(mediaItem)
            mPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            mPlayer?.prepare()
            mPlayer?.play()
        }
        // The lock image is shown from the start. The listener hides it on READY and shows it
        // again on IDLE; buffering and ended states leave it as it is.
        lockImg?.visibility = View.VISIBLE
        mPlayer?.addListener(object :Player.EventListener{
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                when(state){
                    Player.STATE_IDLE -> {
                        lockImg?.visibility = View.VISIBLE
                    }
                    Player.STATE_READY -> {
                        lockImg?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Nulling the field after release keeps later pause and play calls away from a released
     * player. A second call finds null and only assigns null again.
     */
    internal fun releasePlayer() {
        mPlayer?.pause()
        mPlayer?.release()
        mPlayer = null
    }

    /**
     * Volume dropping to its minimum sends a VideoEvent carrying false, and raising it sends true.
     * This fragment's own bus listener receives these events and passes the flag to the adapter's
     * setHasVolume. The helper is unregistered in onDestroyView.
     */
    private fun registerVolumeListener(){
        volumeHelper = VolumeChangeHelper(requireActivity())
        volumeHelper?.registerVolumeChangeListener(object :VolumeChangeHelper.VolumeChangeListener{
            override fun onVolumeDownToMin() {
                LogUtil.e("请求--音量变化==onVolumeDownToMin")
                Bus.getInstance().sendEvent(VideoEvent(false, VideoEvent.EventTypeEnum.HOME_Video_Update))
            }

            override fun onVolumeUp() {
                LogUtil.e("请求--音量变化==onVolumeUp")
                Bus.getInstance().sendEvent(VideoEvent(true, VideoEvent.EventTypeEnum.HOME_Video_Update))
            }
        })
    }

    /**
     * A user who is not logged in gets a LoginEvent(false) instead of navigation. The id is passed
     * on as is, even when it is null.
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        LookPlayletActivity.start(mContext, playletId)
    }

    /**
     * The chained rows go to data indexes 3, 7 and 11, or are appended when the list is not longer
     * than that index. With 10 feed rows: rank goes in at 3 (size 11), new at 7 (size 12), random
     * at 11 (size 13). With 2 feed rows, all three are appended. Adapter positions are one higher
     * because of the header.
     */
    override fun initObserver() {
        if (mViewModel == null) return
        mViewModel?.getTheatreVipPlayletResult?.observe(this) {
            showPlayletByClassify(it)
        }
        mViewModel?.getPlayletRankListResult?.observe(this) {
            val rankInfo = PlayletInfoModel()
            rankInfo.listType = 1
            rankInfo.rankList = it?.rows

            val dataSize = playletAdapter?.data?.size ?: 0
            if (dataSize > 3) {
                playletAdapter?.data?.add(3, rankInfo)
                playletAdapter?.notifyDataSetChanged()
            } else {
                playletAdapter?.data?.add(rankInfo)
                playletAdapter?.notifyDataSetChanged()
            }

            getNewPlayletList()
        }

        mViewModel?.getNewPlayletListResult?.observe(this){
            val newInfo = PlayletInfoModel()
            newInfo.listType = 2
            newInfo.newList = it?.rows

            val dataSize = playletAdapter?.data?.size ?: 0
            if (dataSize > 7) {
                playletAdapter?.data?.add(7, newInfo)
                playletAdapter?.notifyDataSetChanged()
            } else {
                playletAdapter?.data?.add(newInfo)
                playletAdapter?.notifyDataSetChanged()
            }
            getPlayletRandom()
        }

        mViewModel?.getHomePlayletRandomResult?.observe(this){
            val randomInfo = PlayletInfoModel()
            randomInfo.listType = 3
            randomInfo.randomList = it

            val dataSize = playletAdapter?.data?.size ?: 0
            if (dataSize > 11) {
                playletAdapter?.data?.add(11, randomInfo)
                playletAdapter?.notifyDataSetChanged()
            } else {
                playletAdapter?.data?.add(randomInfo)
                playletAdapter?.notifyDataSetChanged()
            }
        }
        // The header results go straight to headView and never touch the list data.
        mViewModel?.getHistoryListResult?.observe(this) {
            headView?.setPlayletHistoryList(it)
        }
        mViewModel?.getCollectListResult?.observe(this) {
            headView?.setPlayletCollectList(it)
        }
        mViewModel?.getPlayletMiddleListResult?.observe(this){
            headView?.setPlayletMiddleList(it)
        }
        mViewModel?.getHomeTopBannerResult?.observe(this){
            headView?.setTopBannerData(it,mActivity)
        }
        mViewModel?.getHomeMiddleBannerResult?.observe(this){
            headView?.setMiddleBannerData(it,mActivity)
        }
    }

    /**
     * A null result counts as an empty page. The chain starts only on page 1 of the unfiltered
     * feed, and only with at least one row. The empty view is set only when the whole list is
     * empty, not when just a later page is.
     */
    private fun showPlayletByClassify(it: PlayletListBean?) {
        var playletList = it?.rows ?: ArrayList()
        if (pageNum == 1) {
            //第一页数据
            playletAdapter?.setList(playletList)
        } else {
            playletAdapter?.addData(playletList)
        }
        if (playletList?.size!! > 0) {
            //如果数据长度大于0则可上拉加载
            layoutRefresh?.setEnableLoadMore(true)
        } else {
            //没有数据就不需要继续请求
            layoutRefresh?.setEnableLoadMore(false)
        }

        if ((playletAdapter?.data?.size ?: 0) > 0 && classifyId == null && pageNum == 1) {
            getPlayletRankList()
        }

        if ((playletAdapter?.data?.size ?: 0) < 1) {
            val emptyDataView = EmptyDataView(mContext)
            emptyDataView.setEmptyType(EmptyDataView.theatreVipPlaylet)
            playletAdapter?.setEmptyView(emptyDataView)
        }
    }

    /**
     * Only pauses; the player is kept so onResume can restart it after a row tap.
     */
    override fun onPause() {
        super.onPause()
        mPlayer?.pause()
    }

    /**
     * Playback resumes only after a feed-row tap. Header data is reloaded on every resume, and the
     * first resume is the first time it loads at all.
     */
    override fun onResume() {
        super.onResume()
        if (playStatus) {
            playStatus = false
            mPlayer?.play()
        }
        requestData()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeRecommendFragment2 {
            return HomeRecommendFragment2().apply {
                arguments = Bundle()
            }
        }
    }

    private fun initViewListener() {

    }

    /**
     * Kept in a field so that onDestroyView removes the same instance that initView added. Only
     * two events act: HOME_Video_Update forwards the volume flag to the adapter, and
     * Draw_Ad_Load_Result shows or hides the header's banner ad. The other branches do nothing.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {

            }

            is DPStartEvent -> {

            }

            is AppEvent -> {
                when(event.type){

                }
            }

            is VideoEvent ->{
                when(event.type){
                    VideoEvent.EventTypeEnum.HOME_Video_Update -> {
                       playletAdapter?.setHasVolume(event.isSuccess)
                    }

                }
            }

            is AdVideoEvent -> {
                when (event.type) {
                    AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result ->{
                        if(event.isSuccess){
                            headView?.showBannerAdView()
                        }else{
                            headView?.hideBannerAdView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Undoes what initView and registerVolumeListener set up: the bus listener, the volume
     * receiver and the header ad. It also frees the current player.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Bus.getInstance().removeListener(function)
        volumeHelper?.unregisterReceiver()
        headView?.destroyAd()
        releasePlayer()
    }
}
