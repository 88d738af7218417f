/*
 * Shows a vertical, swipeable feed of short-play videos with one detail page per item, filled from
 * the view model's random-play request. A pull to refresh, or an onResume with no pages, asks for
 * a fresh batch that replaces the list; load-more, or reaching the second-to-last page, appends a
 * batch instead. The observer turns each returned item into a detail fragment and keeps mFragments
 * and playletList index-aligned. A bus listener, registered in initView and removed in onDestroy,
 * flips the like or collect flag on the current item and rebuilds its page.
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
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class PlayletRecommendFragment : BaseMvvmFragment<PlayletViewModel>() {

    private var lastPosition = 0
    private var firstPosition = 0
    /**
     * Index of the selected page, used to look up both the current fragment and the current
     * PlayletInfoModel.
     */
    private var currentPosition = 0
    /**
     * Consecutive null results since the last success; the observer resets it to zero on data.
     */
    private var requestCount = 0
    /**
     * Read by the observer: true clears both lists and rebuilds the adapter, false appends and
     * inserts. Starting true makes the first load a replace.
     */
    private var isRefresh = true

    private var viewPager: ViewPager2? = null

    private var layoutRefresh: CustomRefreshLayout? = null


    private val mFragments = ArrayList<Fragment>()

    /**
     * Nullable because it takes the player's state from the current PlayerView, which can be
     * absent.
     */
    private var isPlaying:Boolean? = false

    /**
     * Kept parallel to mFragments: both are cleared and appended together, so index i in one
     * matches index i in the other.
     */
    private var playletList:MutableList<PlayletInfoModel> = mutableListOf()

    override fun getLayoutRes(): Int {
       return R.layout.fragment_home_playlet_recommend
    }

    override fun initView(mRootView: View?) {
        // The listener must be removed again, which onDestroy does.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initViewPager()
    }

    private fun initDataView(mRootView: View?) {
        viewPager = mRootView?.findViewById(R.id.viewpager_player)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
    }

    private fun getPlayletRandom(){
        val req:PlayletRandomReq = PlayletRandomReq()
        req.tenantId = 1
        req.appid = "h5"
        mViewModel?.getHomePlayletRandom(req)
    }

    private fun initRefreshLayout(){

        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))

        layoutRefresh?.setOnRefreshListener {
            isRefresh = true
            getPlayletRandom()
            // The refresh indicator closes as soon as the request is sent, not when the result
            // arrives.
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            isRefresh = false
            getPlayletRandom()
            layoutRefresh?.finishLoadMore()
        }

    }

    private fun initViewPager(){
        viewPager?.adapter = MyPagerAdapter2(parentFragmentManager,lifecycle, mFragments)
        viewPager?.isUserInputEnabled = true
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager?.isNestedScrollingEnabled = true
        // Keeps one neighbouring page alive on each side of the visible one.
        viewPager?.offscreenPageLimit = 1

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position

                val fragment = getCurrentVideoFragment()
                // Marks the newly shown page as slid-to; onPause sets it back to false.
                fragment?.setIsSlide(true)
                // Prefetches one page before the end: with 10 pages, selecting index 8 appends the
                // next batch.
                if(currentPosition  == mFragments.size - 2){
                    isRefresh = false
                    getPlayletRandom()
                }
            }
        })
    }


    override fun initObserver() {
        mViewModel?.getHomePlayletRandomResult?.observe(this){
            if(it == null){
                //失败--重试三次
                if(requestCount < 3){
                    getPlayletRandom()
                }
                requestCount++
                return@observe
            }
            requestCount = 0
            //读取数据成功
            if(isRefresh ){
                mFragments.clear()
                playletList.clear()
            }
            // Position where the new pages begin, which is 0 after a refresh clears the list.
            val insertStart = mFragments.size

            for (item in it){

                val mfragment = PlayletRecommendDetailFragment
                    .newInstance(item ,
                        (item.currentWatchNum?:1) - 1,
                        item.vipNum ?: 3,
                        needVip = item.needVip
                    )
                mFragments.add(mfragment)

                playletList?.add(item)
            }
            // The adapter is rebuilt over the whole list after a refresh; appended pages are only inserted.
            if(isRefresh){
                viewPager?.adapter = MyPagerAdapter2(childFragmentManager , lifecycle, mFragments)
            } else {
                viewPager?.adapter?.notifyItemRangeInserted(insertStart, mFragments.size - insertStart)
            }

            // Restores the selected page without animation after the adapter is replaced or grown.
            viewPager?.setCurrentItem(currentPosition,false)  //恢复到当前位置

            LogUtil.e("请求视频--短剧数量-----："+mFragments.size)

        }
    }

    override fun onPause() {
        super.onPause()
        // Asks the live PlayerView of the visible page whether it is playing.
        isPlaying = getCurrentVideoPlayer()?.player?.isPlaying
        val fragment = getCurrentVideoFragment()
        fragment?.onPause()
        fragment?.setIsSlide(false)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Loads the first batch when the fragment comes back with no pages.
        if(mFragments.size < 1){
            getPlayletRandom()
        }


        if(isPlaying == true){

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        val fragment = getCurrentVideoFragment()
        fragment?.onDestroy()

        Bus.getInstance().removeListener(function)
    }

    private fun getCurrentVideoFragment():PlayletRecommendDetailFragment?{
        // Casts the page at currentPosition, the same index used for playletList.
        return mFragments.safeGet(currentPosition) as PlayletRecommendDetailFragment?
    }

    private fun getCurrentVideoPlayer() : PlayerView? {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child, so the page
        // view is found by adapter position there.
        val recyclerView = viewPager?.getChildAt(0) as RecyclerView?
        val layoutManager = recyclerView?.layoutManager
        val view = if (layoutManager != null) {
            recyclerView?.layoutManager?.findViewByPosition(currentPosition)
        } else {
            null
        }
        // Gives null when the page at currentPosition is not laid out or has no player view.
        val currentPlayer = view?.findViewById<PlayerView>(R.id.exoplayer_videoView) ?: null
        return currentPlayer

    }

    private val function = IBusListener {
        when(it){
            is LoginEvent -> {
                if(it.isSuccess){

                }
            }
            is AppEvent -> {
                when(it.type){
                    AppEvent.EventTypeEnum.PLAYLET_COLLECT ->{

                        val model = playletList.safeGet(currentPosition)
                        // Acts only when the event's playletId matches the item on screen.
                        if(it.playletId == model?.playletId){
                            val isCollect = model?.isCollect
                            // Toggles the flag, with a null flag counting as not collected, so it
                            // becomes true.
                            model?.isCollect = isCollect != true
                            val fragment = PlayletRecommendDetailFragment.newInstance(
                                model,
                                (model?.currentWatchNum ?: 1) - 1,
                                model?.vipNum ?: 3,
                                model?.needVip
                            )
                            // Replaces the page at the same index so the new fragment carries the
                            // updated model.
                            mFragments.set(currentPosition , fragment)

                        }
                    }
                    AppEvent.EventTypeEnum.PLAYLET_LIKE ->{
                        //喜欢
                        val model = playletList.safeGet(currentPosition)

                        val model1 = playletList.safeGet(currentPosition)
                        if(it.playletId == model1?.playletId){
                            val isLike = model?.isLike
                            // Same toggle as for collect: null or false becomes true, and true
                            // becomes false.
                            model?.isLike = isLike != true
                            val fragment = PlayletRecommendDetailFragment.newInstance(
                                model,
                                (model?.currentWatchNum ?: 1) - 1,
                                model?.vipNum ?: 3,
                                model?.needVip
                            )
                            mFragments.set(currentPosition , fragment)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): PlayletRecommendFragment {
            val fragment = PlayletRecommendFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
