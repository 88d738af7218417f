/*
 * Shows the user's profile page: user and VIP info, wallet, a withdraw entrance, and two
 * horizontal short-drama rows (a followed row and a history row). Once the view exists, onResume
 * and a successful LoginEvent on the bus call requestData, which fires six view-model requests
 * whose results arrive in the observers registered by initObserver. Each row is filled in two
 * steps: the server page result replaces the whole backing list and triggers a CSJ request, whose
 * result drops earlier CSJ rows, appends the new ones and sorts everything by time. The backing
 * lists are the same objects the adapters hold, so they are changed in place and followed by
 * notifyDataSetChanged. Logged-out taps post a LoginEvent instead of navigating.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.alralin.app.MyApplication
import com.alralin.business.media.MediaServiceImpl
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.helper.DbHelper
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyCollectPlayletAdapter
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapter
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.MentorWxDialog
import com.alralin.mvvm.dialog.WithdrawFreezeDescDialog
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.my.activity.MyPlayletCollectActivity
import com.alralin.mvvm.ui.my.activity.MyPlayletHistoryActivity
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.my.view.MyCategoryView
import com.alralin.mvvm.ui.my.view.MyUserInfoView
import com.alralin.mvvm.ui.my.view.WithdrawEntranceView
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity2
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.webview.WebWelfareActivity
import com.melnerio.mhxq.R

/**
 * 我的页面
 */
class MyFragment2 : BaseMvvmFragment<MhxqViewModel>() {

