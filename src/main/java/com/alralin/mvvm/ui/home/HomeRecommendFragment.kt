/*
 * Shows a vertically snapping feed of playlet rows under a header view, sending requests through
 * HomeViewModel and drawing their results in the LiveData observers set up in initObserver. When
 * the first unfiltered page arrives, a chain of requests inserts three extra section rows (rank,
 * new, random) into the adapter list, one after another. When scrolling stops, the video in the
 * first visible row is started and all others are released, while playStatus decides whether
 * playback survives onPause and onResume. Header sections reload on every resume, and bus events
 * pass volume changes to the adapter and draw ad failures to the header.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.graphics.Rect
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.video.HomeJzvd
import com.calrolix.lib_core.video.MyJzvd
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AdVideoEvent
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoEvent
import com.alralin.mvvm.adapter.home.HomePlayletAdapter2
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.HomeBannerReq
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.ui.home.view.HomeCsjPlayletView
import com.alralin.mvvm.ui.home.view.HomeHeadView
import com.alralin.mvvm.ui.home.view.MyVerticalSnapHelper
import com.alralin.mvvm.ui.home.view.VolumeChangeHelper
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 * Requests go out from initView, onResume and the refresh listeners, but results come back only
 * through the observers in initObserver, so a change to a request must be matched there.
 */
class HomeRecommendFragment : BaseMvvmFragment<HomeViewModel>() {
    private var rvPlaylet: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * 1-based page of the main list; 1 makes showPlayletByClassify replace the list, any larger
     * value makes it append.
     */
    private var pageNum = 1
    /**
     * Sent as the list filter; while it is null, a non-empty first page starts the rank/new/random
     * section chain.
     */
    private var classifyId: Int? = null
    /**
     * True when playback should survive a pause: set on a playlet tap or when an autoplay starts,
     * read in onPause, and cleared in onResume after resuming.
     */
    private var playStatus = false
    private var isRefresh = true
    /**
     * Holds an adapter position (the header is position 0), not a data index; the scroll listener
     * sets it when scrolling stops, or to the data size when the list cannot scroll further down.
     */
    var firstCompletelyPosition = 0
    private var classifyPosition = 0
    private var classifyTabPosition = 1
    private var headView: HomeHeadView? = null
    private var volumeHelper: VolumeChangeHelper? = null
    private var homeCsjPlayletView: HomeCsjPlayletView? = null
    private var fragmentBg: ConstraintLayout? = null
    private var ivTopBg: ImageView? = null
    private var videoLine: View? = null
    var playletAdapter: HomePlayletAdapter2? = null
    var onCheckClassListener: ((position: Int) -> Unit)? = null
    override fun getLayoutRes(): Int = R.layout.fragment_home_recommend

    /**
     * Views must be found before the refresh layout and list are set up, and the first page is
     * requested only after the adapter exists so its observer has a list to fill; the bus listener
     * added here is removed in onDestroyView.
     */
    override fun initView(mRootView: View) {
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
        ivTopBg = mRootView?.findViewById(com.dalvoza.pet.R.id.iv_top_bg)
        videoLine = mRootView?.findViewById(com.luck.picture.lib.R.id.video_line)
    }


