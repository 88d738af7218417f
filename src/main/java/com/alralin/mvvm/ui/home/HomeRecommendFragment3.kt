/*
 * Drives a vertically snapping home feed made of a header view, a paged list of playlets, and
 * section rows spliced into that list, with one row at a time playing its video. Page results
 * arrive through view-model observers. The first page requests the middle list and, when it has
 * data, starts a chain where the rank, new and random results each trigger the next request and
 * are inserted at fixed data indices. Idle scrolls pick the visible row and build a player for it,
 * and any movement releases it, so mPlayer holds at most one player. Volume changes and ad load
 * results return through the app bus and update the adapter or the second row.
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
import com.alralin.mvvm.adapter.home.HomePlayletRecommendAdapter3
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.ui.home.view.HomeHeadFirstView
import com.alralin.mvvm.ui.home.view.HomeHeadSecondView
import com.alralin.mvvm.ui.home.view.MyVerticalSnapHelper2
import com.alralin.mvvm.ui.home.view.VolumeChangeHelper
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * The header view takes adapter position 0, so a data index is the adapter position minus one;
 * most lookups below subtract one for this.
 */
class HomeRecommendFragment3 : BaseMvvmFragment<HomeViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): HomeRecommendFragment3 {
            return HomeRecommendFragment3().apply {
                arguments = Bundle()
            }
        }
    }

    private var rvPlaylet: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var fragmentBg: ConstraintLayout? = null

    private var ivTopBg: ImageView? = null

    private var videoLine: View? = null

    private var headView: HomeHeadFirstView? = null
    /**
     * Its data mixes playlet rows with section rows whose listType is 1 (rank), 2 (new), 3
     * (random) or 4 (middle); only rows carrying a playletId get a player.
     */
    internal var playletAdapter: HomePlayletRecommendAdapter3? = null

    /**
     * The single live player: setExoPlayer sets it and releasePlayer nulls it.
     */
    internal var mPlayer: Player? = null

    /**
     * A 1-based page number. When a result arrives with the value still 1, it replaces the list;
     * higher values append.
     */
    internal var pageNum = 1

    /**
     * The snap position from the last idle scroll, compared with size - 3 to trigger paging.
     */
    internal var currentPosition = 0

    private var isRefresh = true

    private var classifyTabPosition = 1

    /**
     * A non-empty page sets it true, and it is cleared just before a scroll-triggered page
     * request, so each such request waits for its result before another can be sent.
     */
    internal var isEnabledLoadMore = false

    private var classifyId: Int? = null

    private var classifyPosition = 0

    /**
     * Set when a main-list row opens the detail screen, so onResume resumes that video once.
     */
    private var playStatus = false

    private var volumeHelper: VolumeChangeHelper? = null



    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_recommend3
    }

    /**
     * Views must be looked up first: the later setup reaches them through safe calls and would
     * silently do nothing on null. The bus listener is added before any request, so volume and ad
     * events are handled from the start.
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
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(R.id.iv_top_bg)
        videoLine = mRootView?.findViewById(R.id.video_line)
    }

    /**
     * Reloads the header data: the top banner and history now, and collections 500 ms later on the
     * main thread. It runs on every resume and on every pull to refresh.
     */
    private fun requestData() {
        getBannerTopData()
        getHistoryList()
        MainThread.postDelayed({
            getCollectList()
        },500L)
    }

    /**
     * Requests a page of 10 for the current pageNum. The result reaches the
     * getTheatreVipPlayletResult observer, which replaces or appends depending on pageNum when the
     * result arrives.
     */
    internal fun getPlayletList() {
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

  /**
   * Four items for the middle section row, which its observer inserts at data index 0 only while
   * pageNum is 1.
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
   * Three items for the rank section; the rank observer then calls getNewPlayletList.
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

  /**
   * Three items for the new section; the new-list observer then calls getPlayletRandom.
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

	private fun initRefreshLayout() {
		layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
		// Resets paging and reloads the header, the list and the second-row ad. finishRefresh runs
		// right away, so the spinner closes before any result arrives.
		layoutRefresh?.setOnRefreshListener {
			isRefresh = true
			pageNum = 1
			requestData()
			getPlayletList()
      getHeadSecondView()?.loadAd(requireActivity())
      layoutRefresh?.finishRefresh()
    }
    // Advances the page and closes the footer at once; the appended rows arrive later through
    // showPlayletByClassify.
    layoutRefresh?.setOnLoadMoreListener {
      pageNum += 1
      getPlayletList()

      layoutRefresh?.finishLoadMore()
    }

	}

  private fun initPlayletRecycleView() {
    val helper = MyVerticalSnapHelper2()
    // SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so it is
    // cleared first.
    rvPlaylet?.onFlingListener = null
    helper.attachToRecyclerView(rvPlaylet)
	  val layoutManager = LinearLayoutManager(mContext)
    playletAdapter = HomePlayletRecommendAdapter3(null)
    rvPlaylet?.layoutManager = layoutManager
    rvPlaylet?.adapter = playletAdapter

    rvPlaylet?.setItemViewCacheSize(5)
    // Adding the header shifts every data row down by one adapter position.
    headView = HomeHeadFirstView(mContext)
    playletAdapter?.addHeaderView(headView!!)
    val footerView =
      View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
    playletAdapter?.addFooterView(footerView)
	  // Only main-list clicks set playStatus, so returning from the detail screen resumes
	  // playback; clicks in the section lists do not.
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
      var scrollState = false

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // 0 is the idle state: the row that settled at the top is chosen for playback.
        if (newState == 0){
          scrollState = false
          val firstCompletelyPosition = layoutManager.findFirstVisibleItemPosition()
          if (firstCompletelyPosition < 0){
            return
          }
          this@HomeRecommendFragment3.firstCompletelyPosition = firstCompletelyPosition
          LogUtil.e("请求--滚动可见view下标==$firstCompletelyPosition")

          //列表带头部，数据下标为位置减一
          val playletData = playletAdapter?.data?.safeGet(firstCompletelyPosition - 1)

          // When the row has no playletId, playback pauses and only the neighbouring covers are
          // shown.
          if (playletData?.playletId == null){
            mPlayer?.pause()
            showPreviousNextCover()
          }else {
            // The item at data index size - 2 releases the player and returns, which also skips
            // the paging check below. For example, with 12 items, position 11 maps to index 10 =
            // 12 - 2.
            if (firstCompletelyPosition - 1 == (playletAdapter?.data?.size ?: 0) - 2) {
              releasePlayer()
              return
            }
            LogUtil.e("请求--滚动可见view下标==$firstCompletelyPosition ==短剧名字==${playletData.playletName}")

            //播放当前视频
            val viewByPosition = layoutManager.findViewByPosition(firstCompletelyPosition)
            val exoPlayer = viewByPosition?.findViewById<PlayerView>(R.id.exoplayer_videoView)
            val tag = viewByPosition?.findViewById<ImageView>(R.id.iv_cover)
            // Builds a new player on this row's PlayerView; the row's cover stays visible until
            // that player is ready.
            setExoPlayer(exoPlayer, playletData, tag)

            //显示上一个和下一个封面
            val previousView = layoutManager.findViewByPosition(firstCompletelyPosition - 1)
            val ivPrevious = previousView?.findViewById<ImageView>(R.id.iv_cover)
            ivPrevious?.visibility = View.VISIBLE
            val nextView = layoutManager.findViewByPosition(firstCompletelyPosition + 1)
            nextView?.findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
          }

          currentPosition = helper.getSnapPosition(recyclerView)
          // Paging starts when the snap position reaches size - 3. For example, with 10 items,
          // snapping to 7 requests the next page.
          if (currentPosition == (playletAdapter?.data?.size ?: 0) - 3 && isEnabledLoadMore){
            isEnabledLoadMore = false
            pageNum += 1
            getPlayletList()
          }
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Any movement releases the current player, so playback stops as soon as the list moves
        // and starts again only at the next idle state.
        releasePlayer()
        totalDy += dy
        scrollState = true
      }
    })

    // It is an adapter position, so the data index is it - 1. The player attached to that row's
    // PlayerView is paused, released and detached.
    playletAdapter?.onViewRecycledListener = {
      val dramaInfo = playletAdapter?.data?.safeGet(it - 1)
      if (dramaInfo?.playletId == null){
        mPlayer?.pause()
      }else {
        LogUtil.e("请求--被回收的view下标==$it ==短剧名字==${dramaInfo.playletName}")

        val mView = layoutManager.findViewByPosition(it)
        val playerView = mView?.findViewById<PlayerView>(R.id.exoplayer_videoView)
        playerView?.player?.pause()
        playerView?.player?.release()
        playerView?.player = null
      }
    }
  }

  internal fun showPreviousNextCover() {
    // nextPosition holds the row below the first visible one (position + 1), and previousPosition
    // holds the row above it. Each is turned into a data index by subtracting one.
    val nextPosition = firstCompletelyPosition + 1
    val nextData = playletAdapter?.data?.safeGet(nextPosition - 1)
    //显示下一个封面
    if (nextData?.playletId != null) {
      val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
      val viewByPosition = layoutManager?.findViewByPosition(nextPosition)
      viewByPosition?.findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
    }

    val previousPosition = firstCompletelyPosition - 1
    val previousData = playletAdapter?.data?.safeGet(previousPosition - 1)
    //显示上一个封面
    if (previousData?.playletId != null) {
      val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
      val viewByPosition = layoutManager?.findViewByPosition(previousPosition)
      viewByPosition?.findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
    }
  }

  internal fun setExoPlayer(exoPlayer: PlayerView?, playletInfo: PlayletInfoModel?, lockImg: ImageView?) {
    // A new player is built on every call. Any previous mPlayer is released first, since an idle
    // state can arrive without an onScrolled call.
    releasePlayer()
    mPlayer = SimpleExoPlayer.Builder(mContext).build()
    exoPlayer?.player = mPlayer
    exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

    exoPlayer?.controllerShowTimeoutMs = -1 //不隐藏控制器

    // Playback is set up only when an m3u8url exists; otherwise the player stays idle and the
    // cover stays visible.
    if (!playletInfo?.officialVideos?.m3u8url.isNullOrEmpty()) {
      val cdnUrl = LocalCacheUtil.getCdnUrl()
      // The full URL is the cached CDN prefix followed by the video's m3u8url.
      val mediaItem = MediaItem.fromUri("$cdnUrl${playletInfo?.officialVideos?.m3u8url}")
      mPlayer?.setMediaItem(mediaItem)
      // The video loops while the row stays on screen, and seekTo(10) starts it 10 ms in.
      mPlayer?.repeatMode = Player.REPEAT_MODE_ALL
      mPlayer?.prepare()
      mPlayer?.seekTo(10)
      mPlayer?.play()
    }

    lockImg?.visibility = View.VISIBLE
    // The cover hides the video until the player reaches STATE_READY; STATE_ENDED is not handled
    // and leaves the cover as it was.
    mPlayer?.addListener(object : Player.EventListener {
      override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
          Player.STATE_IDLE -> {
            lockImg?.visibility = View.VISIBLE
          }
          Player.STATE_BUFFERING -> {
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
   * With no player it does nothing, so callers can invoke it before creating a new player or on
   * any scroll.
   */
  internal fun releasePlayer() {
    mPlayer?.pause()
    mPlayer?.release()
    mPlayer = null
  }

  /**
   * Volume key changes become HOME_Video_Update events, and this fragment's bus listener passes
   * their flag on to the adapter.
   */
  private fun registerVolumeListener() {
    volumeHelper = VolumeChangeHelper(requireActivity())
    volumeHelper?.registerVolumeChangeListener(object : VolumeChangeHelper.VolumeChangeListener {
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

  var onCheckClassListener: ((position: Int) -> Unit)? = null

  /**
   * A logged-out user gets a LoginEvent(false) on the bus instead of navigation.
   */
  private fun jumpToPlayletDetail(playletId: Long?) {
    if (UserInfoUtil.isNotLogin()) {
      Bus.getInstance().sendEvent(LoginEvent(false))
    } else {
      MhxqPlayletDetailActivity.start(mContext, playletId)
    }
  }

  /**
   * Returns an empty string while the header view does not exist.
   */
  public fun getBannerCover(): String {
    return if (headView != null) headView?.bannerCover!! else ""
  }

  override fun initObserver() {
    mViewModel?.apply {
      getTheatreVipPlayletResult.observe(this@HomeRecommendFragment3) {
        // The middle list is requested only for the first page, before that page is shown.
        if (pageNum == 1){
          getMiddlePlaylet()
        }
        if (it != null) {
          showPlayletByClassify(it)
        }
      }
      getPlayletRankListResult.observe(this@HomeRecommendFragment3) {
        val m = PlayletInfoModel()
        m.listType = 1
        m.rankList = it?.rows
        // Section rows go at fixed data indices (3 for rank, 7 for new, 11 for random) when the
        // list is long enough, otherwise at the end. For example, with 2 items the rank row is
        // appended at index 2.
        val size = playletAdapter?.data?.size ?: 0
        if (size > 3) {
          playletAdapter?.data?.add(3 ,m)
          playletAdapter?.notifyDataSetChanged()
        }else {
          playletAdapter?.data?.add(m)
          playletAdapter?.notifyDataSetChanged()
        }

        // Each section result starts the next request: rank, then new, then random.
        getNewPlayletList()
      }
      getNewPlayletListResult.observe(this@HomeRecommendFragment3) {
        val m = PlayletInfoModel()
        m.listType = 2
        m.newList = it?.rows
        val size = playletAdapter?.data?.size ?: 0
        if (size > 7) {
          playletAdapter?.data?.add(7 ,m)
          playletAdapter?.notifyDataSetChanged()
        }else {
          playletAdapter?.data?.add(m)
          playletAdapter?.notifyDataSetChanged()
        }

        getPlayletRandom()
      }
      getHomePlayletRandomResult.observe(this@HomeRecommendFragment3) {
        val m = PlayletInfoModel()
        m.listType = 3
        m.randomList = it
        val size = playletAdapter?.data?.size ?: 0
        if (size > 11) {
          playletAdapter?.data?.add(11 ,m)
          playletAdapter?.notifyDataSetChanged()
        }else {
          playletAdapter?.data?.add(m)
          playletAdapter?.notifyDataSetChanged()
        }
      }
      getHistoryListResult.observe(this@HomeRecommendFragment3) {
        headView?.setPlayletHistoryList(it)
      }
      getCollectListResult.observe(this@HomeRecommendFragment3) {
        headView?.setPlayletCollectList(it)
      }
      getPlayletMiddleListResult.observe(this@HomeRecommendFragment3) {
        // If pageNum has moved past 1 by the time this result arrives, the middle row is dropped.
        if (pageNum == 1) {
          val m = PlayletInfoModel()
          m.listType = 4
          m.middleList = it

          playletAdapter?.data?.add(0, m)
          playletAdapter?.notifyDataSetChanged()

          // getHeadSecondView looks for the ad view at adapter position 1, the slot this row takes
          // right after the header.
          getHeadSecondView()?.loadAd(requireActivity())
        }
      }
      getHomeTopBannerResult.observe(this@HomeRecommendFragment3) {
        headView?.setTopBannerData(it, mActivity)
      }
    }
  }



  /**
   * A null result counts as an empty page: it turns load-more off, and if the list is then empty,
   * the empty view is shown.
   */
  private fun showPlayletByClassify(it: PlayletListBean?) {
    val showList = it?.rows ?: arrayListOf()

    if (pageNum == 1) {
      playletAdapter?.setList(showList)
    } else {
      playletAdapter?.addData(showList)
    }

    if (showList.size > 0) {
      isEnabledLoadMore = true
      layoutRefresh?.setEnableLoadMore(true)
    } else {
      isEnabledLoadMore = false
      layoutRefresh?.setEnableLoadMore(false)
    }
    val size = playletAdapter?.data?.size ?: 0
    // The rank, new and random chain starts only on a first page that has data and no classifyId.
    if (size > 0 && classifyId == null && pageNum == 1) {
      getPlayletRankList()
    }
    if ((playletAdapter?.data?.size ?: 0) < 1) {
      val view = EmptyDataView(mContext)
      view.setEmptyType(EmptyDataView.theatreVipPlaylet)
      playletAdapter?.setEmptyView(view)
    }
  }

  /**
   * The first visible adapter position found at the last idle scroll; showPreviousNextCover reads
   * it.
   */
  internal var firstCompletelyPosition = 0
  override fun onPause() {
    super.onPause()
    mPlayer?.pause()
  }

  override fun onResume() {
    super.onResume()
    // Playback resumes only after a main-list click opened the detail screen, while the header
    // data is reloaded on every resume.
    if (playStatus) {
      playStatus = false
      mPlayer?.play()
    }
    requestData()
  }

  /**
   * Removes the bus listener and volume receiver set up in initView, destroys the ad and frees the
   * player.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    Bus.getInstance().removeListener(function)
    volumeHelper?.unregisterReceiver()
    getHeadSecondView()?.destroyAd()
    releasePlayer()
  }

  /**
   * Adapter position 1 is the first data row. The lookup yields null when that row is not laid out
   * or lacks the view.
   */
  private fun getHeadSecondView(): HomeHeadSecondView? {
    val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
    val view1 = layoutManager?.findViewByPosition(1)
    return view1?.findViewById(R.id.ll_vip_second)
  }

  private fun initViewListener() {}

  /**
   * Volume flags go to the adapter. Ad load results show or hide the banner ad only when data
   * index 0 is the middle row (listType 4).
   */
  private val function = IBusListener { event ->
    when (event) {
      is LoginEvent -> {
        if (event.isSuccess) {

        }
      }
      is DPStartEvent -> {
        if (event.isSuccess) {

        }
      }
      is AppEvent -> {
      }
      is VideoEvent -> {
        if (event.type == VideoEvent.EventTypeEnum.HOME_Video_Update){
          playletAdapter?.setHasVolume(event.isSuccess)
        }
      }
      is AdVideoEvent -> {
        if (event.type == AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result) {
          if (event.isSuccess) {
            if (playletAdapter?.data?.safeGet(0)?.listType == 4){
              getHeadSecondView()?.showBannerAdView()
            }
          } else {
            if (playletAdapter?.data?.safeGet(0)?.listType == 4){
              getHeadSecondView()?.hideBannerAdView()
            }
          }
        }
      }
    }
  }

}
