/*
 * Hosts the app's main screen: a five-tab bar over a ViewPager2 of fragments, plus the login,
 * payment, ad, version and welcome flows that hang off it. initView wires everything once, in
 * order: views are looked up, the pager and tabs are built, the app-wide Bus listener is
 * registered, and the privacy dialog and a delayed welcome dialog are queued. Network calls go
 * through MhxqViewModel, and their results come back through the LiveData observers in
 * initObserver. Bus events from other screens switch tabs, open login, show reward dialogs or
 * start a payment. onResume refreshes login, cash, CDN and version data on every return to the
 * foreground. The listener is removed in onDestroy.
 */
package com.alralin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.bytedance.applog.AppLog
import com.calrolix.lib_core.base.activity.ActivityStackManager
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.network.TokenUtils
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.MMKVUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import com.fm.openinstall.model.AppData
import com.dalvoza.pet.dialog.PetNewUserDialog
import com.dalvoza.star.ui.StarPushMainActivity
import com.dalvoza.star.ui.StarPushMainFragmentEmpty
import com.alralin.ad_video.TurboRewardVideoUtil
import com.alralin.app.InitApplication
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.LookVideoEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.common.utility.bus.event.UpdateHistoryFloatEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.helper.AppHelper
import com.alralin.helper.GsonHelper
import com.alralin.helper.OaidHelper
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AccountDeleteLoginNoticeDialog
import com.alralin.mvvm.dialog.AppVersionUpdateDialog
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.ImproveInformationDialog
import com.alralin.mvvm.dialog.PayForWelfareDialog
import com.alralin.mvvm.dialog.PrivacyAgreementDialog
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.response.AppVersionInfoV2
import com.alralin.mvvm.model.response.LastPlayletBean
import com.alralin.mvvm.model.response.UserInformationModel
import com.alralin.mvvm.ui.home.HomeFragmentNew
import com.alralin.mvvm.ui.login.LoginActivity
import com.alralin.mvvm.ui.my.MyFragmentDark
import com.alralin.mvvm.ui.playlet.view.LastLookHistoryFloatView
import com.alralin.mvvm.ui.theatre.PlayletRecommendFragmentNew
import com.alralin.mvvm.ui.vip.VipCenterFragment2
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.AbScreenUtils
import com.permissionx.guolindev.callback.RequestCallback
import com.melnerio.mhxq.BuildConfig
import com.melnerio.mhxq.R
import com.unionpay.UPPayAssistEx
import kotlin.random.Random
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class MhxqMainActivity : BaseMvvmActivity<MhxqViewModel>() {
    /**
     * Receives the token from the bidding request callback in requestS2SBiddingToken.
     */
    private var mS2sBiddingToken: String? = null
    private var mainTab: CommonTabLayout? = null
    private var ivMainTabBg: ImageView? = null
    private var ivMainTabBg2: ImageView? = null

    /**
     * Index of the page the ViewPager2 actually shows. It changes only when a page is really
     * displayed, so it never points at TAB_STAR, which opens a separate activity instead of a
     * page.
     */
    private var currentPage = 0
    private val TAB_HOME = "首页"
    private val TAB_THEATER = "探剧"
    private val TAB_VIP = "VIP"
    private val TAB_STAR = "推广"
    private val TAB_ME = "我的"
    /**
     * Tab order here must match the fragment order in initViewPager and both icon arrays.
     * setCurrentPage uses the position in this array directly as the pager item index.
     */
    private val mTitles = arrayOf(TAB_HOME, TAB_THEATER, TAB_VIP, TAB_STAR, TAB_ME)
    /**
     * Filled in initViewPager in the same order as mTitles and handed to the pager adapter.
     */
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * Unselected tab icons, indexed the same way as mTitles.
     */
    @SuppressLint("NonConstantResourceId")
    private val mIconUnselectIds = intArrayOf(
        R.drawable.main_tab_home_normal,
        R.drawable.main_tab_theatre_normal,
        R.drawable.main_tab_vip_normal,
        R.drawable.main_tab_promotion_normal,
        R.drawable.main_tab_my_normal
    )

    /**
     * Selected tab icons, indexed the same way as mTitles.
     */
    @SuppressLint("NonConstantResourceId")
    private val mIconSelectIds = intArrayOf(
        R.drawable.main_tab_home_selected,
        R.drawable.main_tab_theatre_selected,
        R.drawable.main_tab_vip_selected,
        R.drawable.main_tab_promotion_normal,
        R.drawable.main_tab_my_selected
    )
    private var viewPager: ViewPager2? = null

    /**
     * Time of the last back press that showed the exit hint. exitApp compares against it to detect
     * a second press within 2000 ms.
     */
    private var firstExitTime: Long = 0

    // 最近一次观看
    private var lastLookHistoryFloatView: LastLookHistoryFloatView? = null

    // 购买VIP倒计时
    private var buyVipCountDownTimer: CustomCountDownTimer? = null

    // 防止连续点击
    private var firstShowOneLoginTime: Long = 0
    /**
     * Like firstShowOneLoginTime, but guards the fallback to LoginActivity in skipToLoginDialog.
     */
    private var firstShowDialogLoginTime: Long = 0

    // 是否在前台，防止App在后台弹出窗口
    private var isOnResume = false
    /**
     * Set when the delayed welcome check fires after the instance state was saved. onResume clears
     * it and shows the dialog then.
     */
    private var pendingWelcome = false

    private var isShowLogin = false
    private var privacyLayout: RelativeLayout? = null

    /**
     * Becomes true once the update dialog has been shown, so later version results in the same
     * activity instance are ignored.
     */
    private var isUpdateApp = false

    /**
     * Read from the "pet" extra in onNewIntent; the value "playlet" sends the user to the home
     * tab.
     */
    private var petTag: String? = null
    private var petTaskId: String? = null

    // OAID 安全库名
    private var oaidLibName = "msaoaidsec"

    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_main
    }

    override fun initData() {
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * App-wide Bus handler, registered in initView and removed in onDestroy. Each event type is
     * checked on its own, so one object could match more than one branch.
     */
    private val function: IBusListener =
        IBusListener { obj ->
            if (obj is LoginEvent) {
                // A failed LoginEvent is also how setCurrentPage asks for login when a logged-out
                // user taps VIP or the promotion tab.
                if (!obj.isSuccess) {
                    // 弹出一键登录
                    if (!isShowOneLogin()) {
                        // isShowOneLogin lets at most one login page open per second. When it
                        // passes, the auth page is styled, opened, the last-watched float is torn
                        // down and its stored JSON is cleared, so showLastLookFloat shows nothing
                        // until a new value is saved.
                        DarkOneKeyLoginUtil.setAuthThemeConfig(
                            mContext
                        )
                        openLoginActivity(null)
                        if (lastLookHistoryFloatView != null) {
                            lastLookHistoryFloatView!!.destory()
                            lastLookHistoryFloatView = null
                        }
                        SPUtils.getInstance().put("lastPlayletBean", "")
                    }
                }
            }
            // A reward is offered only when CheckUtil allows it.
            if (obj is LookVideoEvent) {
                LogUtil.e("请求--首页--语音红包观看结果--" + obj.isSuccess)
                if (obj.isSuccess) {
                    // 是否可以领取奖励
                    if (CheckUtil.isCanCollectReward(this@MhxqMainActivity)) {
                        // The 300 ms delay comes before the foreground check. If the activity went
                        // to the background in the meantime, isOnResume is false and no dialog is
                        // shown, so showNow is never called while paused.
                        MainThread.postDelayed({
                            LogUtil.e("请求--首页--语音红包观看结果--isOnResume--$isOnResume")
                            if (isOnResume) {
                                val collectRewardVideoDialog: CollectRewardVideoDialog =
                                    CollectRewardVideoDialog.newInstance(5)
                                collectRewardVideoDialog.setRewardAmount(obj.rewardAmount)
                                collectRewardVideoDialog.showNow(
                                    supportFragmentManager, ""
                                )
                            }
                        }, 300)
                    }
                }
            }
            // Routes app events to tabs. Both MAIN_VIP and MAIN_MATERIAL land on the VIP tab, and
            // HOME_PROMOTION goes through the same login check as a tap on the promotion tab.
            if (obj is AppEvent) {
                when (obj.type) {
                    AppEvent.EventTypeEnum.HOME_PROMOTION -> {
                        setCurrentPage(TAB_STAR)
                    }

                    AppEvent.EventTypeEnum.MAIN_VIP -> {
                        setCurrentPage(TAB_VIP)
                    }

                    AppEvent.EventTypeEnum.MAIN_MATERIAL -> {
                        setCurrentPage(TAB_VIP)
                    }

                    else -> {}
                }
            }
            // The float is refreshed only for logged-in users.
            if (obj is UpdateHistoryFloatEvent) {
                if (!UserInfoUtil.isNotLogin()) {
                    showLastLookFloat()
                }
            }
            // Only the PAY_YSF_TN type starts a payment here, with the event data passed to
            // UPPayAssistEx.startPay. The outcome comes back through onActivityResult.
            if (obj is PayEvent) {
                if (obj.type == PayEvent.EventTypeEnum.PAY_YSF_TN) {
                    val data = obj.data
                    UPPayAssistEx.startPay(mContext, null, null, data, "00")
                }
            }
        }

    @SuppressLint("NonConstantResourceId")
    override fun initView() {
        // The order matters. Views must be found in initDataView before initViewPager uses
        // viewPager and mainTab; otherwise the safe calls would skip pager and tab setup without
        // any error.
        getBaseUrlList()

        // 沉浸式状态栏
        setStatusBar(false)
        // 监听
        Bus.getInstance().addListener(function)
        // Called before the pager fragments are created in initViewPager.
        InitApplication.initDP()
        // 初始化控件数据
        initDataView()
        // viewpager切换时，禁止用手滑动切换
        initViewPager()
        // 初始化控件点击事件
        initViewListener()
        // 设置openInstall
        initOpenInstall()
        // 初始化抖音统计
        AppLog.start()
        // 显示 隐私协议Dialog  弹出隐私协议Dialog
        showPrivacyAgreementDialog()
        // The float of the last watched item is shown only when a user is logged in.
        if (!UserInfoUtil.isNotLogin()) {
            // 显示最后一次观看的浮窗
            showLastLookFloat()
        }
        //3秒后展示欢迎弹窗
        MainThread.postDelayed({
            //弹窗
            if (!isFinishing && !isDestroyed) {
                // After the state is saved the dialog waits for the next resume.
                if (supportFragmentManager.isStateSaved) pendingWelcome = true else showWelcomeDialog()
            }
        }, 3000)
    }

    private fun getBaseUrlList() {
        mViewModel?.getBaseUrl()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // A timer starts only for users whose payingUser is null or 0. A missing
            // nextPopPayingTime gives 0 minus now, which is negative, so startBuyVipCountDownTime
            // returns without starting. Example: nextPopPayingTime = now + 60000 gives a 60-second
            // timer that then opens PayForWelfareDialog.
            getCashInfoResult.observe(this@MhxqMainActivity) {
                if (it != null) {
                    val payUser = it.payingUser
                    if (payUser == null || payUser == 0) {
                        val nextPopTime = it.nextPopPayingTime

                        startBuyVipCountDownTime((nextPopTime ?: 0L) - System.currentTimeMillis())
                    }
                }
            }
            getCdnUrlResult.observe(this@MhxqMainActivity) {
                LocalCacheUtil.cdnUrl = it
            }
            // The result is handled by userStatus. Status 2 stores the session and user info, then
            // shows the account-deletion notice. Status 0 completes the login, fetches full user
            // info and closes the auth page. A null result or any other status shows a toast and
            // logs out.
            oneKeyLoginResult.observe(this@MhxqMainActivity) {
                if (it != null && it.userStatus == 2) {
                    TokenUtils.saveToken(it.sessionId)
                    UserInfoUtil.saveUserLoginInfo(it)
                    AccountDeleteLoginNoticeDialog.newInstance().showNow(supportFragmentManager, "")
                } else if (it != null && it.userStatus == 0) {
                    handleLoginInfo(it)
                    getUserInfoById()
                    OneKeyLoginManager.getInstance().finishAuthActivity()
                } else {
                    ToastUtils.normal("当前账号异常,请联系管理员.")
                    UserInfoUtil.logout()
                }
            }

            // The fetched user info is passed on to MyApplication.handleUserInfo; null is ignored.
            getUserInfoByIdResult.observe(this@MhxqMainActivity) {
                handleUserInfo(it)
            }

            getVersionInfoResult.observe(this@MhxqMainActivity) {
                LogUtil.i("qwer" + GsonUtils.toJson(it))
                showDownloadDialog(it)
            }

            toGetUserImproveRateResult.observe(this@MhxqMainActivity) {
                showImproveDialog(it)
            }
            // Keeps only entries flagged available that have a non-null url, then picks one at
            // random. Random.nextInt(0, 0) throws, which is why an empty list yields null instead.
            getBaseUrlResult.observe(this@MhxqMainActivity) {
                LogUtil.e("请求--动态域名==$it")
                val urlList = arrayListOf<String>()
                it?.forEach { model ->
                    if (model.ifAvailable == true) {
                        urlList.add(model.url ?: return@forEach)
                    }
                }
                // 没有可用域名时不取随机下标
                val safeGet = if (urlList.isEmpty()) null else urlList.safeGet(getRandomNumber(0, urlList.size))
                // A trailing slash is added when missing, so "host" becomes "host/". The base URL
                // is stored only when the pick is non-empty; otherwise the previous
                // LocalCacheUtil.baseApiUrl stays.
                var baseUrl = safeGet
                if (baseUrl != null && !baseUrl.endsWith("/")) {
                    baseUrl = "$baseUrl/"
                }
                if (baseUrl.isNullOrEmpty().not()) {
                    LocalCacheUtil.baseApiUrl = baseUrl
                }
                LogUtil.e("请求--动态域名==$baseUrl")
            }
        }
    }

    /**
     * The upper bound is exclusive, so getRandomNumber(0, 3) returns 0, 1 or 2, which is always a
     * valid index for a list of size 3.
     */
    private fun getRandomNumber(min: Int, max: Int): Int {
        return Random.nextInt(min, max)
    }

    /**
     * Requests a bidding token and keeps it in mS2sBiddingToken when the callback delivers it.
     */
    fun requestS2SBiddingToken(view: View) {
        com.alralin.ylh.S2SBiddingDemoUtils.requestBiddingToken(
            "YOUR_AD_SLOT_ID"
        ) { token -> mS2sBiddingToken = token }
    }

    /**
     * Returns false, meaning go ahead, when at least 1000 ms have passed since the last allowed
     * call, and records that time. Example: calls at t and t+400 give false then true; a call at
     * t+1000 gives false again. The first call always passes because the field starts at 0.
     */
    private fun isShowOneLogin(): Boolean {
        if (System.currentTimeMillis() - firstShowOneLoginTime >= 1000) {
            firstShowOneLoginTime = System.currentTimeMillis()
            return false
        }
        return true
    }

    /**
     * Same one-second debounce as isShowOneLogin, with its own timestamp, so the two guards do not
     * block each other.
     */
    private fun isShowDialogLogin(): Boolean {
        if (System.currentTimeMillis() - firstShowDialogLoginTime >= 1000) {
            firstShowDialogLoginTime = System.currentTimeMillis()
            return false
        }
        return true
    }


    private fun getVersion() {
        mViewModel?.getVersionInfo()
    }

    private fun checkInformationRate() {
        mViewModel?.getImproveRate()
    }

    private fun oneKeyLogin(token: String) {
        val oneKeyLoginReq = OneKeyLoginReq()
        oneKeyLoginReq.oaid = LocalCacheUtil.oaid
        oneKeyLoginReq.token = token
        mViewModel?.oneKeyLogin(oneKeyLoginReq)
    }

    private fun getUserInfoById() {
        mViewModel?.getUserInfoById(GetUserInfoByIdReq(UserInfoUtil.getUserId()))
    }

    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }

    private fun requestCdnUrl() {
        mViewModel?.getCdnUrl()
    }

    /**
     * The theatre and "me" tabs first log a click through activityAdd, with codes 5 and 9.
     */
    private fun setCurrentPage(checkedTab: String) {
        if (checkedTab == TAB_THEATER) {
            // 记录点击-探剧tab
            mViewModel?.activityAdd(5)
        }

        if (checkedTab == TAB_ME) {
            // 记录点击-我的tab
            mViewModel?.activityAdd(9)
        }
        // VIP and promotion need login. A logged-out tap fires LoginEvent(false) and puts the tab
        // bar back on currentPage. A logged-in promotion tap starts StarPushMainActivity and also
        // leaves the pager where it was. Example: on home (0), tapping promotion while logged in
        // opens the activity, and the tab bar stays on 0.
        for (i in mTitles.indices) {
            if (checkedTab == mTitles[i]) {
                if (mTitles[i] == TAB_VIP) {
                    if (UserInfoUtil.isNotLogin()) {
                        Bus.getInstance().sendEvent(
                            LoginEvent(false)
                        )
                        mainTab?.currentTab = currentPage
                    } else {
                        currentPage = i
                        viewPager?.setCurrentItem(i, false)
                        mainTab?.currentTab = currentPage
                    }
                } else if (mTitles[i] == TAB_STAR) {
                    if (UserInfoUtil.isNotLogin()) {
                        Bus.getInstance().sendEvent(
                            LoginEvent(false)
                        )
                        mainTab?.currentTab = currentPage
                    } else {
                        StarPushMainActivity.start(mContext)
                        mainTab?.currentTab = currentPage
                    }
                } else {
                    currentPage = i
                    viewPager?.setCurrentItem(i, false)
                    mainTab?.currentTab = currentPage
                }
            }
        }
        // For VIP and promotion the style follows mTitles[currentPage], the page really shown.
        // After a logged-in VIP tap, currentPage already points at VIP; after a refused tap, the
        // old tab keeps its highlight.
        setStatusBarByTab()
        if (checkedTab != TAB_VIP && checkedTab != TAB_STAR) {
            setMainTabStyle(checkedTab)
        } else {
            setMainTabStyle(mTitles[currentPage])
        }
    }

    /**
     * Returns the index of the matching title, or 0 when nothing matches, which is the home tab.
     */
    private fun getCheckTabIndex(checkedTab: String): Int {
        var index = 0
        for (i in mTitles.indices) {
            if (checkedTab == mTitles[i]) {
                index = i
            }
        }
        return index
    }

    /**
     * Each call first resets the VIP tab to a visible title and a 24 dp icon. Without this,
     * leaving VIP would keep its 36 dp icon and hidden title.
     */
    private fun setMainTabStyle(checkedTab: String) {
        val titleDark = mainTab?.getTitleView(getCheckTabIndex(TAB_VIP))
        titleDark?.visibility = View.VISIBLE
        val iconDark = mainTab?.getIconView(getCheckTabIndex(TAB_VIP))
        val params: ViewGroup.LayoutParams? = iconDark?.layoutParams
        params?.width = AbScreenUtils.dp2px(
            mContext, 24f
        )
        params?.height = AbScreenUtils.dp2px(
            mContext, 24f
        )

        iconDark?.layoutParams = params

        // The selected tab gets its gradient and chooses which of the two bar backgrounds is
        // visible; only the theatre tab uses ivMainTabBg2. Every unselected tab is painted plain
        // white.
        for (i in mTitles.indices) {
            if (checkedTab == mTitles[i]) {
                if (checkedTab == TAB_HOME) {
                    // 首页
                    TextUtil.setTextViewGradientColorHorizontal(
                        mainTab?.getTitleView(i),
                        ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a),
                        ColorUtils.getColor(
                            R.color.color_ee48a9
                        )
                    )
                    ivMainTabBg?.visibility = View.VISIBLE
                    ivMainTabBg2?.visibility = View.GONE
                } else if (checkedTab == TAB_THEATER) {
                    // 探剧
                    TextUtil.setTextViewGradientColorHorizontal(
                        mainTab?.getTitleView(i),
                        ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a),
                        ColorUtils.getColor(R.color.color_ee48a9)
                    )
                    ivMainTabBg?.visibility = View.GONE
                    ivMainTabBg2?.visibility = View.VISIBLE
                } else if (checkedTab == TAB_STAR) {
                    // 推广
                    TextUtil.setTextViewGradientColorHorizontal(
                        mainTab?.getTitleView(i),
                        ColorUtils.getColor(
                            com.syxj.R.color.white
                        ),
                        ColorUtils.getColor(com.syxj.R.color.white)
                    )
                    ivMainTabBg?.visibility = View.VISIBLE
                    ivMainTabBg2?.visibility = View.GONE
                } else if (checkedTab == TAB_VIP) {
                    // VIP
                    val titleVisible = mainTab?.getTitleView(i)
                    TextUtil.setTextViewGradientColorHorizontal(
                        titleVisible,
                        ColorUtils.getColor(com.syxj.R.color.white),
                        ColorUtils.getColor(com.syxj.R.color.white)
                    )
                    ivMainTabBg?.visibility = View.VISIBLE
                    ivMainTabBg2?.visibility = View.GONE
                    // When VIP is selected, its icon grows to 36 dp and its title is hidden. The
                    // reset at the top of this method undoes both the next time another tab is
                    // chosen.
                    val iconVisible = mainTab?.getIconView(i)
                    val params2: ViewGroup.LayoutParams? = iconVisible?.layoutParams
                    params2?.width = AbScreenUtils.dp2px(
                        mContext, 36f
                    )
                    params2?.height = AbScreenUtils.dp2px(
                        mContext, 36f
                    )

                    iconVisible?.layoutParams = params2
                    titleVisible?.visibility = View.GONE
                } else if (checkedTab == TAB_ME) {
                    // 我的
                    TextUtil.setTextViewGradientColorHorizontal(
                        mainTab?.getTitleView(i),
                        ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a),
                        ColorUtils.getColor(R.color.color_ee48a9)
                    )
                    ivMainTabBg?.visibility = View.VISIBLE
                    ivMainTabBg2?.visibility = View.GONE
                }
            } else {
                // 未选中"常规字体"
                TextUtil.setTextViewGradientColorHorizontal(
                    mainTab?.getTitleView(i),
                    ColorUtils.getColor(com.syxj.R.color.white),
                    ColorUtils.getColor(com.syxj.R.color.white)
                )
            }
        }
    }

    /**
     * Handles a new intent delivered to the existing instance. The pet extra is stored, and
     * "playlet" switches to home.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        petTag = intent?.getStringExtra("pet")
        if (petTag == "playlet") {
            setCurrentPage(TAB_HOME)
        }
        LogUtil.e("请求--宠物看短剧任务：${petTag}")

    }

    /**
     * Sends true to both video-play events when the activity comes back from being stopped.
     */
    override fun onRestart() {
        super.onRestart()
        setStatusBarByTab()

        Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
    }

    /**
     * Runs on every return to the foreground. A welcome dialog that was deferred is shown first,
     * then login setup, cash info, the CDN URL and version info are requested again.
     */
    override fun onResume() {
        super.onResume()
        isOnResume = true
        if (pendingWelcome) {
            pendingWelcome = false
            showWelcomeDialog()
        }
        loginMethod()
        getCashInfoData()
        requestCdnUrl()
        getVersion()

        // 激励视频重新预加载
        preloadAdVideo()
    }

    /**
     * A new reward ad is preloaded only when none is held in InitApplication.turboRewardAd.
     */
    private fun preloadAdVideo() {
        if (InitApplication.turboRewardAd == null) {
            TurboRewardVideoUtil.preloadRewardVideoAd(mContext)
        }
    }

    /**
     * Reads the last watched item as JSON from SharedPreferences. A missing or empty value shows
     * nothing. A new float is created when none exists or the old one was destroyed; otherwise the
     * existing one is updated in place.
     */
    private fun showLastLookFloat() {
        val string = SPUtils.getInstance().getString("lastPlayletBean", "")
        LogUtil.i("qwer 显示上次观看浮窗  $string")
        if (!string.isNullOrEmpty()) {
            val bean = GsonUtils.fromJson(string, LastPlayletBean::class.java)
            if (lastLookHistoryFloatView == null || lastLookHistoryFloatView!!.isDestory()) {
                lastLookHistoryFloatView = LastLookHistoryFloatView(mContext, bean)
                lastLookHistoryFloatView?.show()
            } else {
                lastLookHistoryFloatView?.updataView(bean)
            }
        }
    }

    /**
     * The pet welcome dialog appears once per install. The flag is saved as soon as the dialog is
     * shown, not when it is closed. In both branches the info-completion check and
     * Pet_Welcome_Finish follow, either after the dialog closes or right away.
     */
    private fun showWelcomeDialog() {
        if (!LocalCacheUtil.getIsShowPetWelcome()) {

            var welcomeDialog = PetNewUserDialog.newInstance()
            welcomeDialog.showNow(
                supportFragmentManager, ""
            )
            LocalCacheUtil.setIsShowPetWelcome(true)

            welcomeDialog.onDialogClose = {

                //弹窗关闭后检查资料完善度
                checkInformationRate()
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Pet_Welcome_Finish))
            }
        } else {
            checkInformationRate()
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Pet_Welcome_Finish))
        }
    }

    /**
     * Unregisters the Bus listener added in initView, so later events no longer reach this
     * finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
        LogUtil.e("请求--main---onDestroy")
    }

    /**
     * Clears isOnResume, which the delayed reward dialog checks, and stops the current buy-VIP
     * timer so it cannot open a dialog while paused.
     */
    override fun onPause() {
        super.onPause()
        isOnResume = false
        if (buyVipCountDownTimer != null) {
            buyVipCountDownTimer?.stop()
        }
    }


    /**
     * Tears down the float view and clears the field, so showLastLookFloat creates a new one next
     * time.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (lastLookHistoryFloatView != null) {
            lastLookHistoryFloatView!!.destory()
            lastLookHistoryFloatView = null
        }
    }

    /**
     * Runs only after the privacy agreement has been accepted, from showPrivacyAgreementDialog.
     * Only a non-empty OAID replaces the cached one.
     */
    fun getOaid() {
        val appIdsUpdater = OaidHelper.AppIdsUpdater { oaid ->
            LogUtil.d("OAID. onIdsValid() ids: $oaid")
            if (!oaid.isNullOrEmpty()) {
                LocalCacheUtil.oaid = oaid
            }
        }
        val helper = OaidHelper(appIdsUpdater, oaidLibName)
        helper.getDeviceIds(this, true, false, false)
    }

    /**
     * A zero or negative duration starts nothing. Each call replaces the field with a new timer,
     * and onPause stops whichever timer the field holds then.
     */
    private fun startBuyVipCountDownTime(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        buyVipCountDownTimer = object : CustomCountDownTimer(
            millisecond, 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                showPayForWelfareDialog()
            }
        }
        buyVipCountDownTimer?.start()
    }

    /**
     * Called when the buy-VIP timer finishes.
     */
    fun showPayForWelfareDialog() {
        PayForWelfareDialog.newInstance().showNow(supportFragmentManager, "")
    }

    /**
     * 初始化一键登录并预取号
     */
    private fun loginMethod() {
        // Phone-number prefetch starts inside the init callback, so it runs only after init has
        // reported back. Both results are only logged.
        OneKeyLoginManager.getInstance()
            .init(this.applicationContext, "YOUR_SHANYAN_APP_ID") { code, result ->
                Log.e("VVV", "初始化： code==$code   result==$result")
                OneKeyLoginManager.getInstance()
                    .getPhoneInfo { code, result ->
                        Log.e("VVV", "预取号： code==$code   result==$result")
                    }
            }
    }

    /**
     * The first callback reports on opening the auth page, and the second on the user's login
     * action. Code 1000 counts as success in both.
     */
    private fun openLoginActivity(activity: Activity?) {
        OneKeyLoginManager.getInstance().openLoginAuth(true, { code, message ->
            try {
                // When the page fails to open, a toast is shown and the flow falls back to
                // LoginActivity through the debounced skipToLoginDialog.
                if (code != 1000) {
                    AbScreenUtils.showToast(
                        this@MhxqMainActivity, "快捷登录拉起失败"
                    )
                    skipToLoginDialog() //加此句为跳转用户本机号码登录页面
                } else {
                    setPrivacyLayoutVisible()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) { code, message ->
            if (code == 1000) {
                /**
                 * 拉取成功，获取token后请求服务器完成一键登录。
                 */
                try {
                    // The token is read from the JSON message and passed to oneKeyLogin, which
                    // sends it to the server. The reply reaches the oneKeyLoginResult observer.
                    val jsonObject = JSONObject(message)
                    var token = jsonObject.getString("token")
                    startResultActivity(code, token)
                    activity?.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (code != 1011) {
                // Codes other than 1000 and 1011 hide the loading indicator and toast the
                // innerDesc field of the message. Code 1011 is ignored.
                try {
                    //拉起授权页失败
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false)
                    val jsonObject = JSONObject(message)
                    AbScreenUtils.showToast(
                        this@MhxqMainActivity, jsonObject.optString("innerDesc")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun skipToLoginDialog() {
        // 跳转到登录页面
        if (!isShowDialogLogin()) {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            LoginActivity.start(mContext)
        }
    }

    private fun setPrivacyLayoutVisible() {
        privacyLayout?.visibility = View.VISIBLE
    }

    /**
     * Ignores code and passes only the token on to oneKeyLogin.
     */
    private fun startResultActivity(code: Int, result: String) {
        oneKeyLogin(result)
    }

    /**
     * A null login result is ignored; otherwise MyApplication.handleLoginInfo handles it.
     */
    private fun handleLoginInfo(data: UserInfo?) {
        if (data == null) {
            return
        }
        MyApplication.handleLoginInfo(data)
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data == null) {
            return
        }
        MyApplication.handleUserInfo(data)
    }

    /**
     * Receives the result of the UnionPay payment started from the PayEvent handler. The result
     * string is compared without case, and only "success" is broadcast as PAY_YSF_SUCCESS. Other
     * values, or a missing extra, show no toast beyond the three handled cases.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) {
            return
        }
        val str = intent.extras?.getString("pay_result")
        LogUtil.e("请求--云闪付支付结果--$str")
        if (str.equals("success", ignoreCase = true)) {
            ToastUtils.normal("支付成功")
            Bus.getInstance().sendEvent(
                PayEvent(
                    PayEvent.EventTypeEnum.PAY_YSF_SUCCESS
                )
            )
        } else if (str.equals("fail", ignoreCase = true)) {
            ToastUtils.normal("支付失败！")
        } else if (str.equals("cancel", ignoreCase = true)) {
            ToastUtils.normal("你已取消了本次订单的支付！")
        }
    }

    private fun initViewListener() {}
    /**
     * Clearing both lists first keeps repeated calls from adding duplicate fragments or tabs.
     */
    private fun initViewPager() {
        mFragments.clear()
        mTabEntities.clear()
        // Fragment order must match mTitles. The promotion slot holds an empty fragment because
        // setCurrentPage never shows that page.
        mFragments.add(HomeFragmentNew.newInstance())
        mFragments.add(PlayletRecommendFragmentNew.newInstance())
        mFragments.add(VipCenterFragment2.newInstance())
        mFragments.add(StarPushMainFragmentEmpty.newInstance())
        mFragments.add(MyFragmentDark.newInstance())
        // One TabEntity per title, pairing the selected and unselected icons by the same index.
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }

        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        //不允许用户滑动切换
        viewPager?.isUserInputEnabled = false
        // With user swiping turned off, pages change only through setCurrentPage. The offscreen
        // limit keeps one page loaded on each side of the current one.
        viewPager?.isNestedScrollingEnabled = true
        viewPager?.offscreenPageLimit = 1
        mainTab?.setTabData(mTabEntities)
        // Home is selected before the tab listener is attached, so this first selection does not
        // go through onTabSelect.
        setCurrentPage(TAB_HOME)
        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Reads install-attribution data and stores its invite code through
     * UserInfoUtil.setOpenInstallInvite. Data that GsonHelper cannot parse into a bean is skipped.
     */
    private fun initOpenInstall() {
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: AppData) {
                //获取数据（investData 是动态注册的渠道专属参数） 例如：
                val data = appData.data
                LogUtil.d("OpenInstall by jdoe. getInstall : installData = $appData")
                //OpenInstall:	data : {"$channel":"channelCode","myKey":"myValue"}
                val oneInstallBean = GsonHelper.getInstance().getOneInstallBeanFromJson(data)
                if (oneInstallBean != null) {
                    LogUtil.d("by jdoe. getInstall: $oneInstallBean")

                    val inviteCode = oneInstallBean.inviteCode
                    LogUtil.e("inviteCode--${inviteCode}")
                    UserInfoUtil.setOpenInstallInvite(inviteCode)
                }
            }
        })
    }


    /**
     * Must run before initViewPager, because the pager and tab bar found here are used there.
     */
    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager)
        mainTab = findViewById(R.id.main_tab)
        ivMainTabBg = findViewById(R.id.iv_main_tab_bg)
        ivMainTabBg2 = findViewById(R.id.iv_main_tab_bg2)
        setBlurTopBg()
    }

    private fun setBlurTopBg() {
    }


    private fun setStatusBarByTab() {
    }

    /**
     * Back is always consumed here and turned into the double-press exit check, so super never
     * sees it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                exitApp()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 退出应用
     */
    private fun exitApp() {
        // The first press, or one more than 2000 ms after the last hint, shows the hint and resets
        // the timer. A second press within 2000 ms finishes every activity on the stack.
        if (System.currentTimeMillis() - firstExitTime >= 2000) {
            firstExitTime = System.currentTimeMillis()
            ToastUtils.normal("再按一次退出应用")
        } else {
            ActivityStackManager.getInstance().finishAllActivity()
        }
    }

    /**
     * 弹出 隐私政策Dialog
     */
    private fun showPrivacyAgreementDialog() {
        // is_first_install defaults to true, so the dialog appears until the user accepts.
        // Accepting stores false and fetches the OAID. Declining finishes all activities. Once
        // accepted, later launches go straight to getOaid.
        val mmkvUtil = MMKVUtil.getInstance("Local_Cache")
        if (mmkvUtil.getBoolean("is_first_install", true)) {
            val privacyAgreementDialog = PrivacyAgreementDialog.newInstance()
            privacyAgreementDialog.showNow(supportFragmentManager, "")
            privacyAgreementDialog.agreeAgreement = {
                mmkvUtil.putBoolean("is_first_install", false)
                getOaid()
            }
            privacyAgreementDialog.disAgreeAgreement = {
                ActivityStackManager.getInstance().finishAllActivity()
            }
        } else {
            getOaid()
        }
    }

    private fun getPermission() {
        val callback = RequestCallback { _: Boolean, _: List<String?>?, _: List<String?>? -> }
        PermissionUtil.requestPermission(
            this, callback, true, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * A null result, or an update dialog already shown, ends here. The dialog opens only when
     * compareVersionParts finds the installed version older than the server's.
     */
    private fun showDownloadDialog(versionInfo: AppVersionInfoV2?) {
        if (versionInfo == null) return
        if (isUpdateApp) return
        val curVersion = AppHelper.getInstance().appVersionName
        // Versions are compared part by part as numbers, so 1.2.10 is newer than 1.2.9. Any
        // character other than a digit or a dot makes toInt throw.
        val updateCurrentVersion = curVersion.replace(".", "").toInt()
        val downloadVersion = versionInfo.version.replace(".", "").toInt()
        LogUtil.d("请求版本信息--showDownloadDialog() curVersion:" + updateCurrentVersion + ", remoteVersion:" + downloadVersion)
        if (compareVersionParts(curVersion, versionInfo.version) < 0) {
            isUpdateApp = true
            AppVersionUpdateDialog.newInstance(versionInfo).showNow(supportFragmentManager, "")
        }
    }

    /**
     * Compares part by part and pads the shorter list with zeros, so "1.2" equals "1.2.0" and
     * "2.0" is newer than "1.9.9". A part that is not a number counts as 0. Returns a negative
     * number, zero or a positive number, like compareTo.
     */
    private fun compareVersionParts(a: String, b: String): Int {
        val pa = a.split(".").map { it.toIntOrNull() ?: 0 }
        val pb = b.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * The dialog is shown only when ifDisplay is exactly true; null and false both skip it.
     */
    private fun showImproveDialog(userInformationModel: UserInformationModel?) {
        if (userInformationModel == null) return
        if (userInformationModel.ifDisplay != true) return
        ImproveInformationDialog.newInstance(userInformationModel).showNow(supportFragmentManager, "")
    }

    /**
     * start launches this activity from any Context with a plain intent.
     */
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(
                context,
                MhxqMainActivity::class.java
            )
            context.startActivity(starter)
        }
    }
}
