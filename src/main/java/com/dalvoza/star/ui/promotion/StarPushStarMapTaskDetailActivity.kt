/*
 * Shows the details of one star map task passed in through the intent, and wires the page's
 * dialogs. start packs the task and a fromType into the intent. initView reads them back, binds
 * the views and fills them through showTaskInfo. initData then asks the view model for the
 * platform commission, which initObserver writes into the platform perk text. fromType and the
 * task's miniAppId together decide which task fields are shown and whether the platform rate comes
 * from the task or from that request.
 */
package com.dalvoza.star.ui.promotion

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.dalvoza.star.R
import com.dalvoza.star.dialog.StarGetAiMaterialDialog
import com.dalvoza.star.dialog.StarMapAccountBindDialog
import com.dalvoza.star.dialog.StarPromotionDialog
import com.dalvoza.star.dialog.StarPushBindDouyinStarMapDialog
import com.dalvoza.star.dialog.StarPushCourseDialog
import com.dalvoza.star.model.StarMapTaskModel
import com.dalvoza.star.model.StarMapTaskTagBean
import com.dalvoza.star.model.StarPushDouyinLinkReq
import com.dalvoza.star.ui.common.EvaluateTypeNameUtil
import com.dalvoza.star.ui.promotion.view.StarDownloadMaterialView
import com.dalvoza.star.ui.view.StarMapTagView
import com.dalvoza.star.ui.view.StarRecommendBottomView
import com.dalvoza.star.util.CoverImgUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import java.io.Serializable
import java.util.ArrayList

/**
 * 星图任务详情
 */
