/*
 * Builds the "my" profile tab: it shows the signed-in user's name, avatar, VIP state, wallet
 * balance and withdraw entry, plus two horizontal lists of watch history and followed dramas. In
 * onResume it redraws from locally stored user info and then, if logged in, fires requestData; the
 * view-model results arrive through the LiveData observers set in initObserver. Each list is
 * filled in two steps: the server result replaces the source-1 rows, then a second request adds
 * the source-0 rows, sorts the merged list and refreshes the adapter. Bus events re-run init after
 * the media SDK starts and refetch data after a successful login.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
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
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.my.view.WithdrawEntranceView
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity2
import com.alralin.mvvm.ui.playlet.LookPlayletActivity
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.webview.WebWelfareActivity
import com.melnerio.mhxq.R

import java.util.ArrayList

class MyFragment : BaseMvvmFragment<MhxqViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): MyFragment {
            val fragment = MyFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var isInited: Boolean = false
    private var param1: String? = null
    private var mHistoryList: ArrayList<VideoInfo> = ArrayList<VideoInfo>()
    private var mZhuijuList: ArrayList<VideoInfo> = ArrayList<VideoInfo>()
    /**
     * Only successful events act here; the LoginEvent(false) that the click handlers send is
     * ignored by this listener.
     */
    private val busListener = IBusListener {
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {

        }
    }

    override fun initView(mRootView: View) {
        // Pads the header by the status bar height so its content starts below the status bar.
        requireView().findViewById<LinearLayout>(R.id.layout_my_top)?.setPadding(0, getStatusBarHeight(), 0, 0)


        // Added here and removed in onDestroy, so the listener outlives view recreation until the
        // fragment itself is destroyed.
        Bus.getInstance().addListener(busListener)
        initRecycleView()
        initViewListener()
    }

    override fun initObserver() {
        mViewModel?.run {
            // The user-by-id result first updates app-wide user state through handleUserInfo, then
            // showUserInfo redraws from UserInfoUtil, so the header reflects the data just stored.
            getUserInfoByIdResult.observe(this@MyFragment) {
                handleUserInfo(it)
                showUserInfo()
            }
            getUserInfoResult.observe(this@MyFragment) {
            showUserVipInfo(it)
            }

            // A null wallet shows the formatted null balance but stores 0.0 in UserInfoUtil; the
            // label always ends in ">".
            getWalletInfoResult.observe(this@MyFragment) {
                requireView().findViewById<TextView>(R.id.tv_gold_num)?.text =
                    DataUtils.formatNumber(it?.mbBalance) + ">"
                val b: Double = it?.mbBalance ?: 0.0
                UserInfoUtil.setMbBalance(b)
            }

            // Starts a two-step chain: handleHistoryList replaces the server rows, then the second
            // request's result goes to handleCsjHistoryList, which merges, sorts and redraws. A
            // null result or null rows stops the chain, so the list is not redrawn.
            getHistoryListResult.observe(this@MyFragment) {
                if (it != null) {
                    it.rows?.let {
                        handleHistoryList(it)
                        //长剧
                        getCsjPlayletHistory()
                    }
                }
            }

            // Same two-step chain as history, for the followed list: handleCollectList, then the
            // second request whose result reaches handleCsjCollectList.
            getCollectListResult.observe(this@MyFragment) {
                if (it != null) {
                    it.rows?.let {
                        handleCollectList(it)
                        //长剧
                        getCsjPlayletCollect()
                    }
                }
            }

            csjPlayletWatchLogGetResult.observe(this@MyFragment) {
                if (it != null) {
                    handleCsjHistoryList(it)
                }
            }

            csjPlayletCollectListResult.observe(this@MyFragment) {
                if (it != null) {
                    handleCsjCollectList(it)
                }
            }

            // A null model is also passed on; showUserInfo passes null the same way when logged
            // out.
            getInviteWithdrawInfoResult.observe(this@MyFragment) { model ->
                requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
                    ?.setWithdrawInfo(model)
            }
        }
    }

    private fun getUserInfoById() {
        // The request is keyed by the user id stored in UserInfoUtil, so it depends on a prior
        // login having saved it.
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWallet() {
        mViewModel?.getWallet()
    }

    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        // History is selected by the history flag, whereas getCollectList selects followed dramas
        // with action 2; both use the same request type and appid.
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

    private fun getCsjPlayletHistory() {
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
     * Sends the requests with no ordering between them; the history and collect requests each
     * trigger a second request when their results arrive, giving eight calls in total.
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

        // Redraws first from locally stored user info so the header is filled before any network
        // result, then refreshes everything only when logged in.
        showUserInfo()
        if (!MyApplication.isNotLogin()) requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(busListener)
    }

    private fun showUserInfo() {
        // 加载用户真实数据
        requireView().findViewById<TextView>(R.id.tv_name)?.text = UserInfoUtil.getNickName()
        requireView().findViewById<TextView>(R.id.tv_user_id)?.text =
            "ID：" + UserInfoUtil.getUserId()

        //用户头像
        val imageUrl = UserInfoUtil.getUserAvatarUrl()
        // The avatar gets a 2-pixel white border and is loaded into the circular image view.
        val borderColor = ColorUtils.getColor(com.tb.mob.R.color.white)
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext,
            imageUrl,
            requireView().findViewById<SimpleDraweeView>(R.id.iv_pic),
            2f,
            borderColor
        )

        // When logged out, resets the withdraw entry, VIP block and balance to their empty state,
        // since the views may still hold data from a previous session.
        if (MyApplication.isNotLogin()) {
            requireView().findViewById<LinearLayout>(R.id.layout_login)?.visibility =
                View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_logout)?.visibility =
                View.VISIBLE
            requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
                ?.setWithdrawInfo(null)
            showUserVipInfo(null)
            requireView().findViewById<TextView>(R.id.tv_gold_num)?.text =
                DataUtils.formatNumber(0.0) + ">"
        } else {
            requireView().findViewById<LinearLayout>(R.id.layout_login)?.visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_logout)?.visibility =
                View.GONE
        }
    }

    private fun showUserVipInfo(data: UserInfo?) {
        // 加载用户真实数据
        var vipStatus: String = data?.vipStatus ?: "0"
        UserInfoUtil.setVipStatus(vipStatus)
        // Only the exact string "1" counts as an active VIP; null data or any other value takes
        // the unopened branch.
        if (data?.vipStatus == "1") {
            requireView().findViewById<ImageView>(R.id.iv_name_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_open2)
            requireView().findViewById<ImageView>(R.id.iv_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_open)

            requireView().findViewById<TextView>(R.id.tv_vip_name)?.text = "密盒会员"
            requireView().findViewById<TextView>(R.id.tv_vip_name)
                ?.setTextColor(ColorUtils.getColor(R.color.color_f0a781))
            var vipExpiresTime = data?.vipExpiresTime
            // Keeps only the part before the first space, e.g. "A B" becomes "A"; a value with no
            // space is shown unchanged.
            val time = if (vipExpiresTime?.contains(" ") == true) {
                val dateTextList = vipExpiresTime.split(" ")
                safeGet(dateTextList, 0).toString()
            } else vipExpiresTime
            requireView().findViewById<TextView>(R.id.tv_vipExpiresTime)?.text = "到期时间：$time"
            requireView().findViewById<TextView>(R.id.tv_vipExpiresTime)
                ?.setTextColor(ColorUtils.getColor(R.color.color_60p_e2cea))

            requireView().findViewById<TextView>(R.id.tv_open_vip)?.text = "立即续费"
            requireView().findViewById<TextView>(R.id.tv_label_unopen)?.visibility = View.GONE

        } else {
            requireView().findViewById<ImageView>(R.id.iv_name_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_unopen2)
            requireView().findViewById<ImageView>(R.id.iv_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_unopen)

            requireView().findViewById<TextView>(R.id.tv_vip_name)?.text = "密盒会员"
            requireView().findViewById<TextView>(R.id.tv_vip_name)
                ?.setTextColor(ColorUtils.getColor(R.color.color_777889))
            requireView().findViewById<TextView>(R.id.tv_vipExpiresTime)?.text = "未开通..."
            requireView().findViewById<TextView>(R.id.tv_vipExpiresTime)
                ?.setTextColor(ColorUtils.getColor(R.color.color_777889))

            requireView().findViewById<TextView>(R.id.tv_open_vip)?.text = "立即开通"
            requireView().findViewById<TextView>(R.id.tv_label_unopen)?.visibility = View.VISIBLE
        }

        val starType = data?.starType
        // The mentor row is shown only when starType is exactly 2; null data or any other value
        // hides it.
        if (data != null && starType != null && starType == 2) {
            requireView().findViewById<LinearLayout>(R.id.ll_my_daoshi)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_my_daoshi)?.visibility = View.GONE
        }
    }

    //历史记录
    private fun initRecycleView() {
        // 获取设定的item间距
        val spacing = resources.getDimensionPixelSize(R.dimen.item_spacing)

        // Built with mZhuijuList, the same list that the collect handlers later change in place
        // and follow with notifyDataSetChanged.
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
        var adapter = MyCollectPlayletAdapter(mZhuijuList)
        requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter = adapter
        // safeGet guards the position lookup; a null item or any source other than 0 or 1 makes
        // the click do nothing beyond logging.
        adapter.setOnItemClickListener { _, _, position ->
            val videoInfo = safeGet(adapter.getData(), position)
            // 执行点击事件处理操作，例如打印视频信息
            LogUtil.e("请求---短剧id--" + videoInfo?.dpDrama?.id)
            // Source 0 rows come from handleCsjCollectList and source 1 rows from
            // handleCollectList. For source 0 the drama is handed over through a static field on
            // the target activity, set before the activity is started, not through the Intent.
            if (videoInfo?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivity2::class.java)
                CsjPlayletDetailActivity2.outerDrama = videoInfo?.dpDrama
                requireContext().startActivity(intent)
            } else if (videoInfo?.source == 1) {
                // The source == 1 check lets videoInfo be used as non-null here, and only the
                // drama id is passed.
                LookPlayletActivity.start(mContext, videoInfo.dpDrama.id)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.rv_history)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Built with mHistoryList, which the history handlers change in place; the click logic
        // matches the followed list above.
        var adapter1 = MyHistoryPlayletAdapter(mHistoryList)
        requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter = adapter1
        adapter1.setOnItemClickListener { _, _, position ->
            val videoInfo = safeGet(adapter1.getData(), position)
            // 执行点击事件处理操作，例如打印视频信息
            LogUtil.e("请求---短剧id--" + videoInfo?.dpDrama?.id)
            if (videoInfo?.source == 0) {
                val intent = Intent(requireContext(), CsjPlayletDetailActivity2::class.java)
                CsjPlayletDetailActivity2.outerDrama = videoInfo?.dpDrama
                requireContext().startActivity(intent)
            } else if (videoInfo?.source == 1) {
                LookPlayletActivity.start(mContext, videoInfo.dpDrama.id)
            }
        }
    }

    private fun initViewListener() {
        // The freeze description dialog is shown synchronously with showNow through the child
        // fragment manager.
        requireView().findViewById<WithdrawEntranceView>(R.id.withdrawEntranceView)
            ?.onClickFreezeDescListener = {
                val dialog: WithdrawFreezeDescDialog =
                    WithdrawFreezeDescDialog.newInstance()
                dialog.showNow(childFragmentManager, "")
            }

        // Every logged-in-only action follows this pattern: when logged out it sends
        // LoginEvent(false) on the bus instead of navigating.
        requireView().findViewById<SimpleDraweeView>(R.id.iv_pic)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(requireActivity())
            }
        }
        requireView().findViewById<TextView>(R.id.tv_login)?.setOnClickListener {
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
        requireView().findViewById<TextView>(R.id.tv_kefu)?.setOnClickListener {
            val dialog: ContactKefuDialog =
                ContactKefuDialog.newInstance()
            dialog.showNow(childFragmentManager, "")
        }
        requireView().findViewById<ImageView>(R.id.iv_settings)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val intent = Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }
        //充值页面
        requireView().findViewById<ConstraintLayout>(R.id.ll_recharge)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                UserInfoUtil.getSessionId()
                // The recharge entry passes 2 to RechargeActivity.start, while the open-VIP button
                // passes 1.
                RechargeActivity.start(mContext, 2)
            }
        }
        //开通会员页面
        requireView().findViewById<TextView>(R.id.tv_open_vip)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                UserInfoUtil.getSessionId()
                RechargeActivity.start(mContext, 1)
            }
        }
        //订单页面
        requireView().findViewById<LinearLayout>(R.id.ll_order)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                OrderCenterActivity.start(mContext)
            }
        }
        //我的导师页面
        requireView().findViewById<LinearLayout>(R.id.ll_my_daoshi)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // Both the mentor row and the wx row open the same dialog.
                MentorWxDialog.newInstance().showNow(childFragmentManager, "")
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_wx)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MentorWxDialog.newInstance().showNow(childFragmentManager, "")
            }
        }
        //福利页面
        requireView().findViewById<ConstraintLayout>(R.id.layout_welfare_go)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The welfare page URL carries the current session id as a query parameter and is
                // built fresh on every click, so it uses the latest session.
                var url: String =
                    "https://h5.example/res/mfh5/index.html#/?sessionId=" + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true"
                WebWelfareActivity.start(mContext, url, "")
            }
        }
    }

    /**
     * Runs at most once; isInited is set right after the first call even if initWidget is still
     * retrying.
     */
    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    /**
     * Polls every 100 ms through the root view until the SDK reports it is initialized. If the
     * view is gone, postDelayed is skipped and polling stops.
     */
    private fun initWidget() {
        // 短剧SDK未初始化完成时稍后重试
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            view?.postDelayed({ initWidget() }, 100)
            return
        }
    }

    private fun handleUserInfo(data: UserInfo?) {
        data?.let {
            MyApplication.handleUserInfo(it)
        }
    }

    /**
     * Maps server history rows to source-1 items, with null id, episode count and watch index
     * defaulting to 0. It does not notify the adapter; the redraw happens in handleCsjHistoryList.
     */
    private fun handleHistoryList(topItem: List<PlayletInfoModel>) {
        val list = topItem.map {
            var item = DPDrama()
            item.id = it.playletId ?: 0
            item.title = it.playletName
            item.coverImage = it.cover
            item.status = 0
            item.total = it.episodeNum ?: 0
            item.index = it.currentWatchNum ?: 0
            item.type = it.classify
            item.desc = it.synopsis
            // The parsed createTime, in milliseconds, becomes the sort key that
            // handleCsjHistoryList uses to order the merged list.
            var _milliseconds = StringUtils.getDateFromString(it.createTime).time
            item.createTime = _milliseconds
            var videoInfo = VideoInfo(1, item)
            videoInfo
        }
        mHistoryList.clear()
        mHistoryList.addAll(list)
    }

    /**
     * Uses total, num and lastTime in place of the server row's episodeNum, currentWatchNum and
     * createTime, and tags rows as source 0.
     */
    private fun handleCsjHistoryList(topItem: List<PlayletInfoModel>) {
        val list = topItem.map {
            var item = DPDrama()
            item.id = it.playletId ?: 0
            item.title = it.playletName
            item.coverImage = it.cover
            item.status = 0
            item.total = it.total ?: 0
            item.index = it.num ?: 0
            item.type = it.classify
            item.desc = it.synopsis
            var _milliseconds = StringUtils.getDateFromString(it.lastTime).time
            item.createTime = _milliseconds
            var videoInfo = VideoInfo(0, item)
            videoInfo
        }
        // There is no clear() here. This handler runs only after handleHistoryList has refilled
        // the list, so clearing would drop the server rows. Only earlier device-side rows are removed.
        mHistoryList.removeAll { videoInfo -> videoInfo.source == 0 }
        mHistoryList.addAll(list)
        // Newest first by createTime: server rows at 100 and 200 merged with a source-0 row at 300
        // end up ordered 300, 200, 100.
        if (mHistoryList.size > 1) {
            mHistoryList.sortByDescending { videoInfo -> videoInfo.dpDrama.createTime }
        }

        // An empty merged list hides the whole history section instead of showing an empty strip.
        if (mHistoryList.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_history)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_history)?.adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_history)?.visibility = View.GONE
        }
    }

    //历史记录
    private fun getHistory(): List<VideoInfo>? {
        // Wraps the week's stored history as source-0 items; a null result from the store yields
        // null.
        return DbHelper.getInstance().lastWeekHistory?.map {
            VideoInfo(0, it)
        }?.toList()
    }

    /**
     * Replaces every row, including earlier source-0 rows, so handleCsjCollectList must run
     * afterwards to add them back.
     */
    private fun handleCollectList(topItem: List<PlayletInfoModel>) {
        val list = topItem.map {
            var item = DPDrama()
            item.id = it.playletId ?: 0
            item.title = it.playletName
            item.coverImage = it.cover
            item.status = 0
            item.total = it.episodeNum ?: 0
            item.index = it.currentWatchNum ?: 0
            item.type = it.classify
            item.desc = it.synopsis
            var _milliseconds = StringUtils.getDateFromString(it.createTime).time
            item.createTime = _milliseconds
            var videoInfo = VideoInfo(1, item)
            videoInfo
        }
        mZhuijuList.clear()
        mZhuijuList.addAll(list)
    }

    private fun handleCsjCollectList(topItem: List<PlayletInfoModel>) {
        val list = topItem.map {
            var item = DPDrama()
            item.id = it.playletId ?: 0
            item.title = it.playletName
            item.coverImage = it.cover
            item.status = 0
            item.total = it.total ?: 0
            item.index = it.num ?: 0
            item.type = it.classify
            item.desc = it.synopsis
            // Followed rows from this source take their sort time from recordTime.
            var _milliseconds = StringUtils.getDateFromString(it.recordTime).time
            item.createTime = _milliseconds
            var videoInfo = VideoInfo(0, item)
            videoInfo
        }
        // Only source-0 rows are removed so the server rows just loaded by handleCollectList stay;
        // without this, each refresh would duplicate the source-0 rows.
        mZhuijuList.removeAll { collectionInfo -> collectionInfo.source == 0 }
        mZhuijuList.addAll(list)
        if (mZhuijuList.size > 1) {
            mZhuijuList.sortByDescending { collectionInfo -> collectionInfo.dpDrama.createTime }
        }

        // The followed section is hidden when the merged list is empty, the same as the history
        // section.
        if (mZhuijuList.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_collect)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_zhuiju)?.adapter?.notifyDataSetChanged()
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_collect)?.visibility = View.GONE
        }
    }

    //追剧
    private fun getZhuiju(): List<VideoInfo>? {
        // Same mapping as getHistory, over the week's stored followed dramas.
        return DbHelper.getInstance().lastWeekCollect?.map {
            VideoInfo(0, it)
        }?.toList()
    }

    /**
     * Returns the layout this fragment inflates as its root view.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_my
    }
}
