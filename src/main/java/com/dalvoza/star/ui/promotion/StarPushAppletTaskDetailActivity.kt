/*
 * Shows the detail page for a promotion task passed in through the intent, lets the user manage
 * bound Douyin accounts, and lets them request a WeChat promotion link. initView binds the views,
 * fills in the task info and wires the listeners, and initData asks the view model for perk data.
 * Each view-model request returns its result through a LiveData observed in initObserver, which
 * updates the matching view. The bound-account list is paged: pageNum is shared between the
 * request and its observer, which replaces the list on page 1 and appends on later pages. Creating
 * a WeChat link starts a timer that requests it again every five seconds until a result arrives or
 * the page is destroyed.
 */
package com.dalvoza.star.ui.promotion

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.AppUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushBindDouyinListAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarAppletQRcodeDialog
import com.dalvoza.star.dialog.StarGetAiMaterialDialog
import com.dalvoza.star.dialog.StarPromotionDialog
import com.dalvoza.star.dialog.StarPushBindDouyinDialog
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.dialog.StarPushLevelDescDialog
import com.dalvoza.star.model.GetWxZGHUrlReq
import com.dalvoza.star.model.PageListReq
import com.dalvoza.star.model.StarDouyinAddAndDeleteReq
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
import com.scwang.smart.refresh.footer.ClassicsFooter
import java.io.Serializable

/**
 * description ： 星推小程序任务详情页面
 */

