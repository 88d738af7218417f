/*
 * Builds the home page header, which has a top carousel, a middle carousel and a two-column grid
 * of playlets taken from watch history and favourites. The constructor inflates the layout and
 * wires each section once. The host then supplies data through setTopBannerData,
 * setPlayletHistoryList and setPlayletCollectList. The top carousel keeps the cover of the page on
 * screen and posts it on the bus as a ChangeHomeBgEvent. Banner and grid clicks pass a login
 * check, which posts a LoginEvent instead of navigating when no user is logged in.
 */
package com.alralin.mvvm.ui.home.view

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

class HomeHeadFirstView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setTopBannerData. Until then, banners that should open in the browser do
     * nothing.
     */
    private var mActivity: FragmentActivity? = null

    private var banner: Banner<HomeBannerModel, HomeTopBannerAdapter>? = null
    private var bannerAdapter: HomeTopBannerAdapter? = null
    private var bannerMiddle: Banner<HomeBannerModel, HomeMiddleBannerAdapter>? = null
    private var bannerMiddleAdapter: HomeMiddleBannerAdapter? = null
    private var rvHotPlaylet: RecyclerView? = null
    private var hotPlayletAdapter: HomeHotPlayletAdapter? = null

    /**
     * 分类条目被点击的监听
     */
    var onCheckClassListener: ((Int) -> Unit)? = null

    /**
     * 获取当前显示的banner封面图
     * @return String
     */
    val bannerCover: String get() = nowCover ?: ""

    //名人榜列表被点击
    var onClickRankListItemListener: ((PlayletInfoModel) -> Unit)? = null
    /**
     * Cover URL of the top banner page now shown. It stays null until data arrives or a page is
     * selected, and bannerCover turns null into an empty string.
     */
    private var nowCover: String? = null
    /**
     * Full copy of the latest history rows. It is kept so the favourite slot can fall back to the
     * second history row when there are no favourites.
     */
    private val historyDataList: MutableList<PlayletInfoModel> = ArrayList()
    private var rootView: View? = null
    private var bannerAdView: HomeHeadAdBannerView? = null

    /**
     * initView must run first, because every later init step works on the views it looks up.
     */
    init {
        //加载布局
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_home_head_first_view, this, false)
        // Inflated with attachToRoot false and then added here, so the layout is a child of this
        // LinearLayout.
        addView(rootView)

        initView(rootView)
        initTopBannerView()
        initHotPlayletRecycleView()
        initMiddleBannerView()
        initListener()
    }

    /**
     * 初始化控件
     */
    private fun initView(rootView: View?) {
        banner = rootView?.findViewById(R.id.banner)
        rvHotPlaylet = rootView?.findViewById(R.id.rv_hot_playlet)
        bannerMiddle = rootView?.findViewById(R.id.banner_middle)
        bannerAdView = rootView?.findViewById(R.id.banner_ad)
    }

    /**
     * 添加监听
     */
    private fun initListener() {}

    /**
     * 初始化轮播图
     */
    private fun initTopBannerView() {
        banner?.setStartPosition(0)
        // The adapter starts with no data. Items arrive later through setTopBannerData.
        bannerAdapter = HomeTopBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        banner?.indicator = (RectangleIndicator(context))
        banner?.currentItem = 0

        // A tap on a page passes that page's model to jumpToBannerDetail, and the position is
        // ignored.
        bannerAdapter?.setOnBannerListener { data, position -> jumpToBannerDetail(data) }
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Reads the model at the selected position, stores its cover and posts it so the
                // page background follows the carousel.
                val adapter = (banner!!.adapter) as HomeTopBannerAdapter
                nowCover = CoverImgUtil.getUrl(adapter.getData(position).content)
                Bus.getInstance().sendEvent(ChangeHomeBgEvent(nowCover, 2))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * 初始化短剧推荐区域
     */
    private fun initHotPlayletRecycleView() {
        hotPlayletAdapter = HomeHotPlayletAdapter(null)
        // Two columns, because the two setters below put at most one history item and one
        // favourite item in the list.
        val gridLayoutManager = GridLayoutManager(context, 2)
        rvHotPlaylet?.layoutManager = gridLayoutManager
        rvHotPlaylet?.adapter = hotPlayletAdapter
        hotPlayletAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val data = hotPlayletAdapter?.data
            // The model may be null, and its null id is then passed on to jumpToPlayletDetail.
            val model: PlayletInfoModel? = data?.safeGet(position)
            jumpToPlayletDetail(model?.playletId)
        }
    }

    /**
     * 初始化中部广告位
     */
    private fun initMiddleBannerView() {
        bannerMiddle?.setStartPosition(0)
        bannerMiddleAdapter = HomeMiddleBannerAdapter(null)
        bannerMiddle?.setAdapter(bannerMiddleAdapter)
        bannerMiddle?.indicator = (RectangleIndicator(context))
        bannerMiddleAdapter?.setOnBannerListener { data, _ -> jumpToBannerDetail(data) }
    }

    /**
     * 点击跳转banner
     */
    private fun jumpToBannerDetail(data: HomeBannerModel?) {
        // A user who is not logged in gets a login request and no navigation.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        // Type 2 banners open the playlet detail when they carry an id. Other types navigate only
        // when isSkip is 1: skipType 1 with interiorType 1 opens the in-app web page, and skipType
        // 2 opens the link in a browser. Any other combination, or null data, does nothing.
        if (data?.type == 2) {
            //跳转短剧
            if (data.playletId != null) {
                jumpToPlayletDetail(data.playletId)
            }
        } else {
            if (data?.isSkip == 1) {
                //跳转
                if (data.skipType == 1) {
                    if (data.interiorType == 1) {
                        val intent = Intent(context, WebWelfareMallActivity::class.java)
                        // The page gets the banner name as its title and the processed link as its
                        // data.
                        val bannerJumpLink: String? = CoverImgUtil.getBannerJumpLink(data.link)
                        intent.putExtra("title", data.name)
                        intent.putExtra("data", bannerJumpLink)
                        context.startActivity(intent)
                    }
                } else if (data.skipType == 2) {
                    //浏览器
                    mActivity?.let { OpenAppUtil.openAppByBrowser(data.link, it) }
                }
            }
        }
    }
    /**
     * 跳转短剧详情
     * @param playletId Long?
     */
    private fun jumpToPlayletDetail(playletId: Long?) {
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }
        // The playlet id can be null when it comes from a grid item without a model.
        MhxqPlayletDetailActivity.start(context, playletId)
    }

    /**
     * Replaces the top banner items and stores the activity that browser links need.
     */
    fun setTopBannerData(list: MutableList<HomeBannerModel>?, mActivity: FragmentActivity) {
        bannerAdapter?.setDatas(list)
        this.mActivity = mActivity
        // Publishes the first item's cover at once, so the background matches the first page
        // before any page change. A null or empty list gives a null cover.
        nowCover = CoverImgUtil.getUrl(list?.firstOrNull()?.content)
        Bus.getInstance().sendEvent(ChangeHomeBgEvent(nowCover, 2))
    }

    private var historyList: MutableList<PlayletInfoModel> = ArrayList()
    private var collectList: MutableList<PlayletInfoModel> = ArrayList()
    private var middleList: MutableList<PlayletInfoModel> = ArrayList()
    /**
     * Becomes true on the first favourites call and never resets. collectData keeps that payload
     * so later history updates can rebuild the favourite slot.
     */
    private var collectLoaded = false
    private var collectData: VideoHistoryCollectBean? = null
    /**
     * Only the first history row is shown, marked type 1. Once favourites have arrived, the
     * favourite slot is worked out again from them and the new history.
     */
    fun setPlayletHistoryList(data: VideoHistoryCollectBean?) {
        // Example: history rows [A, B, C] give historyList = [A], and A is marked type 1. If
        // favourites are not loaded yet, the grid shows [A]. If favourites later arrive empty, B
        // is marked type 2 and the grid shows [A, B].
        historyDataList.clear()
        historyDataList.addAll(data?.rows ?: ArrayList())
        val list: MutableList<PlayletInfoModel> = ArrayList()
        //获取历史
        if ((data?.rows?.size ?: 0) > 0) {
            val model: PlayletInfoModel? = data?.rows?.safeGet(0)
            model?.playletType = 1
            if (model != null) {
                list.add(model)
            }
        }

        historyList.clear()
        historyList.addAll(list)
        // After favourites have loaded, the whole grid is rebuilt through setPlayletCollectList so
        // the fallback uses the new history. The return avoids a second setList.
        if (collectLoaded) {
            setPlayletCollectList(collectData)
            return
        }
        // Favourites have not arrived yet, so collectList is still empty here and the grid holds
        // only the history item.
        val list1: MutableList<PlayletInfoModel> = ArrayList()
        list1.addAll(historyList)
        list1.addAll(collectList)
        hotPlayletAdapter?.setList(list1)
    }

    fun setPlayletCollectList(data: VideoHistoryCollectBean?) {
        // The payload and flag are stored first so later history updates can replay this call.
        collectData = data
        collectLoaded = true
        var list: MutableList<PlayletInfoModel> = ArrayList()
        //获取收藏
        if ((data?.rows?.size ?: 0) > 0) {
            val model: PlayletInfoModel? = data?.rows?.safeGet(0)
            // Only the first favourite row is used, and it is marked type 2.
            model?.playletType = 2
            if (model != null) {
                list.add(model)
            }
        }
        collectList.clear()
        collectList.addAll(list)

        //没有收藏则获取第二个历史
        if (collectList.size < 1) {
            if (historyDataList.size > 1) {
                val model: PlayletInfoModel? = historyDataList.safeGet(1)
                model?.playletType = 2
                if (model != null) {
                    collectList.add(model)
                }
            } else {
                collectList.addAll(historyList)
            }
        }
        //刷新数据
        val list1: MutableList<PlayletInfoModel> = ArrayList()
        // The history item always comes first and the favourite slot second.
        list1.addAll(historyList)
        list1.addAll(collectList)
        hotPlayletAdapter?.setList(list1)
    }
}