    companion object {
        @JvmStatic
        fun newInstance(): HomeRecommendFragment {
            val args = Bundle()

            val fragment = HomeRecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reloads the header sections only, not the main list; runs on every onResume and
     * pull-to-refresh, with the collect list sent 500 ms after the other requests.
     */
    private fun requestData() {
        getBannerTopData()
        getHistoryList()
        MainThread.postDelayed({ getCollectList() }, 500)
        getMiddlePlaylet()
    }

    /**
     * Main list request, 12 rows per page, built from pageNum and classifyId; its result goes to
     * showPlayletByClassify.
     */
    private fun getPlayletList() {
        val req = TheatreVipPlayletReq()
        req.pageNum = pageNum
        req.pageSize = 12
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
     * Four items for the header's middle section, always from page 1.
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
     * Three-item rank list; sent only from showPlayletByClassify, and its result starts the next
     * link of the section chain.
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
     * Three-item new list; sent only after the rank row has been inserted.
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

    /**
     * Last link of the section chain; its result is inserted near data index 11.
     */
    private fun getPlayletRandom() {
        val req = PlayletRandomReq()
        req.tenantId = 1
        req.appid = "h5"
        mViewModel?.getHomePlayletRandom(req)
    }

    /**
     * Type 1 selects the top banner and type 2 the middle one; each result goes to the matching
     * header setter.
     */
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
     * Both listeners close the header or footer right after sending the request, without waiting
     * for the response; turning load-more off is left to showPlayletByClassify when a page comes
     * back empty.
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            isRefresh = true
            // Back to page 1 so the next result replaces the list instead of appending, which also
            // lets the section chain run again.
            pageNum = 1
            requestData()
            getPlayletList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request, so the result is appended as the next page.
            pageNum += 1
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     * Adapter position 0 is the header view, so throughout this class adapter position p maps to
     * data index p - 1: position 1 is data[0].
     */
    private fun initPlayletRecycleView() {
        val pagerSnapHelper = MyVerticalSnapHelper()
        // Clears any existing fling listener so the snap helper attached next can install its own.
        rvPlaylet?.onFlingListener = null
        pagerSnapHelper.attachToRecyclerView(rvPlaylet)
        val manager = LinearLayoutManager(mContext)
        playletAdapter = HomePlayletAdapter2(null)
        rvPlaylet?.layoutManager = manager
        rvPlaylet?.adapter = playletAdapter
        // Keeps up to five off-screen rows cached so scrolling back to them does not rebind them.
        rvPlaylet?.setItemViewCacheSize(5)
        headView = HomeHeadView(mContext)
        playletAdapter?.addHeaderView(headView!!)

        val footView = View.inflate(mContext, R.layout.layout_main_empty_footer_view, null)
        playletAdapter?.addFooterView(footView)
        // Sets playStatus and pauses the current video with goOnPlayOnPause, so onPause keeps the
        // player and onResume resumes it on return; the three section tap listeners below only
        // navigate.
        playletAdapter?.onClickPlayletListener = { item ->
            playStatus = true
            Jzvd.goOnPlayOnPause()
            jumpToPlayletDetail(item?.playletId)
        }
        playletAdapter?.onClickRankListPlayletListener = { item ->
            jumpToPlayletDetail(item?.playletId)
        }
        playletAdapter?.onClickNewListPlayletListener = { item ->
            jumpToPlayletDetail(item?.playletId)
        }
        playletAdapter?.onClickRandomListPlayletListener = { item ->
            jumpToPlayletDetail(item?.playletId)
        }

        rvPlaylet?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Running sum of dy since the listener was added, passed along to starVideo.
            private var totalDy = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has fully stopped, so videos are not restarted on every
                // frame of a fling or snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The first partly visible row, despite the name; it is -1 when no row is laid
                    // out, hence the early return.
                    val firstCompletelyPosition = manager.findFirstVisibleItemPosition()

                    if (firstCompletelyPosition < 0) {
                        return
                    }
                    LogUtil.e("请求--滚动最后一个完整可见view==$firstCompletelyPosition")
                    this@HomeRecommendFragment.firstCompletelyPosition = firstCompletelyPosition
                    // At the bottom the target becomes the data size, which is the last data row's
                    // adapter position: with 12 rows, position 12 maps to data[11].
                    if (!recyclerView.canScrollVertically(1)) {
                        this@HomeRecommendFragment.firstCompletelyPosition =
                            playletAdapter?.data?.size ?: 0
                    }
                    starVideo(this@HomeRecommendFragment.firstCompletelyPosition, totalDy)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
            }
        })
    }

