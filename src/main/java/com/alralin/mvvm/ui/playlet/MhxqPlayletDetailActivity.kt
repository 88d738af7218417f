/*
 * Plays a self-run playlet with one episode per vertical page. initData requests the detail, and
 * each result rebuilds one PlayletDetailFragment per episode, moves to currentPosition and checks
 * that episode. An unlocked episode is saved as the last watched; a locked one opens the unlock
 * dialog. The dialog's coin, ad, membership and purchase paths end by fetching the detail again or
 * by swapping unlocked episodes into playletData. The ad path runs goLookAd, then adUnlockVideo on
 * resume, then getAdUnlockVideo. Finishing an episode moves to the next one, and finishing the
 * last opens the recommendation dialog.
 */
package com.alralin.mvvm.ui.playlet

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.alralin.ad_video.MhxqRewardVideoActivity
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.UpdateHistoryFloatEvent
import com.alralin.common.utility.bus.event.VideoPlaySelfEvent
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.dialog.AppShareDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletHistoryDialog
import com.alralin.mvvm.dialog.playlet_self.MhxqPlayletXuanJiDialog
import com.alralin.mvvm.dialog.playlet_self.NewMhxqPlayletUnlockDialog
import com.alralin.mvvm.dialog.playlet_self.PlayeltRecommendDialog
import com.alralin.mvvm.model.request.AddLookAdLogReq
import com.alralin.mvvm.model.request.GetAdUnlockVideoReq
import com.alralin.mvvm.model.request.PlayletActionReq
import com.alralin.mvvm.model.request.PlayletDetailReq
import com.alralin.mvvm.model.response.AppShareInfo
import com.alralin.mvvm.model.response.LastPlayletBean
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.ui.playlet.view.VideoDetailBottomToolView
import com.alralin.mvvm.ui.playlet.view.VideoDetailRightToolView
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.ToastUtils
import com.melnerio.mhxq.R

/**
 * 自营短剧-详情页：每集一页（PlayletDetailFragment），上下滑动切集；未解锁的集弹出解锁弹窗（金币、看广告、会员）。
 */
class MhxqPlayletDetailActivity : BaseMvvmActivity<PlayletViewModel>() {

    /**
     * Read from the Intent, 0 when absent, and sent in every request this page makes.
     */
    var playletId: Long = 0L
    /**
     * Holds the latest detail. Its officialVideos list is edited in place when episodes are
     * unlocked or bought, and showPlayletVideos rebuilds the pages from it.
     */
    var playletData: PlayletDetailByIdModel? = null

    /** 当前集，从 0 开始 */
    var currentPosition = 0
    /**
     * Holds one page per episode and is rebuilt on every refresh; its size bounds the previous and
     * next buttons and auto-advance.
     */
    val mFragments = arrayListOf<PlayletDetailFragment>()
    /**
     * Read and cleared in onResume; this class never sets it to true itself.
     */
    var isLookAdSuccess = false

    private var viewPager: ViewPager2? = null
    private var ivBack: ImageView? = null
    private var tvPlayletTitle: TextView? = null
    private var layoutTitle: ConstraintLayout? = null
    private var videoToolView: VideoDetailRightToolView? = null
    private var bottomVideoToolView: VideoDetailBottomToolView? = null

    /**
     * Only the first detail result moves to currentNum; later refreshes, such as those after a
     * payment, keep the episode the user is on.
     */
    private var isFirstLoad = true
    /**
     * Stops a second unlock dialog from opening while one is up. It is cleared by
     * goRecharge(false), or in onResume after an ad.
     */
    private var isShowUnlockDialog = false
    private var isClearScreen = false
    private var isToCharge = false
    /**
     * Set to 1 or 2 by the tool listener just before the request; the result observer reads it to
     * choose which state to flip.
     */
    private var action = 2
    /**
     * Sent with the ad log; the ad-type callback sets 2 for true and 1 for false.
     */
    private var advertisingType = 1
    /**
     * Holds the id returned by the ad log request, which is sent with the unlock request. It is
     * cleared when a new ad starts, so an older id is not reused.
     */
    private var adLogId: String? = null