class StarPushStarMapTaskDetailActivity : BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?, fromType: Int? = 1) {
            // Both values are cast to Serializable and stored under the keys "taskData" and
            // "fromType", which initView reads back. A null fromType is stored as a null extra, so
            // getIntExtra returns its default of 1.
            val intent = Intent(context, StarPushStarMapTaskDetailActivity::class.java)
            intent.putExtra("taskData", playletData as Serializable?)
            intent.putExtra("fromType", fromType as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null if the intent carried no task. Every use goes through ?., so the views stay empty
     * and requests are sent with null ids.
     */
    private var taskData: StarMapTaskModel? = null
    /**
     * A value of 2, 3 or anything else picks the branch in showTaskInfo. A value of 3 also drops
     * the MCN fields from the perk request, and its result is then ignored.
     */
    private var fromType = 1
    private var coverImg: ImageView? = null
    private var tvName: TextView? = null
    private var tvStatus: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var tagView: StarMapTagView? = null
    private var tvStarPerk: TextView? = null
    private var tvPlatformPerk: TextView? = null
    private var tvBindAccount: TextView? = null
    private var layoutBottomView: StarRecommendBottomView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null
    override fun getLayoutId() = R.layout.activity_star_push_star_map_task_detail

    override fun initView() {
        // The extras must be read before initDataView binds the views, and the views must be bound
        // before listeners and showTaskInfo use them. Otherwise every ?. call on a null view would
        // silently do nothing.
        taskData = intent?.getSerializableExtra("taskData") as StarMapTaskModel?
        fromType = intent?.getIntExtra("fromType", 1) ?: 1
        setTitle("星图任务")
        initDataView()
        initViewListener()
        showTaskInfo()
    }

    private fun initDataView() {
        coverImg = findViewById(R.id.iv_cover)
        tvName = findViewById(R.id.tv_name)
        tvStatus = findViewById(R.id.tv_status)
        tvStartTime = findViewById(R.id.tv_start_time)
        tvEndTime = findViewById(R.id.tv_end_time)
        tagView = findViewById(R.id.tag_view)
        tvStarPerk = findViewById(R.id.tv_star_perk)
        tvPlatformPerk = findViewById(R.id.tv_platform_perk)
        tvBindAccount = findViewById(R.id.tv_bind_account)
        layoutBottomView = findViewById(R.id.layout_bottom)
        downloadMaterialView = findViewById(R.id.download_material)
    }

    private fun showTaskInfo(){
        // fromType 2 reads the task* fields (taskIcon, taskName, taskStartTime, taskEndTime)
        // instead of the demand* ones, and never fills the platform perk here.
        if (fromType == 2) {
            taskData?.let { data ->
                var coverUrl = CoverImgUtil.getUrl(data.taskIcon)
                // Falls back to the generic cover when the specific icon is null or empty. For
                // example, demandIcon "" with cover "a.png" loads the URL built from "a.png".
                if (data.taskIcon.isNullOrEmpty()){
                    coverUrl = CoverImgUtil.getUrl(data.cover)
                }

                ImageManager.getInstance()
                    .loadImgWithRadius(mContext, coverUrl, coverImg, 4)
                tvName?.setText(data.taskName)
                tvStartTime?.setText("投稿开始时间：${data.taskStartTime}")
                tvEndTime?.setText("投稿结束时间：${data.taskEndTime}")
                val state = data.state
                // Only state 1 counts as joined. Null, 0, 2 or any other value shows 未参与.
                if (state == null || state != 1) {
                    tvStatus?.setText("未参与")
                } else {
                    tvStatus?.setText("已参与")
                }
                setTagView(tagView, data)
                tvStarPerk?.text = DataUtils.formatNumber(data.starCommissionRate) + "%"
            }

            return
        } else if (fromType != 3 && taskData?.miniAppId != "YOUR_MINI_APP_ID") {
            taskData?.let { data ->
                var coverUrl = CoverImgUtil.getUrl(data.demandIcon)
                if (data.demandIcon.isNullOrEmpty()){
                    coverUrl = CoverImgUtil.getUrl(data.cover)
                }
                ImageManager.getInstance()
                    .loadImgWithRadius(mContext, coverUrl, coverImg, 4)
                tvName?.setText(data.demandName)
                tvStartTime?.setText("投稿开始时间：${data.expirationTime}")
                tvEndTime?.setText("投稿结束时间：${data.expirationTimeEnd}")
                val state = data.state
                if (state == null || state != 1) {
                    tvStatus?.setText("未参与")
                } else {
                    tvStatus?.setText("已参与")
                }
                setTagView(tagView, data)
                tvStarPerk?.text = DataUtils.formatNumber(data.starCommissionRate) + "%"
            }

            return
        }

        // Reached for fromType 3, or when miniAppId equals the literal. These are exactly the
        // cases the perk observer skips, so only here is the platform rate taken from the task
        // itself.
        taskData?.let { data ->
            var coverUrl = CoverImgUtil.getUrl(data.demandIcon)
            if (data.demandIcon.isNullOrEmpty()){
                coverUrl = CoverImgUtil.getUrl(data.cover)
            }
            ImageManager.getInstance()
                .loadImgWithRadius(mContext, coverUrl, coverImg, 4)

            tvName?.setText(data.demandName)
            tvStartTime?.setText("投稿开始时间：${data.expirationTime}")
            tvEndTime?.setText("投稿结束时间：${data.expirationTimeEnd}")
            val state = data.state
            if (state == null || state != 1) {
                tvStatus?.setText("未参与")
            } else {
                tvStatus?.setText("已参与")
            }
            setTagView(tagView, data)

            tvStarPerk?.text = DataUtils.formatNumber(data.starCommissionRate) + "%"
            tvPlatformPerk?.text = DataUtils.formatNumber(data.platformCommissionRate) + "%"
        }
    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        // tenantId is always 1. For fromType other than 3, ifMcn is set and dyTaskId uses
        // demandId, falling back to the task's own dyTaskId when demandId is null.
        req.tenantId = 1
        if (fromType != 3) {
            req.ifMcn = 1
            req.dyTaskId = taskData?.demandId ?: taskData?.dyTaskId
        }
        mViewModel?.getStarPushPerk(req)
    }

    /**
     * 获取星图任务抖音链接
     */
    private fun getStarPushDouyinLink() {
        val req = StarPushDouyinLinkReq()
        // Only the task id is sent. The reply arrives through getStarMapTaskLinkResult, whose
        // observer hands it to OpenAppUtil.
        req.id = taskData?.id
        mViewModel?.getStarMapTaskLink(req)
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvBindAccount)

        //下载素材
        downloadMaterialView?.setStarMapTaskInfo(taskData, this)

        // The AI material dialog gets the task id and the fixed value 1, and is shown with an
        // empty tag like every dialog on this page.
        downloadMaterialView?.onClickGetAiMaterial = {
            //获取AI素材
            StarGetAiMaterialDialog.newInstance(taskData?.id, 1)
                .showNow(supportFragmentManager, "")
        }

        //绑定账号
        tvBindAccount?.setOnClickListener {
            // Only this trigger ignores rapid repeat taps. The bottom bar and download view
            // callbacks open their dialogs on every call.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarMapAccountBindDialog.newInstance(taskData?.id).showNow(supportFragmentManager, "")
        }

        //绑定抖音星图账号
        layoutBottomView?.onBindDouyinListener = {
            StarPushBindDouyinStarMapDialog.newInstance(taskData?.id).showNow(supportFragmentManager, "")
        }

        layoutBottomView?.onClickCourseListener = {
            StarPushCourseDialog.newInstance().showNow(supportFragmentManager, "")
        }

        layoutBottomView?.onClickRecommendListener = {
            showPromotionDialog()
        }

    }