    private var param1: String? = null
    /**
     * Guard for init(); it is set true after the first call, so later successful DPStartEvents do
     * nothing.
     */
    private var isInited = false
    /**
     * Backing list of the history row, handed to MyHistoryPlayletAdapter by reference; it holds
     * server rows and CSJ rows together.
     */
    private val mHistoryList = ArrayList<VideoInfo>()
    /**
     * Backing list of the followed row, handed to MyCollectPlayletAdapter by reference; it is
     * filled the same way as mHistoryList.
     */
    private val mZhuijuList = ArrayList<VideoInfo>()
    /**
     * Top background whose drawable follows the VIP status from getUserInfoResult and is reset
     * when logged out.
     */
    private var layoutMyTopBg: LinearLayout? = null
    private var layoutTopView: LinearLayout? = null
    private var userInfoView: MyUserInfoView? = null
    private var myCategoryView: MyCategoryView? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun initObserver() {
        // After storing the user, this re-runs showUserInfo so the withdraw entrance and the
        // cleared logged-out state match the current login status before the user view is
        // refreshed.
        mViewModel?.getUserInfoByIdResult?.observe(this, Observer {
            handleUserInfo(it)
            showUserInfo()
            userInfoView?.setUserInfo()
        })
        // Only a vipStatus of exactly "1" picks the VIP background; any other value, including a
        // null result, falls back to the same drawable used in the logged-out state.
        mViewModel?.getUserInfoResult?.observe(this) {
            handleUserInfo(it)
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)?.visibility =
                View.VISIBLE
            userInfoView?.showUserVipInfo(it)
            userInfoView?.setUserInfo()
            myCategoryView?.showUserVipInfo(it)
            if ("1" == it?.vipStatus) {
                layoutMyTopBg?.setBackgroundResource(R.drawable.gradient_fae6d4_f6f6f6)
            } else {
                layoutMyTopBg?.setBackgroundResource(R.drawable.gradient_fff0f0_f6f6f6)
            }
        }
        mViewModel?.getWalletInfoResult?.observe(this) {
            // A null wallet or a null balance stores 0.0 rather than skipping the write.
            val balance = it?.mbBalance ?: 0.0
            UserInfoUtil.setMbBalance(balance)
            userInfoView?.setWalletInfo(it)
        }
        // A null page or null rows skips the update, and the CSJ history request is then not sent
        // either, so the row keeps its old contents. The CSJ request is sent only after the server
        // rows are stored, so its merge sees them.
        mViewModel?.getHistoryListResult?.observe(this) { page ->
            page?.rows?.let {
                handleHistoryList(it)
                getCsjPlayletHistory()
            }
        }
        // Same ordering as the history observer: server rows are stored first, then the CSJ
        // followed list is requested.
        mViewModel?.getCollectListResult?.observe(this) { page ->
            page?.rows?.let {
                handleCollectList(it)
                getCsjPlayletCollect()
            }
        }
        // A null CSJ result is ignored and leaves the row as it is.
        mViewModel?.csjPlayletWatchLogGetResult?.observe(this) {
            it?.let {
                handleCsjHistoryList(it)
            }
        }
        mViewModel?.csjPlayletCollectListResult?.observe(this) {
            it?.let {
                handleCsjCollectList(it)
            }
        }
        mViewModel?.getInviteWithdrawInfoResult?.observe(this) {
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
                ?.setWithdrawInfo(it)
        }
    }

    override fun initView(mRootView: View?) {
        // View references must be looked up first, because initViewListener reads myCategoryView.
        initDataView(mRootView)
        // The `function` property is initialized at construction, before this runs; onDestroy
        // removes it again.
        Bus.getInstance().addListener(function)
        initRecycleView()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutMyTopBg = mRootView?.findViewById(R.id.layout_my_top_bg)
        layoutTopView = mRootView?.findViewById(R.id.layout_top_view)
        userInfoView = mRootView?.findViewById(R.id.view_userInfo)
        myCategoryView = mRootView?.findViewById(R.id.view_my_category)
        // Top padding equal to the status bar height keeps the top content below the status bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * A successful DP start runs the one-time init and a successful login reloads all data; failed
     * events and other event types are ignored.
     */
    private val function = IBusListener {
        when (it) {
            is DPStartEvent -> {
                if (it.isSuccess) {
                    init()
                }
            }

            is LoginEvent -> {
                if (it.isSuccess) {
                    requestData()
                }
            }
        }
    }

    private fun getUserInfoById() {
        // The request uses the user id stored in UserInfoUtil at the moment of the call.
        val reqBean = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(reqBean)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWallet() {
        mViewModel?.getWallet()
    }

    private fun getHistoryList() {
        // The history query sets the history flag with appid "h5"; the followed query below sets
        // action 2 instead.
        val params = GetHistoryCollectReq()
        params.history = true
        params.appid = "h5"
        mViewModel?.getHistoryList(params)
    }

    private fun getCollectList() {
        val params = GetHistoryCollectReq()
        params.action = 2
        params.appid = "h5"
        mViewModel?.getCollectList(params)
    }

    private fun getCsjPlayletHistory() {
        // Both CSJ requests are sent with default request objects and are triggered only from the
        // server-list observers.
        val req = SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    private fun getCsjPlayletCollect() {
        val req = PlayletActionReq()
        mViewModel?.csjPlayletCollectList(req)
    }

    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * All six requests go out together with no ordering between their results; each observer
     * handles its own result.
     */
    private fun requestData() {
        getUserInfoById()
        getUserInfo()
        getWallet()
        getHistoryList()
        getCollectList()
        getInviteWithdrawInfo()
    }

    override fun onResume() {
        super.onResume()
        showUserInfo()
        userInfoView?.setUserInfo()
        // Data is fetched only when logged in; when logged out, showUserInfo above has already
        // cleared the views and lists.
        if (!MyApplication.isNotLogin()) {
            requestData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initView so the bus keeps no callback to a destroyed fragment.
        Bus.getInstance().removeListener(function)
    }

    private fun showUserInfo() {
        // The logged-out reset hides and clears the withdraw entrance, clears wallet, user and VIP
        // info, resets the background and empties both rows; the lists are cleared in place and
        // then notified so the adapters stay in step.
        if (MyApplication.isNotLogin()) {
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)?.visibility =
                View.GONE
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
                ?.setWithdrawInfo(null)
            userInfoView?.setWalletInfo(null)
            userInfoView?.setUserInfo()
            userInfoView?.showUserVipInfo(null)
            layoutMyTopBg?.setBackgroundResource(R.drawable.gradient_fff0f0_f6f6f6)

            mZhuijuList.clear()
            mHistoryList.clear()
            requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter?.notifyDataSetChanged()
            requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)?.visibility =
                View.VISIBLE
        }
    }

    private fun initRecycleView() {
        resources.getDimensionPixelSize(R.dimen.item_spacing)

        // Both rows use horizontal linear layouts.
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val zhuijuAdapter = MyCollectPlayletAdapter(mZhuijuList)
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter = zhuijuAdapter
        // When logged out, the handler posts LoginEvent(false) and stops. Otherwise a source of 0
        // opens CsjPlayletDetailActivity2 and a source of 1 opens LookPlayletActivity by drama id;
        // a null item or any other source opens nothing.
        zhuijuAdapter.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
                return@setOnItemClickListener
            }
            val item = zhuijuAdapter.getData().safeGet(position)
            val bid = item?.dpDrama?.id
            LogUtil.e("请求---短剧id--$bid")
            if (item?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivity2::class.java)
                // The drama is passed through a static setter rather than the intent, so the
                // setter must run before startActivity.
                CsjPlayletDetailActivity2.setOuterDrama(item.dpDrama)
                requireContext().startActivity(intent)
            } else if (item?.source == 1) {
                LookPlayletActivity.start(mContext, item.dpDrama.id)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_history)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val historyAdapter = MyHistoryPlayletAdapter(mHistoryList)
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter = historyAdapter
        // Same routing as the followed row, read from the history adapter's data.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
                return@setOnItemClickListener
            }
            val item = historyAdapter.getData().safeGet(position)
            val bid = item?.dpDrama?.id
            LogUtil.e("请求---短剧id--$bid")
            if (item?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivity2::class.java)
                CsjPlayletDetailActivity2.setOuterDrama(item.dpDrama)
                requireContext().startActivity(intent)
            } else if (item?.source == 1) {
                LookPlayletActivity.start(mContext, item.dpDrama.id)
            }
        }
    }

    private fun initViewListener() {
        // The freeze-description and mentor dialogs use parentFragmentManager, while the
        // customer-service dialog uses childFragmentManager; all three are shown with showNow and
        // an empty tag.
        requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
            ?.onClickFreezeDescListener = {
                WithdrawFreezeDescDialog.newInstance().showNow(parentFragmentManager, "")
            }
        myCategoryView?.onClickDaoShi = {
            MentorWxDialog.newInstance().showNow(parentFragmentManager, "")
        }
        requireView().findViewById<TextView>(R.id.tv_kefu)?.setOnClickListener {
            ContactKefuDialog.newInstance().showNow(childFragmentManager, "")
        }
        // Settings, welfare, followed-more and history-more share one login gate: when logged out
        // they post LoginEvent(false), when logged in they navigate.
        requireView().findViewById<ImageView>(R.id.iv_settings)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
            } else {
                val intent = Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_welfare_go)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
            } else {
                // The welfare URL carries the current session id as a query parameter, an empty
                // agentCode and isFromApp=true.
                val url =
                    "https://cdn.example/res/mfh5/index.html#/?sessionId=${UserInfoUtil.getSessionId()}&agentCode=&isFromApp=true"
                WebWelfareActivity.start(mContext, url, "")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_collect_more)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
            } else {
                MyPlayletCollectActivity.start(mContext)//短剧追剧全部
            }
        }
        requireView().findViewById<LinearLayout>(R.id.layout_history_more)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                val event = LoginEvent(false)
                Bus.getInstance().sendEvent(event)
            } else {
                MyPlayletHistoryActivity.start(mContext)//短剧历史全部
            }
        }
    }

    private fun init() {
        // Runs initWidget at most once per fragment instance.
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    private fun initWidget() {
        //判断接入服务
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({
                initWidget()
            }, 100)
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        // Null user info is ignored; otherwise it is handed to MyApplication.handleUserInfo.
        data?.let {
            MyApplication.handleUserInfo(it)
        }
    }

    private fun handleHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        // Each server row becomes a DPDrama with status 0; a missing id, total or index becomes 0,
        // and the sort time is parsed from createTime. The whole list is then replaced, which also
        // drops earlier CSJ rows; handleCsjHistoryList, triggered right after by the observer,
        // adds them back.
        val list = ArrayList<VideoInfo>()
        topItem?.forEach { data ->
            val item = DPDrama().apply {
                id = data.playletId ?: 0
                title = data.playletName
                coverImage = data.cover
                status = 0
                total = data.episodeNum ?: 0
                index = data.currentWatchNum ?: 0
                type = data.classify
                desc = data.synopsis
                createTime = StringUtils.getDateFromString(data.createTime).time
            }
            list.add(VideoInfo(1, item))
        }
        mHistoryList.clear()
        mHistoryList.addAll(list)
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter?.notifyDataSetChanged()
    }

    private fun handleCsjHistoryList(topItem: ArrayList<PlayletInfoModel>) {
        val list = ArrayList<VideoInfo>()
        // CSJ history rows take total and num in place of episodeNum and currentWatchNum, and take
        // their time from lastTime.
        topItem?.forEach { data ->
            val item = DPDrama().apply {
                id = data.playletId ?: 0
                title = data.playletName
                coverImage = data.cover
                status = 0
                total = data.total ?: 0
                index = data.num ?: 0
                type = data.classify
                desc = data.synopsis
                createTime = StringUtils.getDateFromString(data.lastTime).time
            }
            list.add(VideoInfo(0, item))
        }
        // CSJ rows from an earlier delivery are replaced, and this result's rows are added after
        // the server rows already stored.
        mHistoryList.removeAll { it.source == 0 }
        mHistoryList.addAll(list)

        // 排序
        if (mHistoryList.size > 1) {
            // Example: server rows at times 100 and 300 plus a CSJ row at 200 end up ordered 300,
            // 200, 100, so server and CSJ rows interleave by time.
            mHistoryList.sortByDescending { it.dpDrama.createTime }
        }

        // handleHistoryList refreshes the row after storing server rows; this refresh redraws it
        // once the CSJ rows have been merged in.
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter?.notifyDataSetChanged()
    }

    private fun getHistory(): List<VideoInfo>? {
        // Wraps each entry of DbHelper's lastWeekHistory with 0 as the first VideoInfo argument; a
        // null list yields null, and a null element throws from `!!`.
        var lastWeekHistory = DbHelper.getInstance().lastWeekHistory
        return lastWeekHistory?.map { VideoInfo(0, it!!) }
    }

    private fun handleCollectList(topItem: ArrayList<PlayletInfoModel>) {
        // Same mapping as handleHistoryList, but it replaces the followed row's list and refreshes
        // rv_zhuiju.
        val list = ArrayList<VideoInfo>()
        topItem?.forEach { data ->
            val item = DPDrama().apply {
                id = data.playletId ?: 0
                title = data.playletName
                coverImage = data.cover
                status = 0
                total = data.episodeNum ?: 0
                index = data.currentWatchNum ?: 0
                type = data.classify
                desc = data.synopsis
                createTime = StringUtils.getDateFromString(data.createTime).time
            }
            list.add(VideoInfo(1, item))
        }
        mZhuijuList.clear()
        mZhuijuList.addAll(list)
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter?.notifyDataSetChanged()
    }

    private fun handleCsjCollectList(topItem: ArrayList<PlayletInfoModel>) {
        val list = ArrayList<VideoInfo>()
        // CSJ followed rows use total and num for episode counts and take their sort time from
        // recordTime.
        topItem?.forEach { data ->
            val item = DPDrama().apply {
                id = data.playletId ?: 0
                title = data.playletName
                coverImage = data.cover
                status = 0
                total = data.total ?: 0
                index = data.num ?: 0
                type = data.classify
                desc = data.synopsis
                createTime = StringUtils.getDateFromString(data.recordTime).time
            }
            list.add(VideoInfo(0, item))
        }
        // CSJ rows from an earlier delivery are replaced; handleCollectList empties the whole
        // list.
        mZhuijuList.removeAll { it.source == 0 }
        // New CSJ rows are appended after the server rows and then the combined list is sorted
        // newest first.
        mZhuijuList.addAll(list)

        // 排序
        if (mZhuijuList.size > 1) {
            mZhuijuList.sortByDescending { it.dpDrama.createTime }
        }

        // handleCollectList refreshes the row after storing server rows; this refresh redraws it
        // once the CSJ rows have been merged in.
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter?.notifyDataSetChanged()
    }

    private fun getZhuiju(): List<VideoInfo>? {
        // Same wrapping as getHistory, applied to DbHelper's lastWeekCollect.
        val lastWeekCollect = DbHelper.getInstance().lastWeekCollect
        return lastWeekCollect?.map { VideoInfo(0, it!!) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MyFragment2 {
            return MyFragment2()
                .apply {
                    arguments = Bundle().apply {
                    }
                }
        }
    }
}
