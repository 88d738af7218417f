/*
 * Hosts the drama SDK's episode player and decides, episode by episode, whether the viewer may
 * watch or must first unlock. The drama to play comes from the companion's outerDrama, and intent
 * extras supply the starting progress and the free and locked episode counts; init() then builds
 * the SDK widget and places its fragment. SDK callbacks in dramaListener keep curIndex current,
 * save watch logs and, in showAdIfNeeded, either release the episode through the stored SDK
 * callback or open the unlock dialog. View-model observers refresh vip_status and
 * unlockEpisodeList; when a refresh is pending, they rebuild the widget through playletNumCheck.
 * Leaving the app while a video plays enters picture-in-picture, and a broadcast receiver handles
 * its play/pause button.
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.Md5Util
import com.dalvoza.pet.model.request.DoneTaskReq
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_csj.UnlockCsjPlayletDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.CsjPlayletUnlockEpisodeReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.ui.theatre.view.WatchVideoRewardView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.LogUtils
import com.alralin.utils.ToastUtils
import com.melnerio.mhxq.R

/**
 * Screen logic depends on shared mutable state (drama, curIndex, vip_status, unlockEpisodeList and
 * several pending flags) that SDK callbacks, LiveData observers, bus events and lifecycle methods
 * all read and write.
 */
class CsjPlayletDetailActivityNew : BaseMvvmActivity<PlayletViewModel>() {

    private var builder: PictureInPictureParams.Builder? = null
    private var isInPictureMode: Boolean = false
    private var isInited: Boolean = false
    private var isShowUnlockDialog: Boolean = false
    private var dialogRunnable: Runnable? = null
    private var lastIndex: Int = 1
    private var drama: DPDrama? = null
    private var dpWidget: IDPWidget? = null
    private var currentDuration: Int = 0
    /**
     * Only a placeholder: initDramaData overwrites it from the intent, with -1 if the extra is
     * absent, before initWidget passes it to DPDramaDetailConfig.freeSet.
     */
    private var freeSet: Int = 5
    /**
     * Likewise overwritten from the intent in initDramaData, with -1 if absent, and then passed to
     * DPDramaDetailConfig.lockSet.
     */
    private var lockSet: Int = 2
    /**
     * Passed unchanged to DPDramaDetailConfig.obtain when the widget is built.
     */
    private var mode: String = "specific"
    /**
     * Rebuilt on every successful SDK request with one entry per episode: position n-1 holds
     * episode n. safeGet(curIndex - 1) looks up the current episode here.
     */
    private var mAllList = ArrayList<DPDrama>()
    /**
     * One-based episode number. SDK play, block and ad callbacks update it, as do server watch
     * logs and episode picks. Saved logs, collect actions, ad logs and unlock requests read it.
     */
    private var curIndex: Int = 1//当前剧集位置
    private var hasCheckAd: Boolean? = false

