/*
 * Hosts the detail screen for one third-party short drama and embeds the SDK's drama-detail widget
 * as a fragment in fl_container. The drama comes from the static outerDrama, and the free and
 * locked episode settings come from intent extras. SDK callbacks in dramaListener keep curIndex,
 * the title and the episode list in step, save watch logs and run a 5-second watch-time timer.
 * When an episode is locked, showAdIfNeeded either releases it through the stored callback or
 * opens an unlock dialog; ad or recharge results refresh unlockEpisodeList, and the observers then
 * rebuild the widget at the current episode. Picture-in-picture mode adds a broadcast action that
 * toggles pause and resume.
 */
package com.alralin.mvvm.ui.playlet

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.PlayletTimeBean
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.Md5Util
import com.dalvoza.pet.model.request.DoneTaskReq
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletHistoryDialogDark
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletXuanJiDialogDark
import com.alralin.mvvm.dialog.playlet_csj.UnlockCsjPlayletDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.CsjPlayletUnlockEpisodeReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.ui.playlet.view.VideoDetailBottomToolView
import com.alralin.mvvm.ui.playlet.view.VideoDetailRightToolView
import com.alralin.mvvm.ui.theatre.view.WatchVideoRewardView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.LogUtils
import com.alralin.utils.ToastUtils
import com.melnerio.mhxq.R

import kotlin.jvm.JvmStatic

//穿山甲短剧-详情页
class CsjPlayletDetailActivityDark : BaseMvvmActivity<PlayletViewModel>() {
    /**
     * Made by initWidget and released with destroy() both in playletNumCheck and in onDestroy, so
     * it always points at the widget for the current drama, or is null if the SDK had not started.
     */
    private var dpWidget: IDPWidget? = null
    private var drama: DPDrama? = null
    /**
     * Assigned only inside showAdIfNeeded; calling onDramaRewardArrived on it lets the SDK play
     * the blocked episode, which is why the VIP_OPEN handler checks isInitialized first.
     */
    private lateinit var callback: IDPDramaListener.Callback
    private var curTime = 0
    /**
     * Initial play position read from KEY_DRAMA_CURRENT_DURATION, with 0 when the extra is
     * missing, and passed to the widget as currentDuration.
     */
    private var currentDuration = 0
    /**
     * Guards init() so the widget fragment is created only once; playletNumCheck resets it so a
     * rebuild can happen.
     */
    private var isInited = false

    private var videoToolView: VideoDetailRightToolView? = null
    private var bottomVideoToolView: VideoDetailBottomToolView? = null

    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null

    private var dialogRunnable: Runnable? = null

    private var watchVideoRewardView: WatchVideoRewardView? = null
    /**
     * Last episode index reported by onDPVideoPlay.
     */
    private var lastIndex = 1
    /**
     * Overwritten in initDramaData from KEY_DRAMA_FREE_SET, and becomes -1 when the extra is
     * missing; the value is passed to DPDramaDetailConfig.freeSet.
     */
    private var freeSet = 5
    /**
     * Overwritten from KEY_DRAMA_LOCK_SET the same way, -1 when missing, and passed to lockSet.
     */
    private var lockSet = 2
    /**
     * Mode string given to DPDramaDetailConfig.obtain when the widget is built.
     */
    private var mode = "specific"
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One DPDrama per episode, rebuilt in onDPRequestSuccess with index 1..total, so episode n
     * sits at position n-1.
     */
    private var mAllList = ArrayList<DPDrama>()
    /**
     * One-based episode number used in every request and in the unlock check, where curIndex - 1
     * is the zero-based position.
     */
    private var curIndex = 1
    private var isLike = false
    private var isCollect = false
    /**
     * Stops a second unlock dialog from opening while one is already shown; it is cleared by the
     * dialog's dismiss callback.
     */
    private var isShowUnlockDialog = false
    private var isClearScreen = false
    private var hasCheckAd: Boolean? = false
    var splashMaxCountDowmTime: Long = 13000
    private var todayLoginRedPacket: Int? = -1

    private var unlockPayMoney: Double? = 0.0

    /**
     * "1" marks the whole drama as watchable; the user info, a buy-all record or a VIP_OPEN event
     * can set it.
     */
    private var vip_status: String? = "0"

    private var isVipOpen: Boolean = false

    private var payingUser: Int? = 0

    var isReward = true
    private var isCheckPayResult = false
    private var isBuyAll = false
    /**
     * Episode numbers the server reports as unlocked for this drama, replaced whenever
     * csjPlayletUnlockEpisodeResult arrives.
     */
    private var unlockEpisodeList = arrayListOf<Int>()
    /**
     * Set when the reward video completes; onResume consumes it once and then resets it.
     */
    var isLookAdSuccess = false
    private var rechargeUnlockNum = 0


    /**
     * 广告上报
     */
    private var source = 4

