/*
 * Shows one of three home-page playlet lists, chosen by an integer argument, and fills it from the
 * shared HomeViewModel. newInstance stores the list type in the arguments, and initView reads it
 * back. initView then finds the three custom views, wires their click handlers, shows only the
 * matching view and sends that view's request. initObserver pushes each LiveData result into its
 * view and marks that list as loaded. onResume sends the request again only while the current list
 * is unloaded, and item clicks either open the detail screen or ask for a login.
 */
package com.alralin.mvvm.ui.home.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.TheatreVipPlayletReq
import com.alralin.mvvm.ui.playlet.MhxqPlayletDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.melnerio.mhxq.R

/*
排行榜-数组item
 */
class HomeRecommendFragmentRankListItem : BaseMvvmFragment<HomeViewModel>() {

    /**
     * Replaced in initView by the argument; any value other than 1, 2 or 3 leaves the layout's
     * default visibility and sends no request.
     */
    private var listType: Int? = 1 //榜单类型 1:热播榜单，2：最新更新，3：猜你喜欢。
    private var layoutUer: LinearLayout? = null
    private var ivTopBg: ImageView? = null

    private var rankListView: HomeRankListView2? = null
    private var newPlayletView: HomeNewPlayletListView? = null
    private var randomPlayletView: HomeRandomPlayletListView? = null
    /**
     * Set only by the observers and never reset, so onResume stops requesting after the first
     * result, even when that result is null.
     */
    private var isRankListLoaded = false
    private var isNewListLoaded = false
    private var isRandomListLoaded = false

    companion object {
        private const val TAG = "请求-HomeRecommendFragmentRankListItem=="

        @JvmStatic
        fun newInstance(listType: Int) = HomeRecommendFragmentRankListItem().apply {
            arguments = Bundle().apply {
                // The key must match the one initView reads.
                putInt("listType", listType)

            }
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_home_recommend_rank_list_item
    }

    override fun initView(mRootView: View) {
        // Without arguments this becomes null, so no branch below matches.
        listType = arguments?.getInt("listType")
        initDataView(mRootView)
        initViewListener()

        // Only the active view stays visible, so each instance of this fragment shows a single
        // list.
        if (listType == 1) {
            rankListView?.visibility = View.VISIBLE
            newPlayletView?.visibility = View.GONE
            randomPlayletView?.visibility = View.GONE
            getPlayletRankList()

        } else if (listType == 2) {
            rankListView?.visibility = View.GONE
            newPlayletView?.visibility = View.VISIBLE
            randomPlayletView?.visibility = View.GONE
            getNewPlayletList()

        } else if (listType == 3) {
            rankListView?.visibility = View.GONE
            newPlayletView?.visibility = View.GONE
            randomPlayletView?.visibility = View.VISIBLE
            getPlayletRandom()
        }
    }

    private fun initDataView(mRootView: View?) {
        rankListView = mRootView?.findViewById<HomeRankListView2>(R.id.rankListView)
        newPlayletView = mRootView?.findViewById<HomeNewPlayletListView>(R.id.newPlayletView)
        randomPlayletView = mRootView?.findViewById<HomeRandomPlayletListView>(R.id.randomPlayletView)
    }


    private fun getPlayletRankList() {
        val req = TheatreVipPlayletReq().apply {
            agentCode = ""
            appid = "h5"
            tenantId = 1
            // Page 1 with size 3 returns just the top three entries.
            pageNum = 1
            pageSize = 3 //查询排行榜3个
        }
        mViewModel?.getTheatreVipPlayletRankList(req)
    }

    private fun getNewPlayletList() {
        val req = TheatreVipPlayletReq().apply {
            type = 6
            platform = 5
            // Page 1 with size 3 returns just the three newest entries.
            pageNum = 1
            pageSize = 3 //最新短剧3个
            tenantId = 1
            appid = "h5"
            agentCode = ""
        }
        mViewModel?.getTheatreVipNewPlaylet(req)
    }


    //获取随机短剧列表
    private fun getPlayletRandom() {
        val reqBean = PlayletRandomReq()
        reqBean.apply {
            tenantId = 1
            appid = "h5"
        }
        mViewModel?.getHomePlayletRandom(reqBean)
    }


    private fun initViewListener() {
        // All three lists route to the same handler, passing a playletId that may be null.
        rankListView?.setOnClickRankListItemListener { model ->
            jumpToPlayletDetail(model?.playletId)
        }
        newPlayletView?.setOnClickNewListItemListener { model ->
            jumpToPlayletDetail(model?.playletId)
        }
        randomPlayletView?.onClickRandomListItemListener = { model ->
            jumpToPlayletDetail(model?.playletId)
        }
    }

    private fun jumpToPlayletDetail(playletId: Long?) {
        // A logged-out user gets a LoginEvent on the bus and no navigation.
        if (UserInfoUtil.isNotLogin()) {
            Bus.getInstance().sendEvent(LoginEvent(false))
            return
        }

        MhxqPlayletDetailActivity.start(mContext, playletId)//短剧详情页面
    }


    override fun initObserver() {
        mViewModel?.let {
            // Observing with the fragment as owner ties delivery to its lifecycle.
            it.getPlayletRankListResult.observe(this) { bean ->
                rankListView?.setRankList(bean?.rows)
                isRankListLoaded = true
            }
            it.getNewPlayletListResult.observe(this) { bean ->
                newPlayletView?.setNewPlayletList(bean?.rows)
                isNewListLoaded = true
            }

            it.getHomePlayletRandomResult.observe(this) { list ->
                randomPlayletView?.setPlayletList(list)
                isRandomListLoaded = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // For example, with listType 2 and no result yet, each resume calls getNewPlayletList
        // again until the observer sets isNewListLoaded.
        if (listType == 1) {
            if (!isRankListLoaded)
                getPlayletRankList()
        } else if (listType == 2) {
            if (!isNewListLoaded)
                getNewPlayletList()
        } else if (listType == 3) {
            if (!isRandomListLoaded)
                getPlayletRandom()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
