/*
 * Shows a promotion detail screen for one short-drama task passed in through the intent, and lets
 * the user get promotion material, codes and links for it. The task model is read once in
 * initView, and every request and dialog is built from it. Requests go through StarPushViewModel,
 * and their results come back through LiveData observers that fill the perk and link views or open
 * Douyin. The WeChat link request is repeated by a 5-second CountDownTimer until any result
 * arrives or the screen is destroyed. The cover is downloaded only after the storage permissions
 * are granted.
 */
package com.dalvoza.star.ui.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarAppletQRcodeDialog
import com.dalvoza.star.dialog.StarGetAiMaterialDialog
import com.dalvoza.star.dialog.StarPromotionDialog
import com.dalvoza.star.dialog.StarPushBindDouyinDialog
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
import com.dalvoza.star.ui.view.StarRecommendLinkView
import com.dalvoza.star.util.CoverImgUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

class StarPushDouyinDetailActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var layoutTitleView: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var taskInfoView: StarPromotionTaskInfoView? = null
    private var starPerkView: StarPromotionPerkView? = null
    private var starRecommendLinkView: StarRecommendLinkView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null
    private var layoutBottomView: StarRecommendBottomView? = null

    /**
     * Null when the intent has no "playletData" extra; every use goes through safe calls, so
     * requests are then sent with null ids.
     */
    private var playletData: StarMapTaskModel? = null
    private var starType: Int? = 1
    private var ivTopBg: ImageView? = null

    /**
     * Set by showPlayletInfo, then read by setBlurTopBg and downloadImage.
     */
    private var coverUrl: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_douyin_detail

    }

    override fun initView() {
        setStatusBar(true)
        // Must be read before the helpers below, which build views and listeners from this model.
        playletData = intent?.getSerializableExtra("playletData") as StarMapTaskModel?
        initDataView()
        showPlayletInfo()
        initViewListener()
        initViewRecommendUrl()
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

        //头部适应statue,状态栏
        layoutTitleView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 展示短剧信息
     */
    private fun showPlayletInfo() {
        starPerkView?.setIsShowDouyinRate(true)//只在抖音时才显示
        taskInfoView?.showPlayletInfo(playletData)
        // A null or empty cover falls back to taskIcon, e.g. cover "" means coverUrl becomes the
        // task icon rather than the result of getUrl.
        coverUrl = CoverImgUtil.getUrl(playletData?.cover)
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
    }

    /**
     * 顶部背景模糊显示封面
     */
    private fun setBlurTopBg() {
        // Nothing is loaded if the view is missing; Glide blurs the cover and draws it as the
        // header background.
        ivTopBg?.let {
            Glide.with(this).load(coverUrl)
                .apply(RequestOptions().transform(GlideBlurTransformation(this)))
                .into(it)
        }
    }


    /**
     * 获取等级权益数据
     */
    private fun getStarPushPerkInfo() {
        // The perk request carries the playlet, Douyin task and app ids, with the tenant fixed at
        // 1.
        val dataReq = StarPushDouyinLinkReq()
        dataReq.playletId = playletData?.playletId
        dataReq.tenantId = 1
        dataReq.dyTaskId = playletData?.dyTaskId
        dataReq.appId = playletData?.appId
        mViewModel?.getStarPushPerk(dataReq)
    }

    /**
     * 微信再创建
     */
    private var getWxLinkDownTimer: CountDownTimer? = null
    private fun getWxZGHUrl() {
        val req = GetWxZGHUrlReq()
        req.appid = "YOUR_WX_APP_ID"
        req.tenantId = 1   //租户ID
        req.vid = playletData?.playletId
        req.playType = 2
        mViewModel?.getWxZGHUrl(req)
    }

    /**
     * 获取推广短剧口令
     */
    private fun getStarPushCommand() {
        val dto = StarPushCommandReq()
        dto.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(dto)
    }

    /**
     * 获取抖音推广链接
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        req.dyTaskId = playletData?.dyTaskId
        mViewModel?.getStarPushDouyinLink(req)
    }

    /**
     * 获取游客抖音推广链接
     */
    private fun getStarPushYkDouyinLink() {
        val req = StarPushDouyinLinkReq()
        // The id is sent as a string, with type 1.
        req.id = playletData?.playletId.toString()
        req.type = 1
        mViewModel?.getStarPushYkDouyinLink(req)
    }

    /**
     * 获取小程序推广链接
     */
    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq()
        req.taskId = playletData?.id
        // Maps task types 1, 2 and 3 to request types 1, 3 and 2; any other type leaves req.type
        // at the request's default.
        when (playletData?.type) {
            1 -> req.type = 1
            2 -> req.type = 3
            3 -> req.type = 2
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    override fun initData() {
        getStarPushPerkInfo()

        // The command is requested only when the task's appId equals this fixed string and the
        // task has a playletId.
        if (playletData?.appId == "YOUR_DOUYIN_APP_ID") {
            playletData?.playletId?.let { getStarPushCommand() }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getStarPushPerkResult.observe(this@StarPushDouyinDetailActivity) {
                starPerkView?.setStarPerkData(it)
            }
            getWxZGHUrlResult.observe(this@StarPushDouyinDetailActivity) {
                // Any answer, empty or not, stops the retry timer; null or empty shows the failure
                // state instead of a link.
                getWxLinkDownTimer?.cancel()
                if (it.isNullOrEmpty()) {
                    starRecommendLinkView?.setCreateWxLinkFailed()
                } else {
                    starRecommendLinkView?.setWxLinkUrl(it)
                }
            }
            getStarPushCommandResult.observe(this@StarPushDouyinDetailActivity) {
                starRecommendLinkView?.setRecommendCode(it)
            }

            // The Douyin link and applet link results both open Douyin by intent, while the guest
            // link result is opened as a URI.
            getStarPushDouyinLinkResult.observe(this@StarPushDouyinDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
            getStarPushYkDouyinLinkResult.observe(this@StarPushDouyinDetailActivity) {
                OpenAppUtil.openDouyinByIntentUri(mContext, it)
            }
            getStarPushAppletLinkResult.observe(this@StarPushDouyinDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
        }
    }

    private fun initViewRecommendUrl() {
        // Each tap sends one request and restarts the retry countdown, so repeated taps do not
        // stack timers.
        starRecommendLinkView?.setOnCreateVideoIdUrlListener {
            getWxZGHUrl()
            startCountdown()
        }

        starRecommendLinkView?.setOnCreateQRCodeListener {
            // The QR code dialog receives the whole task model.
            StarAppletQRcodeDialog.newInstance(playletData).showNow(supportFragmentManager, "")
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        // Tapping download on the cover first asks for storage permission; see getPermission.
        taskInfoView?.onClickDownLoadCover = {
            getPermission()
        }
        starPerkView?.onClickLevelDesc = {
            StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
        }
        // Gives the material view the task and this activity before its AI-material callback is
        // set.
        downloadMaterialView?.setTaskInfo(playletData, this)
        downloadMaterialView?.onClickGetAiMaterial = {
            StarGetAiMaterialDialog.newInstance(playletData?.id, 2).showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onBindDouyinListener = {
            StarPushBindDouyinDialog.newInstance().showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickCourseListener = {
            StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickRecommendListener = {
            showPromotionDialog()
        }
    }

    /**
     * 获取推广链接
     */
    private fun getPromotionLink() {
        // A null source counts as 0. A source of 6 or more always takes the applet link. Otherwise
        // a null or empty dyTaskId takes the guest link. For example, source 7 uses the applet
        // link even with a dyTaskId, and source 2 with dyTaskId "" uses the guest link.
        val source = playletData?.source ?: 0
        if (source >= 6) {
            getAppletLink()
        } else if (playletData?.dyTaskId.isNullOrEmpty()) {
            getStarPushYkDouyinLink()
        } else {
            getStarPushDouyinLink()
        }
    }

    private fun showPromotionDialog() {
        // The dialog gets the task model and mode 1.
        val dialog = StarPromotionDialog.newInstance(playletData, 1)
        dialog.showNow(supportFragmentManager, "")
    }

    private fun startCountdown() {
        // Cancels any running timer before replacing the field, so only one countdown is ever
        // live.
        getWxLinkDownTimer?.cancel()
        // Runs 5000 ms in total; the 500 ms ticks do nothing.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            // Callback function, fired on regular interval
            override fun onTick(millisUntilFinished: Long) {
            }

            // With no result after 5 seconds, it sends the request again and restarts the same
            // timer. This repeats every 5 seconds until the result observer or onDestroy cancels
            // it.
            override fun onFinish() {
                getWxZGHUrl()
                getWxLinkDownTimer?.start()
            }
        }

        getWxLinkDownTimer?.start()
    }

    private fun downloadImage() {
        // Saves the cover that showPlayletInfo picked, with the last argument left empty.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    private fun getPermission() {
        // The download runs only if every requested permission is granted; a partial or full
        // denial does nothing.
        PermissionUtil.requestPermission(this@StarPushDouyinDetailActivity, RequestCallback { allGranted, _, _ ->
            if (allGranted) {//权限申请成功
                downloadImage()
            }
        }, true, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the retry loop so onFinish cannot keep sending requests after the screen is gone.
        getWxLinkDownTimer?.cancel()
    }

    /**
     * Returns false; initDataView pads the title area by the status bar height itself.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?) {
            val intent = Intent(context, StarPushDouyinDetailActivity::class.java)
            // The key must match the one initView reads, or the screen opens with no task.
            intent.putExtra("playletData", playletData)
            context.startActivity(intent)
        }
    }
}