    /**
     * The callback is set only inside showAdIfNeeded. Calling onDramaRewardArrived on it lets the
     * SDK play the episode it was holding. The bus listener checks isInitialized before using it.
     */
    private lateinit var callback: IDPDramaListener.Callback
    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    var splashMaxCountDowmTime: Long = 13 * 1000L
    private var redPackMaxCountDowmTime: Long = 8 * 1000L
    private var redPackCountDownTimer: CustomCountDownTimer? = null
    private var curTime: Int = 0
    private var todayLoginRedPacket: Int? = -1
    private var isBuyAll: Boolean = false
    private var unlockPayMoney: Double? = 0.0
    /**
     * "1" treats every episode as unlocked in CheckUtil.isUnlockCsjVideo and in showAdIfNeeded. A
     * user-info response, buying the whole drama or a VIP_OPEN event sets it.
     */
    private var vip_status: String = "0"
    private var isCheckPayResult: Boolean = false
    private var payingUser: Int? = 0
    private var isCollect: Boolean = false
    private var isLookAdSuccess: Boolean = false
    private var adLogId: String? = null
    private var isReward: Boolean = true
    /**
     * Episode numbers the server reports as unlocked for this drama. Each unlock-episode response
     * replaces the list.
     */
    private var unlockEpisodeList = ArrayList<Int>()
    private var isVipOpen: Boolean = false
    private var isToCharge: Boolean = false
    private var source = 4
    private var advertisingType: Int = 1
    /**
     * True until the first watch-log response arrives, so only the first SDK request success asks
     * the server where the viewer stopped.
     */
    private var isFirstLastLog: Boolean = true
    /**
     * Marks that the next unlock-episode response should rebuild the player at curIndex, so the
     * new unlock state is applied. An ad unlock success or the dialog's recharge path sets it.
     */
    private var isUpdateUnlockList: Boolean = false
    private var rechargeUnlockNum: Int = 0
    private var updateCountDownTimer: CustomCountDownTimer? = null
    private var watchVideoRewardView: WatchVideoRewardView? = null
    private var updateCountDownTime: Long = 5 * 1000L
    /**
     * Tracks the SDK's play, pause and continue callbacks. enterPipModel needs it to be true, and
     * the PiP receiver uses it to choose between pause and resume.
     */
    private var videoIsPlay: Boolean = true
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Bus events can come from anywhere in the app. A VideoPlaySelfEvent closes this screen only
     * while it is in picture-in-picture, so two players don't run at once.
     */
    private val listener: (BusEvent) -> Unit = { event: BusEvent ->
        when (event) {
            is VideoPlaySelfEvent -> {
                if (isInPictureMode) {
                    finish()
                }
            }

            is AppEvent -> {
                when (event.type) {
                    // Marks the user as VIP locally. It then releases any episode the SDK is
                    // holding in showAdIfNeeded, without waiting for a fresh user-info response.
                    AppEvent.EventTypeEnum.VIP_OPEN -> {
                        vip_status = "1"
                        isVipOpen = true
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
                        // Watch_Time_Continue is sent from this activity on play, continue,
                        // request start, restart and PiP exit, so each of those routes here.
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
     * start() attaches no extras, so a screen opened through it gets currentDuration 0 and freeSet
     * and lockSet -1. The drama must already be stored in outerDrama, because initDramaData reads
     * it from there.
     */
    companion object {
        private const val TAG = "请求--穿山甲PlayletDetail--"
        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, CsjPlayletDetailActivityNew::class.java)
            context?.startActivity(intent)
        }

        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"

        const val KEY_DRAMA_HISTORY = "drama_history"

        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED = "key_drama_infinite_scroll_enabled"

        const val KEY_DRAMA_FREE_SET = "key_drama_free_set"
        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"

        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips"
        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED = "key_drama_custom_report_enabled"
        const val KEY_DRAMA_MODE = "key_drama_mode"


        /**
         * Set to the newest instance in initView. It is shared across the process.
         */
        var csjPlayletInstance: CsjPlayletDetailActivityNew? = null
        var outerDrama: DPDrama? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail_new
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * The listener is registered before initDataView and initData run, so bus events sent during
     * setup are already handled here.
     */
    override fun initView() {
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
        csjPlayletInstance = this
        Bus.getInstance().addListener(listener)
        keepScreenOn()

        setFullScreen()


        initDataView()
    }


    private fun startCountDownTimer() {
        val playletTimeBean = PlayletTimeBean()
        playletTimeBean.playletId = drama?.id
        playletTimeBean.playletNum = drama?.index
        val currentPlayTime = UserInfoUtil.getCurrentVideoTime(playletTimeBean)

    }

    /**
     * The reward view's click sends a task request signed with an MD5 of the current timestamp,
     * the session id and a fixed suffix. The timestamp placed in the request is the same one used
     * in the signature.
     */
    private fun initDataView() {
        watchVideoRewardView = findViewById(R.id.watch_video_reward)
        watchVideoRewardView?.onClickRewardListener = {

            val doneTaskReq = DoneTaskReq()
            doneTaskReq.timestamp = System.currentTimeMillis()
            doneTaskReq.sign = Md5Util.md5(doneTaskReq.timestamp.toString() + UserInfoUtil.getSessionId() + "YOUR_SIGN_KEY")

            mViewModel?.doneVideoTask(doneTaskReq)

        }

    }


    /**
     * 初始化数据在此方法中调用
     */
    override fun initData() {

        // This must run first: it sets drama, and the two requests below read drama?.id.
        initDramaData()

        getPlayletUnlockEpisode()
        getPlayletCollectInfo()


    }


    /**
     * 初始化短剧相关的参数
     */
    private fun initDramaData() {

        // If outerDrama is null, no title is set, initWidget builds nothing and the requests below
        // go out with a null id.
        drama = outerDrama
        drama?.let {
            curIndex = it.index
            LogUtil.e("${TAG}mInitUnlockIndex--$curIndex--$it")
            findViewById<TextView>(R.id.tv_title_center).text =
                "第%d集-%s".format(it.index, it.title)


        }

        currentDuration = intent.getIntExtra(KEY_DRAMA_CURRENT_DURATION, 0)

        freeSet = intent.getIntExtra(KEY_DRAMA_FREE_SET, -1)
        lockSet = intent.getIntExtra(KEY_DRAMA_LOCK_SET, -1)

        // The widget is created only if the SDK has already started. Otherwise this pass leaves
        // the player container empty.
        if (DPSdk.isStartSuccess()) {
            init()
        }

        // The user and cash info requests are answered through the observers in initObserver.
        getUserInfo()
        getCashInfoData()

        //每日观看短剧 进度添加
        dayActivityAdd(3)

    }

    override fun initObserver() {
        mViewModel?.getUserInfoResult?.observe(
            this
        ) {

            // Local overrides win over the server: a whole-drama purchase or a VIP_OPEN event seen
            // earlier keeps vip_status at "1" even if the response says otherwise.
            vip_status = it?.vipStatus ?: "0"
            if (isBuyAll) {
                vip_status = "1"
            }
            if (isVipOpen) {
                vip_status = "1"
            }

        }

        mViewModel?.getCashInfoResult?.observe(
            this
        ) {

            unlockPayMoney = it?.unlockPayMoney
            payingUser = it?.payingUser
        }


        mViewModel?.getUnlockPlayListResult?.observe(this) {
            if (it != null) {

                // The drama id is compared as a string. A matching entry with an empty or null
                // numList means the whole drama is bought, so every episode is treated as
                // unlocked.
                it.forEach {
                    if (it.playletId == drama?.id.toString()) {
                        if (it.numList.isNullOrEmpty()) {
                            isBuyAll = true
                            vip_status = "1"
                        }
                    }
                }

            }
        }

        mViewModel?.csjPlayletUnlockEpisodeResult?.observe(this) {
            if (it != null) {
                unlockEpisodeList.clear()
                // The cast assumes the view model delivers an ArrayList. The clear above empties
                // the old list object before it is replaced.
                unlockEpisodeList = it as ArrayList<Int>

                if (isUpdateUnlockList) {
                    isUpdateUnlockList = false

                    // For example, curIndex 3 picks mAllList[2]. Rebuilding from it makes the SDK
                    // check the unlock state again for episode 3 with the refreshed list.
                    val selectionPlaylet = mAllList.safeGet(curIndex - 1)
                    if (selectionPlaylet != null) {
                        playletNumCheck(selectionPlaylet)
                    }

                }
            }
        }

        mViewModel?.csjPlayletWatchLogGetResult?.observe(this) {
            isFirstLastLog = false

            // This response follows the first onDPRequestSuccess, so mAllList is already filled. A
            // logged num of 7 rebuilds the player at mAllList[6], and an empty log falls back to
            // episode 1.
            curIndex = it?.safeGet(0)?.num ?: 1
            val selectionPlaylet = mAllList.safeGet(curIndex - 1)
            if (selectionPlaylet != null) {
                playletNumCheck(selectionPlaylet)
            }

        }

        mViewModel?.csjPlayletCollectStatusResult?.observe(this) {
            // Any non-empty result means the drama is collected, which shows the selected icon.
            isCollect = (it?.size ?: 0) > 0
            if (!isCollect) {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
            }
        }

        mViewModel?.csjPlayletActionResult?.observe(this) {
            // The flag is flipped locally, without reading the response, because the same request
            // both adds and removes a collection.
            isCollect = !isCollect

            if (!isCollect) {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
            }
        }


        // A blank ad-log id ends the loading state. Otherwise the id is kept for adUnlockVideo,
        // which sends it to the server.
        mViewModel?.addLookAdLogResult?.observe(this) {
            if (it.isNullOrEmpty()) {
                hideLoadingDialog()
            } else {
                adLogId = it
                if (isLookAdSuccess) {

                }
            }
        }

        mViewModel?.getAdUnlockVideoResult?.observe(this) {
            // On success, the unlocked episodes are fetched again with the rebuild flag set. The
            // csjPlayletUnlockEpisodeResult observer then reloads the current episode.
            if (it.success) { //领取成功
                isUpdateUnlockList = true
                getPlayletUnlockEpisode()
            } else {
                hideLoadingDialog()
            }
        }

    }

    /**
     * playletNumCheck also calls this method directly after rebuilding the widget. That resumes
     * the new fragment and repeats the ad-result check below.
     */
    override fun onResume() {
        super.onResume()

        dpWidget?.fragment?.onResume()


        // The reward-video completion listener sets isLookAdSuccess. The 300 ms delay lets the
        // screen finish resuming first. Only the unlock-dialog path sets isReward to false, and
        // only that path goes on to request the ad unlock.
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


    override fun onRestart() {
        super.onRestart()
        // User info is refreshed on return, since VIP status may have changed on another screen.
        getUserInfo()

        Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
    }

    /**
     * Forwarded to the SDK fragment so playback stops with the activity. playletNumCheck also
     * calls this method directly before it tears down the widget.
     */
    override fun onPause() {
        super.onPause()

        dpWidget?.fragment?.onPause()
        watchVideoRewardView?.pauseTimer()
        updateCountDownTimer?.stop()
    }

    override fun onDestroy() {
        // Sent before super.onDestroy.
        Bus.getInstance().sendEvent(TimerEvent(true))

        super.onDestroy()

        dpWidget?.destroy()
        MainThread.remove {

        }
        Bus.getInstance().removeListener(listener)

        // The receiver exists only while picture-in-picture is active. It is unregistered here in
        // case the activity is destroyed while still in PiP.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver)
            mReceiver = null
        }

        watchVideoRewardView?.stopTimer()
        updateCountDownTimer?.stop()
    }


    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {}

    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {


        override fun onDPSeekTo(position: Int, progress: Long) {
            super.onDPSeekTo(position, progress)
            Log.d(TAG, "onDPSeekTo:")
        }

        override fun onDPPageChange(index: Int, drama: Map<String, Any>?) {
            super.onDPPageChange(index, drama)
            Log.d(TAG, "onDPPageChange:" + drama?.toString())
        }

        // The SDK passes episode data as a map. Nothing below runs unless "index" is an Int. Each
        // time an episode starts, this updates the title, drama.index and curIndex, then saves the
        // watch log and count for that episode.
        override fun onDPVideoPlay(drama: Map<String, Any>?) {
            super.onDPVideoPlay(drama)
            videoIsPlay = true
            Log.d(TAG, "onDPVideoPlay:" + drama?.toString())

            drama?.let {
                val index = it["index"] as? Int
                if (index != null) {
                    lastIndex = index
                    val title = it["title"] as? String
                    findViewById<TextView>(R.id.tv_title_center).text =
                        "第%d集-%s".format(index, title)
                    this@CsjPlayletDetailActivityNew.drama?.index = index
                    curIndex = index
                    playletLogSave()

                    Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))

                }
            }
        }

        override fun onDPVideoPause(drama: Map<String, Any>?) {
            super.onDPVideoPause(drama)
            // Clearing the flag stops onUserLeaveHint from entering picture-in-picture while
            // paused.
            videoIsPlay = false
            updateCountDownTimer?.stop()
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Pause))
            Log.d(TAG, "onDPVideoPause:" + drama?.toString())
        }

        override fun onDPVideoContinue(drama: Map<String, Any>?) {
            super.onDPVideoContinue(drama)
            videoIsPlay = true
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            Log.d(TAG, "onDPVideoContinue:" + drama?.toString())

        }

        override fun onDPVideoCompletion(drama: Map<String, Any>?) {
            super.onDPVideoCompletion(drama)
            Log.d(TAG, "onDPVideoCompletion:" + drama?.toString())

        }

        override fun onDPVideoOver(drama: Map<String, Any>?) {
            super.onDPVideoOver(drama)
            Log.d(TAG, "onDPVideoOver:" + drama?.toString())


        }

        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(map: MutableMap<String, Any>?) {
            super.onDPRequestStart(map)
            Log.d(TAG, "onDPRequestStart:" + map?.toString())

            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
        }

        override fun onDPRequestFail(code: Int, msg: String?, map: MutableMap<String, Any>?) {
            super.onDPRequestFail(code, msg, map)
            Log.d(TAG, "onDPRequestFail:" + map?.toString())
        }

        // The SDK reports one drama, so the first map is copied total times, and each copy differs
        // only by index. For example, total 80 gives 80 entries numbered 1 through 80. They share
        // one timestamp.
        override fun onDPRequestSuccess(dramas: List<Map<String, Any>>?) {
            super.onDPRequestSuccess(dramas)
            LogUtil.e("请求--剧集详情")

            mAllList.clear()
            dramas?.let {
                val nowTime = System.currentTimeMillis()
                val total = it.first()["total"].toString().toInt()

                for (n in 1..total) {
                    val dpDrama = DPDrama()
                    dpDrama.id = it.first()["drama_id"].toString().toLong()
                    dpDrama.title = it.first()["title"].toString()
                    dpDrama.coverImage = it.first()["cover_image"].toString()
                    dpDrama.status = it.first()["status"].toString().toInt()
                    dpDrama.total = it.first()["total"].toString().toInt()
                    dpDrama.index = n
                    dpDrama.type = it.first()["type"].toString()
                    dpDrama.desc = it.first()["desc"].toString()
                    dpDrama.scriptName = it.first()["script_name"].toString()
                    dpDrama.scriptAuthor = it.first()["script_author"].toString()


                    dpDrama.createTime = nowTime
                    dpDrama.actionTime = nowTime
                    mAllList.add(dpDrama)
                }
            }


            // Only the first success fetches the server watch log. Its observer clears the flag,
            // so rebuilds that trigger this callback again don't jump back to the logged episode.
            if (isFirstLastLog) {
                getPlayletLogInfo()
            }
        }

        // Returning true makes the SDK block the episode and route it through showAdIfNeeded.
        // CheckUtil takes a zero-based position, so episode 4 is checked as position 3 against
        // unlockEpisodeList and vip_status.
        override fun isNeedBlock(drama: DPDrama?, index: Int, map: MutableMap<String, Any>?): Boolean {
            if (drama == null) {
                return false
            }

            curIndex = index
            Log.d(TAG, "isNeedBlock: index = $index")
            val inCsjUnlockPlaylet = CheckUtil.isUnlockCsjVideo(curIndex - 1, unlockEpisodeList, vip_status)

            return !inCsjUnlockPlaylet
        }

        // The SDK calls this for a blocked episode. Calling the stored callback's
        // onDramaRewardArrived releases the episode. If the episode stays locked, the unlock
        // dialog opens, and the episode waits until an unlock triggers a rebuild.
        override fun showAdIfNeeded(drama: DPDrama?, callback: IDPDramaListener.Callback?, map: Map<String, Any>?) {
            super.showAdIfNeeded(drama, callback, map)
            if (drama == null) return
            Log.d(TAG, "showAdIfNeeded:" + map?.toString())


            val title = map?.get("title") as? String
            val index = map?.get("index") as? Int

            findViewById<TextView>(R.id.tv_title_center).text =
                "第%d集-%s".format(index, title)


            dpWidget?.run {


                // The widget's own current index replaces curIndex, and the SDK's callback is
                // stored for later release, including by the VIP_OPEN bus event.
                curIndex = currentDramaIndex
                callback?.let {
                    this@CsjPlayletDetailActivityNew.callback = it
                }

            }
            if (vip_status == "1" || isBuyAll) {
                this@CsjPlayletDetailActivityNew.callback.onDramaRewardArrived()
            } else {
                // While in picture-in-picture, the fragment stays paused and no dialog is shown,
                // because a dialog can't be used in the small window.
                dpWidget?.fragment?.onPause()
                if (!isInPictureMode) {
                    videoIsPlay = false
                    val inCsjUnlockPlaylet = CheckUtil.isUnlockCsjVideo(curIndex - 1, unlockEpisodeList, vip_status)
                    if (inCsjUnlockPlaylet) {
                        this@CsjPlayletDetailActivityNew.callback.onDramaRewardArrived()
                    } else {
                        showUnlockDialog()
                    }
                }

            }
        }


        // Only the title is refreshed here. curIndex changes when the new episode starts playing.
        override fun onDramaSwitch(drama: Map<String, Any>?) {
            super.onDramaSwitch(drama)
            Log.d(TAG, "onDramaSwitch:" + drama?.toString())

            // 更新视图
            val title = drama?.get("title") as? String
            val index_1 = drama?.get("index") as? Int

            findViewById<TextView>(R.id.tv_title_center).text =
                "第%d集-%s".format(index_1, title)
        }

        override fun onDramaGalleryClick(map: Map<String, Any?>?) {
            super.onDramaGalleryClick(map)
            map?.let {
                Log.d(TAG, "onDramaGalleryClick: $it")
            }


        }

        override fun onDramaGalleryShow(map: Map<String, Any?>?) {
            super.onDramaGalleryShow(map)
            map?.let {
                Log.d(TAG, "onDramaGalleryShow: $it")
            }
        }


        override fun onRewardDialogShow(map: Map<String, Any?>?) {
            super.onRewardDialogShow(map)
            map?.let {
                Log.d(TAG, "onRewardDialogShow: $it")
            }
        }

        override fun onUnlockDialogAction(action: String?, map: Map<String, Any?>?) {
            super.onUnlockDialogAction(action, map)
            map?.let {
                Log.d(TAG, "onUnlockDialogAction: action=$action map=$it")

            }
        }
    }