    /**
     * Plays the first visible row's video if at least half of its player is on screen, otherwise
     * starts the first later visible row that passes the same test.
     */
    private fun autoPlayVideo() {
        // Ends here without playing when there is no model at this index or its model has no
        // playletId.
        val model = playletAdapter?.data?.safeGet(firstCompletelyPosition - 1)
        if (model?.playletId == null) {
            //视频一定不可见
            return
        } else {
            //滚动一个一个完整显示的view可见
            //找到当前正在播放的索引下标，计算滚动后是在显示高度是否大于1/2
            val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
            val itemView = layoutManager?.findViewByPosition(firstCompletelyPosition)
            val jzVideo: HomeJzvd? = itemView?.findViewById(R.id.video_player)
            val rect = Rect()
            // getLocalVisibleRect fills rect with the player's on-screen part in its own
            // coordinates; dividing that height by the full height gives the visible fraction, so
            // 300 px of a 600 px player gives 0.5, which counts as visible.
            jzVideo?.getLocalVisibleRect(rect)
            val height = rect.bottom - rect.top
            val visibility = height / (jzVideo?.height ?: 0).toFloat()
            if (visibility >= 0.5) {
                //视频可见--播放
                jzVideo?.startVideo()
                playStatus = true
            } else {
                //视频可见不足一半，需要计算其他可见的视频item
                val lastVisibleIndex = layoutManager?.findLastVisibleItemPosition() ?: 0
                //本身一个完整view不需要重新计算
                var index = firstCompletelyPosition + 1
                // Scans positions after the first up to, but not including, lastVisibleIndex,
                // skips rows without a playletId, and stops at the first video it starts.
                if (index <= lastVisibleIndex) {
                    while (index < lastVisibleIndex) {
                        val model = playletAdapter?.data?.safeGet(index - 1)
                        if (model?.playletId == null) {
                            index += 1
                            continue
                        }
                        val itemView1 = layoutManager?.findViewByPosition(index)
                        val jzVideo1: MyJzvd? = itemView1?.findViewById(R.id.video_player)
                        val rect1 = Rect()
                        jzVideo1?.getLocalVisibleRect(rect1)
                        val height1 = rect1.bottom - rect1.top
                        val visibility1 = height1 / (jzVideo1?.height ?: 0).toFloat()
                        if (visibility1 >= 0.5) {
                            jzVideo1?.startVideo()
                            playStatus = true
                            break
                        }
                        index += 1
                    }
                }
            }
        }
    }

    /**
     * Same half-visible test, but on failure it releases all videos and tries only the next row
     * through currentPlay; position 0 is the header, so it goes straight to position 1.
     */
    private fun autoPlayVideo2() {
        when {
            firstCompletelyPosition == 0 -> {
                //首个Item不需要计算
                //播放第一个Item的视频
                currentPlay(1)
            }

            else -> {
                //滚动一个一个完整显示的view可见
                //找到当前正在播放的索引下标，计算滚动后是在显示高度是否大于1/2
                val model = playletAdapter?.data?.safeGet(firstCompletelyPosition - 1)
                if (model?.playletId == null) {
                    //视频一定不可见
                    Jzvd.releaseAllVideos()
                } else {
                    val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
                    val itemView = layoutManager?.findViewByPosition(firstCompletelyPosition)
                    val jzVideo: HomeJzvd? = itemView?.findViewById(R.id.video_player)
                    val rect = Rect()
                    jzVideo?.getLocalVisibleRect(rect)
                    val height = rect.bottom - rect.top
                    val visibility = height.toFloat() / (jzVideo?.height ?: 0).toFloat()
                    if (visibility >= 0.5) {
                        //当前视频可见超过一半
                        jzVideo?.startVideo()
                        playStatus = true
                    } else {
                        Jzvd.releaseAllVideos()
                        //播放下一个视频
                        currentPlay(firstCompletelyPosition + 1)
                    }
                }
            }
        }
    }

    /**
     * Releases all videos when this row has no playlet; plays the row's video if at least half is
     * visible, and does nothing otherwise.
     */
    private fun currentPlay(currentPosition: Int) {
        val model = playletAdapter?.data?.safeGet(currentPosition - 1)
        if (model?.playletId == null) {
            Jzvd.releaseAllVideos() //视频一定不可见
        } else {
            val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
            val itemView = layoutManager?.findViewByPosition(currentPosition)
            val jzVideo: HomeJzvd? = itemView?.findViewById(R.id.video_player)
            val rect = Rect()
            jzVideo?.getLocalVisibleRect(rect)
            val height = rect.bottom - rect.top
            val visibility = height.toFloat() / (jzVideo?.height ?: 0).toFloat()
            if (visibility >= 0.5) {
                jzVideo?.startVideo()
                playStatus = true
            }
        }
    }