    /**
     * Broadcast action shared by the PiP RemoteAction PendingIntent and the receiver registered in
     * onPictureInPictureModeChanged.
     */
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2
    var advertisingType = 1
    private var isToCharge = false
    private var isFirstLastLog = true
    /**
     * Mirrors the PiP state; while it is true, onStop and VideoPlaySelfEvent finish the activity
     * and showAdIfNeeded does not open the unlock dialog.
     */
    private var isInPictureMode = false
    private var updateCountDownTimer: CustomCountDownTimer? = null
    /**
     * Period of one watch-time step in milliseconds; each finished countdown adds exactly this
     * much to the stored time.
     */
    private var updateCountDownTime: Long = 5 * 1000
    /**
     * Non-null only while in PiP mode, and unregistered both on leaving PiP and in onDestroy.
     */
    private var mReceiver: BroadcastReceiver? = null
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    private var redPackCountDownTimer: CustomCountDownTimer? = null
    private var redPackMaxCountDowmTime: Long = 8 * 1000
    private var layoutTitle: ConstraintLayout? = null
    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Set before an unlock request so the next unlock-list result reloads the current episode
     * through playletNumCheck.
     */
    private var isUpdateUnlockList = false
    /**
     * Chooses which button a playletAction call belongs to: 1 for the ZhuiJu control, 2 for
     * collect; the action-result observer reads it to update the right icon.
     */
    private var action = 2
    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail_dark
    }

    /**
     * The static csjPlayletInstance and outerDrama fields outlive any single activity; outerDrama
     * must be set before start() is called.
     */
    companion object {

        /**
         * 当前播放时间
         */
        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"

        /**
         * 解锁剧集索引
         */
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"

        /**
         * 是否隐藏剧集信息的左上角标签提示
         */
        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips"

        /**
         * 短剧历史记录模式
         */
        const val KEY_DRAMA_HISTORY = "drama_history"

        /**
         * 短剧模式
         */
        const val KEY_DRAMA_MODE = "key_drama_mode"

        /**
         * 自定义观看埋点上报
         */
        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED = "key_drama_custom_report_enabled"

        /**
         * 无限滑动开关
         */
        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED = "key_drama_infinite_scroll_enabled"

        /**
         * 第几集免费
         */
        const val KEY_DRAMA_FREE_SET = "key_drama_free_set"

        /**
         * 第几集锁定
         */
        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"

        /**
         * Starts the screen with no extras, so freeSet and lockSet fall back to -1 and
         * currentDuration to 0.
         */
        @JvmStatic
        fun start(context: Context?) {
            val i = Intent(context, CsjPlayletDetailActivityDark::class.java)
            context?.startActivity(i)
        }

        /**
         * 必须先设置好参数才能打开播放页，获取全局对象。
         */

        var csjPlayletInstance: CsjPlayletDetailActivityDark? = null

        //外界传递进来的短剧参数
        var outerDrama: DPDrama? = null
        /**
         * Log tag used by every SDK callback trace in dramaListener.
         */
        private const val TAG = "请求--穿山甲PlayletDetail--"
    }

    /**
     * Announces the CSJ player on the bus, publishes this instance, subscribes the bus listener
     * and keeps the screen awake before the views are looked up and wired.
     */
    override fun initView() {
        setStatusBar(false)
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
        csjPlayletInstance = this
        Bus.getInstance().addListener(listener)
        keepScreenOn()
        initDataView()
        initViewListener()

    }

    /**
     * Builds a time key from the current drama id and episode and reads the stored watch time for
     * it through UserInfoUtil.
     */
    private fun startCountDownTimer() {
        val bean= PlayletTimeBean()
        bean.playletId=drama?.id
        bean.playletNum=drama?.index
        UserInfoUtil.getCurrentVideoTime(bean)
    }

    /**
     * Bus events from elsewhere in the app drive PiP closing, VIP unlocks and the reward view's
     * timer.
     */
    private val listener = IBusListener { event: BusEvent ->
        when (event) {
            is VideoPlaySelfEvent -> {
                // Another player starting while this screen floats in PiP closes this screen, so
                // two players do not run at once.
                if (isInPictureMode) {
                    finish()
                }
            }
            is AppEvent -> {
                when (event.type) {
                    AppEvent.EventTypeEnum.VIP_OPEN -> {
                        isVipOpen = true
                        vip_status = "1"
                        // A VIP purchase releases the episode the SDK is blocking, but only after
                        // showAdIfNeeded has stored a callback.
                        if (::callback.isInitialized) {
                            callback.onDramaRewardArrived()
                        }
                    }
                    AppEvent.EventTypeEnum.Watch_Time_Stop -> {
                        watchVideoRewardView?.stopTimer()
                    }
                    AppEvent.EventTypeEnum.Watch_Time_Pause -> {
                        watchVideoRewardView?.stopTimer()
                    }
                    AppEvent.EventTypeEnum.Watch_Time_Continue -> {
                        startCountDownTimer()
                    }
                    else -> {

                    }
                }
            }
            else -> {

            }
        }
    }


    /**
     * Binds the header, the tool views and the reward view.
     */
    private fun initDataView() {
        watchVideoRewardView = findViewById<WatchVideoRewardView>(R.id.watch_video_reward)
        layoutTitle = findViewById<ConstraintLayout>(R.id.layout_title)
        ivBack = findViewById<ImageView>(R.id.iv_back)
        tvPlayletTitle = findViewById<TextView>(R.id.tv_playlet_title)
        videoToolView = findViewById<VideoDetailRightToolView>(R.id.videoToolView)
        bottomVideoToolView = findViewById<VideoDetailBottomToolView>(R.id.bottom_tool)
        // The layout does not fit system windows, so the title bar is padded down by the status
        // bar height by hand.
        layoutTitle?.setPadding(0,getStatusBarHeight(),0,0)
    }




    /**
     * Loads the drama and widget first, so that drama?.id is set for the unlock, collect and like
     * requests that follow.
     */
    override fun initData() {
        initDramaData()
        getPlayletUnlockEpisode()
        getPlayletCollectInfo()
        getPlayletLikeInfo()
    }

    private fun initViewListener() {
        // Claims the video-watch task: the current time, the session id and a fixed suffix are
        // joined and hashed with MD5 to sign the request.
        watchVideoRewardView?.onClickRewardListener = {
            val req = DoneTaskReq()
            req.timestamp = System.currentTimeMillis()
            req.sign = Md5Util.md5("" + req.timestamp + UserInfoUtil.getSessionId() + "SIGN_SALT_PLACEHOLDER")
            mViewModel?.doneVideoTask(req)
        }

        ivBack?.setOnClickListener {
            finish()
        }

        videoToolView?.run {
            onClickHistoryListener = {
                showPlayletHistoryDialog()
            }

            onClickShareListener = {
                drama?.run {
                    val appShareInfo = AppShareInfo()
                    appShareInfo.title = title
                    appShareInfo.desc = desc
                    appShareInfo.coverImage = coverImage
                    AppShareDialog.newInstance(appShareInfo)
                        .showNow(supportFragmentManager, "")
                }
            }

            // The action field is set before the shared playletAction call, so the request and the
            // result observer both know which control was pressed.
            onClickCollectListener = {
                action = 2
                this@CsjPlayletDetailActivityDark.playletAction()
            }

            onClickZhuiJuListener = {
                action = 1
                this@CsjPlayletDetailActivityDark.playletAction()
            }
        }

        bottomVideoToolView?.run {
            onClickSelectListener = {
                if (drama != null) {
                    showPlayletXuanJiDialog()
                }
            }

            // Moves the widget to the previous episode, one-based; at episode 1 it only shows a
            // toast.
            onClickPreviousListener = {
                if (curIndex > 1) {
                    dpWidget?.currentDramaIndex = curIndex - 1
                } else {
                    ToastUtils.show("当前已是第一集")
                }

            }

            // Bounded by the size of mAllList; before onDPRequestSuccess fills the list its size
            // is 0, so every press shows the last-episode toast.
            onClickNextListener = {
                if (curIndex < mAllList.size) {
                    dpWidget?.currentDramaIndex = curIndex + 1
                } else {
                    ToastUtils.show("当前已是最后一集")
                }
            }

            // Toggles the title bar and the right tool column together; the bottom toolbar stays
            // visible so the toggle can be pressed again.
            onClickClearScreentListener = {
                if (isClearScreen) {
                    isClearScreen = false
                    layoutTitle?.isVisible = true
                    videoToolView?.isVisible = true

                } else {
                    isClearScreen = true
                    layoutTitle?.isVisible = false
                    videoToolView?.isVisible = false
                }
            }
        }

    }



    /**
     * Copies outerDrama into drama and shows "第N集·title", reads the playback extras, then creates
     * the widget only if DPSdk has started; user, cash and daily-activity requests are sent either
     * way.
     */
    private fun initDramaData() {
        drama = outerDrama
        drama?.run {
            curIndex = index
            LogUtil.e("请求--穿山甲PlayletDetail--mInitUnlockIndex--$curIndex--$drama")
            tvPlayletTitle?.text = String.format(
                "第%d集·%s", index,
                title
            )
        }
        currentDuration = intent.getIntExtra(KEY_DRAMA_CURRENT_DURATION, 0)
        freeSet = intent.getIntExtra(KEY_DRAMA_FREE_SET, -1)
        lockSet = intent.getIntExtra(KEY_DRAMA_LOCK_SET, -1)

        // If the SDK has not started, init() is skipped and dpWidget stays null, so all the widget
        // calls below do nothing.
        if (DPSdk.isStartSuccess()) {
            init()
        }
        getUserInfo()
        getCashInfoData()
        dayActivityAdd(3)

    }

    /**
     * Registers all ViewModel observers with this activity as the lifecycle owner.
     */
    override fun initObserver() {
        mViewModel?.run {
            getUserInfoResult.observe(this@CsjPlayletDetailActivityDark) {
                // A missing status falls back to "0", but a known buy-all or a VIP purchase made
                // in this session forces "1" even if the server answer is older.
                vip_status = it?.vipStatus ?: "0"
                if (isBuyAll) {
                    vip_status = "1"
                }
                if (isVipOpen) {
                    vip_status = "1"
                }
            }

            getCashInfoResult.observe(this@CsjPlayletDetailActivityDark) {
                unlockPayMoney = it?.unlockPayMoney
                payingUser = it?.payingUser
            }

            // A record for this drama whose numList is null or empty means every episode was
            // bought, so the whole drama is marked unlocked.
            getUnlockPlayListResult.observe(this@CsjPlayletDetailActivityDark) {
                it?.forEach { unlockRecord ->
                    if (unlockRecord.playletId == "${drama?.id}") {
                        val nums = unlockRecord.numList
                        if (nums == null || nums.isEmpty()) {
                            isBuyAll = true
                            vip_status = "1"
                        }
                    }
                }

            }

            // Each result replaces the unlock list; when an unlock was just made, the current
            // episode is rebuilt, for example curIndex 3 reloads mAllList[2], so the SDK checks
            // the lock again.
            csjPlayletUnlockEpisodeResult.observe(this@CsjPlayletDetailActivityDark) {
                hideLoadingDialog()
                if (it != null) {
                    unlockEpisodeList.clear()
                    unlockEpisodeList = it as ArrayList<Int>
                    if (isUpdateUnlockList) {
                        isUpdateUnlockList = false
                        val selectDrama = mAllList.safeGet(curIndex - 1)
                        selectDrama?.run {
                            playletNumCheck(this)
                        }
                    }
                }

            }


            // Resumes from the first saved log record's episode, or episode 1 when there is none:
            // num 4 sets curIndex 4 and rebuilds at mAllList[3]. Clearing isFirstLastLog keeps
            // later request successes from jumping again.
            csjPlayletWatchLogGetResult.observe(this@CsjPlayletDetailActivityDark) {
                isFirstLastLog = false
                val lastNum = it?.safeGet(0)?.num ?: 1
                curIndex = lastNum
                mAllList.safeGet(lastNum - 1)?.run {
                    playletNumCheck(this)
                }
            }

            // A non-empty result list means the drama is collected.
            csjPlayletCollectStatusResult.observe(this@CsjPlayletDetailActivityDark) {
                isCollect = (it?.size ?: 0) > 0
                videoToolView?.setInitCollectStatus(isCollect)
            }

            // A non-empty result list means the ZhuiJu state is on.
            csjPlayletLikeStatusResult.observe(this@CsjPlayletDetailActivityDark) {
                isLike = (it?.size ?: 0) > 0
                videoToolView?.setInitZhuiJuStatus(isLike)
            }

            // Flips the icon that matches the last action value, 1 for ZhuiJu and anything else
            // for collect.
            csjPlayletActionResult.observe(this@CsjPlayletDetailActivityDark) {
                if (action == 1) {
                    videoToolView?.setUpdateZhuiJuStatus()
                } else {
                    videoToolView?.setUpdateCollectStatus()
                }
            }

            // Stores the returned ad log id, which adUnlockVideo sends later; an empty result only
            // hides the loading dialog.
            addLookAdLogResult.observe(this@CsjPlayletDetailActivityDark) {
                if (it.isNullOrEmpty()) {
                    hideLoadingDialog()
                } else {
                    adLogId = it
                    if (isLookAdSuccess) {
                    }
                }
            }

            // A successful ad unlock fetches the unlock list again with isUpdateUnlockList set, so
            // its observer reloads the current episode.
            getAdUnlockVideoResult.observe(this@CsjPlayletDetailActivityDark) {
                if (it.success) {
                    isUpdateUnlockList = true
                    getPlayletUnlockEpisode()
                } else {
                    hideLoadingDialog()
                }
            }
        }
    }


    /**
     * Forwards resume to the SDK fragment. After a completed reward ad it waits 300 ms and, in the
     * unlock case (isReward false), calls adUnlockVideo only if CheckUtil allows collecting the
     * reward.
     */
    override fun onResume() {
        super.onResume()
        dpWidget?.fragment?.onResume()
        if (isLookAdSuccess) {
            isLookAdSuccess = false
            if (isReward) {
                MainThread.postDelayed({
                    CheckUtil.isCanCollectReward(mContext)
                }, 300)
            } else {
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        adUnlockVideo()
                    }
                }, 300)
            }
        }
    }

    /**
     * Refreshes user info, which may now carry VIP status, and restarts the watch-time tracking
     * when the screen comes back.
     */
    override fun onRestart() {
        super.onRestart()
        getUserInfo()
        Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
    }

    /**
     * Pauses the SDK fragment and both timers; playletNumCheck also calls this directly before it
     * destroys the widget.
     */
    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
        watchVideoRewardView?.pauseTimer()
        updateCountDownTimer?.stop()
    }

    /**
     * Sends TimerEvent, releases the widget, the bus listener and any PiP receiver, and stops the
     * timers.
     */
    override fun onDestroy() {
        Bus.getInstance().sendEvent(TimerEvent(true))
        super.onDestroy()
        dpWidget?.destroy()
        MainThread.remove {

        }
        Bus.getInstance().removeListener(listener)
        mReceiver?.run {
            unregisterReceiver(this)
            mReceiver = null
        }
        watchVideoRewardView?.stopTimer()
        updateCountDownTimer?.stop()
    }

    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {
    }

    /**
     * Receives playback, request and lock callbacks from the embedded SDK widget.
     */
    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {
        override fun onDPSeekTo(position: Int, time: Long) {
            super.onDPSeekTo(position, time)
            Log.d(TAG, "onDPSeekTo:")
        }

        override fun onDPPageChange(position: Int, map: Map<String?, Any>?) {
            super.onDPPageChange(position, map)
            Log.d(TAG, "onDPPageChange:" + map)
        }

        /**
         * 播放
         */
        override fun onDPVideoPlay(map: Map<String, Any>?) {
            // Only an Int "index" in the map triggers the updates: it refreshes the title, writes
            // the index back into drama, saves the watch log and restarts the 5-second watch-time
            // timer.
            super.onDPVideoPlay(map)
            videoIsPlay = true
            Log.d(TAG, "onDPVideoPlay:" + map)
            (map?.get("index") as? Int)?.run {
                lastIndex = this
                val title = map?.get("title") as? String
                val index = map?.get("index") as? Int
                tvPlayletTitle?.text = String.format(
                    "第%d集·%s", index,
                    title
                )
                drama?.run {
                    // Keeps drama.index in step with the playing episode, because the watch-time
                    // key in startSetVideoTimeTimer reads drama?.index.
                    drama!!.index = index!!
                }

                index?.let { curIndex = it }
                playletLogSave()
                startSetVideoTimeTimer()
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            }

        }

        /**
         * 暂停
         */
        override fun onDPVideoPause(map: Map<String?, Any>?) {
            super.onDPVideoPause(map)
            // Marks the video paused for PiP toggling and stops watch-time accrual for the current
            // episode.
            videoIsPlay = false
            updateCountDownTimer?.stop()
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Pause))
            Log.d(TAG, "onDPVideoPause:" + map)
        }

        /**
         * 继续播放
         */
        override fun onDPVideoContinue(map: Map<String, Any>?) {
            super.onDPVideoContinue(map)
            // Resuming playback starts a fresh 5-second period and tells listeners to continue the
            // reward timer.
            videoIsPlay = true
            startSetVideoTimeTimer()
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            Log.d(TAG, "onDPVideoContinue:" + map)
        }

        /**
         * 播放完成
         */
        override fun onDPVideoCompletion(map: Map<String?, Any>?) {
            super.onDPVideoCompletion(map)
            Log.d(TAG, "onDPVideoCompletion:" + map)
        }

        /**
         * 播放结束
         */
        override fun onDPVideoOver(map: Map<String?, Any>?) {
            super.onDPVideoOver(map)
            Log.d(TAG, "onDPVideoOver:" + map)
        }

        /**
         * 关闭了短剧页
         */
        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }


        /**
         * 网络请求开始
         */
        override fun onDPRequestStart(map: Map<String?, Any>?) {
            super.onDPRequestStart(map)
            Log.d(TAG, "onDPRequestStart:" + map)
            // Each SDK request start also broadcasts Watch_Time_Continue.
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
        }

        /**
         * 网络请求失败
         */
        override fun onDPRequestFail(code: Int, msg: String?, map: Map<String?, Any>?) {
            super.onDPRequestFail(code, msg, map)
            Log.d(TAG, "onDPRequestFail:" + map)
        }

        /**
         * 网络请求成功
         */
        override fun onDPRequestSuccess(list: List<Map<String?, Any>?>?) {
            // Rebuilds mAllList from the first map only: every episode copies the same drama
            // fields and gets its own index, so total 60 gives 60 entries with index 1..60 and one
            // shared timestamp. A null list leaves it empty.
            super.onDPRequestSuccess(list)

            LogUtil.e("请求--剧集详情")
            mAllList.clear()
            list?.let {

                val time = System.currentTimeMillis()
                val total = list.first()?.get("total").toString().toInt()
                for (i in 1..total) {
                    val dpDrama = DPDrama()
                    dpDrama.id = list.first()?.get("drama_id").toString().toLong()
                    dpDrama.title = list.first()?.get("title").toString()
                    dpDrama.coverImage = list.first()?.get("cover_image").toString()
                    dpDrama.status = list.first()?.get("status").toString().toInt()
                    dpDrama.total = list.first()?.get("total").toString().toInt()
                    dpDrama.index = i
                    dpDrama.type = list.first()?.get("type").toString()
                    dpDrama.desc = list.first()?.get("desc").toString()
                    dpDrama.scriptName = list.first()?.get("script_name").toString()
                    dpDrama.scriptAuthor = list.first()?.get("script_author").toString()
                    dpDrama.createTime = time
                    dpDrama.actionTime = time
                    mAllList.add(dpDrama)
                }
            }

            // The bottom toolbar shows as many episodes as the list holds.
            bottomVideoToolView?.setEpisodes(mAllList.size)

            // Only the first list load jumps to the saved watch position.
            if (isFirstLastLog) {
                getPlayletLogInfo()
            }

        }

        // 当前集未解锁时需要拦截
        override fun isNeedBlock(
            drama: DPDrama?,
            index: Int,
            map: Map<String?, Any>?
        ): Boolean {
            // Returns true when the episode must be blocked: a null drama is never blocked,
            // otherwise the one-based index is stored and its zero-based position is checked
            // against unlockEpisodeList and vip_status.
            if (drama == null) {
                return false
            }
            curIndex = index
            Log.d(TAG, "isNeedBlock: index = $index")
            return !CheckUtil.isUnlockCsjVideo(
                curIndex - 1,
                unlockEpisodeList,
                vip_status
            )
        }

        /**
         * 播放短剧中第一个需要解锁的集数控制逻辑 广告/激励视频
         */
        override fun showAdIfNeeded(
            drama: DPDrama?,
            callback: IDPDramaListener.Callback?,
            map: Map<String?, Any>?
        ) {
            // Stores the SDK callback and releases the episode at once for VIP or buy-all.
            // Otherwise it pauses the fragment and, outside PiP, either releases an episode that
            // is already unlocked or opens the unlock dialog.
            super.showAdIfNeeded(drama, callback, map)
            if (drama == null) {
                return
            }
            Log.d(TAG, "showAdIfNeeded:" + map)
            val title = map?.get("title") as? String
            val index = map?.get("index") as? Int
            tvPlayletTitle?.text = String.format(
                "第%d集·%s", index,
                title
            )
            dpWidget?.run {
                // curIndex is taken from the widget rather than the map, so the unlock check below
                // uses the widget's current episode.
                curIndex = this.currentDramaIndex
                if (callback != null) {
                    this@CsjPlayletDetailActivityDark.callback = callback
                }

            }

            if (vip_status == "1" || isBuyAll) {
                this@CsjPlayletDetailActivityDark.callback.onDramaRewardArrived()
            } else {
                dpWidget?.fragment?.onPause()
                if (!isInPictureMode) {
                    videoIsPlay = false
                    if (CheckUtil.isUnlockCsjVideo(
                            curIndex - 1,
                            unlockEpisodeList,
                            vip_status
                        )
                    ) {
                        this@CsjPlayletDetailActivityDark.callback.onDramaRewardArrived()
                    } else {
                        showUnlockDialog()
                    }
                }
            }
        }

        /**
         * 切换到新短剧
         */
        override fun onDramaSwitch(map: Map<String?, Any>?) {
            // Switching dramas only refreshes the header text from the map.
            super.onDramaSwitch(map)
            Log.d(TAG, "onDramaSwitch:" + map)
            val title = map?.get("title") as? String
            val index = map?.get("index") as? Int
            tvPlayletTitle?.text = String.format(
                "第%d集·%s", index,
                title
            )
        }

        /**
         * 点击短剧分集回调
         */
        override fun onDramaGalleryClick(map: Map<String, Any>?) {
            // The gallery, reward-dialog and unlock-dialog callbacks below only log their maps.
            super.onDramaGalleryClick(map)

            map?.let {
                Log.d(TAG, "onDramaGalleryClick: $map")
            }
        }

        /**
         * 短剧分集展示回调
         */
        override fun onDramaGalleryShow(map: Map<String, Any>?) {
            super.onDramaGalleryShow(map)
            map?.let {
                Log.d(TAG, "onDramaGalleryShow: $map")
            }
        }

        /**
         * 激励弹窗展示回调
         */
        override fun onRewardDialogShow(map: Map<String, Any>?) {
            super.onRewardDialogShow(map)
            map?.let {
                Log.d(TAG, "onRewardDialogShow: $map")
            }

        }

        /**
         * 解锁弹窗操作回调
         */
        override fun onUnlockDialogAction(action: String, map: Map<String?, Any?>?) {
            super.onUnlockDialogAction(action, map)
            map?.let {
                Log.d(TAG, "onUnlockDialogAction: action=$action map=$map")

            }
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }

    /**
     * Records whether the check follows a payment and requests the unlock-record list, which the
     * getUnlockPlayListResult observer reads.
     */
    private fun getUnlockPlayletList(isPay: Boolean) {
        isCheckPayResult = isPay
        mViewModel?.unlockPlayList()

    }

    /**
     * Requests the unlocked episode numbers for the current drama; the result goes to
     * csjPlayletUnlockEpisodeResult.
     */
    private fun getPlayletUnlockEpisode() {
        val req = CsjPlayletUnlockEpisodeReq()
        req.shortplayId = drama?.id
        mViewModel?.csjPlayletUnlockEpisode(req)
    }

    private fun dayActivityAdd(activityId: Int) {
        mViewModel?.activityAdd(activityId)
    }

    /**
     * Each played episode saves both a history entry and a view count.
     */
    private fun playletLogSave() {
        savePlayletLogInfo()
        savePlayletWatchCount()
    }

    /**
     * Saves a history entry for the current episode with progress 1, so getPlayletLogInfo can
     * later resume here.
     */
    private fun savePlayletLogInfo() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = drama?.id
        req.playletName = drama?.title
        req.cover = drama?.coverImage
        req.num = curIndex
        req.progressBar = 1
        req.total = drama?.total
        req.tenantId = "1"
        mViewModel?.csjPlayletWatchLogSave(req)
    }

    private fun savePlayletWatchCount() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = drama?.id
        req.num = curIndex
        req.tenantId = "1"
        mViewModel?.csjPlayletWatchCountSave(req)
    }

    /**
     * Asks for the saved watch log; the observer resumes at the first record's episode.
     */
    private fun getPlayletLogInfo() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = drama?.id
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    private fun getPlayletCollectInfo() {
        val req = PlayletActionReq()
        req.playletId = drama?.id
        req.action = 2
        mViewModel?.csjPlayletCollectStatus(req)
    }

    private fun getPlayletLikeInfo() {
        val req = PlayletActionReq()
        req.playletId = drama?.id
        req.action = 1
        mViewModel?.csjPlayletLikeStatus(req)
    }

    /**
     * Sends collect or ZhuiJu according to the action field, along with the current episode and
     * drama metadata.
     */
    private fun playletAction() {
        val req = PlayletActionReq()
        req.action = action
        req.playletId = drama?.id
        req.num = curIndex
        req.total = drama?.total
        req.cover = drama?.coverImage
        req.playletName = drama?.title
        req.tenantId = 1
        mViewModel?.csjPlayletAction(req)
    }

    /**
     * Filled from addLookAdLogResult and sent by adUnlockVideo, so the ad log must be written
     * before the unlock request.
     */
    var adLogId: String? = null

    /**
     * Records the watched reward ad for the current episode, including the advertisingType
     * reported by the ad screen.
     */
    fun addLookAdLog() {
        val req = AddLookAdLogReq()
        req.advertisingId = "app自营"
        req.tenantId = 1
        req.playletId = drama?.id
        req.playletNum = curIndex
        req.type = 2
        req.source = source
        req.advertisingType = advertisingType
        req.playletType = 2
        req.playletName = drama?.title
        mViewModel?.addLookAdLog(req)
    }

    /**
     * Asks the server to unlock the current episode for the logged ad; success triggers a refetch
     * of the unlock list.
     */
    private fun adUnlockVideo() {
        val req = GetAdUnlockVideoReq()
        req.adLogId = adLogId
        req.playletType = 2
        req.playletId = drama?.id
        req.playletNum = curIndex
        req.total = drama?.total
        mViewModel?.adUnlockVideo(req)
    }


    /**
     * Creates the widget once and puts its fragment into fl_container; isInited becomes true even
     * when drama is null and no widget was made.
     */
    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        dpWidget?.run {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment)
                .commit()
        }
        isInited = true
    }


    /**
     * Builds the widget only for a non-null drama, starting at drama.index and currentDuration,
     * with this class's listeners and free and lock settings.
     */
    private fun initWidget() {
        drama?.run {
            dpWidget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain()
                    .detailConfig(
                        DPDramaDetailConfig.obtain(mode)
                            // 是否支持短剧内滑动
                            .infiniteScrollEnabled(true)
                            // 隐藏左上角提示
                            .hideLeftTopTips(true, null)
                            // 是否隐藏更多入口
                            .hideMore(true)
                            // 展示切换网络弹窗
                            .showCellularToast(true)
                            // 第几集免费
                            .freeSet(freeSet)
                            // 第几集锁定
                            .lockSet(lockSet)
                            // 短剧回调
                            .listener(dramaListener)
                            // 广告和激励视频回调
                            .adListener(dramaAdListener)
                    )
                    // 短剧 id
                    .id(drama!!.id)
                    // 初始播放剧集数
                    .index(drama!!.index)
                    // 初始播放进度
                    .currentDuration(currentDuration)
            )
            LogUtils.d("by dev01. drama:" + drama!!.id)
        }
    }

    /**
     * 显示播放历史弹窗
     */

    private fun showPlayletHistoryDialog() {
        // Choosing a history entry rebuilds the player for that drama through playletNumCheck.
        val dialog = CsjPlayletHistoryDialogDark.newInstance()
        dialog.showNow(supportFragmentManager, "")
        dialog.onClickPlayletHistory = {
            if (it != null) {
                playletNumCheck(it)
            }
        }
    }

    /**
     * The dialog gets the current episode, the unlock list, all episodes and the VIP flag. Locked
     * and unlocked picks both go through playletNumCheck, and the lock is enforced later by
     * isNeedBlock and showAdIfNeeded.
     */
    private fun showPlayletXuanJiDialog() {
        val dialog = CsjPlayletXuanJiDialogDark.newInstance()
        dialog.setPlayletData(curIndex, unlockEpisodeList, mAllList, vip_status ?: "0")
        dialog.showNow(supportFragmentManager, "")
        dialog.onClickUnlockListener = { position, data ->
            if (data != null) {
                playletNumCheck(data)
            }
        }
        dialog.onClickLockListener = { position, data ->
            if (data != null) {
                playletNumCheck(data)

            }
        }
    }

    /**
     * Shows at most one unlock dialog and wires its three paths: watch an ad, recharge to unlock
     * all, and a plain recharge flag.
     */
    private fun showUnlockDialog() {
        if (isShowUnlockDialog) {
            return
        }
        val dialog = UnlockCsjPlayletDialog.newInstance(drama?.id, drama?.title, drama?.total)
        dialog.showNow(supportFragmentManager, "")
        isShowUnlockDialog = true
        dialog.goLookAd = {
            drama?.run {
                // Opens the reward video in mode 1; on completion the ad is logged and isReward is
                // set false, so onResume takes the unlock branch.
                MhxqRewardVideoActivity.start(mContext, 1)
                MhxqRewardVideoActivity.videoCompleteListener = {
                    isLookAdSuccess = true
                    isReward = false
                    addLookAdLog()
                }
                MhxqRewardVideoActivity.videoAdTypeListener = {
                    advertisingType = if (it) 2 else 1
                }
            }
        }
        // After a recharge-to-unlock-all, the unlock list is refetched with isUpdateUnlockList set
        // so the current episode reloads; when the flag is true the fetch waits 2000 ms first.
        dialog.goRechargeUnlockAll = {
            LogUtil.e("请求----支付宝支付---短剧信息---" + drama?.id)
            isUpdateUnlockList = true
            dialog.showLoadingDialog()
            if (it) {
                MainThread.postDelayed({
                    getPlayletUnlockEpisode()
                }, 2000)
            } else {
                getPlayletUnlockEpisode()
            }
        }
        dialog.goRecharge = {
            isToCharge = it
        }
        dialog.dialogDismiss = {
            isShowUnlockDialog = false
        }
    }

    /**
     * Replaces any running timer with a 5000 ms countdown. Each finish adds 5000 ms to the stored
     * time for the current drama and episode and starts again, for example 0 → 5000 → 10000, until
     * playletMaXTime is reached; then Watch_Time_Stop is sent.
     */
    private fun startSetVideoTimeTimer() {
        updateCountDownTimer?.stop()
        updateCountDownTimer = object : CustomCountDownTimer(updateCountDownTime, 1000) {
            override fun onFinish() {
                val bean = PlayletTimeBean()
                bean.playletId = drama?.id
                bean.playletNum = drama?.index
                val currentTime = UserInfoUtil.getCurrentVideoTime(bean)
                if (currentTime < bean.playletMaXTime) {
                    bean.playletTime = currentTime + 5 * 1000
                    UserInfoUtil.setCurrentVideoTime(bean)
                    updateCountDownTimer?.start()
                } else {
                    LogUtil.e("请求--停止累计当前集观看时长")
                    Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Stop))
                    updateCountDownTimer?.stop()
                }
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        updateCountDownTimer?.start()
    }

    /**
     * Moves to another episode by tearing the widget down and rebuilding it: pause, destroy, reset
     * isInited, swap drama and curIndex, then init() creates a widget that starts at the chosen
     * index, and resume.
     */
    private fun playletNumCheck(selectDrama: DPDrama) {
        onPause()
        dpWidget?.destroy()
        isInited = false
        drama = selectDrama
        drama?.run {
            curIndex = index
            LogUtil.e("mInitUnlockIndex===" + curIndex + "====" + drama)
            tvPlayletTitle?.text = String.format(
                "第%d集·%s", index,
                title
            )
        }
        init()
        onResume()
    }

    /**
     * Returns false so the layout is not fitted to system windows; the status-bar padding in
     * initDataView makes up for it.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Tracks playback from the play, pause and continue callbacks; PiP entry and the PiP toggle
     * read it.
     */
    private var videoIsPlay = true

    /**
     * Closing the PiP window stops the activity, so the screen finishes rather than staying
     * hidden.
     */
    override fun onStop() {
        super.onStop()
        if (isInPictureMode) {
            finish()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.e("请求onUserLeaveHint==")
    }

    /**
     * 进入画中画模式
     */
    private fun enterPipModel() {
        LogUtil.e("请求画中画模式==播放状态==" + videoIsPlay)
        if (!videoIsPlay) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val supportsPip =
                packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            LogUtil.e("请求是否可以进入画中画==" + supportsPip)
            if (supportsPip == true) {
                updatePictureInPictureActions(
                    R.drawable.jz_pause_normal,
                    "画中画",
                    CONTROL_TYPE_PLAY,
                    100
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder?.build()?.let { enterPictureInPictureMode(it) }
                }
            }
        }
    }

    /**
     * Reuses one lazily created builder and gives it a single RemoteAction that broadcasts
     * ACTION_MEDIA_CONTROL with the control type, plus a 3:5 portrait ratio. Separate request
     * codes keep the PendingIntents apart.
     */
    private fun updatePictureInPictureActions(
        iconId: Int,
        title: String,
        controlType: Int,
        requestCode: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder == null) {
                builder = PictureInPictureParams.Builder()
            }
            val actions = ArrayList<RemoteAction>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag on PendingIntents, so
                // this branch uses FLAG_IMMUTABLE.
                val intent = PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                    PendingIntent.FLAG_IMMUTABLE
                )
                val remoteAction = RemoteAction(
                    Icon.createWithResource(this, iconId), title, "Sample", intent
                )
                actions.add(remoteAction)
            } else {

                val intent = PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                    PendingIntent.FLAG_ONE_SHOT
                )
                val remoteAction = RemoteAction(
                    Icon.createWithResource(this, iconId), title, "Sample", intent
                )
                actions.add(remoteAction)
            }
            val ratio = Rational(3, 5);
            builder!!.setActions(actions).setAspectRatio(ratio)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder!!.setSeamlessResizeEnabled(true)
                builder!!.setAutoEnterEnabled(false)
            }
            setPictureInPictureParams(builder!!.build())

        }
    }

    /**
     * Entering PiP hides every overlay, keeps the SDK fragment playing and registers the toggle
     * receiver; leaving it restores the toolbars, resumes watch-time tracking and unregisters the
     * receiver.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration?
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求画中画模式==$isInPictureInPictureMode")

        isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            layoutTitle?.visibility = View.GONE
            videoToolView?.visibility = View.GONE
            bottomVideoToolView?.visibility = View.GONE
            watchVideoRewardView?.visibility = View.GONE
            LogUtil.e("请求画中画模式==初始播放状态==" + videoIsPlay)
            dpWidget?.fragment?.onResume()
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    if (intent != null && ACTION_MEDIA_CONTROL == intent.action) {
                        val controlType =
                            intent.getIntExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_PLAY);
                        LogUtil.e("请求画中画模式==操作播放状态==" + videoIsPlay)
                        // Whether to pause or resume is decided by videoIsPlay, and the button is
                        // then redrawn with the opposite icon.
                        if (videoIsPlay) {
                            LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                            dpWidget?.fragment?.onPause()
                            updatePictureInPictureActions(
                                R.drawable.jz_play_normal,
                                "画中画",
                                CONTROL_TYPE_PAUSE,
                                102
                            )
                        } else if (!videoIsPlay) {
                            LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                            dpWidget?.fragment?.onResume()
                            updatePictureInPictureActions(
                                R.drawable.jz_pause_normal,
                                "画中画",
                                CONTROL_TYPE_PLAY,
                                101
                            )
                        }

                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            isInPictureMode = false
            layoutTitle?.visibility = View.VISIBLE
            videoToolView?.visibility = View.VISIBLE
            bottomVideoToolView?.visibility = View.VISIBLE
            // The reward view stays hidden after PiP ends as well.
            watchVideoRewardView?.visibility = View.GONE
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }
}
