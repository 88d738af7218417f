/*
 * Shows a vertically paged feed of short dramas in which each item gets its own child fragment,
 * loaded ten at a time from the view model. Requests start from initView, pull-to-refresh,
 * load-more, and from the pager when the user lands on the third page from the end. Results arrive
 * in initObserver, which refills mFragments and _playletList together and then sets a new pager
 * adapter. The two lists share indexes, and currentPosition indexes both of them. Bus events for
 * collect and like flip a flag on the current item and put a rebuilt detail fragment in its slot.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.google.android.exoplayer2.ui.PlayerView
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

import kotlin.jvm.JvmStatic

class PlayletRecommendFragmentNew : BaseMvvmFragment<PlayletViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance() = PlayletRecommendFragmentNew().apply {
            arguments = Bundle()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_playlet_recommend
    }

    private var viewPager: ViewPager2? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var emptyView: EmptyDataView? = null
    private var firstPosition: Int = 0
    private var lastPosition: Int = 0
    private var currentPosition: Int = 0
    private var requestCount: Int = 0
    private var isRefresh = true
    private val mFragments = ArrayList<Fragment>()

    override fun initView(mRootView: View) {
        // The listener is a property initialised when the fragment is built, so it exists by the
        // time it is registered here. It is removed again in onDestroy.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        //下拉刷新、上拉加载
        initRefreshLayout()
        //初始化 viewPager
        initViewPager()
        //获取短剧列表
        getPlayletRandom()
    }

    private fun initDataView(mRootView: View?) {
        viewPager = mRootView?.findViewById(R.id.viewPager2)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        emptyView = mRootView?.findViewById(R.id.empty_view)
        emptyView?.setEmptyType(EmptyDataView.noListDataTheatre)
    }

    /**
     * 获取影视剧数据
     */
    private var pageNum: Int = 1
    /**
     * Only pageNum changes between calls. The observer decides from pageNum whether to replace the
     * feed (page 1) or append to it.
     */
    private fun getPlayletRandom() {
        val req = PlayletRandomReq()
        req.tenantId = 1
        req.appid = "h5"
        req.pageNo = pageNum
        req.pageSize = 10
        //获取短剧列表
        mViewModel?.getTheatreDramaList(req)
    }


    /**
     * 下拉刷新、上拉加载
     */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Setting pageNum back to 1 makes the observer clear both lists. finishRefresh runs at
        // once and does not wait for the response.
        layoutRefresh?.setOnRefreshListener {
            isRefresh = true
            pageNum = 1
            getPlayletRandom()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            isRefresh = false
            // The page is advanced before the request. If the result comes back null, the observer
            // steps it back so the same page is asked for again next time.
            pageNum++
            getPlayletRandom()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initViewPager() {
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager?.isUserInputEnabled = true
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager?.isNestedScrollingEnabled = true
        viewPager?.offscreenPageLimit = 2
        viewPager?.isSaveEnabled = false
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                // Ad pages and detail pages are told about the slide through their own setIsSlide.
                // The detail page is looked up again through getCurrentVideoFragment.
                val adFragment = mFragments.safeGet(currentPosition)
                if (adFragment is PlayletRecommendAdFragment) {
                    adFragment.setIsSlide(true)
                } else {
                    getCurrentVideoFragment()?.setIsSlide(true)
                }
                //页面滑动到一定位置时（距底3条时）自动请求下一页数据
                if (currentPosition == mFragments.size - 3) {
                    pageNum++
                    getPlayletRandom()
                }
            }

        })
    }

    override fun initObserver() {
        //获取短剧列表
        mViewModel?.getTheatreDramaListResult?.observe(this) { bean ->
            hideLoadingDialog()
            if (bean == null) {
                // A null result undoes the pageNum++ done before a later-page request. pageNum
                // never drops below 1.
                if (pageNum > 1) {
                    pageNum--
                }
                return@observe
            }
            //获取数据并填充到集合中
            val playletList: MutableList<PlayletInfoModel> =
                if (bean.list?.isNotEmpty() == true) bean.list!! else ArrayList()
            //无数据
            if (playletList.size <= 0) {
                // An empty first page clears the feed and shows the empty view. An empty later
                // page leaves the current feed as it is.
                if (pageNum == 1) {
                    emptyView?.visibility = View.VISIBLE
                    mFragments.clear()
                    _playletList.clear()
                    currentPosition = 0
                    //重新设置adapter
                    viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
                }
                return@observe
            }
            emptyView?.visibility = View.GONE
            if (pageNum == 1) {
                mFragments.clear()
                _playletList.clear()
            }
            // 在第 5、9 条前插入广告位（playletId 为空的占位数据）
            val tempList = buildList {
                // A placeholder goes in front of the items at index 5 and index 9. For example, a
                // full page of 10 items becomes 12 entries with placeholders at positions 5 and
                // 10, while a page of 5 items gets no placeholder.
                playletList.forEachIndexed { itemIndex, adTem ->
                    if (itemIndex == 5 || itemIndex == 9) {
                        add(PlayletInfoModel())
                        add(adTem)
                    } else {
                        add(adTem)
                    }
                }
            }

            //循环 tempList
            tempList.forEach {
                // Entries without a playletId, which are the inserted placeholders, become ad
                // pages. Every entry is added to both lists so their indexes stay aligned.
                if (it.playletId == null) {
                    val adFragment = PlayletRecommendAdFragment.newInstance(it)
                    mFragments.add(adFragment)
                    _playletList.add(it)
                } else {
                    val playletDetailFragment = PlayletRecommendDetailFragmentNew.newInstance(it)
                    mFragments.add(playletDetailFragment)
                    _playletList.add(it)
                }
            }
            //重新设置adapter
            val keepPosition = currentPosition
            // The whole adapter is replaced with one built over the grown list. For later pages
            // the saved position is then set again without animation, so the user stays on the
            // same item.
            viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
            if (pageNum > 1) {
                viewPager?.setCurrentItem(keepPosition, false)
            }

            LogUtil.e("请求视频--短剧数量-----：${mFragments.size}")
        }
    }

    private var isPlaying: Boolean? = false
    private val _playletList = mutableListOf<PlayletInfoModel>()

    override fun onPause() {
        super.onPause()
        //获取当前播放状态
        isPlaying = getCurrentVideoPlayer()?.player?.isPlaying
        getCurrentVideoFragment()?.onPause()
        getCurrentVideoFragment()?.setIsSlide(false)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // An empty feed, for example after an earlier failed load, is fetched again on every
        // resume. The loading dialog is hidden by the observer.
        if (mFragments.size < 1) {
            showLoadingDialog()
            getPlayletRandom()
        }
        if (isPlaying == true) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the current page's detail fragment is told to destroy itself here. On ad pages this
        // call does nothing.
        getCurrentVideoFragment()?.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun getCurrentVideoFragment(): PlayletRecommendDetailFragmentNew? {
        // The safe cast gives null when the current page is an ad page.
        return mFragments.safeGet(currentPosition) as? PlayletRecommendDetailFragmentNew
    }

    private fun getCurrentVideoPlayer(): PlayerView? {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. The page view
        // at currentPosition is found there, and the player view inside it is returned.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        val viewHolder: View? =
            recyclerView?.layoutManager?.findViewByPosition(currentPosition)
        return viewHolder?.findViewById(R.id.exoplayer_videoView)
    }

    private val function = IBusListener { busEvent ->
        if (busEvent is LoginEvent) {
            // 登录状态变化
            val success = (busEvent as LoginEvent).isSuccess
        } else if (busEvent is AppEvent) {
            val event: AppEvent = busEvent as AppEvent
            when (event.type) {
                AppEvent.EventTypeEnum.THEATRE_PLAYLET_COLLECT -> {
                    //短剧收藏
                    val itemData = _playletList.safeGet(currentPosition)
                    // The event acts only when its playletId matches the item on the current page.
                    // The collect flag is toggled in place, and a new detail fragment is built
                    // from the updated item.
                    if (event.playletId == itemData?.playletId) {
                        itemData?.ifCollection = itemData?.ifCollection != true
                        //重新初始化
                        val newFragment = PlayletRecommendDetailFragmentNew.newInstance(itemData)
                        mFragments[currentPosition] = newFragment
                    }
                }

                AppEvent.EventTypeEnum.THEATRE_PLAYLET_LIKE -> {
                    //短剧点赞
                    val itemData = _playletList.safeGet(currentPosition)
                    // This follows the same pattern as collect but toggles ifGood. The current
                    // item's id is compared with the event, and its fragment slot is replaced.
                    if (event.playletId == _playletList.safeGet(currentPosition)?.playletId) {
                        itemData?.ifGood = itemData?.ifGood != true
                        //重新初始化
                        val newFragment = PlayletRecommendDetailFragmentNew.newInstance(itemData)
                        mFragments[currentPosition] = newFragment
                    }
                }

                else -> {

                }
            }
        }
    }
}