    private fun showPromotionDialog(){
        // The whole task object and the fixed value 4 are passed unchanged to newInstanceStarMap.
        StarPromotionDialog.newInstanceStarMap(taskData, 4).showNow(supportFragmentManager, "")
    }

    override fun initData() {
        // Only the perk request starts here. Its reply is applied in the getStarPushPerkResult
        // observer registered in initObserver.
        getStarPushPerkInfo()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getStarPushPerkResult.observe(this@StarPushStarMapTaskDetailActivity) {
                //平台分佣
                if (fromType != 3) {
                    if (taskData?.miniAppId != "YOUR_MINI_APP_ID") {
                        tvPlatformPerk?.text = DataUtils.formatNumber(it?.rate) + "%"
                    }
                }
            }
            getStarMapTaskLinkResult.observe(this@StarPushStarMapTaskDetailActivity) {
                // Whatever value the link request returns is passed straight to
                // OpenAppUtil.openDouyinByIntent with this activity's context.
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
        }
    }

    private fun setTagView(tagView: StarMapTagView?, item: StarMapTaskModel) {
        // Tags are added in a fixed order: brand (type 3), product category (type 1), video type
        // (type 2), then evaluation type (type 4).
        val tagList: MutableList<StarMapTaskTagBean> = ArrayList()
        if (!item.brand.isNullOrEmpty()) {
            tagList.add(StarMapTaskTagBean(3, item.brand))
        }
        // Only categories 1 and 2 map to a label. Any other value, including null, adds no tag.
        when (item.productCategory) {
            1 -> tagList.add(StarMapTaskTagBean(1, "短剧"))
            2 -> tagList.add(StarMapTaskTagBean(1, "小说"))
        }
        // Only video types 6 and 55 produce a tag. For example, videoType 55 adds 直播 with type 2.
        when (item.videoType) {
            6 -> tagList.add(StarMapTaskTagBean(2, "短视频"))
            55 -> tagList.add(StarMapTaskTagBean(2, "直播"))
        }

        // A null evaluateType counts as 0 and is skipped. A positive type whose name from
        // EvaluateTypeNameUtil is empty is also skipped, so no blank tag appears.
        if ((item.evaluateType?:0) > 0 && EvaluateTypeNameUtil.getTypeName(item.evaluateType).isNotEmpty()){
            tagList.add(
                StarMapTaskTagBean(
                    4,
                    EvaluateTypeNameUtil.getTypeName(item.evaluateType)
                )
            )
        }

        // The list is passed even when it is empty, so the view always gets the current task's
        // tags.
        tagView?.setStyleType(StarMapTagView.starPushTask, tagList)
    }

}
