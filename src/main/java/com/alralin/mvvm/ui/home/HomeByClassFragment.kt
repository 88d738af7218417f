/*
 * Shows a paged, vertically snapping list of playlets for one category and auto-plays the video of
 * the item the list settles on. initView reads the category id, registers the bus listener, wires
 * the views, and asks the view model for the first page. The observed result goes to
 * showPlayletByClassify, which replaces the list on page 1 and appends on later pages. The scroll
 * listener releases the single shared mPlayer as soon as the list moves, then builds a new player
 * for the first visible item once scrolling stops. onPause and onResume use playStatus to pause
 * and resume that player, and onDestroyView unregisters the listener and releases it.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.ChangeHomeBgEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.VideoEvent
import com.alralin.mvvm.adapter.home.HomePlayletAdapter
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.alralin.mvvm.ui.home.view.MyVerticalSnapHelper2
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class HomeByClassFragment : BaseMvvmFragment<HomeViewModel>() {
    private var rvClassPlaylet: RecyclerView? = null
    private var ivTopBg: ImageView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var fragmentBg: ConstraintLayout? = null
    /**
     * Cover URL of the current item. It is set to the first item's cover after every load and to
     * the settled item's cover after scrolling, and getItemCover hands it out.
     */
    private var nowCover: String? = null
    private var classPlayletAdapter: HomePlayletAdapter? = null
    /**
     * Page 1 makes the next result replace the list, and any higher page appends to it.
     * Pull-to-refresh resets it to 1, and load-more raises it before requesting.
     */
    private var pageNum = 1//请求页数
    /**
     * Holds the first visible position from the last idle scroll, which showPreviousNextCover
     * reads later.
     */
    private var firstCompletelyPosition: Int = 0// 当前屏幕点位置
    /**
     * Set on an item click and when onPause pauses a playing video; onResume clears it and calls
     * play.
     */
    private var playStatus = false
    /**
     * Only one player is kept: releasePlayer is called before every setExoPlayer, and it nulls
     * this field.
     */
    private var mPlayer: Player? = null
    private var classifyId: Int? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_by_class
    }

    override fun initView(mRootView: View?) {
        //数据
        classifyId = arguments?.getInt("classId")

        // function is a property initialized at construction, so it already exists here. It is
        // removed again in onDestroyView.
        Bus.getInstance().addListener(function)
        //初始化控件和事件
        initDataView(mRootView)
        initRefreshLayout()
        initPlayletRecycleViewByClass()
        initViewListener()
        // The request is sent after the adapter has been created, so the result has a list to
        // fill.
        requestData()
    }

    private fun initDataView(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        rvClassPlaylet = mRootView?.findViewById(R.id.rv_class_playlet)
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)
        ivTopBg = mRootView?.findViewById(R.id.iv_top_bg)
    }

    private fun requestData() {
        getPlayletList()
    }


    // 请求短剧
    private fun getPlayletList() {
        // Only pageNum and classifyId vary between requests; the page size is 10 and the other
        // fields are fixed.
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

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // finishRefresh runs right after the request is sent, so the indicator closes before the
        // response arrives.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            requestData()
            layoutRefresh?.finishRefresh()
        }
        // After the first page loads, the first load-more asks for page 2, and its rows are
        // appended because pageNum is no longer 1.
        layoutRefresh?.setOnLoadMoreListener {
            pageNum += 1
            getPlayletList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initPlayletRecycleViewByClass() {
        val helper = MyVerticalSnapHelper2()
        // The fling listener is cleared before attaching, so a helper that installs its own
        // onFlingListener can attach to this view.
        rvClassPlaylet?.onFlingListener = null
        helper.attachToRecyclerView(rvClassPlaylet)
        val manager = LinearLayoutManager(context)
        classPlayletAdapter = HomePlayletAdapter(null)
        rvClassPlaylet?.layoutManager = manager
        rvClassPlaylet?.adapter = classPlayletAdapter
        // Keeps up to 5 off-screen item views cached instead of rebinding them.
        rvClassPlaylet?.setItemViewCacheSize(5)
        classPlayletAdapter?.setOnItemClickListener { _, view, position ->
            //如果是快速双击就不执行代码
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val model = classPlayletAdapter?.data?.safeGet(position)
            playStatus = true
            jumpToPlayletDetail(model?.playletId)

        }
        // A second click path from inside the item, which leads to the same navigation as a row
        // click.
        classPlayletAdapter?.onClickPlayletListener = { it ->
            playStatus = true
            jumpToPlayletDetail(it?.playletId)
        }

        //添加footerView
        val footerView = View.inflate(
            mContext,
            R.layout.layout_main_empty_footer_view, null
        )
        classPlayletAdapter?.addFooterView(footerView)
    }

    // 跳转短剧详情，未登录时发送登录事件
    private fun jumpToPlayletDetail(playletId: Long?) {
        // A user who is not logged in gets a LoginEvent(false) on the bus instead of navigation,
        // but playStatus has already been set by the caller.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        MhxqPlayletDetailActivity.start(mContext, playletId)
    }

    private fun initViewListener() {
        rvClassPlaylet?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var totalDy = 0
            var scrollState = false
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Any movement stops and frees the current video; a new player is built only when
                // the state becomes idle.
                releasePlayer()
                totalDy += dy
                scrollState = true
            }

            override fun onScrollStateChanged(
                recyclerView: RecyclerView, newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = false
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    // 获取头部可见的item的position
                    val findFirstVisibleItemPosition: Int =
                        manager.findFirstVisibleItemPosition()
                    // No visible child gives a negative position, and nothing is played.
                    if (findFirstVisibleItemPosition < 0) {
                        return
                    }
                    firstCompletelyPosition = findFirstVisibleItemPosition
                    LogUtil.e("请求--滚动可见view下标==$findFirstVisibleItemPosition")
                    val model =
                        classPlayletAdapter?.data?.safeGet(findFirstVisibleItemPosition)
                    // When the settled row has no playletId, the player is paused (normally
                    // already released by onScrolled), and the neighbours' covers are shown.
                    if (model?.playletId == null) {
                        mPlayer?.pause()
                        showPreviousNextCover()
                    } else {
                        // Matches the second-to-last row. With 10 rows, position 8 only releases
                        // the player, with no cover broadcast and no playback.
                        if (findFirstVisibleItemPosition == (classPlayletAdapter?.data?.size
                                ?: 0) - 1 - 1
                        ) {
                            releasePlayer()
                            return
                        }
                        LogUtil.e("请求--滚动可见view下标==$findFirstVisibleItemPosition ==短剧名字==" + model.playletName)
                        // The settled row's cover is broadcast on the bus so listeners can update
                        // the background.
                        nowCover =
                            CoverImgUtil.getUrl(classPlayletAdapter?.data?.safeGet(
                                findFirstVisibleItemPosition
                            )?.cover)
                        //发送改变背景广播
                        Bus.getInstance()
                            .sendEvent(ChangeHomeBgEvent(nowCover, 3))

                        // findViewByPosition can return null for a row that is not laid out;
                        // setExoPlayer then still builds a player with no view attached.
                        val itemView = manager.findViewByPosition(findFirstVisibleItemPosition)
                        val playerView = itemView?.findViewById<PlayerView>(R.id.exoplayer_videoView)
                        val coverView = itemView?.findViewById<ImageView>(R.id.exoplayer_videoView_cover)
                        releasePlayer()
                        setExoPlayer(playerView, model, coverView)

                        // 让上下图片显示出来
                        manager.findViewByPosition(
                            findFirstVisibleItemPosition - 1
                        )?.findViewById<ImageView>(R.id.exoplayer_videoView_cover)?.visibility = View.VISIBLE

                        manager.findViewByPosition(
                            findFirstVisibleItemPosition + 1
                        )?.findViewById<ImageView>(R.id.exoplayer_videoView_cover)?.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * 上下背景图显示出来
     */
    private fun showPreviousNextCover() {
        // The first check reads the row at firstCompletelyPosition but changes the view at +1; the
        // second reads -2 and changes -1.
        if (classPlayletAdapter?.data?.safeGet(
                firstCompletelyPosition + 1 - 1
            )?.playletId != null
        ) {
            (rvClassPlaylet?.layoutManager as LinearLayoutManager?)?.findViewByPosition(
                firstCompletelyPosition + 1
            )?.findViewById<ImageView>(R.id.exoplayer_videoView_cover)?.visibility = View.VISIBLE
        }
        if (classPlayletAdapter?.data?.safeGet(
                firstCompletelyPosition - 1 - 1
            )?.playletId != null
        ) {
            (rvClassPlaylet?.layoutManager as LinearLayoutManager?)?.findViewByPosition(
                firstCompletelyPosition - 1
            )?.findViewById<ImageView>(R.id.exoplayer_videoView_cover)?.visibility = View.VISIBLE
        }
    }

    /**
     * 设置ExoPlayer
     */
    private fun setExoPlayer(
        exoPlayer: PlayerView?, playletInfo: PlayletInfoModel?, lockImg: ImageView?
    ) {
        // A new player is built on every call, so callers must release the previous one first, as
        // the scroll listener does.
        mPlayer = SimpleExoPlayer.Builder(mContext).build()
        exoPlayer?.player = mPlayer
        exoPlayer?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
        // A negative timeout keeps the PlayerView controls from hiding on their own.
        exoPlayer?.controllerShowTimeoutMs = -1
        // Without a stream URL, the player is created with no media and the cover stays visible.
        if (!playletInfo?.officialVideos?.m3u8url.isNullOrEmpty()) {
            val mediaItem =
                MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + playletInfo?.officialVideos?.m3u8url)
            mPlayer?.setMediaItem(mediaItem)
            // The video loops; seekTo is in milliseconds, so playback starts 10 ms in.
            mPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            mPlayer?.prepare()
            mPlayer?.seekTo(10)
            mPlayer?.play()
        }
        // The cover hides the video until the READY state. IDLE and BUFFERING show it again, and
        // other states leave it as it is.
        lockImg?.visibility = View.VISIBLE
        mPlayer?.addListener(object : Player.EventListener {
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // 1
                if (state == Player.STATE_IDLE) {
                    lockImg?.visibility = View.VISIBLE
                }
                // 2
                else if (state == Player.STATE_BUFFERING) {
                    lockImg?.visibility = View.VISIBLE
                }
                // 3
                else if (state == Player.STATE_READY) {
                    lockImg?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * 销毁释放
     */
    private fun releasePlayer() {
        // Returns early when there is no player, so repeated calls, as from every onScrolled, do
        // nothing.
        if (mPlayer == null) {
            return
        }
        mPlayer?.pause()
        mPlayer?.release()
        mPlayer = null
    }

    override fun initObserver() {
        mViewModel?.let {
            // Observing with the fragment as owner delivers results only while its lifecycle is
            // active.
            it.getTheatreVipPlayletResult.observe(this) { bean ->
                showPlayletByClassify(bean)
            }
        }
    }

    private fun showPlayletByClassify(it: PlayletListBean?) {
        // A null result or null rows is treated as an empty page.
        val list = it?.rows?: arrayListOf()
        if (pageNum == 1) {
            classPlayletAdapter?.setList(list)
        } else {
            classPlayletAdapter?.addData(list)
        }
        // An empty page turns off load-more; for example, page 3 with 0 rows stops further paging
        // until a refresh.
        layoutRefresh?.setEnableLoadMore(list.size > 0)
        // The empty view is set only when the adapter holds no rows at all, not merely when the
        // latest page was empty.
        if ((classPlayletAdapter?.data?.size ?: 0) < 1) {
            val emptyView = EmptyDataView(mContext)
            emptyView.setEmptyType(EmptyDataView.theatreVipPlaylet)
            classPlayletAdapter?.setEmptyView(emptyView)
        }
        // Reset to the first row's cover after each load, including appended pages.
        nowCover = CoverImgUtil.getUrl(classPlayletAdapter?.data?.safeGet(0)?.cover)
    }

    override fun onPause() {
        super.onPause()
        // A playing video pauses while the page is away; onResume plays it again.
        if (mPlayer?.isPlaying == true) {
            // Remembers that the video was playing so onResume can restart it.
            playStatus = true
            mPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is also true after an item click, so coming back from the detail screen calls
        // play on whatever player is still held.
        if (playStatus) {
            playStatus = false
            mPlayer?.play()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Bus.getInstance().removeListener(function)
        // The listener is removed and the player freed when the view goes, since both outlive the
        // view otherwise.
        releasePlayer()
    }
    /**
     * bus EventBusFunction
     */
    private val function = IBusListener { it ->
        when (it) {
            is LoginEvent -> {
                val isLogin: Boolean = it.isSuccess
            }
            is AppEvent -> {
                val type = it.type
            }
            is VideoEvent -> {
                // Only HOME_Video_Update changes anything here: its isSuccess value is passed to
                // the adapter as the volume flag.
                when (it.type) {
                    VideoEvent.EventTypeEnum.HOME_Video_Update -> {
                        classPlayletAdapter?.setHasVolume(it.isSuccess)
                    }
                    else -> {}
                }
            }
        }
    }

    fun getItemCover(): String {
        // Returns an empty string before any cover has been set.
        return if (nowCover != null) nowCover!! else ""
    }

    companion object {
        /**
         * 传递进来的参数
         * @param id 分类 id，为空时取 1
         */
        @JvmStatic
        fun newInstance(id: Int?): HomeByClassFragment {
            val fragment = HomeByClassFragment()
            val bundle = Bundle()
            // A null id becomes 1, so the category is never missing from the arguments.
            bundle.putInt("classId", id ?: 1)
            fragment.arguments = bundle
            return fragment
        }
    }
}
