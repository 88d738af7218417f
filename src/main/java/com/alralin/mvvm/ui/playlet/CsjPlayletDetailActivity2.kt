/*
 * Hosts a full-screen short-drama player built from the drama SDK's detail widget, gating each
 * episode behind unlock, VIP or whole-drama purchase checks and offering reward-ad, recharge,
 * history and episode-picker dialogs. A caller sets outerDrama and then calls start; initData
 * copies that drama, reads the intent extras, builds the widget once the SDK has started, and asks
 * PlayletViewModel for user, payment, unlocked-episode and follow data, whose LiveData observers
 * write back into this activity's fields. The SDK listener keeps curIndex, the title, the
 * per-episode list and the play state current, and those fields drive the dialogs and
 * picture-in-picture. Every episode change goes through playletNumCheck, which destroys the widget
 * and rebuilds it at the chosen index. A countdown timer enables the reward-claim area, and a bus
 * listener reacts to VIP purchase and self-video events.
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
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.TimerEvent
import com.alralin.common.utility.bus.event.VideoPlayCsjEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.helper.DbHelper
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.CollectRewardVideoDialog
import com.alralin.mvvm.dialog.PayForWelfareDialog
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_csj.CsjPlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_csj.UnlockCsjPlayletDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.CsjPlayletUnlockEpisodeReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.SaveAndGetPlayletLogReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.LogUtils
import com.alralin.utils.ToastUtils
import com.melnerio.mhxq.R

class CsjPlayletDetailActivity2 : BaseMvvmActivity<PlayletViewModel>() {

    companion object {
        private const val TAG = "请求--穿山甲PlayletDetail--"

        /**
         * Must be set before start() because start passes no drama in its intent; initDramaData
         * copies it into drama, and while it is null no widget is built and none of the click
         * handlers in init are attached.
         */
        var outerDrama: DPDrama? = null

        /**
         * 短剧详情页实例
         */
        var csjPlayletInstance: CsjPlayletDetailActivity2? = null

        /**
         * 播放模式
         */
        const val KEY_DRAMA_MODE = "key_drama_mode"

        /**
         * 短剧当前播放时长
         */
        const val KEY_DRAMA_CURRENT_DURATION = "drama_current_duration"

        /**
         * 历史短剧
         */
        const val KEY_DRAMA_HISTORY = "drama_history"

        /**
         * 是否支持连续追剧
         */
        const val KEY_DRAMA_INFINITE_SCROLL_ENABLED = "key_drama_infinite_scroll_enabled"

        /**
         * 是否隐藏左上角提示
         */
        const val KEY_DRAMA_HIDE_LEFT_TOP_TIPS = "key_drama_hide_left_top_tips"

        /**
         * 是否支持客户自定义上报
         */
        const val KEY_DRAMA_CUSTOM_REPORT_ENABLED = "key_drama_custom_report_enabled"

        /**
         * 短剧免费设置
         */
        const val KEY_DRAMA_FREE_SET = "key_drama_free_set"

        /**
         * 短剧锁剧设置
         */
        const val KEY_DRAMA_LOCK_SET = "key_drama_lock_set"

        /**
         * 短剧解锁集数
         */
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"

        @JvmStatic
        fun start(context: Context?) {
            // The intent carries no extras, so a launch through this method leaves
            // KEY_DRAMA_CURRENT_DURATION at 0 and KEY_DRAMA_FREE_SET and KEY_DRAMA_LOCK_SET at -1
            // when initDramaData reads them.
            val intent = Intent(context, CsjPlayletDetailActivity2::class.java)
            context?.startActivity(intent)
        }
    }

    //短剧控件
    private var dpWidget: IDPWidget? = null

    //短剧信息
    private var drama: DPDrama? = null

    //回调
    private lateinit var callback: IDPDramaListener.Callback

    //广告回调
    private val dramaAdListener: IDPAdListener = object : IDPAdListener() {
    }

    //短剧回调
    private var dramaListener: IDPDramaListener = object : IDPDramaListener() {
        override fun onDPSeekTo(position: Int, time: Long) {
            super.onDPSeekTo(position, time)
            Log.d(
                TAG, "onDPSeekTo:"
            )
        }

        override fun onDPPageChange(page: Int, extraData: Map<String, Any>?) {
            super.onDPPageChange(page, extraData)
            Log.d(
                TAG, "onDPPageChange:" + extraData?.toString()
            )
        }

        // Marks the video as playing; enterPipModel refuses to enter picture-in-picture unless
        // this flag is true, and the picture-in-picture receiver uses it to pick between pausing
        // and resuming.
        override fun onDPVideoPlay(extraData: Map<String, Any>?) {
            super.onDPVideoPlay(extraData)
            videoIsPlay = true
            Log.d(
                TAG, "onDPVideoPlay:" + extraData?.toString()
            )

            // All of the bookkeeping below runs only when the SDK reports an Int "index"; a
            // missing or non-Int index leaves the title, curIndex and the saved log untouched.
            var index = extraData?.get("index") as? Int
            index?.let {
                lastIndex = it
                val indexTemp: Int? = extraData?.get("index") as? Int
                val title: String? = extraData?.get("title") as? String
                // For example, index 3 and title "A" give "第3集-A"; a null title is formatted as
                // "null".
                findViewById<TextView>(R.id.tv_title_center).text =
                    String.format("第%d集-%s", indexTemp, title)
                drama?.index = indexTemp ?: 0
                if (indexTemp != null) {
                    curIndex = indexTemp
                }
                // Must come after curIndex is updated, because both saved requests send curIndex
                // as the episode number.
                playletLogSave()

            }
        }

        // Clearing the flag here lets the picture-in-picture receiver resume playback on its next
        // tap and stops enterPipModel from entering picture-in-picture while paused.
        override fun onDPVideoPause(extraData: Map<String, Any>?) {
            super.onDPVideoPause(extraData)
            videoIsPlay = false
            Log.d(
                TAG, "onDPVideoPause:" + extraData?.toString()
            )
        }

        override fun onDPVideoContinue(extraData: Map<String, Any>?) {
            super.onDPVideoContinue(extraData)
            videoIsPlay = true
            Log.d(
                TAG, "onDPVideoContinue:" + extraData?.toString()
            )
        }

        override fun onDPVideoCompletion(extraData: Map<String, Any>?) {
            super.onDPVideoCompletion(extraData)
            Log.d(
                TAG, "onDPVideoCompletion:" + extraData?.toString()
            )
        }

        override fun onDPVideoOver(extraData: Map<String, Any>?) {
            super.onDPVideoOver(extraData)
            Log.d(
                TAG, "onDPVideoOver:" + extraData?.toString()
            )
        }

        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(extraData: Map<String, Any>?) {
            super.onDPRequestStart(extraData)
            Log.d(
                TAG, "onDPRequestStart:" + extraData?.toString()
            )
        }

        override fun onDPRequestFail(code: Int, msg: String?, extraData: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, extraData)
            Log.d(
                TAG, "onDPRequestFail:" + extraData?.toString()
            )
        }

        // Rebuilds mAllList from the first result map only: one DPDrama per episode from 1 to
        // total, each copying the same drama fields and differing only by index. For example,
        // total 3 gives entries with index 1, 2 and 3 at positions 0, 1 and 2, which is why other
        // code looks up mAllList.safeGet(curIndex - 1). A total of 0 leaves the list empty.
        override fun onDPRequestSuccess(result: List<Map<String, Any>?>?) {
            super.onDPRequestSuccess(result)
            LogUtil.e("请求--剧集详情")
            mAllList.clear()
            result?.let {
                // One timestamp is taken before the loop, so every episode entry gets the same
                // createTime and actionTime.
                val currentTimeMillis = System.currentTimeMillis()
                for (i in 1..result.first()?.get("total").toString().toInt()) {
                    var dpDrama = DPDrama()
                    dpDrama.id =
                        result.first()?.get("drama_id").toString().toLong()
                    dpDrama.title = result.first()?.get("title").toString()
                    dpDrama.coverImage =
                        result.first()?.get("cover_image").toString()
                    dpDrama.status = result.first()?.get("status").toString().toInt()
                    dpDrama.total = result.first()?.get("total").toString().toInt()
                    dpDrama.index = i
                    dpDrama.type = result.first()?.get("type").toString()
                    dpDrama.desc = result.first()?.get("desc").toString()
                    dpDrama.scriptName =
                        result.first()?.get("script_name").toString()
                    dpDrama.scriptAuthor =
                        result.first()?.get("script_author").toString()
                    dpDrama.createTime = currentTimeMillis
                    dpDrama.actionTime = currentTimeMillis
                    mAllList.add(dpDrama)
                }
            }

            //首次加载时获取上次播放记录
            if (isFirstLastLog) {
                // isFirstLastLog is cleared by the csjPlayletWatchLogGetResult observer, so the
                // last-watched record is requested only until its first response arrives; later
                // request successes only rebuild mAllList.
                getPlayletLogInfo()
            }
        }

        // A null drama is never blocked. Otherwise the SDK's 1-based index is stored as curIndex
        // and the episode is blocked when CheckUtil.isUnlockCsjVideo, given the 0-based position,
        // unlockEpisodeList and vip_status, returns false.
        override fun isNeedBlock(drama: DPDrama?, index: Int, extraData: Map<String, Any>?): Boolean {
            return if (drama == null) {
                false
            } else {
                curIndex = index
                Log.d(TAG, "isNeedBlock: index = $index")
                !CheckUtil.isUnlockCsjVideo(curIndex - 1, unlockEpisodeList, vip_status)
            }
        }

        // The SDK hands over a callback that releases the current episode; it is kept in the
        // activity-level callback field so the VIP bus event can release the episode later without
        // a new SDK call.
        override fun showAdIfNeeded(
            drama: DPDrama?,
            callback: IDPDramaListener.Callback?,
            extraData: Map<String, Any>?
        ) {
            super.showAdIfNeeded(drama, callback, extraData)
            if (drama == null) {
                return
            }
            Log.d(TAG, "showAdIfNeeded:" + extraData?.toString())
            val title: String? = extraData?.get("title") as? String
            val indexTemp = extraData?.get("index") as? Int
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", indexTemp, title)
            // curIndex and the callback are taken only when the widget exists; with no widget the
            // previously stored callback is used below.
            dpWidget?.let {
                curIndex = it.currentDramaIndex
                callback?.let {
                    this@CsjPlayletDetailActivity2.callback = it
                }
            }
            // VIP and whole-drama buyers are released at once, since the observers and the bus
            // listener force vip_status to "1" for both.
            if (vip_status == "1" || isBuyAll) { //是vip，可以免费看
                this@CsjPlayletDetailActivity2.callback.onDramaRewardArrived()
            } else { //不是vip，手动暂停
                // Pauses the widget's fragment directly so playback stops while the unlock
                // decision is made.
                dpWidget?.fragment?.onPause()
                // In picture-in-picture nothing more happens: the episode stays paused and no
                // dialog is shown until the window returns to full screen.
                if (isInPictureMode) {
                } else {
                    videoIsPlay = false
                    // An episode already in unlockEpisodeList is released; any other opens the
                    // unlock dialog, which is guarded against opening twice.
                    if (CheckUtil.isUnlockCsjVideo(
                            curIndex - 1,
                            unlockEpisodeList,
                            vip_status
                        )
                    ) this@CsjPlayletDetailActivity2.callback.onDramaRewardArrived() else showUnlockDialog()
                }
            }
        }

        // Only refreshes the centered title; curIndex is left to onDPVideoPlay, isNeedBlock and
        // showAdIfNeeded.
        override fun onDramaSwitch(extraData: Map<String, Any>?) {
            super.onDramaSwitch(extraData)
            Log.d(
                TAG, "onDramaSwitch:" + extraData?.toString()
            )

            val title: String? = extraData?.get("title") as? String
            val indexTemp = extraData?.get("index") as? Int
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", indexTemp, title)
        }

        override fun onDramaGalleryClick(extraData: Map<String, Any>?) {
            super.onDramaGalleryClick(extraData)
            if (extraData != null) {
                Log.d(TAG, "onDramaGalleryClick: $extraData")
            }
        }

        override fun onDramaGalleryShow(extraData: Map<String, Any>?) {
            super.onDramaGalleryShow(extraData)
            if (extraData != null) {
                Log.d(TAG, "onDramaGalleryShow: $extraData")
            }
        }

        override fun onRewardDialogShow(extraData: Map<String, Any>?) {
            super.onRewardDialogShow(extraData)
            if (extraData != null) {
                Log.d(TAG, "onRewardDialogShow: $extraData")
            }
        }

        override fun onUnlockDialogAction(action: String?, extraData: Map<String, Any>?) {
            super.onUnlockDialogAction(action, extraData)
            if (extraData != null) {
                Log.d(TAG, "onUnlockDialogAction: action=$action map=$extraData")
            }
        }
    }

    /**
     * 默认免费集数
     */
    private var freeSet: Int = 5

    /**
     * 默认锁集集数
     */
    private var lockSet: Int = 2

    /**
     * Keeps init from rebuilding the widget twice; playletNumCheck resets it to false right before
     * calling init again.
     */
    private var isInited = false
    /**
     * True until the first last-watched response arrives; onDPRequestSuccess checks it to decide
     * whether to request that record.
     */
    private var isFirstLastLog = true

    /**
     * 播放器模式
     */
    private var mode: String = "specific"

    /**
     * 全部剧集
     */
    private var mAllList: ArrayList<DPDrama> = arrayListOf()

    /**
     * 返回至播放器的最后一集
     */
    private var lastIndex = 1

    /**
     * Action and extra key shared by the PendingIntent built in updatePictureInPictureActions and
     * the receiver registered in onPictureInPictureModeChanged.
     */
    private val ACTION_MEDIA_CONTROL: String = "media_control"
    private val EXTRA_CONTROL_TYPE: String = "control_type"
    /**
     * Values put into the picture-in-picture extra; CONTROL_TYPE_PLAY goes with the pause icon and
     * CONTROL_TYPE_PAUSE with the play icon.
     */
    private val CONTROL_TYPE_PLAY = 1
    private val CONTROL_TYPE_PAUSE = 2

    /**
     * Created lazily on API 26 and above and reused, so each update replaces the actions and ratio
     * on the same builder.
     */
    private var builder: PictureInPictureParams.Builder? = null
    /**
     * Non-null only while picture-in-picture is active; onDestroy unregisters it if the activity
     * ends in that state.
     */
    private var mReceiver: BroadcastReceiver? = null
    /**
     * 1-based episode number; its mAllList position is curIndex - 1 and CheckUtil receives
     * curIndex - 1 as well.
     */
    private var curIndex: Int = 1  //当前播放集数
    /**
     * Whole seconds left on the reward countdown, written on each tick of the timer started in
     * startRedPack.
     */
    private var curTime = 0   //当前金币领取倒计时
    /**
     * Set by checkAD and cleared only when the reward dialog is dismissed, so a second tap on the
     * claim area while that flow is open does nothing.
     */
    private var hasCheckAd: Boolean? = false   //是否请求过广告弹窗
    private var isVipOpen: Boolean = false; //是否成功充值VIP
    private var isBuyAll: Boolean = false  //是否成功购买了本短剧
    /**
     * Raised when the unlock dialog opens and lowered when it dismisses, so repeated
     * showAdIfNeeded calls open a single dialog.
     */
    private var isShowUnlockDialog: Boolean = false   //防止短时间多次接受短剧结果，造成重复调用

    private var splashAdCountDownTimer: CustomCountDownTimer? = null
    var splashMaxCountDowmTime: Long = 13 * 1000

    private var redPackCountDownTimer: CustomCountDownTimer? = null
    /**
     * 8 seconds, counted down in 1-second ticks before the claim area becomes clickable.
     */
    private var redPackMaxCountDowmTime: Long = 8 * 1000

    /**
     * Starts at -1; showCollectRewardVideoDialog maps any value other than 0, null included, to
     * dialog type 2.
     */
    private var todayLoginRedPacket: Int? = -1
    private var unlockPayMoney: Double? = 0.0
    /**
     * "1" is treated as VIP and unlocks every episode in showAdIfNeeded; any other string means a
     * regular user.
     */
    private var vip_status: String = "0"
    /**
     * checkAD shows the welfare payment dialog first unless this equals exactly 1.
     */
    private var payingUser: Int? = 0
    private var rechargeUnlockNum: Int = 0                          //充值多少集
    /**
     * Decides what onResume does after a rewarded ad: true shows the reward dialog, false unlocks
     * the current episode through adUnlockVideo.
     */
    private var isReward: Boolean = true
    /**
     * Set from the unlock dialog's recharge callback; while true, leaving the app does not enter
     * picture-in-picture.
     */
    private var isToCharge: Boolean = false                         //点击了充值
    /**
     * Asks the unlocked-episode observer to reload the current episode once the fresh list
     * arrives; the observer clears it after one use.
     */
    private var isUpdateUnlockList: Boolean = false                   //获取解锁集数后是否刷新当前集

    /**
     * Replaced wholesale by each unlocked-episode response and passed to CheckUtil and the episode
     * picker.
     */
    private var unlockEpisodeList: ArrayList<Int> = arrayListOf()   //已经解锁了的集数

    private var source = 4                  //来源
    /**
     * Sent with the ad log; the reward video's ad-type listener overwrites it, falling back to 1
     * when the type is null.
     */
    internal var advertisingType = 1       //广告平台类型
    /**
     * Returned by the ad-log request and sent by adUnlockVideo to claim the unlock.
     */
    private var adLogId: String? = null
    /**
     * Set when a reward video completes and consumed by the next onResume, which clears it before
     * acting.
     */
    internal var isLookAdSuccess: Boolean = false
    /**
     * Stored by getUnlockPlayletList before it requests the purchased-drama list.
     */
    private var isCheckPayResult: Boolean = false               //是否检查支付结果

    private val handler: Handler = Handler(Looper.getMainLooper())

    private var dialogRunnable: Runnable? = null

    /**
     * Mirrors the system picture-in-picture state; showAdIfNeeded, onStop and the bus listener all
     * behave differently while it is true.
     */
    private var isInPictureMode = false                             //记录是否是特殊模式（画中画）
    /**
     * Starts true and follows the SDK's play, pause and continue callbacks; it is not changed by
     * pausing the fragment directly.
     */
    private var videoIsPlay: Boolean = true

    /**
     * Announces the player through the bus, publishes this activity as csjPlayletInstance and
     * registers the bus listener that onDestroy removes.
     */
    override fun initView() {
        Bus.getInstance().sendEvent(VideoPlayCsjEvent(true))
        csjPlayletInstance = this
        Bus.getInstance().addListener(listener)
        keepScreenOn()                            // 保持常亮屏幕
        setFullScreen()
    }

    /**
     * initDramaData must run first because the unlocked-episode and follow requests read
     * drama?.id.
     */
    override fun initData() {

        initDramaData()
        getPlayletUnlockEpisode()
        getPlayletCollectInfo()
    }

    /**
     * 初始化短剧数据
     */
    private fun initDramaData() {
        // The drama's own index becomes curIndex and the title, before any SDK callback arrives.
        drama = outerDrama

        drama?.let {

            curIndex = it.index
            LogUtil.e(TAG + "mInitUnlockIndex--${curIndex}--${drama}")
            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", it.index, it.title)
        }
        //获取跳转过来的参数
        currentDuration = intent.getIntExtra(KEY_DRAMA_CURRENT_DURATION, 0)
        // Both default to -1 when the extra is absent and are handed unchanged to the widget
        // config's freeSet and lockSet.
        freeSet = intent.getIntExtra(KEY_DRAMA_FREE_SET, -1)
        lockSet = intent.getIntExtra(KEY_DRAMA_LOCK_SET, -1)

        //SDK启动成功后初始化短剧
        if (DPSdk.isStartSuccess()) {
            // When the SDK has not started, no widget is created and none of the click handlers in
            // init are attached.
            init()
        }

        // Starts the reward countdown on entry; picture-in-picture exit and every episode switch
        // restart it.
        startRedPack(redPackMaxCountDowmTime)
        getUserInfo()
        getCashInfoData()
        // Reports daily activity type 3 on entry; getUnlockVideoJiFen reports type 1 through the
        // same request.
        dayActivityAdd(3)
    }

    // 观察者模式，当livedata有变化的时候执行下列操作
    override fun initObserver() {
        // A fresh user-info result is overridden back to "1" when the drama was bought or VIP was
        // opened on this page, so a refresh in onRestart cannot re-lock episodes.
        mViewModel?.getUserInfoResult?.observe(this) {
            vip_status = it?.vipStatus ?: "0"
            if (isBuyAll) {
                vip_status = "1"
            }
            if (isVipOpen) {
                vip_status = "1"
            }
        }

        mViewModel?.getCashInfoResult?.observe(this) {

            unlockPayMoney = it?.unlockPayMoney
            payingUser = it?.payingUser
        }

        // The drama counts as fully bought only when its entry, matched by comparing playletId
        // with drama?.id as strings, has a null or empty numList.
        mViewModel?.getUnlockPlayListResult?.observe(this) { it ->
            it?.let {
                for (unlockPlayList in it) {
                    if (unlockPlayList.playletId == drama?.id.toString()) {
                        if (unlockPlayList.numList.isNullOrEmpty()) {
                            isBuyAll = true
                            vip_status = "1"
                        }
                    }
                }
            }
        }

        // The old list is cleared and then replaced by the response list, so earlier references to
        // unlockEpisodeList no longer see new data.
        mViewModel?.csjPlayletUnlockEpisodeResult?.observe(this) {
            it?.let {
                unlockEpisodeList.clear()
                unlockEpisodeList = it as ArrayList<Int>
                // After an ad unlock or a whole-drama recharge, rebuilding the widget makes the
                // SDK run isNeedBlock again against the new list.
                if (isUpdateUnlockList) {
                    isUpdateUnlockList = false
                    //解锁完成后，重新加载当前集
                    val temp = mAllList.safeGet(curIndex - 1)
                    temp?.let {
                        playletNumCheck(it)
                    }
                }
            }
        }

        // The first saved record's num becomes curIndex, falling back to 1 when there is none; for
        // example num 4 reloads the entry at position 3, and only a non-null entry is reloaded.
        mViewModel?.csjPlayletWatchLogGetResult?.observe(this) {
            isFirstLastLog = false
            var curNum = it?.let { it1 -> it1.safeGet(0) }?.num
            curNum ?: kotlin.run {
                curNum = 1
            }
            curIndex = curNum ?: 1
            val temp = mAllList.safeGet(curIndex - 1)
            temp?.let {
                playletNumCheck(it)
            }
        }

        // Following is true only for a non-null response with at least one element; an empty or
        // null response shows the unfollowed icon.
        mViewModel?.csjPlayletCollectStatusResult?.observe(this) {
            isCollect = it?.size ?: 0 > 0

            if (isCollect == false) {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
            }
        }

        // Flips the local flag on every response without reading it, so the icon assumes each
        // follow or unfollow request succeeded.
        mViewModel?.csjPlayletActionResult?.observe(this) {
            // 追剧、取消追剧结果
            isCollect = !isCollect

            if (isCollect == false) {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.iv_zhuiju_default).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_zhuiju_select).visibility = View.VISIBLE
            }
        }

        // An empty id ends the loading state; a non-empty one is kept for adUnlockVideo, which
        // onResume triggers.
        mViewModel?.addLookAdLogResult?.observe(this) {
            if (it.isNullOrEmpty()) {
                hideLoadingDialog()
            } else {
                this.adLogId = it
            }
        }

        // On success the unlocked-episode list is fetched with isUpdateUnlockList set, so its
        // observer reloads the current episode; on failure only the loading state is hidden.
        mViewModel?.getAdUnlockVideoResult?.observe(this) {
            // 解锁视频结果
            if (it.success) {
                isUpdateUnlockList = true
                getPlayletUnlockEpisode()

            } else {
                hideLoadingDialog()
            }
        }

    }

    /**
     * Forwards resume to the widget's fragment; the 300 ms delay lets the returning activity
     * settle before a dialog or unlock request runs, and both branches restart the reward
     * countdown.
     */
    override fun onResume() {

        super.onResume()

        // 播放的时候调用
        dpWidget?.fragment?.onResume()

        if (isLookAdSuccess) {
            isLookAdSuccess = false
            // isReward was set by the flow that launched the ad: the claim flow leaves it true,
            // the unlock dialog sets it false.
            if (isReward) {
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        CollectRewardVideoDialog.newInstance(3)
                            .showNow(supportFragmentManager, "")
                        startRedPack(redPackMaxCountDowmTime)
                    }
                }, 300L)
            } else {
                MainThread.postDelayed({
                    if (CheckUtil.isCanCollectReward(mContext)) {
                        adUnlockVideo()
                        startRedPack(redPackMaxCountDowmTime)
                    }
                }, 300L)
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Refreshes VIP status when the user comes back, for example from a recharge page.
        getUserInfo()
    }

    override fun onPause() {
        super.onPause()
        dpWidget?.fragment?.onPause()
    }

    //切记，如果界面关闭了，要销毁实例
    override fun onDestroy() {
        // Posts the timer event and stops the countdowns before the widget is destroyed and the
        // bus listener removed.
        Bus.getInstance().sendEvent(TimerEvent(true))
        releaseRedPackTimer()
        releaseSplashAdTimer()
        super.onDestroy()
        dpWidget?.destroy()
        MainThread.remove { }
        Bus.getInstance().removeListener(listener)

        // Unregisters the picture-in-picture receiver only if the activity is destroyed while it
        // is still registered.
        mReceiver?.apply {
            unregisterReceiver(this)
            mReceiver = null
        }
    }

    /**
     * 初始化短剧相关内容
     */
    private fun init() {
        // Returns early once initialized; playletNumCheck clears the flag before it calls this
        // again.
        if (isInited) {
            return
        }
        //初始化短剧实例、
        initWidget()
        // All UI wiring below happens only when initWidget produced a widget, and the widget's
        // fragment replaces whatever is in fl_container.
        dpWidget?.let { widget ->
            //获取插件页面，并加载至自选位置
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, widget.fragment)
                .commit()

            val rlFinish = findViewById<RelativeLayout>(R.id.rl_title_back)
            rlFinish?.setOnClickListener{
                finish()
            }

            val btnGoMsec1: Button? = findViewById<Button>(R.id.btn_go_msec)
            btnGoMsec1?.setOnClickListener {
                try {
                    // Seeks to the typed value parsed as milliseconds; empty or non-numeric input
                    // is swallowed by the catch.
                    widget.seekTo(findViewById<EditText>(R.id.et_drama_msec)?.text.toString().toLong())
                } catch (_: Exception) {
                }
            }

            findViewById<LinearLayout>(R.id.ll_history)?.setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)) {
                    return@setOnClickListener
                }
                showPlayletHistoryDialog()
            }

            findViewById<LinearLayout>(R.id.ll_xuanji)?.setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)) {
                    return@setOnClickListener
                }
                // The episode picker opens only when a drama is loaded.
                drama?.let {
                    showPlayletXuanJiDialog()
                }
            }

            findViewById<LinearLayout>(R.id.ll_zhuiju)?.setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)) {
                    return@setOnClickListener
                }
                playletAction()
            }

            findViewById<LinearLayout>(R.id.ll_fenxiang)?.setOnClickListener {
                if (DoubleCLickUtils.isFastDoubleClick(it)) {
                    return@setOnClickListener
                }
                if (MyApplication.isNotLogin()) {
                    ToastUtils.show("请登录后，再进行分享")
                    return@setOnClickListener
                }
                // Shares the current drama's title, description and cover; guests are stopped
                // first with a toast.
                drama?.let {
                    var appShareInfo: AppShareInfo = AppShareInfo()
                    appShareInfo.title = it.title
                    appShareInfo.desc = it.desc
                    appShareInfo.coverImage = it.coverImage
                    AppShareDialog.newInstance(appShareInfo).showNow(supportFragmentManager, "")
                }
            }

            findViewById<TextView>(R.id.tv_log)?.text = "不可点击"
            // The claim area gets an empty click handler here; startRedPack's onFinish later swaps
            // in mOnClickByLinQuListener.
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener {
            }
        }

        // Set even when no widget was created, so later calls return early until playletNumCheck
        // resets it.
        isInited = true
    }

    /**
     * 初始化实例
     */
    private fun initWidget() {
        // The widget starts at the drama's index and at currentDuration within it, with the free
        // and locked counts from the intent and this activity's listeners attached.
        drama?.let {

            //创建短剧实例
            dpWidget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain()
                    .detailConfig(
                        DPDramaDetailConfig.obtain(mode)
                            .infiniteScrollEnabled(true)
                            .hideLeftTopTips(true, null)
                            .hideMore(true)
                            .showCellularToast(true)
                            .freeSet(freeSet)
                            .lockSet(lockSet)
                            .listener(dramaListener)
                            .adListener(dramaAdListener)
                    )
                    .id(it.id)
                    .index(it.index)
                    .currentDuration(currentDuration)
            )

            LogUtils.d("by dev01. drama:" + it.id)
            DbHelper.getInstance().getCollect(it.id)
        }
    }

    private var currentDuration: Int = 0


    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * 获取支付配置
     */
    private fun getCashInfoData() {
        mViewModel?.getCashInfo()
    }

    /**
     * 获取已购剧列表
     */
    private fun getUnlockPlayletList(isCheckPayResult: Boolean) {
        this.isCheckPayResult = isCheckPayResult
        mViewModel?.unlockPlayList()
    }

    /**
     * 获取已解锁剧集
     */
    private fun getPlayletUnlockEpisode() {
        // Sends drama?.id; the response goes to the csjPlayletUnlockEpisodeResult observer.
        val req = CsjPlayletUnlockEpisodeReq()
        req.shortplayId = drama?.id
        mViewModel?.csjPlayletUnlockEpisode(req)
    }

    /**
     * 上报日常活动
     */
    private fun dayActivityAdd(type: Int) {
        mViewModel?.activityAdd(type)
    }

    /**
     * 保存播放及观看数量
     */
    private fun playletLogSave() {
        // Both requests carry curIndex, so the caller has to update it first.
        savePlayletLogInfo()
        savePlayletWatchCount()
    }

    /**
     * 保存播放记录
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

    /**
     * 保存播放集数
     */
    private fun savePlayletWatchCount() {
        val req = SaveAndGetPlayletLogReq()
        req.playletId = drama?.id
        req.num = curIndex
        req.tenantId = "1"
        mViewModel?.csjPlayletWatchCountSave(req)
    }

    /**
     * 获取上次播放记录，若无则播放第一集
     */
    private fun getPlayletLogInfo() {
        // The response is handled by csjPlayletWatchLogGetResult, which picks the episode to
        // resume.
        val req = SaveAndGetPlayletLogReq()
        req.playletId = drama?.id
        mViewModel?.csjPlayletWatchLogGet(req)
    }

    private var isCollect = false

    /**
     * 获取追剧状态
     */
    private fun getPlayletCollectInfo() {
        // Action 2 is also the action sent by playletAction for following and unfollowing.
        val req = PlayletActionReq()
        req.playletId = drama?.id
        req.action = 2
        mViewModel?.csjPlayletCollectStatus(req)
    }

    /**
     * 追剧
     */
    private fun playletAction() {
        // Follow and unfollow send the same request with action 2; the result observer toggles the
        // icon.
        val req = PlayletActionReq()
        req.action = 2
        req.playletId = drama?.id
        req.num = curIndex
        req.total = drama?.total
        req.cover = drama?.coverImage
        req.playletName = drama?.title
        req.tenantId = 1
        mViewModel?.csjPlayletAction(req)
    }

    /**
     * 广告上报日志
     */
    internal fun addLookAdLog() {
        // Sent after a reward video completes; the returned id lands in adLogId through the
        // addLookAdLogResult observer.
        val req = AddLookAdLogReq()
        req.advertisingId = "app自营"
        req.tenantId = 1
        req.playletId = drama?.id
        req.playletNum = curIndex
        req.type = 2
        req.source = source
        req.advertisingType = advertisingType
        req.playletType = 2;
        req.playletName = drama?.title
        mViewModel?.addLookAdLog(req)
    }

    /**
     * 查看广告解锁集数
     */
    private fun adUnlockVideo() {
        // Claims the unlock for curIndex using the ad log id; it is reached from onResume once
        // isLookAdSuccess is set and isReward is false.
        val req = GetAdUnlockVideoReq()
        req.adLogId = adLogId
        req.playletType = 2
        req.playletId = drama?.id
        req.playletNum = curIndex
        req.total = drama?.total
        mViewModel?.adUnlockVideo(req)
    }

    /**
     * 完成短剧观看积分
     */
    private fun getUnlockVideoJiFen() {
        mViewModel?.activityAdd(1)
    }

    /**
     * 历史弹窗
     */
    private fun showPlayletHistoryDialog() {
        // The history pick is applied after showNow, and a chosen drama goes through
        // playletNumCheck like any other episode switch.
        var playletHistoryDialog = CsjPlayletHistoryDialog.newInstance()
        playletHistoryDialog.showNow(supportFragmentManager, "")
        playletHistoryDialog.onClickPlayletHistory = { dpDrama ->
            dpDrama?.let { playletNumCheck(it) }
        }
    }

    /**
     * 剧集弹窗
     */
    private fun showPlayletXuanJiDialog() {
        // The dialog receives a snapshot of curIndex, the unlocked list, mAllList and vip_status;
        // locked and unlocked picks both rebuild the widget, leaving blocking to isNeedBlock and
        // showAdIfNeeded.
        var playletTestDialog = CsjPlayletXuanJiDialog.newInstance()
        playletTestDialog?.setPlayletData(curIndex, unlockEpisodeList, mAllList, vip_status)
        playletTestDialog.showNow(supportFragmentManager, "")
        playletTestDialog.onClickUnlockListener = { _, dpDrama ->
            dpDrama?.let { playletNumCheck(it) }
        }
        playletTestDialog.onClickLockListener = { _, dpDrama ->
            dpDrama?.let { playletNumCheck(it) }
        }
    }

    /**
     * 短剧解锁弹窗
     */
    private fun showUnlockDialog() {
        // Stops repeated showAdIfNeeded calls from opening a second dialog until the first one
        // dismisses.
        if (isShowUnlockDialog) {
            return
        }
        var unlockPlayletDialog =
            UnlockCsjPlayletDialog.newInstance(drama?.id, drama?.title, drama?.total)
        unlockPlayletDialog.showNow(supportFragmentManager, "")
        isShowUnlockDialog = true
        // Ad path: the video completes, isReward becomes false and the ad is logged; onResume then
        // calls adUnlockVideo, whose success refreshes unlockEpisodeList and reloads the current
        // episode.
        unlockPlayletDialog.setGoLookAd {
            drama?.let {
                MhxqRewardVideoActivity.start(mContext, 1)
                MhxqRewardVideoActivity.setVideoCompleteListener {
                    hideLoadingDialog()
                    isReward = false
                    isLookAdSuccess = true
                    addLookAdLog()
                }
                MhxqRewardVideoActivity.setVideoAdTypeListener { adType ->
                    advertisingType = adType ?: 1
                }
            }
        }
        // After a whole-drama recharge the unlocked list is fetched again with isUpdateUnlockList
        // set, so the current episode reloads.
        unlockPlayletDialog.setGoRechargeUnlockAll {
            LogUtils.e(
                "请求----支付宝支付---短剧信息---${drama?.id}"
            )
            isUpdateUnlockList = true
            getPlayletUnlockEpisode()
        }
        unlockPlayletDialog.setGoRecharge {
            isToCharge = it

        }
        unlockPlayletDialog.setDialogDismiss {
            isShowUnlockDialog = false
        }
    }

    /**
     * 释放广告 自动解锁计时器资源
     */
    private fun releaseSplashAdTimer() {
        if (splashAdCountDownTimer != null) {
            splashAdCountDownTimer!!.stop()
            splashAdCountDownTimer = null
        }
    }

    /**
     * 释放红包计时器资源
     */
    private fun releaseRedPackTimer() {
        if (redPackCountDownTimer != null) {
            redPackCountDownTimer!!.stop()
            redPackCountDownTimer = null
        }
    }

    /**
     * 启动红包计时器
     */
    private fun startRedPack(millisecond: Long) {
        // A non-positive duration starts nothing; any running timer is released first so only one
        // countdown exists. For example, 7999 ms left writes curTime 7.
        if (millisecond <= 0) {
            return
        }
        releaseRedPackTimer()
        redPackCountDownTimer = object : CustomCountDownTimer(millisecond, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                curTime = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // 倒计时结束后允许领取
                findViewById<ConstraintLayout>(R.id.cl_linqu)?.setOnClickListener(mOnClickByLinQuListener)
            }
        }
        redPackCountDownTimer!!.start()
    }

    /**
     * 触发请求广告弹窗，可能是充值界面，可能是广告界面，可能只是查看红包界面
     */
    private fun checkAD() {
        // Runs one claim flow at a time through hasCheckAd, which only the reward dialog's
        // dismissal clears.
        LogUtil.e("请求CountDownTimer--checkAD--hasCheckAd:" + hasCheckAd)
        if (hasCheckAd == true) return
        LogUtil.e("请求checkAD--curTime" + curTime)
        hasCheckAd = true
        LogUtil.e("请求TAG------" + todayLoginRedPacket)
        // Users whose payingUser is not exactly 1 see the welfare payment dialog first; closing it
        // or paying both continue to the reward dialog.
        if (payingUser == null || payingUser != 1) {
            val payForWelfareDialog = PayForWelfareDialog.newInstance()
            payForWelfareDialog.showNow(supportFragmentManager, "")
            payForWelfareDialog.setDialogClose {
                showCollectRewardVideoDialog(todayLoginRedPacket)
            }
            payForWelfareDialog.setPaySuccess {
                getCashInfoData()
                showCollectRewardVideoDialog(todayLoginRedPacket)
            }

        } else {
            showCollectRewardVideoDialog(todayLoginRedPacket)
        }
    }

    /**
     * 领取奖励弹窗
     */
    private fun showCollectRewardVideoDialog(todayLoginRedPacket: Int?) {
        isReward = true
        var type = 1
        // Only a value of exactly 0 keeps type 1; the default -1 or null gives type 2.
        if (todayLoginRedPacket == null || todayLoginRedPacket != 0) {
            type = 2
        }
        val collectRewardVideoDialog = CollectRewardVideoDialog.newInstance(type)
        collectRewardVideoDialog.showNow(supportFragmentManager, "")

        collectRewardVideoDialog.setOnDismiss {
            hasCheckAd = false
        }

        // isReward stays true here, so after this ad onResume shows the reward dialog instead of
        // unlocking an episode.
        collectRewardVideoDialog.setOnClickLookAdListener {

            MhxqRewardVideoActivity.start(mContext, 1)
            MhxqRewardVideoActivity.setVideoCompleteListener {
                hideLoadingDialog()
                isLookAdSuccess = true
                addLookAdLog()
            }
        }
    }

    /**
     * 点击播放历史短剧，或剧集弹窗，点击了某集，直接刷新当前界面该集内容
     */
    private fun playletNumCheck(drama: DPDrama) {
        //释放后方回调
        onPause()
        // Calls the activity's own onPause and, at the end, onResume, so the widget fragment's
        // pause and resume run around the rebuild.
        dpWidget?.destroy()
        // Cleared so init builds a new widget and replaces the fragment for the chosen episode.
        isInited = false
        this@CsjPlayletDetailActivity2.drama = drama
        drama?.let {
            curIndex = it.index
            LogUtil.e("mInitUnlockIndex===${curIndex}====${drama}")

            findViewById<TextView>(R.id.tv_title_center).text =
                String.format("第%d集-%s", it.index, it.title)
        }

        // Unlike initDramaData, this rebuild does not check DPSdk.isStartSuccess first.
        init()
        startRedPack(redPackMaxCountDowmTime)
        onResume()
    }

    override fun onNewIntent(intent: Intent?) {
        // Only delegates; the new intent is neither stored nor read, so the current drama stays.
        super.onNewIntent(intent)
    }

    override fun onStop() {
        super.onStop()

        // Stopping while in picture-in-picture finishes the activity instead of keeping it in the
        // background.
        if(isInPictureMode){
            finish()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        LogUtil.e("请求onUserLeaveHint==")
        // Pressing home enters picture-in-picture unless the user went to recharge from the unlock
        // dialog.
        if(!isToCharge) {
            enterPipModel()
        }
    }

    private fun enterPipModel() {
        LogUtil.e("请求画中画模式==播放状态==" + videoIsPlay)
        // Needs playback in progress, API 24 and the system picture-in-picture feature; the actual
        // entry needs API 26, because the params builder exists only there.
        if(!videoIsPlay){
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val appPa = packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
            LogUtil.e("请求是否可以进入画中画==$appPa")
            if (appPa == true) {
                // The first action shows the pause icon with request code 100; later toggles use
                // 101 and 102.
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
     * 更新窗口尺寸、比例与遥控按钮
     */
    private fun updatePictureInPictureActions(
        iconId: Int,
        title: String,
        controlType: Int,
        requestCount: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (builder == null) {
                builder = PictureInPictureParams.Builder()
            }
            val listActions: MutableList<RemoteAction> = mutableListOf()
            // Each call uses its caller's request code with an immutable broadcast intent carrying
            // the control type.
            val intent = PendingIntent.getBroadcast(
                this,
                requestCount,
                Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_CONTROL_TYPE, controlType),
                PendingIntent.FLAG_IMMUTABLE
            )
            val remoteAction = RemoteAction(
                Icon.createWithResource(this, iconId),
                title,
                "PipUser",
                intent
            )
            listActions.add(remoteAction)
            //遥控部分添加到画中画参数
            builder?.setActions(listActions)
            //窗口比例选择3:5
            val rational: Rational = Rational(3, 5)
            builder?.setAspectRatio(rational)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder?.setSeamlessResizeEnabled(true)
                // Auto-enter is off on API 31 and above, so picture-in-picture starts only through
                // enterPipModel.
                builder?.setAutoEnterEnabled(false)
            }
            builder?.build()?.let {
                setPictureInPictureParams(it)
            }
        }
    }

    /**
     * On entry the overlays are hidden, both timers stop, playback resumes and a receiver for the
     * remote action is registered; on exit the overlays return, the countdown restarts and the
     * receiver is removed.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        //这个回调函数当进入pip模式时返回 true，当退出返回false.
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        LogUtil.e("请求画中画模式==" + isInPictureInPictureMode)
        this@CsjPlayletDetailActivity2.isInPictureMode = isInPictureInPictureMode
        if (isInPictureInPictureMode) {   //进入画中画模式
            findViewById<LinearLayout>(R.id.layoutVideoTool)?.visibility = View.GONE     //隐藏组件
            findViewById<RelativeLayout>(R.id.rl_include_title)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.visibility = View.GONE
            releaseSplashAdTimer()
            releaseRedPackTimer()

            LogUtil.e("请求画中画模式==初始播放状态==" + videoIsPlay)
            dpWidget?.fragment?.onResume()

            //注册广播接收器
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Toggles on videoIsPlay rather than on the received control type, then swaps
                    // the remote action's icon to the opposite one.
                    if ((intent != null) && (ACTION_MEDIA_CONTROL == intent.action)) {
                        val controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, 1)
                        LogUtil.e("请求画中画模式==操作播放状态==" + videoIsPlay)
                        if (videoIsPlay) {
                            LogUtil.e("请求画中画模式==ON_CLICK_PAUSE")
                            dpWidget?.fragment?.onPause()
                            updatePictureInPictureActions(
                                cn.jzvd.R.drawable.jz_play_normal,
                                "画中画",
                                CONTROL_TYPE_PAUSE,
                                102
                            )
                        } else {
                            LogUtil.e("请求画中画模式==ON_CLICK_RESUME")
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
            }.apply {
                registerReceiver(this, IntentFilter(ACTION_MEDIA_CONTROL))
                mReceiver = this
            }
        } else {
            // Restores the overlays hidden on entry and starts a fresh reward countdown.
            isInPictureMode = false
            findViewById<LinearLayout>(R.id.layoutVideoTool)?.visibility = View.VISIBLE//显示组件
            findViewById<RelativeLayout>(R.id.rl_include_title)?.visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_linqu)?.visibility = View.VISIBLE
            startRedPack(redPackMaxCountDowmTime)
            unregisterReceiver(mReceiver)
            mReceiver = null
        }
    }


    /**
     * A self-video event closes this page only in picture-in-picture. VIP_OPEN sets isVipOpen so
     * later user-info results keep vip_status at "1", and releases an episode waiting for unlock
     * when a callback has been stored.
     */
    private val listener: (BusEvent) -> Unit = { event ->
        when (event) {
            is VideoPlaySelfEvent -> {
                if(isInPictureMode){
                    finish()
                }
            }
            is AppEvent -> {

                when (event.type) {

                    //监听充值vip成功后，不用退出短剧，当场可以直接看
                    AppEvent.EventTypeEnum.VIP_OPEN -> {
                        isVipOpen = true
                        vip_status = "1"
                        if (::callback.isInitialized) {
                            callback.onDramaRewardArrived()
                        }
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
     * Tapping the claim area stops the ad timer and starts the claim flow; it is attached only
     * when the reward countdown finishes.
     */
    internal val mOnClickByLinQuListener = View.OnClickListener {
        releaseSplashAdTimer()
        checkAD()
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_csj_playlet_detail
    }

    /**
     * The page draws its own title row, so the base title bar is turned off.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }


}
