/*
 * Shows a promotion detail screen for one playlet task passed in through the intent, and connects
 * its sub-views to dialogs and to StarPushViewModel requests. initView reads the task, binds the
 * views, and sets their listeners. initData requests perk info and, depending on the task's appId
 * and playletId, a promotion code. initObserver feeds each LiveData result back into the matching
 * view. Creating a video-id link starts a five-second retry timer that a reply, a new request or
 * onDestroy cancels, and cover downloads run only after storage permissions are granted.
 */
package com.dalvoza.star.ui.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DownloadFileUtil
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarAppletQRcodeDialog
import com.dalvoza.star.dialog.StarGetAiMaterialDialog
import com.dalvoza.star.dialog.StarPromotionDialog
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushLevelDescDialog
import com.dalvoza.star.model.GetWxZGHUrlReq
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushCommandReq
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.ui.promotion.view.StarDownloadMaterialView
import com.dalvoza.star.ui.promotion.view.StarPromotionPerkView
import com.dalvoza.star.ui.promotion.view.StarPromotionTaskInfoView
import com.dalvoza.star.ui.view.StarRecommendBottomView
import com.dalvoza.star.ui.view.StarVideoIdPromotionLinkView
import com.dalvoza.star.util.CoverImgUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import java.io.Serializable
import kotlin.jvm.JvmStatic

class StarPushVideoIdDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    private var starType: Int? = 1

    /**
     * Set by showPlayletInfo and read by downloadImage when the user saves the cover.
     */
    private var coverUrl: String? = ""

    /**
     * Holds the current retry timer so that a new link request, a received link result or
     * onDestroy can cancel it; null until the first link request.
     */
    var getWxLinkDownTimer: CountDownTimer? = null


    companion object {
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?) {
            val intent = Intent(context, StarPushVideoIdDetailActivity::class.java)
            // The task travels as a Serializable under the "playletData" key, which initView reads
            // back; a null task is allowed and leaves every value taken from playletData null.
            intent.putExtra("playletData", playletData as Serializable?)
            context.startActivity(intent)
        }
    }

    private fun initDataView() {
        layoutTitleView = findViewById(R.id.layout_top_view)
        ivBack = findViewById(R.id.iv_back)
        ivTopBg = findViewById(R.id.iv_top_bg)
        taskInfoView = findViewById(R.id.task_info)
        starPerkView = findViewById(R.id.star_perk_view)
        starRecommendLinkView = findViewById(R.id.starRecommendView)
        downloadMaterialView = findViewById(R.id.download_material)
        layoutBottomView = findViewById(R.id.layout_bottom)

        // The title row is padded down by the status bar height, because both isShowTitleBar and
        // isSetFitSystemWindow return false.
        layoutTitleView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 展示剧的信息
     */
    private fun showPlayletInfo() {
        taskInfoView?.showPlayletInfo(playletData)
        coverUrl = CoverImgUtil.getUrl(playletData?.cover)

        // When the task has no cover, whether null or empty, the converted cover URL is replaced
        // by taskIcon, so the download uses the icon instead.
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
    }

    /**
     * 获取推广权益信息
     */
    private fun getStarPushPerkInfo() {
        val starPushDouyinLinkReq = StarPushDouyinLinkReq()
        starPushDouyinLinkReq.playletId = playletData?.playletId
        starPushDouyinLinkReq.tenantId = 1
        starPushDouyinLinkReq.dyTaskId = playletData?.dyTaskId
        starPushDouyinLinkReq.appId = playletData?.appId
        // The reply arrives through getStarPushPerkResult, which initObserver passes to
        // starPerkView.
        mViewModel?.getStarPushPerk(starPushDouyinLinkReq)

    }

    /**
     * 获取微信小程序链接
     */
    fun getWxZGHUrl() {
        // Called on the first click and again on each timer finish, so every call sends a fresh
        // request whose reply lands in getWxZGHUrlResult.
        val getWxZGHUrlReq = GetWxZGHUrlReq()
        getWxZGHUrlReq.appid = "YOUR_WX_APP_ID"
        getWxZGHUrlReq.tenantId = 1
        getWxZGHUrlReq.vid = playletData?.playletId
        getWxZGHUrlReq.playType = 2
        mViewModel?.getWxZGHUrl(getWxZGHUrlReq)
    }

    /**
     * 获取视频id的推广码
     */
    private fun getStarPushCommand() {
        val starPushCommandReq = StarPushCommandReq()
        starPushCommandReq.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(starPushCommandReq)
    }

    private fun initViewListener() {

        layoutBottomView?.setRecommendType(StarRecommendBottomView.videoId)

        ivBack?.setOnClickListener {
            finish()
        }

        // The cover download goes through getPermission first, so the file is saved only once
        // storage permission is granted.
        taskInfoView?.onClickDownLoadCover = {
            getPermission()
        }
        starPerkView?.onClickLevelDesc = {
            StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
        }
        downloadMaterialView?.setTaskInfo(playletData, this)
        downloadMaterialView?.onClickGetAiMaterial = {
            StarGetAiMaterialDialog.newInstance(playletData?.id, 2).showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickCourseListener = {
            StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickRecommendListener = {
            StarPromotionDialog.newInstance(playletData, 2).showNow(supportFragmentManager, "")
        }

    }

    private var playletData: StarMapTaskModel? = null
    private var ivBack: ImageView? = null
    private var ivTopBg: ImageView? = null
    private var layoutTitleView: ConstraintLayout? = null
    private var taskInfoView: StarPromotionTaskInfoView? = null
    private var starPerkView: StarPromotionPerkView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null

    private var starRecommendLinkView: StarVideoIdPromotionLinkView? = null

    private var layoutBottomView: StarRecommendBottomView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_videoid_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initView() {
        setStatusBar(true)
        // Read before the other init steps, because showPlayletInfo, initViewListener and the
        // dialogs all use playletData.
        playletData = intent?.getSerializableExtra("playletData") as StarMapTaskModel?
        initDataView()
        showPlayletInfo()
        initViewListener()
        initViewRecommendUrl()
    }

    override fun initData() {
        // Perk info is requested for every task, before the appId check can return early.
        getStarPushPerkInfo()
        //无剧id, 不能生成小程序码
        if (playletData?.appId != "YOUR_TT_APP_ID") {
            starRecommendLinkView?.setIsMhxqPlaylet(false)
            return
        }

        // Reached only when appId matches; a promotion code also needs playletId, otherwise the
        // link view is switched to its non-matching mode.
        if (playletData?.playletId != null) {
            getStarPushCommand()
        } else {
            starRecommendLinkView?.setIsMhxqPlaylet(false)
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            starPerkView?.setStarPerkData(it)
        }

        mViewModel?.getWxZGHUrlResult?.observe(this) {
            // Any reply stops the retries; a null or empty link counts as a failure and is shown
            // as such.
            getWxLinkDownTimer?.cancel()
            if (it.isNullOrEmpty()) {
                starRecommendLinkView?.setCreateWxLinkFailed()
            } else {
                starRecommendLinkView?.setWxLinkUrl(it)
            }
        }

        mViewModel?.getStarPushCommandResult?.observe(this) {
            starRecommendLinkView?.setRecommendCode(it)
        }

    }

    private fun initViewRecommendUrl() {
        starRecommendLinkView?.setOnCreateVideoIdUrlListener {
            getWxZGHUrl()
            // The first request goes out at once; the timer only adds retries when no reply comes
            // back within 5 seconds.
            startCountdown()
        }

        starRecommendLinkView?.setOnCreateQRCodeListener {
            StarAppletQRcodeDialog.newInstance(playletData).showNow(supportFragmentManager, "")
        }

    }


    /**
     * 每5秒重新请求一次链接, 直到收到结果时取消
     */
    private fun startCountdown() {
        // Cancelling first keeps a single timer alive when the user taps create again before a
        // reply.
        getWxLinkDownTimer?.cancel()
        // 5000 ms total with 500 ms ticks; onTick is empty, so only onFinish acts. Example: a tap
        // at t=0 sends a request, and with no reply further requests go out at about 5 s, 10 s and
        // so on.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                getWxZGHUrl()
                // Restarting the same timer from its own onFinish makes it repeat until the
                // observer, a new startCountdown or onDestroy cancels it.
                getWxLinkDownTimer?.start()
            }

        }
        getWxLinkDownTimer?.start()
    }


    /**
     * 下载图片
     */
    private fun downloadImage() {
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    /**
     * 获取权限
     */
    private fun getPermission() {
        val permissions = arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Only the granted flag is checked; the lists of granted and denied permissions are
        // ignored, so a denial simply skips the download.
        val callback = RequestCallback { result, _, _ ->
            if (result) {
                downloadImage()
            }
        }

        PermissionUtil.requestPermission(
            this,
            callback,
            true,
            permissions
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the retry timer so that onFinish does not keep sending link requests after the
        // activity is destroyed.
        getWxLinkDownTimer?.cancel()
    }

}
