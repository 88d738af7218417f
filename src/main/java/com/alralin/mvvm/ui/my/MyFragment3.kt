/*
 * Drives a personal account screen: it finds its child views, watches the ViewModel's results, and
 * fetches the user, wallet, watch-history and invite-withdraw data when the user is logged in.
 * initView binds the views, registers a Bus listener and sets click handlers, and initObserver
 * connects each result stream to the views. onResume and any successful LoginEvent on the Bus call
 * requestData, and the answers come back through the observers. A history result starts a second
 * watch-log request, whose result fills the same history view. The Bus listener added in initView
 * is removed in onDestroy.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.dalvoza.pet.ui.PetChatActivity
import com.dalvoza.pet.util.PetUserInfoUtil
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.MentorWxDialog
import com.alralin.mvvm.dialog.WithdrawFreezeDescDialog
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.my.view.MyCategoryView
import com.alralin.mvvm.ui.my.view.MyMiddleCategoryView
import com.alralin.mvvm.ui.my.view.MyPlayletHistoryView
import com.alralin.mvvm.ui.my.view.MyUserInfoView2
import com.alralin.mvvm.ui.my.view.WithdrawEntranceView
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.webview.WebWelfareActivity
import com.melnerio.mhxq.R

class MyFragment3 : BaseMvvmFragment<MhxqViewModel>() {

    private var param1: String? = null

    private var layoutMyTopBg: LinearLayout? = null
    private var layoutTopView: LinearLayout? = null
    private var userInfoView: MyUserInfoView2? = null
    private var withdrawEntranceView: WithdrawEntranceView? = null
    private var myCategoryView: MyCategoryView? = null
    private var rvZhuiJu: RecyclerView? = null
    private var rvHistory: RecyclerView? = null
    private var playletHistoryView: MyPlayletHistoryView? = null
    private var middleCategoryView: MyMiddleCategoryView? = null
    private var ivKefu: ImageView? = null
    private var ivSetting: ImageView? = null
    private var layoutWelfareGo: ConstraintLayout? = null

    /**
     * Gives the fragment an empty arguments Bundle, so arguments is never null after creation
     * through this factory.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            MyFragment3().apply {
                arguments = Bundle()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my3;
    }

    override fun initView(mRootView: View?) {
        initDataView(mRootView);
        // The listener must be removed in onDestroy. Otherwise the Bus keeps calling requestData
        // on a fragment that has been destroyed.
        Bus.instance.addListener(function)
        initViewListener();
    }

    private fun initDataView(mRootView: View?) {
        layoutMyTopBg = mRootView?.findViewById<LinearLayout>(R.id.layout_my_top_bg);
        layoutTopView = mRootView?.findViewById<LinearLayout>(R.id.layout_top_view);
        userInfoView = mRootView?.findViewById<MyUserInfoView2>(R.id.view_userInfo);
        myCategoryView = mRootView?.findViewById<MyCategoryView>(R.id.view_my_category)
        rvZhuiJu = mRootView?.findViewById<RecyclerView>(R.id.rv_zhuiju)
        rvHistory = mRootView?.findViewById<RecyclerView>(R.id.rv_history)
        playletHistoryView = mRootView?.findViewById<MyPlayletHistoryView>(R.id.history_view)
        middleCategoryView = mRootView?.findViewById<MyMiddleCategoryView>(R.id.middle_category_view)
        ivKefu = mRootView?.findViewById<ImageView>(R.id.iv_kefu);
        ivSetting = mRootView?.findViewById<ImageView>(R.id.iv_setting);
        layoutWelfareGo = mRootView?.findViewById<ConstraintLayout>(R.id.layout_welfare_go);

        // Pads the top view by getStatusBarHeight so its content starts below the status bar,
        // while the background behind it still reaches the top edge.
        layoutTopView?.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Both user-info streams store the data through handleUserInfo before showUserInfo
            // redraws, so the views read the fresh cached user. Only getUserInfoResult also
            // updates the VIP display.
            getUserInfoByIdResult.observe(this@MyFragment3) {
                //获取用户信息
                handleUserInfo(it);
                showUserInfo();
            }
            getUserInfoResult.observe(this@MyFragment3) {
                //获取用户信息
                handleUserInfo(it);
                showUserInfo();
                myCategoryView?.showUserVipInfo(it);
            }
            getWalletInfoResult.observe(this@MyFragment3) {
                // Caches the balance, and stores 0.0 when the result or its mbBalance is null.
                UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
                userInfoView?.setWalletInfo(it);
            }
            // Any non-null rows list, even an empty one, fills the history view and then requests
            // the watch log. Nothing happens for a null result.
            getHistoryListResult.observe(this@MyFragment3) {
                val rows = it?.rows
                if (rows!=null) {
                    playletHistoryView?.handleHistoryList(rows)
                    //获取播放记录
                    getCsjPlayletHistory()
                }
            }
            // Non-null rows lead to a request for the collect list. A null result stops the chain.
            getCollectListResult.observe(this@MyFragment3) {
                val rows = it?.rows
                if (rows!=null) {
                    getCsjPlayletCollect()
                }
            }
            // Second step of the history chain: the watch log from getCsjPlayletHistory is added
            // to the same history view.
            csjPlayletWatchLogGetResult.observe(this@MyFragment3) {
                if (it!=null) {
                    playletHistoryView?.handleCsjHistoryList(it)
                }
            }
            csjPlayletCollectListResult.observe(this@MyFragment3) {

            }
            getInviteWithdrawInfoResult.observe(this@MyFragment3){
                withdrawEntranceView?.setWithdrawInfo(it)
            }
        }
    }

    private fun getUserInfoById() {
        val getUserInfoByIdReq = GetUserInfoByIdReq(UserInfoUtil.getUserId());
        mViewModel?.getUserInfoById(getUserInfoByIdReq)
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getWallet() {
        mViewModel?.getWallet()
    }

    private fun getHistoryList() {
        val getHistoryCollectReq = GetHistoryCollectReq()
        // history = true with appid "h5" selects the watch history. getCollectList sends action =
        // 2 instead.
        getHistoryCollectReq.history = true
        getHistoryCollectReq.appid = "h5";
        mViewModel?.getHistoryList(getHistoryCollectReq)
    }

    private fun getCollectList() {
        val getHistoryCollectReq = GetHistoryCollectReq()
        getHistoryCollectReq.action = 2
        getHistoryCollectReq.appid = "h5"
        mViewModel?.getCollectList(getHistoryCollectReq)
    }

    private fun getCsjPlayletHistory() {
        val req = SaveAndGetPlayletLogReq()
        mViewModel?.csjPlayletWatchLogGet(req);
    }

    private fun getCsjPlayletCollect() {
        val req = PlayletActionReq()
        mViewModel?.csjPlayletCollectList(req);
    }

    private fun getInviteWithdrawInfo(){
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * Sends four independent requests whose results return only through the observers in
     * initObserver. Their order gives no ordering of the answers.
     */
    private fun requestData() {
        getUserInfo()
        getWallet()
        getHistoryList()
        getInviteWithdrawInfo()
    }

    /**
     * showUserInfo runs on every resume, so a logout made elsewhere clears the screen. New data is
     * fetched only when the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        showUserInfo();
        userInfoView?.setUserInfo()
        if (!MyApplication.isNotLogin()) {
            requestData();
        }
        showPetDoor()
    }

    private fun showPetDoor() {
        // sex == 1 shows the female door animation, anything else the male one
        val isMan = PetUserInfoUtil.getPetUser()?.sex != 1
        if(isMan){
            ivKefu?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nan);
        } else {
            ivKefu?.setImageResource(com.dalvoza.pet.R.drawable.animation_pet_door_nv);
        }
        (ivKefu?.drawable as AnimationDrawable?)?.start();
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.instance.removeListener(function)
    }

    /**
     * Logged out: hides the withdraw entry, clears the wallet and history, and sets a flat
     * background color. Logged in: sets the image background. The withdraw entry is hidden in both
     * cases; it is shown only through setWithdrawInfo.
     */
    private fun showUserInfo() {
        if (MyApplication.isNotLogin()) {
            withdrawEntranceView?.visibility = View.GONE
            withdrawEntranceView?.setWithdrawInfo(null);
            userInfoView?.setWalletInfo(null);
            userInfoView?.setUserInfo()
            layoutMyTopBg?.setBackgroundResource(R.color.color_f8f9ff);
            playletHistoryView?.clearHistory();
        } else {
            layoutMyTopBg?.setBackgroundResource(R.drawable.ic_my_top_bg);
            withdrawEntranceView?.visibility = View.GONE
            userInfoView?.setUserInfo()
        }
    }

    /**
     * Only a LoginEvent with isSuccess true triggers a refresh. The LoginEvent(false) that the
     * click handlers send when the user is logged out does not make this fragment fetch data.
     */
    private val function: IBusListener = IBusListener { event ->
        if (event is DPStartEvent) {
            val result = event.isSuccess
        } else if (event is LoginEvent) {
            if (event.isSuccess) {
                requestData()
            }
        }
    }

    /**
     * The pet door, settings and welfare entry each check the login state first. If the user is
     * not logged in, they send LoginEvent(false) on the Bus instead of opening their screen.
     */
    private fun initViewListener() {
        // Both dialogs here are shown through the parent fragment manager, while the contact
        // dialog below uses this fragment's child manager. showNow adds each dialog at once, with
        // an empty tag.
        withdrawEntranceView?.onClickFreezeDescListener = {
            WithdrawFreezeDescDialog.newInstance().showNow(parentFragmentManager, "");
        }
        myCategoryView?.onClickDaoShi = {
            MentorWxDialog.newInstance().showNow(parentFragmentManager, "")
        }
        middleCategoryView?.onClickKefu = {
            ContactKefuDialog.newInstance().showNow(childFragmentManager, "");
        }
        ivKefu?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.instance.sendEvent(LoginEvent(false))
            } else {
                val petUser = PetUserInfoUtil.getPetUser()
                // The pet user's sex is passed as is and may be null when no pet user is cached.
                PetChatActivity.start(mContext, petUser?.sex);
            }
        }
        ivSetting?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.instance.sendEvent(LoginEvent(false))
            } else {
                val intent = Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }
        layoutWelfareGo?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.instance.sendEvent(LoginEvent(false))
            } else {
                // The current session id goes into the page's hash query, with agentCode left
                // empty and isFromApp set to true.
                val _url = "https://cdn.welfare.example/res/mfh5/index.html#/?sessionId=${UserInfoUtil.getSessionId()}&agentCode=&isFromApp=true"
                WebWelfareActivity.start(mContext,_url, "");
            }

        }
    }

    /**
     * A null result is ignored, so the user info already cached in MyApplication stays in place.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if(data != null) {
            MyApplication.handleUserInfo(data);
        }
    }
}