    /**
     * Releases every video first so at most this row's video plays; rows without a playletId only
     * log. No visibility fraction is checked here.
     */
    fun starVideo(position: Int, totalDy: Int) {
        val model = playletAdapter?.data?.safeGet(position - 1)
        Jzvd.releaseAllVideos()
        if (model?.playletId == null) {
            LogUtil.e("请求--滚动最后一个完整可见view==${model?.playletName}")
        } else {
            LogUtil.e("请求--滚动最后一个完整可见view==${model.playletName}")
            val layoutManager = rvPlaylet?.layoutManager as LinearLayoutManager?
            val itemView = layoutManager?.findViewByPosition(position)
            val jzVideo: HomeJzvd? = itemView?.findViewById(R.id.video_player)
            jzVideo?.startVideo()
        }
    }

    /**
     * Requests music-stream audio focus; the callback only logs focus gain, with the current music
     * volume, and focus losses.
     */
    private fun setAudioVolumeCallback() {
        val audioManager: AudioManager? = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.requestAudioFocus({ focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    LogUtil.e("请求--音量变化==${audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)}")
                }

                AudioManager.AUDIOFOCUS_LOSS -> LogUtil.d("请求--音量变化AudioFocus Audio focus lost")
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> LogUtil.d("请求--音量变化AudioFocus Audio focus lost transient")
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    /**
     * Volume up sends a VideoEvent with true and volume down to the minimum sends false; the bus
     * listener below passes both to playletAdapter.setHasVolume. The receiver is unregistered in
     * onDestroyView.
     */
    private fun registerVolumeListener() {
        volumeHelper = VolumeChangeHelper(requireActivity())
        volumeHelper?.registerVolumeChangeListener(object : VolumeChangeHelper.VolumeChangeListener {
            override fun onVolumeUp() {
                LogUtil.e("请求--音量变化==onVolumeUp")
                Bus.getInstance().sendEvent(VideoEvent(true, VideoEvent.EventTypeEnum.HOME_Video_Update))
            }

            override fun onVolumeDownToMin() {
                LogUtil.e("请求--音量变化==onVolumeDownToMin")
                Bus.getInstance().sendEvent(VideoEvent(false, VideoEvent.EventTypeEnum.HOME_Video_Update))
            }
        })
    }

    /**
     * When not logged in, a LoginEvent(false) goes on the bus and nothing opens; otherwise
     * playletId is passed on as is, even if null.
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        LookPlayletActivity.start(mContext, playletId)
    }


    override fun initObserver() {
        mViewModel?.apply {
            // Main list result; the rest of the section chain starts from here.
            getTheatreVipPlayletResult.observe(this@HomeRecommendFragment, Observer<PlayletListBean> { data ->
                showPlayletByClassify(data)
            })
            // The rank row goes at data index 3 when there are more than 3 rows, else at the end,
            // and only then is the new list requested, so each insertion sees the one before: 12
            // rows give rank at index 3 and 13 rows.
            getPlayletRankListResult.observe(this@HomeRecommendFragment, Observer { data ->
                val model = PlayletInfoModel()
                model.listType = 1
                model.rankList = data?.rows
                if ((playletAdapter?.data?.size ?: 0) > 3) {
                    // The adapter's list is changed directly, so a full notifyDataSetChanged is
                    // needed for the rows to show.
                    playletAdapter?.data?.add(3, model)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(model)
                    playletAdapter?.notifyDataSetChanged()
                }
                getNewPlayletList()
            })
            // Continuing the 12-row example, 13 rows put the new row at index 7, giving 14 rows,
            // and then the random list is requested.
            getNewPlayletListResult.observe(this@HomeRecommendFragment, Observer { data ->
                val model = PlayletInfoModel()
                model.listType = 2
                model.newList = data?.rows
                if ((playletAdapter?.data?.size ?: 0) > 7) {
                    playletAdapter?.data?.add(7, model)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(model)
                    playletAdapter?.notifyDataSetChanged()
                }
                getPlayletRandom()
            })
            // With 14 rows the random row goes at index 11; with a two-row first page the three
            // section rows are simply appended at indexes 2, 3 and 4.
            getHomePlayletRandomResult.observe(this@HomeRecommendFragment, Observer {
                val model = PlayletInfoModel()
                model.listType = 3
                model.randomList = it
                if ((playletAdapter?.data?.size ?: 0) > 11) {
                    playletAdapter?.data?.add(11, model)
                    playletAdapter?.notifyDataSetChanged()
                } else {
                    playletAdapter?.data?.add(model)
                    playletAdapter?.notifyDataSetChanged()
                }
            })
            getHistoryListResult.observe(this@HomeRecommendFragment, Observer<VideoHistoryCollectBean> {
                headView?.setPlayletHistoryList(it)
            })
            getCollectListResult.observe(this@HomeRecommendFragment, Observer<VideoHistoryCollectBean> {
                headView?.setPlayletCollectList(it)
            })
            getPlayletMiddleListResult.observe(this@HomeRecommendFragment, Observer {
                headView?.setPlayletMiddleList(it)
            })
            getHomeTopBannerResult.observe(this@HomeRecommendFragment, Observer {
                headView?.setTopBannerData(it, mActivity)
            })
            getHomeMiddleBannerResult.observe(this@HomeRecommendFragment, Observer {
                headView?.setMiddleBannerData(it, mActivity)
            })
        }
    }

    /**
     * A null response or null rows count as an empty page; an empty page turns load-more off and
     * any other page turns it on.
     */
    private fun showPlayletByClassify(data: PlayletListBean?) {
        val model = data?.rows ?: arrayListOf()
        if (pageNum == 1) {
            playletAdapter?.setList(model)
        } else {
            playletAdapter?.addData(model)
        }
        if (model.isNotEmpty()) {
            layoutRefresh?.setEnableLoadMore(true)
        } else {
            layoutRefresh?.setEnableLoadMore(false)
        }
        // Starts the section chain only for a non-empty, unfiltered first page; since section rows
        // live only in the adapter list, setList on refresh drops them and this rebuilds them.
        if ((playletAdapter?.data?.size ?: 0) > 0 && classifyId == null && pageNum == 1) {
            getPlayletRankList()
        }
        // The empty view is set only when the list is empty after this page has been applied.
        if ((playletAdapter?.data?.size ?: 0) < 1) {
            val emptyDataView = EmptyDataView(mContext)
            emptyDataView.setEmptyType(EmptyDataView.theatreVipPlaylet)
            playletAdapter?.setEmptyView(emptyDataView)
        }
    }

    /**
     * Created with the fragment, so the same instance registered in initView can be removed in
     * onDestroyView.
     */
    private val function = IBusListener { event: BusEvent? ->
        when (event) {
            is LoginEvent -> {
                //登录事件
                val eventType = event.isSuccess
            }

            is DPStartEvent -> {
                val eventType = event.isSuccess
            }

            is AppEvent -> {
                //应用事件
                val eventType = event.type
            }

            is VideoEvent -> {
                when (val eventType = event.type) {
                    // isSuccess carries the volume flag from registerVolumeListener: true on
                    // volume up, false at the minimum.
                    VideoEvent.EventTypeEnum.HOME_Video_Update -> playletAdapter?.setHasVolume(event.isSuccess)
                    else -> {}
                }
            }

            is AdVideoEvent -> {
                when (val eventType = event.type) {
                    AdVideoEvent.EventTypeEnum.Draw_Ad_Load_Result -> {
                        // Only a failed draw ad load acts here, making the header hide its banner
                        // ad view.
                        if (!event.isSuccess) {
                            headView?.hideBannerAdView()
                        }
                    }

                    else -> {}
                }
            }

        }
    }

    /**
     * Keeps the player when playStatus is set, such as after a tap into a detail screen; otherwise
     * every video is released.
     */
    override fun onPause() {
        super.onPause()
        if (!playStatus) {
            Jzvd.releaseAllVideos()
        }
    }

    /**
     * Resumes a paused video only when playStatus is set, then clears the flag so the next pause
     * releases unless it is set again; header sections reload on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (playStatus) {
            playStatus = false
            Jzvd.goOnPlayOnResume()
        }
        requestData()
    }

    /**
     * Undoes what initView registered, the bus listener and the volume receiver, and clears
     * playback progress saved by Jzvd.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Bus.getInstance().removeListener(function)
        Jzvd.clearSavedProgress(mContext, null)
        volumeHelper?.unregisterReceiver()
    }

    private fun initViewListener() {
    }
}
