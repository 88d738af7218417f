/*
 * Shows the dark-themed personal page. It looks up the header, wallet, history, category and
 * withdraw views from the layout, wires their clicks, and fills them from view model results. On
 * each resume it first redraws the login-dependent parts from stored state. After 200 ms, and only
 * if the user is logged in, it requests user info, wallet, history and withdraw status; the
 * history reply then triggers the Csj history request. A bus listener added in initView and
 * removed in onDestroy clears history when a failed login event arrives, and scrolling fades the
 * top background and swaps in a small avatar.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.widget.CircleImageView
import com.dalvoza.pet.ui.PetChatActivity
import com.dalvoza.pet.util.PetUserInfoUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.WithdrawFreezeDescDialog
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.my.view.MyMiddleCategoryViewDark
import com.alralin.mvvm.ui.my.view.MyPlayletHistoryViewDark
import com.alralin.mvvm.ui.my.view.MyUserInfoViewDark
import com.alralin.mvvm.ui.my.view.WithdrawEntranceView
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebWelfareActivity
import com.melnerio.mhxq.R

class MyFragmentDark : BaseMvvmFragment<MhxqViewModel>() {

    private var ivKefu: ImageView? = null
    private var ivSetting: ImageView? = null
    private var layoutTopView: LinearLayout? = null
    private var layoutMyTopBg: LinearLayout? = null
    private var layoutMyTopBgDark: LinearLayout? = null
    private var layoutWelfareGo: ConstraintLayout? = null

    private var ivSmallHead: CircleImageView? = null

    private var withdrawEntranceView: WithdrawEntranceView? = null
    private var userInfoView: MyUserInfoViewDark? = null
    private var playletHistoryView: MyPlayletHistoryViewDark? = null
    private var middleCategoryView: MyMiddleCategoryViewDark? = null

    /**
     * Holds the intended small-avatar state so show and hide animate only on a change, not on
     * every scroll event. It flips at once, while removing the hidden view waits for a delay.
     */
    private var isSmallVisible = false
    private var scrollView: NestedScrollView? = null

    private var param1: String? = null

    companion object {
        @JvmStatic
        fun newInstance() =
            MyFragmentDark().apply {
                arguments = Bundle().apply {
                }
            }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_my_dark


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * initDataView must run first, because the listener wiring below uses the views it looks up; a
     * view still null there is silently skipped by the safe calls.
     */
    override fun initView(mRootView: View?) {
        initDataView(mRootView)

        Bus.getInstance().addListener(function)

        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutMyTopBg = mRootView?.findViewById(R.id.layout_my_top_bg)
        layoutMyTopBgDark = mRootView?.findViewById(R.id.layout_my_top_bg_dark)
        layoutTopView = mRootView?.findViewById(R.id.layout_my_top)
        userInfoView = mRootView?.findViewById(R.id.view_userInfo)
        playletHistoryView = mRootView?.findViewById(R.id.history_view)
        middleCategoryView = mRootView?.findViewById(R.id.middle_category_view)
        withdrawEntranceView = mRootView?.findViewById(R.id.withdraw_view)
        ivKefu = mRootView?.findViewById(R.id.iv_kefu)
        ivSetting = mRootView?.findViewById(R.id.iv_settings)
        layoutWelfareGo = mRootView?.findViewById(R.id.layout_welfare_go)
        ivSmallHead = mRootView?.findViewById(R.id.iv_small_head)
        scrollView = mRootView?.findViewById(R.id.scroll_view)

        // Sets the top bar's top padding to the status bar height, so its content starts below the
        // status bar.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Stores the user data globally first, then redraws the login-dependent views from
            // that stored state.
            getUserInfoResult.observe(this@MyFragmentDark) {

                handleUserInfo(it)

                showUserInfo()
            }

            getWalletInfoResult.observe(this@MyFragmentDark) { walletInfo ->
                val mbBalance = walletInfo?.mbBalance ?: 0.00
                UserInfoUtil.setMbBalance(mbBalance)

                userInfoView?.setWalletInfo(walletInfo)
            }

            // Csj history is requested only after this list arrives with non-null rows, so the two
            // lists fill in that order; null rows skip both.
            getHistoryListResult.observe(this@MyFragmentDark) {
                it?.rows?.apply {

                    playletHistoryView?.handleHistoryList(this)

                    getCsjPlayletHistory()
                }
            }

            csjPlayletWatchLogGetResult.observe(this@MyFragmentDark) {
                it?.apply {
                    playletHistoryView?.handleCsjHistoryList(it)
                }
            }

            // 获取用户提现状态信息
            getInviteWithdrawInfoResult.observe(this@MyFragmentDark) {
                withdrawEntranceView?.setWithdrawInfo(it)
            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWallet() {
        mViewModel?.getWallet()
    }

    private fun getHistoryList() {
        // Asks for viewing history, marked by the history flag, under the fixed app id.
        val req = GetHistoryCollectReq()
        req.history = true
        req.appid = "h5"
        mViewModel?.getHistoryList(req)
    }

    private fun getCsjPlayletHistory(){
        val req = SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    private fun getInviteWithdrawInfo(){
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * Fires four independent requests; each result arrives through its own observer in
     * initObserver, in no fixed order.
     */
    private fun requestData() {
        getUserInfo()
        getWallet()
        getHistoryList()
        getInviteWithdrawInfo()
    }

    override fun onResume() {
        super.onResume()
        // Redraws from the stored login state at once, so a logout elsewhere shows before any
        // network reply.
        showUserInfo()

        userInfoView?.setUserInfo()

        // The login check runs inside the delayed runnable, so it reads the state when the
        // requests go out; a logged-out user gets no requests.
        MainThread.postDelayed({
            if (!MyApplication.isNotLogin()) {
                requestData()
            }
        },200)
        showPetDoor()
    }

    private fun showSmallHead() {
        if (isSmallVisible) return

        // 渐显动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.my_small_head_show)
        ivSmallHead?.startAnimation(animation)

        ivSmallHead?.visibility = View.VISIBLE
        isSmallVisible = true

    }

    private fun hideSmallHead() {
        if (!isSmallVisible) return

        // 渐隐动画
        val animation = AnimationUtils.loadAnimation(context, R.anim.my_small_head_hide)
        ivSmallHead?.startAnimation(animation)
        animation?.fillAfter
        // The view stays VISIBLE for 590 ms so the hide animation plays on it before it leaves the
        // layout.
        MainThread.postDelayed({
            ivSmallHead?.visibility = View.GONE
        }, 590L)

        isSmallVisible = false
    }

    private fun showPetDoor() {
        val sex = PetUserInfoUtil.getPetUser()?.sex
        // A sex of 1 picks the nv animation; any other value, including a missing pet user, picks
        // nan.
        if (sex != null && sex == 1) {
            ivKefu?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nv)
        } else {
            ivKefu?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nan)
        }

        // The frame animation has to be started after the image is set, so it restarts on every
        // resume.
        val animationDrawable = ivKefu?.drawable as AnimationDrawable?
        animationDrawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes the same listener instance that initView added.
        Bus.getInstance().removeListener(function)
    }

    private fun showUserInfo() {
        // 没有登录
        if (MyApplication.isNotLogin()) {
            withdrawEntranceView?.visibility = View.GONE
            withdrawEntranceView?.setWithdrawInfo(null)

            userInfoView?.setWalletInfo(null)
            userInfoView?.setUserInfo()

            playletHistoryView?.clearHistory()
        } else {
            withdrawEntranceView?.visibility = View.GONE
            userInfoView?.setUserInfo()
        }

        // The small avatar is reloaded on every call with a white border of width 1, even while
        // hidden, so it is ready when scrolling shows it.
        val url = UserInfoUtil.getUserAvatarUrl()
        val color = ColorUtils.getColor(com.syxj.R.color.white)
        ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext, url, ivSmallHead, 1f, color)
    }

    /**
     * Held in a field so onDestroy can remove this exact instance; a new lambda would not match
     * the one that was added.
     */
    private val function = IBusListener { event ->
        if (event is DPStartEvent) {

            val isSuccess = event.isSuccess
        }
        // 处理登录事件
        else if (event is LoginEvent) {
            //未登录状态，清空历史
            if (!event.isSuccess){
                playletHistoryView?.clearHistory()
            }
        }
    }


    private fun initViewListener() {
        // The freeze-description dialog goes on the parent manager and the support dialog on this
        // fragment's child manager; showNow commits each one at once.
        withdrawEntranceView?.onClickFreezeDescListener = {
            WithdrawFreezeDescDialog.newInstance().showNow(parentFragmentManager, "")
        }

        middleCategoryView?.onClickKefu = {
            ContactKefuDialog.newInstance().showNow(childFragmentManager, "")
        }

        ivKefu?.setOnClickListener {
            // A logged-out tap only posts LoginEvent(false). This fragment's own listener also
            // reacts to that event by clearing history.
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // 点击聊天互动
                val petUser = PetUserInfoUtil.getPetUser()
                // A missing pet user passes a null sex.
                PetChatActivity.start(mContext, petUser?.sex)
            }
        }

        ivSetting?.setOnClickListener {

            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val intent = Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }

        }

        layoutWelfareGo?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The page URL carries the current session id as a query parameter.
                val url =
                    "https://cdn.welfare.example/res/mfh5/index.html#/?sessionId=" +
                            UserInfoUtil.getSessionId() +
                            "&agentCode=&isFromApp=true"
                WebWelfareActivity.start(mContext, url, "")
            }
        }

        scrollView?.setOnScrollChangeListener { _, _, scrollY, _, _ ->

            // 未登录状态，直接返回
            if (UserInfoUtil.isNotLogin()) {
                return@setOnScrollChangeListener
            }

            // The threshold is the bottom of the user header plus 16 dp. For example, a header
            // bottom of 300 px on a 3x screen gives 300 + 48 = 348 px; with no header view it is
            // just the 16 dp.
            val topViewHeight = (userInfoView?.getHeadView()?.bottom ?: 0) + DipUtil.dp2px(mContext, 16f)

            // 当滚动的 scrollY 大于 topViewHeight 时，显示 smallHead
            if (scrollY > topViewHeight) {
                showSmallHead()

                // 顶部背景改为纯色
                layoutMyTopBg?.setBackgroundResource(R.color.color_100F1F)
            } else {
                hideSmallHead()

                // 显示默认
                layoutMyTopBg?.setBackgroundResource(R.drawable.ic_dark_my_top_bg)
            }

            // 设置alpha顶部背景
            val scroll = scrollY.toFloat()
            val height = topViewHeight.toFloat()
            // Alpha rises linearly with scroll, reaching 1 at the threshold. For example, a
            // scrollY of 174 against a threshold of 348 gives 0.5.
            val alpha = scroll / height
            layoutMyTopBgDark?.alpha = alpha
            //需要隐藏背景
            if (alpha <= 0f) {
                layoutMyTopBgDark?.visibility = View.GONE
            } else {
                layoutMyTopBgDark?.visibility = View.VISIBLE
            }
        }

    }


    private fun handleUserInfo(data: UserInfo?) {
        // A null result leaves the stored user info untouched, though showUserInfo still runs
        // afterwards.
        data?.apply {

            MyApplication.handleUserInfo(data)
        }
    }

}