    /**
     * playletNumCheck clears isInited to allow a rebuild. If there is no drama, no widget exists
     * and no click handlers are bound, yet isInited is still set true.
     */
    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        dpWidget?.let { dramaWidget ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, dramaWidget.fragment)
                .commit()

            findViewById<RelativeLayout?>(R.id.rl_title_back)
                ?.setOnClickListener {
                    finish()
                }
            findViewById<Button?>(R.id.btn_go_msec)
                ?.setOnClickListener {
                    // The text is parsed as milliseconds. A blank or non-numeric entry throws, and
                    // the catch drops it, so the button does nothing.
                    try {
                        dramaWidget.seekTo(
                            findViewById<EditText>(R.id.et_drama_msec)
                                .text.toString()
                                .toLong()
                        )
                    } catch (e: Exception) {

                    }
                }

            findViewById<LinearLayout?>(R.id.ll_history)
                ?.setOnClickListener { view ->
                    if (DoubleCLickUtils.isFastDoubleClick(view)) {
                        return@setOnClickListener
                    }

                    showPlayletHistoryDialog()
                }

            findViewById<LinearLayout?>(R.id.ll_xuanji)
                ?.setOnClickListener { view ->
                    if (DoubleCLickUtils.isFastDoubleClick(view)) {
                        return@setOnClickListener
                    }

                    if (drama != null) {
                        showPlayletXuanJiDialog()
                    }
                }

