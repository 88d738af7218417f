/*
 * Shows the detail screen for one promotion task passed in through the launching intent, and
 * connects its promotion widgets to dialogs and to requests on the shared StarPushViewModel. The
 * task is read once in initView into playletData, which every request builder and dialog reads
 * afterwards. Requests go out through the view model, and initObserver sends each LiveData result
 * either to a widget or into an intent that opens another app. A CountDownTimer repeats the WeChat
 * link request until a result arrives or the activity is destroyed.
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
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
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
import java.io.Serializable

class StarPushKuaiShouDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        /**
         * Puts the task into the extra under the key "playletData", which is the key initView
         * reads back. A null task is allowed and reaches the screen as null.
         */
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?) {
            val intent = Intent(context, StarPushKuaiShouDetailActivity::class.java)
            // The cast selects the Serializable overload of putExtra. It throws at runtime if
            // StarMapTaskModel does not implement Serializable.
            intent.putExtra("playletData", playletData as Serializable?)
            context.startActivity(intent)
        }
    }

    private var ivBack: ImageView? = null
    private var ivTopBg: ImageView? = null
    private var starType: Int? = 1
    /**
     * Stays empty until showPlayletInfo runs. downloadImage and setBlurTopBg both load from this
     * value.
     */
    private var coverUrl: String? = ""
    private var layoutTitleView: ConstraintLayout? = null
    private var starPerkView: StarPromotionPerkView? = null
    private var taskInfoView: StarPromotionTaskInfoView? = null
    private var layoutBottomView: StarRecommendBottomView? = null
    private var starRecommendLinkView: StarRecommendLinkView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_playlet_kuaishou_detail
    }

    /**
     * Null when the activity starts without the extra. Every access uses a safe call, so a missing
     * task gives null request fields instead of a crash.
     */
    private var playletData: StarMapTaskModel? = null
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The views are looked up first because showPlayletInfo and the listener setup call into them.
     * Before lookup those calls would silently do nothing.
     */
    override fun initView() {
        setStatusBar(true)
        val serializable = intent?.getSerializableExtra("playletData")
        // A missing extra gives null here. An extra of another type would throw
        // ClassCastException.
        playletData = serializable as StarMapTaskModel?
        initDataView()
        showPlayletInfo()

        initViewListener()
        initViewRecommendUrl()
    }

    private fun initDataView() {
        ivBack = findViewById(R.id.iv_back)
        ivTopBg = findViewById(R.id.iv_top_bg)
        layoutTitleView = findViewById(R.id.layout_top_view)
        taskInfoView = findViewById(R.id.task_info)
        starPerkView = findViewById(R.id.star_perk_view)
        starRecommendLinkView = findViewById(R.id.starRecommendView)
        downloadMaterialView = findViewById(R.id.download_material)
        layoutBottomView = findViewById(R.id.layout_bottom)

        // The window does not fit system windows, so content is drawn under the status bar. This
        // top padding keeps the title row below it.
        layoutTitleView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun showPlayletInfo() {
        taskInfoView?.showPlayletInfo(playletData)
        // This value is replaced below whenever cover is null or empty.
        coverUrl = CoverImgUtil.getUrl(playletData?.cover)
        // Fall back to the task icon when there is no cover
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
    }

    /**
     * Needs coverUrl to be set by showPlayletInfo first. Otherwise Glide loads the empty string.
     */
    private fun setBlurTopBg() {
        ivTopBg?.let {
            Glide.with(this).load(coverUrl)
                .apply(
                    RequestOptions().transform(
                        GlideBlurTransformation(
                            this
                        )
                    )
                )
                .into(it)
        }
    }

    private fun initViewListener() {
        layoutBottomView?.setRecommendType(StarRecommendBottomView.movieTicket)
        ivBack?.setOnClickListener { finish() }

        // The cover download goes through the storage permission request. downloadImage runs only
        // after every permission is granted.
        taskInfoView?.onClickDownLoadCover = {
            getPermission()
        }

        starPerkView?.onClickLevelDesc = {
            StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
        }

        downloadMaterialView?.setTaskInfo(playletData, this)
        // Passes the task id and the fixed value 2 to the dialog.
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

    private fun showPromotionDialog(){
        // Passes the whole task and the fixed value 3 to the dialog.
        StarPromotionDialog.newInstance(playletData, 3).showNow(supportFragmentManager, "")
    }

    private fun downloadImage() {
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    /**
     * A null or empty material link shows a toast and returns. Otherwise the link is copied to the
     * clipboard before the app is opened, and any exception is logged instead of propagated.
     */
    private fun openBaiduPan() {
        if (playletData?.materialUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        try {
            TextUtil.copyToClipboardNoToast(mContext, playletData?.materialUrl)
            OpenAppUtil.openBaiduPanByIntent2(mContext, playletData?.materialUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--${e}")
        }
    }

    /**
     * Uses tenant 1 and the task's ids. The result comes back through getStarPushPerkResult into
     * starPerkView.
     */
    private fun getStarPushPerkInfo() {
        val reqData = StarPushDouyinLinkReq()
        reqData.playletId = playletData?.playletId
        reqData.tenantId = 1
        reqData.dyTaskId = playletData?.dyTaskId
        reqData.appId = playletData?.appId
        mViewModel?.getStarPushPerk(reqData)
    }


    private fun getPermission() {
        // If any permission is denied, nothing happens.
        val requestCallback = RequestCallback { allGranted, grantedList, deniedList ->
            if (allGranted) {
                downloadImage()
            }
        }
        PermissionUtil.requestPermission(
            this, requestCallback, true, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Maps the task type to the request type: 1 stays 1, 2 becomes 3, and 3 becomes 2. Any other
     * value, or null, leaves reqData.type at its default.
     */
    private fun getAppletLink() {
        val reqData = StarPushDouyinLinkReq()
        reqData.taskId = playletData?.id
        val type = playletData?.type
        if (type == 1) {
            reqData.type = 1
        } else if (type == 2) {
            reqData.type = 3
        } else if (type == 3) {
            reqData.type = 2
        }
        mViewModel?.getStarPushAppletLink(reqData)
    }

    /**
     * The perk info is always requested. The command is requested only when appId equals the fixed
     * constant and playletId is non-null, and it reaches starRecommendLinkView as the recommend
     * code.
     */
    override fun initData() {
        getStarPushPerkInfo()

        if (playletData?.appId == "YOUR_DOUYIN_APP_ID") {
            if (playletData?.playletId != null) {
                getStarPushCommand()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this, { it ->
            starPerkView?.setStarPerkData(it)
        })

        mViewModel?.getWxZGHUrlResult?.observe(this, { it ->
            getWxLinkDownTimer?.cancel()
            if (it.isNullOrEmpty()) {
                starRecommendLinkView?.setCreateWxLinkFailed()
            } else {
                starRecommendLinkView?.setWxLinkUrl(it)
            }
        })

        mViewModel?.getStarPushCommandResult?.observe(this, { it ->
            starRecommendLinkView?.setRecommendCode(it)
        })
        mViewModel?.getStarPushDouyinLinkResult?.observe(this, { it ->
            OpenAppUtil.openDouyinByIntent(mContext, it)
        })
        // This result and the applet link result both open through a URI intent. The plain link
        // result above opens through openDouyinByIntent.
        mViewModel?.getStarPushYkDouyinLinkResult?.observe(this) {
            OpenAppUtil.openDouyinByIntentUri(mContext, it)
        }
        mViewModel?.getStarPushAppletLinkResult?.observe(this, {
            OpenAppUtil.openDouyinByIntentUri(mContext, it)
        })
    }

    /**
     * Holds the single active polling timer. startCountdown replaces it, and onDestroy cancels it.
     */
    var getWxLinkDownTimer: CountDownTimer? = null

    private fun initViewRecommendUrl() {
        // Each tap sends the request at once and then starts the timer. startCountdown cancels any
        // earlier timer first, so repeated taps keep only one loop.
        starRecommendLinkView?.setOnCreateVideoIdUrlListener {
            getWxZGHUrl()
            startCountdown()
        }
        starRecommendLinkView?.setOnCreateQRCodeListener {
            StarAppletQRcodeDialog.newInstance(playletData).showNow(supportFragmentManager, "")
        }
    }

    /**
     * A null source counts as 0. For example, source 7 takes the applet path, while source 3 with
     * a null or empty dyTaskId takes the Yk path, and a non-empty dyTaskId takes the direct link
     * path.
     */
    private fun getPromotionLink() {
        val curSource = playletData?.source
        val intValue = curSource ?: 0
        if (intValue >= 6) {
            getAppletLink()
        } else {
            if (playletData?.dyTaskId.isNullOrEmpty()) {
                getStarPushYkDouyinLink()
            } else {
                getStarPushDouyinLink()
            }
        }
    }

    /**
     * Every field except vid is fixed. The result arrives through getWxZGHUrlResult.
     */
    private fun getWxZGHUrl() {
        val reqData = GetWxZGHUrlReq()
        reqData.appid = "YOUR_WX_APP_ID"
        reqData.tenantId = 1
        reqData.vid = playletData?.playletId
        reqData.playType = 2
        mViewModel?.getWxZGHUrl(reqData)
    }

    private fun getStarPushCommand() {
        val reqData = StarPushCommandReq()
        reqData.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(reqData)
    }

    private fun getStarPushDouyinLink() {
        val reqData = StarPushDouyinLinkReq()
        reqData.tenantId = 1
        reqData.dyTaskId = playletData?.dyTaskId
        mViewModel?.getStarPushDouyinLink(reqData)
    }

    private fun getStarPushYkDouyinLink() {
        val reqData = StarPushDouyinLinkReq()
        // When playletId is null, Kotlin's toString on a nullable value gives the text "null".
        reqData.id = playletData?.playletId.toString()
        reqData.type = 2
        mViewModel?.getStarPushYkDouyinLink(reqData)
    }

    // Re-requests the WeChat link every 5 seconds until a result arrives
    private fun startCountdown() {
        // Cancelling before the field is overwritten keeps an earlier timer from continuing to
        // fire without any reference to it.
        getWxLinkDownTimer?.cancel()
        // The timer runs 5000 ms with a 500 ms tick. onTick is empty, so only onFinish has an
        // effect.
        getWxLinkDownTimer = object : CountDownTimer(5000, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                getWxZGHUrl()
                // Restarting the same timer from onFinish creates the loop. It continues until the
                // result observer or onDestroy cancels it.
                getWxLinkDownTimer?.start()
            }
        }.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the loop so that no request is sent after the activity is gone.
        getWxLinkDownTimer?.cancel()
    }
}
