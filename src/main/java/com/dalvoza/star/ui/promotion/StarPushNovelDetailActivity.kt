/*
 * Shows the detail page of a novel promotion task whose model arrives as an intent extra. initView
 * reads that model, binds the views, fills the task info, perk and download views, wires click
 * handlers, and builds the chapter list. initData requests perk data from the view model, and
 * initObserver passes each result into the perk view; a Douyin link result opens Douyin instead.
 * Most clicks open dialogs. The cover download first requests storage permissions and then fetches
 * the coverUrl chosen in showPlayletInfo.
 */
package com.dalvoza.star.ui.promotion

import android.Manifest
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushNovelChapterAdapter
import com.dalvoza.star.dialog.StarGetAiMaterialDialog
import com.dalvoza.star.dialog.StarPromotionDialog
import com.dalvoza.star.dialog.StarPushBindDouyinDialog
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushLevelDescDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.ui.promotion.view.StarDownloadMaterialView
import com.dalvoza.star.ui.promotion.view.StarPromotionPerkView
import com.dalvoza.star.ui.promotion.view.StarPromotionTaskInfoView
import com.dalvoza.star.ui.view.StarRecommendBottomView
import com.dalvoza.star.util.CoverImgUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

/**
 * 随星推小说任务详情页
 */
class StarPushNovelDetailActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var layoutTitleView: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var rvChapter: RecyclerView? = null

    private var taskInfoView: StarPromotionTaskInfoView? = null
    private var starPerkView: StarPromotionPerkView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null
    private var layoutBottomView: StarRecommendBottomView? = null
    private var chapterAdapter: StarPushNovelChapterAdapter? = null

    /**
     * Task model read from the intent; it stays null when the extra is missing, and every later
     * read uses safe calls, so views then receive null.
     */
    private var playletData: StarMapTaskModel? = null
    private var starType: Int? = 1
    /**
     * Chosen once in showPlayletInfo and read later by downloadImage, so it reflects the model as
     * it was when the page opened.
     */
    private var coverUrl: String? = ""

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            playletData: StarMapTaskModel?,
        ) {
            val intent = Intent(context, StarPushNovelDetailActivity::class.java)
            // The key must match the one read back with getSerializableExtra in initView; a null
            // model simply produces a null extra.
            intent.putExtra("playletData", playletData)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_novel_detail
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setStatusBar(true)
        // The nullable cast yields null rather than throwing when the extra is absent.
        playletData = intent?.getSerializableExtra("playletData") as StarMapTaskModel?

        initDataView()
        // Runs after initDataView so the view fields are bound; called earlier, the safe calls
        // would silently do nothing.
        showPlayletInfo()
        initViewListener()
        initChapterRecycleView()
    }

    private fun initDataView() {
        layoutTitleView = findViewById(R.id.layout_top_view)
        ivBack = findViewById(R.id.iv_back)
        rvChapter = findViewById(R.id.rv_chapter)
        taskInfoView = findViewById(R.id.task_info)
        starPerkView = findViewById(R.id.star_perk_view)
        downloadMaterialView = findViewById(R.id.download_material)
        layoutBottomView = findViewById(R.id.layout_bottom)
        // Pads the title bar by the status bar height so its content sits below the status bar.
        layoutTitleView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun showPlayletInfo() {
        starPerkView?.setIsShowDouyinRate(true)
        downloadMaterialView?.isShowNormalMaterialView(false)
        taskInfoView?.showPlayletInfo(playletData)

        coverUrl = CoverImgUtil.getUrl(playletData?.cover)
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
    }

    /**
     * 获取星推推抖音任务信息（获取权益信息）
     */
    private fun getStarPushPerkInfo() {
        // Unlike the link request below, this one also carries playletId; both send tenantId 1 and
        // the task's dyTaskId.
        val req = StarPushDouyinLinkReq()
        req.playletId = playletData?.playletId
        req.tenantId = 1
        req.dyTaskId = playletData?.dyTaskId
        // The answer arrives through getStarPushPerkResult, observed in initObserver, not as a
        // return value.
        mViewModel?.getStarPushPerk(req)
    }

    /**
     * 获取星推抖音星任务链接
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        req.dyTaskId = playletData?.dyTaskId
        mViewModel?.getStarPushDouyinLink(req)
    }

    private fun initChapterRecycleView() {
        // The adapter is built from the model's material list, which is null when the model is
        // null.
        chapterAdapter = StarPushNovelChapterAdapter(playletData?.fictionMaterialList)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvChapter?.layoutManager = linearLayoutManager
        rvChapter?.adapter = chapterAdapter

        chapterAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = chapterAdapter?.data?.safeGet(position)
            OpenAppUtil.openAppByBrowser(item?.materialUrl, mContext)
        }
    }

    override fun initData() {
        getStarPushPerkInfo()
    }

    override fun initObserver() {
        mViewModel?.let {
            // Observed with this activity as lifecycle owner, so the perk view is only updated
            // while the page is alive.
            it.getStarPushPerkResult.observe(this) { data ->
                starPerkView?.setStarPerkData(data)
            }
            /**
             * 获取星推星任务链接接口结果返回
             */
            it.getStarPushDouyinLinkResult.observe(this) { result ->
                OpenAppUtil.openDouyinByIntent(mContext, result)
            }
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
        /**
         * 点击下载封面
         */
        taskInfoView?.onClickDownLoadCover = {
            getPermission()
        }

        /**
         *点击权益等级说明
         */
        starPerkView?.onClickLevelDesc = {
            StarPushLevelDescDialog.newInstance()
                .showNow(supportFragmentManager, "")
        }

        /**
         * 查看ai素材
         */
        downloadMaterialView?.onClickGetAiMaterial = {
            StarGetAiMaterialDialog.newInstance(playletData?.id, 2)
                .showNow(supportFragmentManager, "")
        }

        // Each bottom bar callback creates a new dialog and shows it at once with showNow, using
        // an empty tag.
        layoutBottomView?.onBindDouyinListener = {
            val dialog = StarPushBindDouyinDialog.newInstance()
            dialog.showNow(supportFragmentManager, "")
        }

        layoutBottomView?.onClickCourseListener = {
            val courseDialog = StarPushCourseDialog.newInstance()
            courseDialog.showNow(supportFragmentManager, "")
        }

        layoutBottomView?.onClickRecommendListener = {
            showPromotionDialog()
        }
    }

    /**
     * 显示推广方式弹窗
     */
    private fun showPromotionDialog() {
        val promotionDialog =
            StarPromotionDialog.newInstance(playletData, 1)
        promotionDialog.showNow(supportFragmentManager, "")
    }

    /**
     * 下载封面
     */
    private fun downloadImage() {
        // Uses coverUrl as set in showPlayletInfo, which may still be null or empty if the model
        // lacked both cover and taskIcon.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    /**
     * 打开百度网盘
     */
    private fun openBaiduPan() {
        val baiduUrl = playletData?.materialUrl
        // A null or empty link shows a toast and stops before anything is copied or opened.
        if (baiduUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        try {
            // The link is copied to the clipboard before the app is opened; an exception from
            // either call is logged and swallowed.
            TextUtil.copyToClipboardNoToast(mContext, baiduUrl)
            OpenAppUtil.openBaiduPanByIntent2(mContext, baiduUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--$e")
        }
    }

    /**
     * 获取权限
     */
    private fun getPermission() {
        // The download starts only when every requested permission is granted; any denial ends the
        // flow with nothing shown here.
        val callBack = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                downloadImage()
            }
        }
        // Requests the read and write storage permissions together, and the callback above decides
        // the outcome.
        PermissionUtil.requestPermission(
            this,
            callBack,
            true,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