class StarPushAppletTaskDetailActivity :
    BaseMvvmActivity<StarPushViewModel>() {
    private var ivBack: ImageView? = null
    private var ivTopBg: ImageView? = null
    private var etDouyinNum: AppCompatEditText? = null
    private var tvDouyinAdd: TextView? = null
    private var taskInfoView: StarPromotionTaskInfoView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null
    private var starPerkView: StarPromotionPerkView? = null
    private var starRecommendLinkView: StarRecommendLinkView? = null
    private var layoutBottomView: StarRecommendBottomView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutTitleView: ConstraintLayout? = null
    private var tvNotice1: TextView? = null
    private var tvNotice2: TextView? = null
    /**
     * Task model read from the intent extra in initView. It may be null, and every request below
     * reads its ids from it through safe calls.
     */
    private var playletData: StarMapTaskModel? = null
    private var starType: Int? = 1
    /**
     * Cover image address that downloadImage saves. showPlayletInfo sets it from the cover, or
     * from taskIcon when there is no cover.
     */
    private var coverUrl: String? = ""
    /**
     * Page of the bound-account list to load next. getDouyinList sends it, and the list observer
     * checks it to choose between replacing and appending, so both sides must see the same value.
     */
    private var pageNum = 1
    private var dataAdapter: StarPushBindDouyinListAdapter? = null
    /**
     * Id of the account to delete, set by the adapter's delete callback just before douyinDelete
     * sends it.
     */
    private var douyinDeleteId: String? = null
    /**
     * Trimmed text from the input box, set by the add button's handler just before douyinAdd sends
     * it.
     */
    private var douYinId: String? = null


    override fun getLayoutId(): Int = R.layout.activity_star_push_applet_task_detail

    override fun isShowTitleBar(): Boolean = false
    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        setStatusBar(true)
        // Reads the extra under the same key that start writes. It is read before the other setup
        // steps because showPlayletInfo and setTaskInfo pass it on to the views.
        playletData =
            intent?.getSerializableExtra("playletData") as StarMapTaskModel?
        initDataView()
        initRefreshLayout()
        showPlayletInfo()
        initRecycleDouyin()
        initViewListener()
        initViewRecommendUrl()
    }

    private fun initDataView() {
        layoutTitleView = findViewById(R.id.layout_top_view)
        ivBack = findViewById(R.id.iv_back)
        ivTopBg = findViewById(R.id.iv_top_bg)
        etDouyinNum = findViewById(R.id.et_douyin)
        tvDouyinAdd = findViewById(R.id.tv_douyin_add)
        tvNotice1 = findViewById(R.id.tv_notice1)
        tvNotice2 = findViewById(R.id.tv_notice2)
        taskInfoView = findViewById(R.id.task_info)
        starPerkView = findViewById(R.id.star_perk_view)
        starRecommendLinkView = findViewById(R.id.starRecommendView)
        downloadMaterialView = findViewById(R.id.download_material)
        layoutBottomView = findViewById(R.id.layout_bottom)
        // The status-bar height is added as top padding so the title row's contents start below
        // the status-bar area.
        layoutTitleView?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun showPlayletInfo() {
        // Clears the perk view until getStarPushPerkResult delivers the real data requested in
        // initData.
        starPerkView?.setStarPerkDataRealized(null)
        starPerkView?.setIsShowDouyinRate(true)
        taskInfoView?.showPlayletInfo(playletData)
        // Falls back to taskIcon whenever cover is null or empty. For example, a task with an
        // empty cover and a set taskIcon makes coverUrl the icon address.
        coverUrl = CoverImgUtil.getUrl(playletData?.cover)
        if (playletData?.cover.isNullOrEmpty()) {
            coverUrl = playletData?.taskIcon
        }
    }

    private fun setBlurTopBg() {
        ivTopBg?.let {
            Glide.with(this).load(coverUrl)
                .apply(RequestOptions().transform(GlideBlurTransformation(this)))
                .into(it)
        }
    }

    /**
     * 获取星推权益信息
     */
    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        // The request carries the play, task and app ids from the task model with tenant 1. The
        // reply arrives in getStarPushPerkResult and is shown by the perk view.
        req.playletId = playletData?.playletId
        req.tenantId = 1
        req.dyTaskId = playletData?.dyTaskId
        req.appId = playletData?.appId

        mViewModel?.getStarPushPerk(req)
    }

    /**
     * 获取微信公众号推广链接
     */
    private fun getWxZGHUrl() {
        val req = GetWxZGHUrlReq()
        req.appid = "WX_APP_ID_PLACEHOLDER"
        req.tenantId = 1
        // The play id is sent as vid with play type 2. The reply arrives in getWxZGHUrlResult,
        // which also stops the polling timer.
        req.vid = playletData?.playletId
        req.playType = 2

        mViewModel?.getWxZGHUrl(req)
    }

    /**
     * 获取复制口令（根据剧id获取复制口令）
     */
    private fun getStarPushCommand() {
        val req = StarPushCommandReq()
        req.playletId = playletData?.playletId
        mViewModel?.getStarPushCommand(req)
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
     * 获取Yk抖音推广链接
     */
    private fun getStarPushYkDouyinLink() {
        val req = StarPushDouyinLinkReq()
        req.id = playletData?.playletId.toString()
        req.type = 1
        mViewModel?.getStarPushYkDouyinLink(req)
    }

    private fun getAppletLink() {
        val req = StarPushDouyinLinkReq()
        req.taskId = playletData?.id
        when (playletData?.type) {
            1 -> req.type = 1
            2 -> req.type = 3
            3 -> req.type = 2
        }
        mViewModel?.getStarPushAppletLink(req)
    }

    /**
     * 获取绑定抖音列表
     */
    private fun getDouyinList() {
        val req = PageListReq()
        // Loads 30 accounts per page, starting from the current pageNum. The reply is merged into
        // the adapter by the getStarDouyinListResult observer.
        req.pageNum = pageNum
        req.pageSize = 30
        mViewModel?.getStarDouyinList(req)
    }

    /**
     * 添加抖音号
     */
    private fun douyinAdd() {
        val req = StarDouyinAddAndDeleteReq()
        // Sends the id typed by the user. On success the add observer shows a toast and reloads
        // from page 1.
        req.douYinId = douYinId
        mViewModel?.getStarDouyinAdd(req)
    }

    /**
     * 删除绑定抖音
     */
    private fun douyinDelete() {
        val req = StarDouyinAddAndDeleteReq()
        // Sends the id of the row the user chose. On success the delete observer reloads from page
        // 1, so the removed row disappears.
        req.id = douyinDeleteId
        mViewModel?.getStarDouyinDelete(req)
    }

    private fun initRefreshLayout() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-down refresh is turned off and only load-more is enabled, so paging forward happens
        // through the footer gesture.
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setEnableLoadMore(true)
        //设置下拉刷新
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getDouyinList()
            layoutRefresh?.finishRefresh()
        }
        //设置上拉加载更多
        layoutRefresh?.setOnLoadMoreListener {
            // Moves to the next page before asking for it, so the observer sees a page number
            // above 1 and appends. The footer is closed right away instead of waiting for the
            // reply.
            pageNum += 1
            getDouyinList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecycleDouyin() {
        val recyclerView = findViewById<RecyclerView>(R.id.rv_douyin)
        val mLayoutManager = LinearLayoutManager(mContext)
        dataAdapter = StarPushBindDouyinListAdapter(null)
        recyclerView?.layoutManager = mLayoutManager
        recyclerView?.adapter = dataAdapter
        // The delete callback stores the row's id and sends the delete request at once; the
        // adapter's row model may be null, in which case a null id is sent.
        dataAdapter?.onClickDelete = { model ->
            douyinDeleteId = model?.id
            douyinDelete()
        }
    }

    override fun initData() {
        getStarPushPerkInfo()
    }

    override fun onResume() {
        super.onResume()
        // Resets to page 1 each time the page returns to the foreground, so the list is rebuilt
        // from the first page rather than appended to.
        pageNum = 1
        getDouyinList()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getStarPushPerkResult.observe(this@StarPushAppletTaskDetailActivity) {
                starPerkView?.setStarPerkDataRealized(it)
            }
            getWxZGHUrlResult.observe(this@StarPushAppletTaskDetailActivity) {
                // The timer is stopped on any reply, empty or not. An empty reply switches the
                // link view to its failure state, and any other reply shows the link.
                getWxLinkDownTimer?.cancel()
                if (it.isNullOrEmpty()) {
                    starRecommendLinkView?.setCreateWxLinkFailed()
                } else {
                    starRecommendLinkView?.setWxLinkUrl(it)
                }
            }
            getStarPushCommandResult.observe(this@StarPushAppletTaskDetailActivity) {
                starRecommendLinkView?.setRecommendCode(it)
            }
            getStarPushDouyinLinkResult.observe(this@StarPushAppletTaskDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
            getStarPushYkDouyinLinkResult.observe(this@StarPushAppletTaskDetailActivity) {
                OpenAppUtil.openDouyinByIntentUri(mContext, it)
            }
            getStarPushAppletLinkResult.observe(this@StarPushAppletTaskDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
            // A null reply leaves the list and the load-more state unchanged.
            getStarDouyinListResult.observe(this@StarPushAppletTaskDetailActivity) {
                if (it != null) {
                    val list = it.list ?: arrayListOf()
                    // For example, onResume loads page 1, so setList replaces the rows; one
                    // load-more gesture makes pageNum 2, so addData appends them.
                    if (pageNum == 1) {
                        dataAdapter?.setList(list)
                    } else {
                        dataAdapter?.addData(list)
                    }
                    // An empty page turns load-more off. For example, if page 3 returns 0 items,
                    // footer loading stops and the rows from pages 1 and 2 stay.
                    if (list.size > 0) {
                        layoutRefresh?.setEnableLoadMore(true)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                    val count = dataAdapter?.data?.size ?: 0
                    // The empty view is attached only when the adapter holds no rows at all after
                    // the merge.
                    if (count < 1) {
                        val emptyView = StarEmptyDataView(mContext)
                        emptyView.setEmptyType(StarEmptyDataView.noListData)
                        dataAdapter?.setEmptyView(emptyView)
                    }
                }
            }
            getStarDouyinAddResult.observe(this@StarPushAppletTaskDetailActivity) {
                ToastUtils.normal("添加成功")
                // Resetting pageNum before the reload makes the observer replace the list, so the
                // new account appears in a fresh first page.
                pageNum = 1
                getDouyinList()
            }
            getStarDouyinDeleteResult.observe(this@StarPushAppletTaskDetailActivity) {
                ToastUtils.normal("删除成功")
                pageNum = 1
                getDouyinList()
            }
        }
    }

    private fun initViewRecommendUrl() {
        starRecommendLinkView?.setOnCreateVideoIdUrlListener {
            // Requests the link once right away and starts the five-second retry timer alongside
            // it.
            getWxZGHUrl()
            startCountdown()
        }
        starRecommendLinkView?.setOnCreateQRCodeListener {
            // The QR-code dialog receives the whole task model.
            StarAppletQRcodeDialog.newInstance(playletData).showNow(supportFragmentManager, "")
        }
    }

    private fun initViewListener() {
        layoutBottomView?.setRecommendType(StarRecommendBottomView.videoId)
        ivBack?.setOnClickListener {
            finish()
        }
        // Downloading the cover first asks for storage permissions, and getPermission saves the
        // image only when they are granted.
        taskInfoView?.onClickDownLoadCover = {
            getPermission()
        }
        starPerkView?.onClickLevelDesc = {
            StarPushLevelDescDialog.newInstance().showNow(supportFragmentManager, "")
        }
        downloadMaterialView?.setTaskInfo(playletData, this)
        downloadMaterialView?.onClickGetAiMaterial = {
            StarGetAiMaterialDialog.newInstance(playletData?.id, 2)
                .showNow(supportFragmentManager, "")
        }
        tvDouyinAdd?.setOnClickListener {
            // Taps that come too close together are ignored, so one quick double tap sends only
            // one add request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            douYinId = etDouyinNum?.text?.trim()?.toString()
            // Null, empty or whitespace-only input is rejected with a toast and no request is
            // sent.
            if (douYinId.isNullOrEmpty()) {
                ToastUtils.normal("请输入抖音号")
            } else {
                douyinAdd()
            }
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

    private fun getPromotionLink() {
        val source = playletData?.source ?: 0
        when {
            source >= 6 -> {
                getAppletLink()
            }

            playletData?.dyTaskId.isNullOrEmpty() -> {
                getStarPushYkDouyinLink()
            }

            else -> {
                getStarPushDouyinLink()
            }
        }
    }

    private fun showPromotionDialog() {
        StarPromotionDialog.newInstance(playletData, 1).showNow(supportFragmentManager, "")
    }

    private var getWxLinkDownTimer: CountDownTimer? = null

    // 每 5 秒重新请求一次微信链接，直到收到结果时取消
    private fun startCountdown() {
        // Any earlier timer is cancelled first, so tapping the create button repeatedly leaves
        // only one timer running.
        getWxLinkDownTimer?.cancel()
        // The 500 ms ticks do nothing; only onFinish matters, after 5000 ms.
        getWxLinkDownTimer = object : CountDownTimer(5000L, 500L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                getWxZGHUrl()
                // Restarting the same timer schedules the next request 5 seconds later. This
                // repeats until the result observer or onDestroy cancels it.
                getWxLinkDownTimer?.start()
            }
        }
        getWxLinkDownTimer?.start()
    }


    private fun downloadImage() {
        // Saves the image at coverUrl, as chosen in showPlayletInfo.
        DownloadFileUtil.downloadImage(mContext, coverUrl, "")
    }

    private fun openBaiduPan() {
        if (!AppUtil.checkAppInstalled(mContext, "com.baidu.netdisk")) {
            ToastUtils.normal("请先安装此应用")
            return
        }
        val baiduPanUrl = playletData?.materialUrl
        if (baiduPanUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        try {
            TextUtil.copyToClipboardNoToast(mContext, baiduPanUrl)
            OpenAppUtil.openBaiduPanByIntent2(mContext, baiduPanUrl)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求pan.baidu--$e")
        }
    }

    private fun getPermission() {
        val callback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                downloadImage()
            }
        }
        PermissionUtil.requestPermission(
            this, callback, true,
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from firing and requesting the link again after the page
        // is gone.
        getWxLinkDownTimer?.cancel()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?) {
            val intent = Intent(context, StarPushAppletTaskDetailActivity::class.java)
            // Casting to Serializable? makes putExtra use its Serializable overload, matching the
            // getSerializableExtra read in initView.
            intent.putExtra("playletData", playletData as Serializable?)
            context.startActivity(intent)
        }
    }
}