            findViewById<LinearLayout?>(R.id.ll_zhuiju)
                ?.setOnClickListener { view ->
                    if (DoubleCLickUtils.isFastDoubleClick(view)) {
                        return@setOnClickListener
                    }

                    playletAction()
                }
            findViewById<LinearLayout?>(R.id.ll_fenxiang)
                ?.setOnClickListener { view ->
                    if (DoubleCLickUtils.isFastDoubleClick(view)) {
                        return@setOnClickListener
                    }

                    // Sharing needs a login. Otherwise a toast appears and no dialog opens.
                    if (MyApplication.isNotLogin()) {
                        ToastUtils.show("请登录后，再进行分享")
                        return@setOnClickListener
                    }
                    drama?.let {
                        val bean = AppShareInfo()
                        bean.title = it.title
                        bean.desc = it.desc
                        bean.coverImage = it.coverImage

                        AppShareDialog.newInstance(bean).showNow(supportFragmentManager, "")
                    }

                }
        }
        isInited = true

    }

    /**
     * The widget starts at drama.index and plays from currentDuration. dramaListener receives its
     * play, block and ad events. If drama is null, dpWidget keeps its previous value.
     */
    private fun initWidget() {
        drama?.let { nowDrama ->
            val mRequestParams = DPWidgetDramaDetailParams.obtain()
                .detailConfig(
                    DPDramaDetailConfig.obtain(mode)
                        .infiniteScrollEnabled(true) // 支持无限滑动
                        .hideLeftTopTips(true, null) // 隐藏顶部进度tips
                        .hideMore(true) // 隐藏顶部更多按钮
                        .showCellularToast(true) // 显示非wifi环境的流量消耗提示弹窗
                        .freeSet(freeSet) // 设置免费集数
                        .lockSet(lockSet) // 设置强制锁集
                        .listener(dramaListener) // 设置剧集监听
                        .adListener(dramaAdListener) // 设置剧集广告监听
                )
                .id(nowDrama.id)
                .index(nowDrama.index) // 指定起始短剧集数
                .currentDuration(currentDuration) // 指定起始集的播放进度

            dpWidget = DPSdk.factory().createDramaDetail(mRequestParams)
            LogUtils.d("by dev. drama:${nowDrama.id}")
        }
    }

    /**
     * 获取用戶信息
     */
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * 获取现金信息
     */
    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }




    /**
     * 获取解锁列表信息
     */
    private fun getUnlockPlayletList(isCheckResult: Boolean) {
        isCheckPayResult = isCheckResult
        mViewModel?.unlockPlayList()
    }

    /**
     * 获取穿山甲短剧已解锁剧集
     */
    private fun getPlayletUnlockEpisode() {
        // The response reaches csjPlayletUnlockEpisodeResult, which replaces unlockEpisodeList and
        // rebuilds the player if isUpdateUnlockList is set.
        val unlockEpisodeReq = CsjPlayletUnlockEpisodeReq()
        unlockEpisodeReq.shortplayId = drama?.id

        mViewModel?.csjPlayletUnlockEpisode(unlockEpisodeReq)
    }

    /**
     * 每日活动进度添加
     */
    private fun dayActivityAdd(type: Int) {
        mViewModel?.activityAdd(type)
    }


    /**
     * 保存观看记录
     */
    private fun playletLogSave() {
        savePlayletLogInfo()
        savePlayletWatchCount()
    }

    private fun savePlayletLogInfo() {
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = drama?.id
        saveAndGetPlayletLogReq.playletName = drama?.title
        saveAndGetPlayletLogReq.cover = drama?.coverImage
        saveAndGetPlayletLogReq.num = curIndex
        saveAndGetPlayletLogReq.progressBar = 1
        saveAndGetPlayletLogReq.total = drama?.total
        saveAndGetPlayletLogReq.tenantId = "1"

        mViewModel?.csjPlayletWatchLogSave(saveAndGetPlayletLogReq)
    }


    private fun savePlayletWatchCount() {
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = drama?.id
        saveAndGetPlayletLogReq.num = curIndex
        saveAndGetPlayletLogReq.tenantId = "1"
        mViewModel?.csjPlayletWatchCountSave(saveAndGetPlayletLogReq)
    }

    /**
     * 获取观看记录
     */
    private fun getPlayletLogInfo() {
        val saveAndGetPlayletLogReq = SaveAndGetPlayletLogReq()
        saveAndGetPlayletLogReq.playletId = drama?.id

        mViewModel?.csjPlayletWatchLogGet(saveAndGetPlayletLogReq)
    }



    /**
     * 获取短剧收藏状态
     */
    private fun getPlayletCollectInfo() {
        // Action 2 is used both for this status query and for the collect toggle in playletAction.
        val req = PlayletActionReq()
        req.playletId = drama?.id
        req.action = 2
        mViewModel?.csjPlayletCollectStatus(req)
    }

    /**
     * The observer flips isCollect on any response, so two quick taps would cancel each other. The
     * tap handler's double-click guard helps prevent that.
     */
    private fun playletAction() {
        val playletActionReq = PlayletActionReq()
        playletActionReq.action = 2
        playletActionReq.playletId = drama?.id
        playletActionReq.num = curIndex
        playletActionReq.total = drama?.total
        playletActionReq.cover = drama?.coverImage
        playletActionReq.playletName = drama?.title
        playletActionReq.tenantId = 1

        mViewModel?.csjPlayletAction(playletActionReq)
    }


    /**
     * Sent after a reward video completes. advertisingType comes from the reward activity's type
     * listener. The server's ad-log id comes back through addLookAdLogResult and is stored in
     * adLogId.
     */
    private fun addLookAdLog() {
        val addLookAdLogReq = AddLookAdLogReq()
        addLookAdLogReq.advertisingId = "app自营"
        addLookAdLogReq.tenantId = 1
        addLookAdLogReq.playletId = drama?.id
        addLookAdLogReq.playletNum = curIndex
        addLookAdLogReq.type = 2
        addLookAdLogReq.source = source
        addLookAdLogReq.advertisingType = advertisingType
        addLookAdLogReq.playletType = 2
        addLookAdLogReq.playletName = drama?.title

        mViewModel?.addLookAdLog(addLookAdLogReq)
    }

    /**
     * Uses the adLogId stored from addLookAdLog. It runs from onResume only after a completed
     * unlock ad, and a successful reply leads to a player rebuild.
     */
    private fun adUnlockVideo() {
        val getAdUnlockVideoReq = GetAdUnlockVideoReq()
        getAdUnlockVideoReq.adLogId = adLogId
        getAdUnlockVideoReq.playletType = 2
        getAdUnlockVideoReq.playletId = drama?.id
        getAdUnlockVideoReq.playletNum = curIndex
        getAdUnlockVideoReq.total = drama?.total

        mViewModel?.adUnlockVideo(getAdUnlockVideoReq)
    }

    private fun getUnlockVideoJiFen() {
        mViewModel?.activityAdd(1)
    }

    /**
     * A history pick replaces the current drama through playletNumCheck, which rebuilds the player
     * for it.
     */
    private fun showPlayletHistoryDialog() {
        val csjPlayletXuanJiDialog = CsjPlayletHistoryDialog.newInstance()
        csjPlayletXuanJiDialog.showNow(supportFragmentManager, "")

        csjPlayletXuanJiDialog.onClickPlayletHistory = {
            if (it != null) {
                playletNumCheck(it)
            }
        }

    }

    /**
     * Locked and unlocked picks are handled the same way. The rebuilt widget checks the lock again
     * through isNeedBlock and showAdIfNeeded.
     */
    private fun showPlayletXuanJiDialog() {
        val csjPlayletXuanJiDialog = CsjPlayletXuanJiDialog.newInstance()
        csjPlayletXuanJiDialog.setPlayletData(curIndex, unlockEpisodeList, mAllList, vip_status)
        csjPlayletXuanJiDialog.showNow(supportFragmentManager, "")

        csjPlayletXuanJiDialog.onClickUnlockListener = { index, drama ->
            if (drama != null) {
                playletNumCheck(drama)
            }
        }

        csjPlayletXuanJiDialog.onClickLockListener = { index, drama ->
            if (drama != null) {
                playletNumCheck(drama)
            }
        }
    }



    /**
     * The flag keeps repeated showAdIfNeeded calls from stacking dialogs. Only the dialog's
     * dismiss callback clears it.
     */
    private fun showUnlockDialog() {
        if (isShowUnlockDialog) {
            return
        }
        val unlockCsjPlayletDialog = UnlockCsjPlayletDialog.newInstance(drama?.id, drama?.title, drama?.total)
        unlockCsjPlayletDialog.showNow(supportFragmentManager, "")

        isShowUnlockDialog = true
        unlockCsjPlayletDialog.setGoLookAd {
            if (drama != null) {
                // The completion listener sets isReward to false, so onResume takes the unlock
                // branch and calls adUnlockVideo once the viewer comes back from the ad.
                MhxqRewardVideoActivity.start(mContext, 1)
                MhxqRewardVideoActivity.setVideoCompleteListener {
                    isLookAdSuccess = true
                    isReward = false
                    addLookAdLog()
                }
                MhxqRewardVideoActivity.setVideoAdTypeListener {
                    advertisingType = it
                }

            }
        }

        // After a full purchase, the unlocked episodes are fetched again with the rebuild flag
        // set, so the current episode reloads with its new state.
        unlockCsjPlayletDialog.setGoRechargeUnlockAll {

            LogUtils.e("请求----支付宝支付---短剧信息---${drama?.id}")
            isUpdateUnlockList = true
            getPlayletUnlockEpisode()

        }

        unlockCsjPlayletDialog.setGoRecharge {
            // While this is true, onUserLeaveHint skips picture-in-picture, so leaving to pay
            // doesn't shrink the player.
            isToCharge = it
        }

        unlockCsjPlayletDialog.setDialogDismiss {
            isShowUnlockDialog = false
        }
    }


    /**
     * Every 5 s, the stored watch time for the current episode grows by 5000 ms, and the timer
     * restarts itself. For example, 0 becomes 5000 and then 10000. Once the stored time reaches
     * playletMaXTime, Watch_Time_Stop is broadcast instead and the timer stops.
     */
    private fun startSetVideoTimeTimer() {
        updateCountDownTimer = object : CustomCountDownTimer(updateCountDownTime, 1000L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                val playletTimeBean = PlayletTimeBean()
                playletTimeBean.playletId = drama?.id
                playletTimeBean.playletNum = drama?.index
                val currentPlayTime = UserInfoUtil.getCurrentVideoTime(playletTimeBean)
                if (currentPlayTime < playletTimeBean.playletMaXTime) {
                    playletTimeBean.playletTime = currentPlayTime + 5 * 1000
                    UserInfoUtil.setCurrentVideoTime(playletTimeBean)
                    updateCountDownTimer?.start()
                } else {
                    LogUtil.e("请求--停止累计当前集观看时长")
                    Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Stop))
                    updateCountDownTimer?.stop()
                }
            }
        }

        updateCountDownTimer?.start()
    }


    /**
     * Order matters here. Pausing and destroying the old widget stops its playback, and clearing
     * isInited lets init() build a new one at the chosen drama's index. onResume then starts the
     * new fragment. Passing null keeps the old drama reference and rebuilds at the same episode.
     */
    private fun playletNumCheck(drama: DPDrama?) {

        onPause()
        dpWidget?.destroy()
        isInited = false

        this.drama = drama
        drama?.let {
            curIndex = it.index
            LogUtil.e("mInitUnlockIndex===$curIndex====$it")
            findViewById<TextView>(R.id.tv_title_center).text =
                "第%d集-%s".format(it.index, it.title)


        }
        init()
        onResume()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Stopping while in picture-in-picture means the user closed the small window, so the screen
     * finishes rather than playing in the background.
     */
    override fun onStop() {
        super.onStop()

        // 用户在主页或其他应用时关闭画中画窗口
        if (isInPictureMode) {
            finish()
        }
    }

    /**
     * The system calls this when the user leaves on their own, such as going home.
     * Picture-in-picture starts here, except while recharge is in progress.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        LogUtil.e("请求onUserLeaveHint==")
        if (!isToCharge) {
            enterPipModel()
        }
    }

    /**
     * The builder is only created on API 26 and above. On 24 and 25, the feature check can pass,
     * but builder stays null and nothing is entered.
     */
    private fun enterPipModel() {
        LogUtil.e("请求画中画模式==播放状态==$videoIsPlay")

        if (!videoIsPlay) { //暂停的视频没有画中画模式
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val supportsPip =
                packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
            LogUtil.e("请求是否可以进入画中画==$supportsPip")
            if (supportsPip == true) {
                updatePictureInPictureActions(
                    cn.jzvd.R.drawable.jz_pause_normal,
                    "画中画",
                    CONTROL_TYPE_PLAY,
                    100
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder?.build()?.let {
                        enterPictureInPictureMode(it)
                    }
                }
            }
        }
    }

    /**
     * Each call replaces the window's only action with a button that broadcasts
     * ACTION_MEDIA_CONTROL carrying controlType. Request codes 100, 101 and 102 keep the
     * PendingIntents separate. The window uses a 3:5 portrait ratio. On API 31 and above, resizing
     * is seamless and automatic entry is off, so only enterPipModel triggers PiP.
     */
    private fun updatePictureInPictureActions(
        iconId: Int, title: String,
        controlType: Int, requestCode: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val actions = ArrayList<RemoteAction>()

            if (builder == null) {
                builder = PictureInPictureParams.Builder()
            }

            val intent = PendingIntent.getBroadcast(
                this, requestCode, Intent(ACTION_MEDIA_CONTROL)
                    .putExtra(EXTRA_CONTROL_TYPE, controlType), PendingIntent.FLAG_IMMUTABLE
            )
            val icon = Icon.createWithResource(this, iconId)
            val action = RemoteAction(icon, title, "MediaControl", intent)
            actions.add(action)
            builder?.setActions(actions)
            //设置比例
            val aspectRatio = Rational(3, 5)
            builder?.setAspectRatio(aspectRatio)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder?.setSeamlessResizeEnabled(true)
                builder?.setAutoEnterEnabled(false)
            }

            builder?.build()?.let {
                setPictureInPictureParams(it)
            }
        }
    }

    /**
     * Non-null only between entering and leaving picture-in-picture. onDestroy and the exit branch
     * below unregister it.
     */
    private var mReceiver: BroadcastReceiver? = null
    private val ACTION_MEDIA_CONTROL = "media_control"
    private val EXTRA_CONTROL_TYPE = "control_type"
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2


    /**
     * Entering PiP hides the title bar, tool bar and reward view, and resumes the fragment so
     * playback continues in the small window. Leaving restores the title and tool bar and removes
     * the receiver.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求画中画模式==$isInPictureInPictureMode")
        isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            val layoutVideoTool = findViewById<LinearLayout?>(R.id.layoutVideoTool)
            layoutVideoTool?.visibility = View.GONE
            val rl_include_title = findViewById<RelativeLayout?>(R.id.rl_include_title)
            rl_include_title?.visibility = View.GONE

            watchVideoRewardView?.visibility = View.GONE

            LogUtil.e("请求画中画模式==初始播放状态==$videoIsPlay")
            dpWidget?.fragment?.onResume()

            // 用于接收远程播放器控制的 Broadcast 接收器
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Broadcasts other than the PiP button's are ignored.
                    if (intent == null || ACTION_MEDIA_CONTROL != intent.action) {
                        return
                    }
                    val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 1)

                    LogUtil.e("请求画中画模式==操作播放状态==$videoIsPlay")
                    // The branch is chosen from videoIsPlay, which the drama listener's play,
                    // pause and continue callbacks keep current. After each tap, the button's icon
                    // changes to the opposite action.
                    if (videoIsPlay) {
                        // 处理暂停播放视频的操作
                        LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                        // 暂停播放视频
                        dpWidget?.fragment?.onPause()

                        updatePictureInPictureActions(
                            cn.jzvd.R.drawable.jz_play_normal,
                            "画中画",
                            CONTROL_TYPE_PAUSE,
                            102
                        )
                    } else if (!videoIsPlay) {
                        // 处理播放视频的操作
                        LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
                        // 继续播放视频
                        dpWidget?.fragment?.onResume()
                        updatePictureInPictureActions(
                            cn.jzvd.R.drawable.jz_pause_normal,
                            "画中画",
                            CONTROL_TYPE_PLAY,
                            101
                        )
                    }
                }
            }
            registerReceiver(mReceiver, IntentFilter(ACTION_MEDIA_CONTROL))
        } else {
            isInPictureMode = false
            val layoutVideoTool = findViewById<LinearLayout?>(R.id.layoutVideoTool)
            layoutVideoTool?.visibility = View.VISIBLE
            val rl_include_title = findViewById<RelativeLayout?>(R.id.rl_include_title)
            rl_include_title?.visibility = View.VISIBLE


            // The reward view stays hidden after leaving PiP as well.
            watchVideoRewardView?.visibility = View.GONE

            // Watch-time counting resumes through the bus listener before the receiver is removed.
            Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.Watch_Time_Continue))
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }

}
