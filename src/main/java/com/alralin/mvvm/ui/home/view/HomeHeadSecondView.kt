/*
 * Builds the home screen's header block: it inflates one layout, sets up a two-column grid of hot
 * playlets and a middle image carousel, and hosts an ad banner view. Callers fill the grid through
 * setPlayletMiddleList and drive the ad through loadAd, showBannerAdView, hideBannerAdView, getAd
 * and destroyAd, which all hand off to the embedded ad view. Taps on grid items or carousel pages
 * end in jumpToPlayletDetail or jumpToBannerDetail. Both first check login and, when the user is
 * not logged in, post LoginEvent(false) on the event bus instead of navigating.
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
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomeMiddleBannerAdapter
import com.alralin.mvvm.adapter.home.HomeMiddleHotPlayletAdapter
import com.alralin.mvvm.adapter.home.HomeTopBannerAdapter
import com.alralin.mvvm.model.response.HomeBannerModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.webview.WebActivity
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator

/**
 *
 * 头部推荐
 * @constructor
 *
 * @param context Context
 * @param attrs AttributeSet?
 */
class HomeHeadSecondView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val historyDataList = ArrayList<PlayletInfoModel>()
    private val historyList = ArrayList<PlayletInfoModel>()
    private val collectList = ArrayList<PlayletInfoModel>()

    /**
     * Holds the last list passed to setPlayletMiddleList; the grid adapter is given a copy of it,
     * not this list.
     */
    private val middleList = ArrayList<PlayletInfoModel>()

    private var rootView: View? = null

    private var banner: Banner<HomeBannerModel, HomeTopBannerAdapter>? = null
    private var bannerAdapter: HomeTopBannerAdapter? = null

    private var bannerMiddle: Banner<HomeBannerModel, HomeMiddleBannerAdapter>? = null
    private var bannerMiddleAdapter: HomeMiddleBannerAdapter? = null

    private var rvHotPlaylet: RecyclerView? = null
    private var hotPlayletAdapter: HomeMiddleHotPlayletAdapter? = null

    // banner广告位
    private var bannerAdView: HomeHeadAdBannerView? = null

    var onCheckClassListener: ((Int) -> Unit)? = null
    var onClickRankListItemListener: ((playletInfoModel: PlayletInfoModel) -> Unit)? = null

    private var mActivity: FragmentActivity? = null

    /**
     * The order matters: the layout is inflated and added before initView looks up its children,
     * and the grid and carousel setup use the fields initView fills. If an id is not found, that
     * field stays null and every later ?. call on it does nothing.
     */
    init {
        // attachToRoot is false so the inflated root is returned and kept in rootView; addView
        // then makes it this LinearLayout's child.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_home_head_second_view, this, false)

        addView(rootView)

        initView(rootView)
        initHotPlayletRecycleView()
        initMiddleBannerView()
        initListener()
    }

    private fun initView(rootView: View?) {
        banner = rootView?.findViewById(R.id.banner_top)

        rvHotPlaylet = rootView?.findViewById(R.id.rv_hot_playlet)
        bannerMiddle = rootView?.findViewById(R.id.banner_middle)
        bannerAdView = rootView?.findViewById(R.id.banner_ad)
    }

    private fun initListener() {
    }

    private fun initHotPlayletRecycleView() {
        // 热播短剧adapter
        hotPlayletAdapter = HomeMiddleHotPlayletAdapter(null)
        // A span count of 2 lays the hot playlets out two per row.
        val manager = GridLayoutManager(context, 2)
        rvHotPlaylet?.layoutManager = manager
        rvHotPlaylet?.adapter = hotPlayletAdapter
        // Repeated fast taps are dropped by the double-click check. Otherwise the tapped item is
        // read by position from the adapter's current data, and its playletId, which may be null,
        // goes to jumpToPlayletDetail for the login check.
        hotPlayletAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            var data = hotPlayletAdapter?.data?.safeGet(position)
            jumpToPlayletDetail(data?.playletId)
        }
    }

    private fun initMiddleBannerView() {
        // The carousel starts at page 0 with an adapter built from null data.
        bannerMiddle?.setStartPosition(0)
        bannerMiddleAdapter = HomeMiddleBannerAdapter(null)
        bannerMiddle?.setAdapter(bannerMiddleAdapter)
        bannerMiddle?.setIndicator(RectangleIndicator(context))

        // Every page tap goes to jumpToBannerDetail with that page's model; the position is
        // ignored.
        bannerMiddleAdapter?.setOnBannerListener { data, position ->
            jumpToBannerDetail(data)
        }
    }

    /**
     * After the login check, type 2 opens the playlet detail when playletId is set. Otherwise,
     * only when isSkip is 1, skipType 1 with interiorType 1 opens the in-app web page and skipType
     * 2 opens the link in a browser. Any other mix of values, or null data, does nothing.
     */
    private fun jumpToBannerDetail(data: HomeBannerModel?) {
        val isLogin = !UserInfoUtil.isNotLogin()
        if (!isLogin) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        if (data?.type == 2) {
            // 短剧
            if (data.playletId != null) {
                jumpToPlayletDetail(data.playletId)
            }
        } else if (data?.isSkip == 1) {
            // 外链
            if (data.skipType == 1) {
                // 内部跳转
                if (data.interiorType == 1) {
                    // 跳转内部H5界面
                    val intent = Intent(context, WebActivity::class.java)
                    // The session id is added as a query parameter, joined with & when the link
                    // already has a ? and with ? otherwise. For example, a link ending in ?a=1
                    // becomes ?a=1&sessionId= followed by the id. A null link becomes the text
                    // null, because Kotlin's nullable string plus writes null that way.
                    val url =
                        if (data.link?.contains("?") == true) data.link + "&sessionId=" + UserInfoUtil.getSessionId() else data.link + "?sessionId=" + UserInfoUtil.getSessionId()
                    // The page title and the built URL travel under the extra keys title and data.
                    intent.putExtra("title", data.name)
                    intent.putExtra("data", url)
                    context.startActivity(intent)
                }
            } else if (data.skipType == 2) {
                // 跳转外部浏览器
                (mActivity ?: context as? FragmentActivity)?.let { OpenAppUtil.openAppByBrowser(data?.link, it) }
            }
        }
    }

    /**
     * Grid taps and carousel playlet pages share this same login gate. When the user is logged in,
     * a null playletId is still passed on to start.
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        val isLogin = !UserInfoUtil.isNotLogin()
        if (!isLogin) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        MhxqPlayletDetailActivity.start(context, playletId)
    }

    /**
     * The first four items, when present, get playletType 3, 4, 5 and 6 in that order. This
     * changes the caller's own objects, and later items keep their type.
     */
    fun setPlayletMiddleList(data: MutableList<PlayletInfoModel>?) {
        // 设置 playletType
        data?.safeGet(0)?.playletType = 3
        data?.safeGet(1)?.playletType = 4
        data?.safeGet(2)?.playletType = 5
        data?.safeGet(3)?.playletType = 6

        // Clearing first means a null argument leaves the grid empty instead of still showing the
        // previous list.
        middleList.clear()

        if (data != null) {
            middleList.addAll(data)
        }

        // The adapter gets a new list, so it never holds middleList itself.
        val newList = ArrayList<PlayletInfoModel>()
        newList.addAll(middleList)
        hotPlayletAdapter?.setList(newList)
    }

    fun hideBannerAdView() {
        // GONE also frees the ad view's space in the layout, unlike INVISIBLE.
        bannerAdView?.visibility = View.GONE
    }

    fun showBannerAdView() {
        bannerAdView?.visibility = View.VISIBLE
    }

    /**
     * Loading takes an Activity passed in by the host rather than this view's own context.
     */
    fun loadAd(activity: Activity) {
        bannerAdView?.loadAdBanner(activity)
    }

    fun destroyAd() {
        bannerAdView?.destroyAd()
    }

    fun getAd(): TTNativeExpressAd? {
        return bannerAdView?.getAd()
    }


    private fun showTestTopBannerData() {
        val topTestList = ArrayList<HomeBannerModel>()
        topTestList.add(HomeBannerModel())
        topTestList.add(HomeBannerModel())
        topTestList.add(HomeBannerModel())
        topTestList.add(HomeBannerModel())
        bannerAdapter?.setDatas(topTestList)
        bannerMiddleAdapter?.setDatas(topTestList)
    }

    private fun showTestHotPlayletData() {
        // 测试数据
        val list = ArrayList<PlayletInfoModel>()
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 1))
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 2))
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 3))
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 4))
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 5))
        list.add(PlayletInfoModel(playletName = "重生女明星之美又飒飒...", introduction = "简介", updateCount = 100, playletType = 6))
        hotPlayletAdapter?.setList(list)
    }
}
