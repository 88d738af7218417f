/*
 * A LinearLayout that inflates the home header and drives its top banner, a two-column grid of
 * featured short dramas, a middle banner and an ad banner view. Callers push data through the
 * public setters. The cover of the top banner's current page is kept in nowCover and broadcast as
 * a ChangeHomeBgEvent on the bus. The grid is rebuilt from a history slot, a favourite slot and
 * the middle list whenever any list setter runs, so these three can arrive in any order. Banner
 * and grid clicks check login first and send LoginEvent(false) instead of navigating when logged
 * out.
 */
package com.alralin.mvvm.ui.home.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.ChangeHomeBgEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomeHotPlayletAdapter
import com.alralin.mvvm.adapter.home.HomeMiddleBannerAdapter
import com.alralin.mvvm.adapter.home.HomeTopBannerAdapter
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.model.response.HomeBannerModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.VideoHistoryCollectBean
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.webview.WebWelfareMallActivity
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener

class HomeHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var banner: Banner<HomeBannerModel, HomeTopBannerAdapter>? = null
    private var rvHotPlaylet: RecyclerView? = null
    private var bannerMiddle: Banner<HomeBannerModel, HomeMiddleBannerAdapter>? = null
    private var bannerAdView: HomeHeadAdBannerView? = null
    private var bannerAdapter: HomeTopBannerAdapter? = null //首页banner适配器
    private var bannerMiddleAdapter: HomeMiddleBannerAdapter? = null //中间banner适配器
    private var hotPlayletAdapter: HomeHotPlayletAdapter? = null //热门短剧适配器
    /**
     * Only setTopBannerData and setMiddleBannerData set this; until one of them runs,
     * external-link banner taps return without doing anything.
     */
    private var mActivity: FragmentActivity? = null

    /**
     * Holds every history row, while historyList keeps at most the first one; the favourite
     * fallback reads index 1 from here.
     */
    private var historyDataList: ArrayList<PlayletInfoModel> = arrayListOf()
    private var historyList: ArrayList<PlayletInfoModel> = arrayListOf()
    private var collectList: ArrayList<PlayletInfoModel> = arrayListOf()
    private var middleList: ArrayList<PlayletInfoModel> = arrayListOf()
    /**
     * Once favourites have been set, these let setPlayletHistoryList replay setPlayletCollectList
     * with the stored data.
     */
    private var collectLoaded = false
    private var collectData: VideoHistoryCollectBean? = null

    private var nowCover: String? = null

    /**
     * The layout is inflated with attachToRoot false and then added by hand. initView must run
     * first because the other init steps use the views it finds; their null-safe calls would
     * otherwise skip setup silently.
     */
    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_head_view, this, false)
        addView(rootView)
        initView(rootView)
        initTopBannerView()
        initHotPlayletRecycleView()
        initMiddleBannerView()

        initListener()
    }

    /**
     * Empty string until a top banner cover has been worked out.
     */
    val bannerCover: String
        get() = nowCover ?: ""

    private var onClickRankListItemListener: ((item: PlayletInfoModel) -> Unit)? = null

    fun getOnClickRankListItemListener(): ((item: PlayletInfoModel) -> Unit)? = onClickRankListItemListener

    fun setOnClickRankListItemListener(l: ((item: PlayletInfoModel) -> Unit)?) {
        onClickRankListItemListener = l
    }

    private fun initView(rootView: View?) {
        banner = rootView?.findViewById(R.id.banner)
        rvHotPlaylet = rootView?.findViewById(R.id.rv_hot_playlet)
        bannerMiddle = rootView?.findViewById(R.id.banner_middle)
        bannerAdView = rootView?.findViewById(R.id.banner_ad)
    }

    private fun initTopBannerView() {
        banner?.setStartPosition(0)
        bannerAdapter = HomeTopBannerAdapter(null)
        banner?.setAdapter(bannerAdapter as HomeTopBannerAdapter)
        banner?.indicator = RectangleIndicator(context)
        bannerAdapter?.setOnBannerListener { data, position ->
            jumpToBannerDetail(data)
        }

        banner?.addOnPageChangeListener(object : OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Looks up the banner item at the selected position and sends its cover so the
                // home background follows the visible page.
                val data = (banner?.adapter as HomeTopBannerAdapter).getData(position)
                nowCover = CoverImgUtil.getUrl(data.content)
                Bus.getInstance().sendEvent(ChangeHomeBgEvent(nowCover, 2))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    //短剧热播列表
    private fun initHotPlayletRecycleView() {
        hotPlayletAdapter = HomeHotPlayletAdapter(null)
        val gridLayoutManager = GridLayoutManager(context, 2)
        rvHotPlaylet?.layoutManager = gridLayoutManager
        rvHotPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val item = hotPlayletAdapter?.data?.safeGet(position)
            jumpToPlayletDetail(item?.playletId)
        }
    }

    private fun initMiddleBannerView() {
        bannerMiddle?.setStartPosition(0)
        bannerMiddleAdapter = HomeMiddleBannerAdapter(null)
        bannerMiddle?.setAdapter(bannerMiddleAdapter as HomeMiddleBannerAdapter)
        bannerMiddle?.indicator = RectangleIndicator(context)
        bannerMiddleAdapter?.setOnBannerListener { data, position ->
            jumpToBannerDetail(data)
        }
    }

    //跳转活动详情
    private fun jumpToBannerDetail(data: HomeBannerModel?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        // A type 2 banner opens the drama only when it has a playletId. Otherwise, isSkip 1 with
        // skipType 1 and interiorType 1 opens the welfare web page, and skipType 2 opens the link
        // in a browser. Every other combination does nothing.
        if (data?.type == 2) {
            //进入短剧详情
            if (data.playletId != null) {
                jumpToPlayletDetail(data.playletId)
            }
        } else if (data?.isSkip == 1) {
            //跳转内页
            if (data.skipType == 1) {

                // Assigned only when interiorType is 1; any other interior type starts no
                // activity.
                val intent: Intent?
                if (data.interiorType == 1) {
                    //跳转兑换页
                    intent = Intent(context, WebWelfareMallActivity::class.java)
                    val baseUrl = CoverImgUtil.getBannerJumpLink(data.link)
                    intent.putExtra("title", data.name)
                    intent.putExtra("data",baseUrl)
                    context.startActivity(intent)
                }

            } else if (data.skipType == 2) {
                //跳转外链
                if (mActivity == null) {
                    return
                }

                if (data.link.isNullOrEmpty()) {
                    return
                }

                // The cast is needed because mActivity is a mutable property; the null check above
                // already returned on null.
                OpenAppUtil.openAppByBrowser(data.link, mActivity as FragmentActivity)
            }
        }
    }

    //跳转详情
    private fun jumpToPlayletDetail(playletId: Long?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        MhxqPlayletDetailActivity.start(context, playletId)
    }

    /**
     * The first item's cover is sent at once so the background matches start position 0 without
     * waiting for a page change. An empty or null list gives getUrl a null content.
     */
    fun setTopBannerData(list: List<HomeBannerModel?>?, mActivity: FragmentActivity) {
        bannerAdapter?.setDatas(list)
        this.mActivity = mActivity
        val data = list?.getOrNull(0)
        nowCover = CoverImgUtil.getUrl(data?.content)
        Bus.getInstance().sendEvent(ChangeHomeBgEvent(nowCover, 2))
    }

    fun setMiddleBannerData(list: List<HomeBannerModel?>?, mActivity: FragmentActivity) {
        // A null or empty list hides the middle banner, and its adapter keeps whatever data it had
        // before.
        if ((list?.size ?: 0) > 0) {
            bannerMiddle?.visibility = View.VISIBLE
            bannerMiddleAdapter?.setDatas(list)
        } else {
            bannerMiddle?.visibility = View.GONE
        }
        // Stored even when the banner is hidden, so later external-link taps from the top banner
        // still work.
        this.mActivity = mActivity
    }

    //观看历史列表
    fun setPlayletHistoryList(data: VideoHistoryCollectBean?) {
        historyDataList.clear()
        historyDataList.addAll(data?.rows ?: arrayListOf())

        val newData: ArrayList<PlayletInfoModel> = arrayListOf()
        // Only the first row becomes the history slot. Its playletType is set to 1 on the shared
        // object, so the same object in historyDataList changes too. For example, rows [A, B, C]
        // give historyList [A] and historyDataList [A, B, C].
        val len = data?.rows?.size ?: 0
        if (len > 0) {
            val item0 = data?.rows?.safeGet(0)
            item0?.playletType = 1
            if (item0 != null) {
                newData.add(item0)
            }
        }

        historyList.clear()
        historyList.addAll(newData)
        // Once favourites have arrived, the favourite slot is worked out again from them and the
        // new history.
        if (collectLoaded) {
            setPlayletCollectList(collectData)
            return
        }

        // Reached only before favourites arrive, when collectList is still empty, so the grid is
        // the history slot followed by the middle list.
        val tmpData: ArrayList<PlayletInfoModel> = arrayListOf()
        tmpData.addAll(historyList)
        tmpData.addAll(collectList)
        tmpData.addAll(middleList)

        hotPlayletAdapter?.setList(tmpData)
    }

    //观看收藏列表
    fun setPlayletCollectList(data: VideoHistoryCollectBean?) {
        // Kept so that a later history update can work out the favourite slot again.
        collectData = data
        collectLoaded = true
        val newData: ArrayList<PlayletInfoModel> = arrayListOf()
        val len = data?.rows?.size ?: 0
        if (len > 0) {
            val item0 = data?.rows?.safeGet(0)
            item0?.playletType = 2
            if (item0 != null) {
                newData.add(item0)
            }
        }

        collectList.clear()
        collectList.addAll(newData)
        //如果收藏为空，则默认第二个历史视频列为收藏资源
        if (collectList.size < 1) {
            // Reads historyDataList; setPlayletHistoryList calls this again when history arrives
            // later. With one or no history rows, the collect slot reuses the history entry, and
            // that entry keeps playletType 1.
            if (historyDataList.size > 1) {
                // For example, no favourites and history [A, B, C] make B the favourite slot with
                // playletType 2. That change also shows on B inside historyDataList.
                val item1 = historyDataList.safeGet(1)
                item1?.playletType = 2
                if (item1 != null) {
                    collectList.add(item1)
                }
            } else {
                // With history [A] the grid begins A, A; with no history the favourite slot stays
                // empty.
                collectList.addAll(historyList)
            }
        }

        // The grid order is fixed: history slot, favourite slot, then the whole middle list.
        val tmpData: ArrayList<PlayletInfoModel> = arrayListOf()
        tmpData.addAll(historyList)
        tmpData.addAll(collectList)
        tmpData.addAll(middleList)
        hotPlayletAdapter?.setList(tmpData)
    }

    //中间热播列表
    fun setPlayletMiddleList(data: List<PlayletInfoModel>?) {
        // Only the first four items get types 3 to 6. Missing indexes give null and are skipped,
        // and items after index 3 keep their own type but are still added. Six middle items plus
        // both slots give an eight-cell grid.
        val item0 = data?.safeGet(0)
        item0?.playletType = 3
        val item1 = data?.safeGet(1)
        item1?.playletType = 4
        val item2 = data?.safeGet(2)
        item2?.playletType = 5
        val item3 = data?.safeGet(3)
        item3?.playletType = 6

        middleList.clear()
        if (data != null) {
            middleList.addAll(data)
        }

        val tmpData: ArrayList<PlayletInfoModel> = arrayListOf()
        tmpData.addAll(historyList)
        tmpData.addAll(collectList)
        tmpData.addAll(middleList)
        hotPlayletAdapter?.setList(tmpData)
    }

    /**
     * Hiding only changes visibility; any loaded ad stays until destroyAd is called.
     */
    fun hideBannerAdView() {
        bannerAdView?.visibility = View.GONE
    }

    fun showBannerAdView() {
        bannerAdView?.visibility = View.VISIBLE
    }

    /**
     * Loading is handed to the ad banner view with the given activity.
     */
    fun loadAd(activity: Activity) {
        bannerAdView?.loadAdBanner(activity)
    }

    fun destroyAd() {
        bannerAdView?.destroyAd()
    }

    /**
     * Fills both banners with the same four default models.
     */
    private fun showTestTopBannerData() {
        val tmpData: ArrayList<HomeBannerModel> = arrayListOf()
        tmpData.add(HomeBannerModel())
        tmpData.add(HomeBannerModel())
        tmpData.add(HomeBannerModel())
        tmpData.add(HomeBannerModel())
        bannerAdapter?.setDatas(tmpData)
        bannerMiddleAdapter?.setDatas(tmpData)
    }

    /**
     * Fills the grid with one entry for each playletType from 1 to 6, matching the slot types set
     * by the list setters.
     */
    private fun showTestHotPlayletData() {
        val data: ArrayList<PlayletInfoModel> = arrayListOf()
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 1))
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 2))
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 3))
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 4))
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 5))
        data.add(PlayletInfoModel(title = "重生女明星之美又飒飒...", like = 100, introduction = "简介", playletType = 6))
        hotPlayletAdapter?.setList(data)
    }

    private fun initListener() {

    }

    private var onCheckClassListener: ((type: Int) -> Unit)? = null

    fun getOnCheckClassListener(): ((type: Int) -> Unit)? = onCheckClassListener

    fun setOnCheckClassListener(l: ((type: Int) -> Unit)?) {
        onCheckClassListener = l
    }
}