    /**
     * 广告上报来源
     */
    private val source = 4

    override fun getLayoutId(): Int {
        return R.layout.activity_mhxq_playlet_detail
    }

    companion object {
        private const val KEY_PLAYLET_ID = "playletId"

        @JvmStatic
        fun start(context: Context?, playletId: Long?) {
            val i = Intent(context, MhxqPlayletDetailActivity::class.java)
            // A null id is stored as 0L.
            i.putExtra(KEY_PLAYLET_ID, playletId ?: 0L)
            context?.startActivity(i)
        }
    }

    override fun initView() {
        setStatusBar(false)
        // 自营播放器开始播放，其它播放器（穿山甲画中画）停止
        Bus.getInstance().sendEvent(VideoPlaySelfEvent(true))
        keepScreenOn()
        playletId = intent.getLongExtra(KEY_PLAYLET_ID, 0L)
        initDataView()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_title)
        ivBack = findViewById(R.id.iv_back)
        tvPlayletTitle = findViewById(R.id.tv_playlet_title)
        viewPager = findViewById(R.id.view_pager2)
        videoToolView = findViewById(R.id.videoToolView)
        bottomVideoToolView = findViewById(R.id.bottom_tool)
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        // Each page change sets currentPosition first and then checks that episode, so every other
        // method reads the page the user is on.
        viewPager?.orientation = ViewPager2.ORIENTATION_VERTICAL
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                showCurrentVideo()
            }
        })
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }

        videoToolView?.run {
            onClickHistoryListener = {
                showPlayletHistoryDialog()
            }
            onClickShareListener = {
                playletData?.run {
                    val appShareInfo = AppShareInfo()
                    appShareInfo.title = playletName
                    appShareInfo.desc = synopsis
                    appShareInfo.coverImage = cover
                    // episodeNum is the episode count; sharing does nothing until the detail has
                    // loaded.
                    appShareInfo.episodeNum = officialVideos?.size
                    appShareInfo.id = playletId?.toString()
                    AppShareDialog.newInstance(appShareInfo)
                        .showNow(supportFragmentManager, "")
                }
            }
            onClickCollectListener = {
                action = 2
                this@MhxqPlayletDetailActivity.playletAction()
            }
            onClickZhuiJuListener = {
                action = 1
                this@MhxqPlayletDetailActivity.playletAction()
            }
            onClickXuanJiListener = {
                showPlayletXuanJiDialog()
            }
        }

        bottomVideoToolView?.run {
            onClickSelectListener = {
                showPlayletXuanJiDialog()
            }
            onClickPreviousListener = {
                if (currentPosition > 0) {
                    // Jumps without animation; the page callback then checks the new episode.
                    viewPager?.setCurrentItem(currentPosition - 1, false)
                } else {
                    ToastUtils.show("当前已是第一集")
                }
            }
            onClickNextListener = {
                if (currentPosition < mFragments.size - 1) {
                    // The upper bound is the number of pages built, not a count from the server.
                    viewPager?.setCurrentItem(currentPosition + 1, false)
                } else {
                    ToastUtils.show("当前已是最后一集")
                }
            }
            // Clear mode hides the title and the right tools; the bottom bar, which holds this
            // toggle, stays visible.
            onClickClearScreentListener = {
                isClearScreen = !isClearScreen
                layoutTitle?.isVisible = !isClearScreen
                videoToolView?.isVisible = !isClearScreen
            }
        }
    }

    override fun initData() {
        getPlayletDetailData()
        mViewModel?.activityAdd(3)
    }

    /**
     * 获取短剧详情（剧集列表与播放地址）
     */
    fun getPlayletDetailData() {
        val req = PlayletDetailReq()
        req.playletId = playletId
        req.isShow = "1"
        req.tenantId = "1"
        req.appid = "app"
        mViewModel?.getPlayletDetail(req)
    }

    override fun initObserver() {
        mViewModel?.run {
            getPlayletDetailResult.observe(this@MhxqPlayletDetailActivity) {
                hideLoading()
                if (it == null) {
                    // A null result leaves the current pages as they are.
                    return@observe
                }
                playletData = it
                if (isFirstLoad) {
                    // For example, a currentNum of 3 opens page 2, while null or 0 gives page 0.
                    isFirstLoad = false
                    // 从上次观看的集继续
                    currentPosition = ((it.currentNum ?: 1) - 1).coerceAtLeast(0)
                }
                videoToolView?.setInitCollectStatus(it.isCollect)
                videoToolView?.setInitZhuiJuStatus(it.isLike)
                // Rebuilds every page even on a refresh, so unlocked URLs reach the fragments.
                showPlayletVideos()
            }

            playletActionResult.observe(this@MhxqPlayletDetailActivity) {
                if (action == 1) {
                    videoToolView?.setUpdateZhuiJuStatus()
                } else {
                    videoToolView?.setUpdateCollectStatus()
                }
            }

            addLookAdLogResult.observe(this@MhxqPlayletDetailActivity) {
                // An empty id keeps the previous value.
                if (!it.isNullOrEmpty()) {
                    adLogId = it
                }
            }

            getAdUnlockVideoResult.observe(this@MhxqPlayletDetailActivity) {
                // A successful unlock report is followed by a fetch of the unlocked episodes; a
                // failure only closes the loading dialog.
                if (it?.success == true) {
                    getAdUnlockVideo()
                } else {
                    hideLoadingDialog()
                }
            }

            getAdUnlockVideoListResult.observe(this@MhxqPlayletDetailActivity) {
                hideLoadingDialog()
                val videos = it?.officialVideos
                if (videos.isNullOrEmpty()) {
                    // An empty list leaves the locked pages as they are.
                    return@observe
                }
                // 广告解锁后的剧集替换原剧集
                videos.forEach { video ->
                    val index = playletData?.officialVideos?.indexOfFirst { old -> old.num == video.num } ?: -1
                    // Episodes are matched by num, not by list position. An unlocked num 5
                    // replaces the entry whose num is 5, and a num not in the list is dropped.
                    if (index >= 0) {
                        playletData?.officialVideos?.set(index, video)
                    }
                }
                showPlayletVideos()
            }
        }
    }

    /**
     * 按剧集列表建每集的播放页，并翻到当前集
     */
    private fun showPlayletVideos() {
        val data = playletData ?: return
        val videos = data.officialVideos ?: mutableListOf()
        // Cleared before the rebuild, so the pages never mix old and new episodes.
        mFragments.clear()
        // Each fragment gets its episode, its index, vipNum (0 when null) and needVip. Its
        // completion callback captures its own index for onVideoComplete.
        videos.forEachIndexed { index, video ->
            val fragment = PlayletDetailFragment.newInstance(video, index, data.vipNum ?: 0, data.needVip)
            fragment.onVideoComplete = {
                onVideoComplete(index)
            }
            mFragments.add(fragment)
        }
        bottomVideoToolView?.setEpisodes(videos.size)
        // For example, a currentNum of 12 on a 10-episode playlet gives position 11, which falls
        // back to 0.
        if (currentPosition >= videos.size) {
            currentPosition = 0
        }
        // Creates a fresh adapter over a copy of mFragments, so later clear() calls on the field
        // do not change the list the adapter holds.
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments.toList())
        // Keeps one page alive on each side of the current one.
        viewPager?.offscreenPageLimit = 1
        viewPager?.setCurrentItem(currentPosition, false)
        // Called directly because setCurrentItem to the page already shown does not fire
        // onPageSelected. When both run, isShowUnlockDialog stops a second dialog from opening.
        showCurrentVideo()
    }

    /**
     * 当前集：标题、观看记录；未解锁时弹出解锁弹窗
     */
    private fun showCurrentVideo() {
        // A position past the end of the list does nothing.
        val video = playletData?.officialVideos?.safeGet(currentPosition) ?: return
        // Shows the 1-based number: position 2 of playlet X gives "第3集·X".
        tvPlayletTitle?.text = String.format("第%d集·%s", currentPosition + 1, playletData?.playletName)
        // Only unlocked episodes are saved as the last watched.
        if (isUnlock(currentPosition, video)) {
            saveLastPlaylet()
        } else {
            showUnlockDialog(video)
        }
    }

    private fun isUnlock(position: Int, video: VideoInfoModel?): Boolean {
        // The unlock state comes from CheckUtil, which is given the index, vipNum, the episode's
        // m3u8 URL and needVip.
        return CheckUtil.isUnlockVideo(
            position,
            playletData?.vipNum ?: 0,
            video?.m3u8url,
            playletData?.needVip
        )
    }

    /**
     * 本集播完：自动下一集；最后一集播完推荐其它短剧
     */
    private fun onVideoComplete(position: Int) {
        // A completion from any page other than the current one is ignored.
        if (position != currentPosition) {
            return
        }
        if (position < mFragments.size - 1) {
            // Moves with animation, unlike the button jumps.
            viewPager?.setCurrentItem(position + 1, true)
        } else {
            showRecommendDialog()
        }
    }

    /**
     * 记下最后一次观看，首页浮窗显示
     */
    private fun saveLastPlaylet() {
        val bean = LastPlayletBean()
        // Falls back to the Intent id before the detail arrives.
        bean.playletId = playletData?.playletId ?: playletId
        bean.playletname = playletData?.playletName
        bean.cover = playletData?.cover
        // Stored 0-based, unlike the 1-based num sent in requests.
        bean.currentPosition = currentPosition
        bean.allNum = playletData?.officialVideos?.size
        // Overwrites the single saved entry, then tells listeners to refresh the floating history.
        SPUtils.getInstance().put("lastPlayletBean", GsonUtils.toJson(bean))
        Bus.getInstance().sendEvent(UpdateHistoryFloatEvent())
    }

    private fun playletAction() {
        val req = PlayletActionReq()
        req.action = action
        req.playletId = playletId
        // Requests use 1-based episode numbers, so page 0 is num 1.
        req.num = currentPosition + 1
        req.total = playletData?.officialVideos?.size
        req.cover = playletData?.cover
        req.playletName = playletData?.playletName
        req.tenantId = 1
        mViewModel?.playletAction(req)
    }

    private fun addLookAdLog() {
        val req = AddLookAdLogReq()
        req.advertisingId = "app自营"
        req.tenantId = 1
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.type = 2
        req.source = source
        req.advertisingType = advertisingType
        req.playletType = 1
        req.playletName = playletData?.playletName
        mViewModel?.addLookAdLog(req)
    }

    /**
     * 看完广告：上报广告解锁
     */
    private fun adUnlockVideo() {
        // The loading dialog stays up until the unlocked list arrives or the unlock report fails.
        showLoadingDialog()
        mViewModel?.adUnlockVideo(getAdUnlockVideoReq())
    }

    /**
     * 广告解锁成功：取回解锁的剧集
     */
    private fun getAdUnlockVideo() {
        mViewModel?.getAdUnlockVideo(getAdUnlockVideoReq())
    }

    /**
     * The unlock report and the fetch share one request built from the current episode, so both
     * name the same num.
     */
    private fun getAdUnlockVideoReq(): GetAdUnlockVideoReq {
        val req = GetAdUnlockVideoReq()
        req.adLogId = adLogId
        req.source = source
        req.tenantId = 1
        req.playletType = 1
        req.playletId = playletId
        req.playletNum = currentPosition + 1
        req.total = playletData?.officialVideos?.size
        return req
    }

    /**
     * 看激励视频解锁
     */
    private fun goLookAd() {
        MhxqRewardVideoActivity.start(mContext, 1)
        // The listeners are set on the class rather than on an instance, so each call replaces the
        // ones set before.
        MhxqRewardVideoActivity.videoCompleteListener = SetLookAdSuccessA(this)
        // Once the ad type is known, adLogId is cleared and a new ad log is sent; the reply to
        // that log sets adLogId.
        MhxqRewardVideoActivity.videoAdTypeListener = {
            advertisingType = if (it) 2 else 1
            adLogId = null
            addLookAdLog()
        }
    }

    private fun showUnlockDialog(video: VideoInfoModel?) {
        // Returns while a dialog is up, so repeated checks of the same page open only one dialog.
        if (isShowUnlockDialog) {
            return
        }
        isShowUnlockDialog = true
        val dialog = NewMhxqPlayletUnlockDialog.newInstance(video, playletData)
        dialog.showNow(supportFragmentManager, "")
        // The ad path leaves the dialog guard set; onResume clears it after the ad.
        dialog.onAdUnlockListener = {
            goLookAd()
        }
        // Coin recharge success goes to a RefreshPlayletDetailAction built with this activity.
        dialog.onHoneyRechargeSuccess = RefreshPlayletDetailAction(this)
        // The other four payment paths share refreshAfterPay and pass it the flag the dialog
        // reports.
        dialog.onVipRechargeSuccess = { refreshAfterPay(it) }
        dialog.onPayUnlockAllSuccess = { refreshAfterPay(it) }
        dialog.onPayUnlockOneSuccess = { refreshAfterPay(it) }
        dialog.onPayUnlockContinueSuccess = { refreshAfterPay(it) }
        // A false argument clears the guard, so the next check may open the dialog again; true
        // leaves the guard set.
        dialog.goRecharge = {
            isToCharge = it
            if (!it) {
                isShowUnlockDialog = false
            }
        }
    }

    /**
     * 支付完成后重新取剧集；碧富宝支付到账稍慢，延后 2 秒
     */
    private fun refreshAfterPay(isBfPay: Boolean) {
        if (isBfPay) {
            MainThread.postDelayed({ getPlayletDetailData() }, 2000)
        } else {
            getPlayletDetailData()
        }
    }

    private fun showPlayletXuanJiDialog() {
        // Episode selection needs the detail to be loaded.
        playletData ?: return
        val dialog = MhxqPlayletXuanJiDialog.newInstance(currentPosition, playletData)
        dialog.showNow(supportFragmentManager, "")
        // An unlocked pick jumps there and lets the page callback run.
        dialog.onClickUnlockListener = { position, _ ->
            viewPager?.setCurrentItem(position, false)
        }
        dialog.onClickLockListener = { position, _ ->
            if (position == currentPosition) {
                // Picking the locked current episode runs the check again, since a jump to the
                // same page fires no callback.
                showCurrentVideo()
            } else {
                viewPager?.setCurrentItem(position, false)
            }
        }
        // A bought episode replaces the one at that position when the index fits. currentPosition
        // is set before the rebuild, so the pages open on the bought episode.
        dialog.onClickBuyPlayletListener = { position, video ->
            if (video != null) {
                playletData?.officialVideos?.let { list ->
                    if (position in list.indices) {
                        list[position] = video
                    }
                }
            }
            currentPosition = position
            showPlayletVideos()
        }
    }

    private fun showPlayletHistoryDialog() {
        val dialog = MhxqPlayletHistoryDialog.newInstance()
        dialog.showNow(supportFragmentManager, "")
        // A picked history playlet goes to a PlayletInfoHandler built with this activity; the
        // recommendation dialog uses the same handler.
        dialog.onClickPlayletHistory = PlayletInfoHandler(this)
    }

    private fun showRecommendDialog() {
        val dialog = PlayeltRecommendDialog.newInstance()
        dialog.showNow(supportFragmentManager, "")
        dialog.onClickPlaylet = PlayletInfoHandler(this)
    }

    override fun onResume() {
        super.onResume()
        // Handled once: the flag and the dialog guard are cleared, and after 300 ms the unlock is
        // reported only if CheckUtil.isCanCollectReward allows it.
        if (isLookAdSuccess) {
            isLookAdSuccess = false
            isShowUnlockDialog = false
            MainThread.postDelayed({
                if (CheckUtil.isCanCollectReward(mContext)) {
                    adUnlockVideo()
                }
            }, 300)
        }
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.e("请求--自营短剧详情--onDestroy")
    }
}
