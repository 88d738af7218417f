/*
 * Shows the detail page of one star map task and offers the actions that go with it. The task and
 * a fromType flag come in as intent extras, normally set by start. initView reads those extras,
 * binds the views, wires the listeners and fills the header from the task. initData asks the view
 * model for the platform perk rate, and initObserver writes that rate into its text view when it
 * arrives. Each bottom or link action opens a dialog built from the same taskData.
 */
package com.alralin.mvvm.ui.star_push.promotion

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.common.CoverImgUtil
import com.alralin.mvvm.dialog.star.StarGetAiMaterialDialog
import com.alralin.mvvm.dialog.star.StarMapAccountBindDialog
import com.alralin.mvvm.dialog.star.StarPromotionDialog
import com.alralin.mvvm.dialog.star.StarPushBindDouyinStarMapDialog
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.StarMapTaskModel
import com.alralin.mvvm.model.response.StarMapTaskTagBean
import com.alralin.mvvm.ui.star_push.common.EvaluateTypeNameUtil
import com.alralin.mvvm.ui.star_push.promotion.view.StarDownloadMaterialView
import com.alralin.mvvm.ui.star_push.view.StarMapTagView
import com.alralin.mvvm.ui.star_push.view.StarRecommendBottomView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R
import java.util.ArrayList

class StarPushStarMapTaskDetailActivity : BaseMvvmActivity<StarPushViewModel?>() {
    private var coverImg: ImageView? = null
    private var tvName: TextView? = null
    private var tvStartTime: TextView? = null
    private var tvEndTime: TextView? = null
    private var tvStarPerk: TextView? = null
    private var tvPlatformPerk: TextView? = null
    private var tvStatus: TextView? = null
    private var tagView: StarMapTagView? = null
    private var tvBindAccount: TextView? = null
    private var layoutBottomView: StarRecommendBottomView? = null
    private var downloadMaterialView: StarDownloadMaterialView? = null

    // 以下为页面传递参数
    private var taskData: StarMapTaskModel? = null
    /**
     * 1 means the task's demand and expiration fields are shown; any other value means its task
     * fields are shown. 1 is also the default when the extra is missing.
     */
    private var fromType = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_star_map_task_detail
    }

    override fun initData() {
        getStarPushPerkInfo()
    }

    override fun initView() {
        // Yields null when the extra is absent, and every later use of taskData is null-safe. A
        // non-null extra of another type would throw ClassCastException at this cast.
        taskData = intent?.getSerializableExtra("taskData") as StarMapTaskModel?
        fromType = intent?.getIntExtra("fromType", 1)?: 1
        title = "星图任务"
        // The views must be found before listeners and text are set. Otherwise every safe call
        // below would silently do nothing.
        initDataView()
        initViewListener()
        showTaskInfo()
    }

    private fun initDataView() {
        coverImg = findViewById(R.id.img_cover)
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

    private fun showTaskInfo() {
        if (fromType == 1) {
            taskData?.run {
                val imgUrl = CoverImgUtil.getUrl(this.demandIcon)
                // Falls back to the cover when demandIcon is null or empty. For example,
                // demandIcon "" loads CoverImgUtil.getUrl(cover) instead of imgUrl.
                val url = if (this.demandIcon.isNullOrEmpty()) {
                    CoverImgUtil.getUrl(this.cover)
                } else {
                    imgUrl
                }
                ImageManager.getInstance()
                    .loadImgWithRadius(mContext, url, coverImg, 4)
                tvName?.text = this.demandName
                tvStartTime?.text = "投稿开始时间：${this.expirationTime}"
                tvEndTime?.text = "投稿结束时间：${this.expirationTimeEnd}"
                // Only state 1 counts as joined. Null, 0 or any other value shows 未参与.
                if (this.state == null || this.state != 1) {
                    tvStatus?.text = "未参与"
                } else {
                    tvStatus?.text = "已参与"
                }
                setTagView(tagView, this)
                // Formatting is left to DataUtils.formatNumber, and a percent sign is appended.
                tvStarPerk?.text = "${DataUtils.formatNumber(this.starCommissionRate)}%"
            }
        } else {
            // Reached for every fromType other than 1, such as 2 or 0. It mirrors the branch above
            // but uses the task* fields and taskIcon.
            taskData?.run {
                val imgUrl = CoverImgUtil.getUrl(this.taskIcon)
                val url = if (this.taskIcon.isNullOrEmpty()) {
                    CoverImgUtil.getUrl(this.cover)
                } else {
                    imgUrl
                }
                ImageManager.getInstance()
                    .loadImgWithRadius(mContext, url, coverImg, 4)
                tvName?.text = this.taskName
                tvStartTime?.text = "投稿开始时间：${this.taskStartTime}"
                tvEndTime?.text = "投稿结束时间：${this.taskEndTime}"
                if (this.state == null || this.state != 1) {
                    tvStatus?.text = "未参与"
                } else {
                    tvStatus?.text = "已参与"
                }
                setTagView(tagView, this)
                tvStarPerk?.text = "${DataUtils.formatNumber(this.starCommissionRate)}%"
            }
        }
    }

    /**
     * The request carries a fixed tenantId of 1 and no task id. The result comes back
     * asynchronously through getStarPushPerkResult, observed in initObserver.
     */
    private fun getStarPushPerkInfo() {
        val curReq = StarPushDouyinLinkReq()
        curReq.tenantId = 1
        mViewModel?.getStarPushPerk(curReq)
    }

    private fun getStarPushDouyinLink() {
        val curReq = StarPushDouyinLinkReq()
        curReq.id = taskData?.id
        mViewModel?.getStarMapTaskLink(curReq)
    }

    override fun initObserver() {
        mViewModel?.run {
            // Observed with this activity as lifecycle owner. A null response or rate is still
            // passed to formatNumber through the safe call.
            getStarPushPerkResult.observe(this@StarPushStarMapTaskDetailActivity) {
                tvPlatformPerk?.text = "${DataUtils.formatNumber(it?.rate)}%"
            }
            // Each link result is handed to OpenAppUtil.openDouyinByIntent to open the link in
            // Douyin.
            getStarMapTaskLinkResult.observe(this@StarPushStarMapTaskDetailActivity) {
                OpenAppUtil.openDouyinByIntent(mContext, it)
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, playletData: StarMapTaskModel?, fromType: Int? = 1) {
            val intent = Intent(context, StarPushStarMapTaskDetailActivity::class.java)
            intent.putExtra("taskData", playletData)
            intent.putExtra("fromType", fromType)
            context.startActivity(intent)
        }
    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvBindAccount)
        // Relies on initView having read taskData before this runs, so the view gets the task
        // rather than null.
        downloadMaterialView?.setStarMapTaskInfo(taskData, this@StarPushStarMapTaskDetailActivity)
        // Opens the AI material dialog for this task id, with 1 as its second argument.
        downloadMaterialView?.onClickGetAiMaterial = {
            val dialog = StarGetAiMaterialDialog.newInstance(taskData?.id, 1)
            dialog.showNow(supportFragmentManager, "")
        }
        tvBindAccount?.setOnClickListener {
            // A fast repeated tap is ignored, so only one bind dialog is shown per burst of taps.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            val dialog = StarMapAccountBindDialog.newInstance(taskData?.id)
            dialog.showNow(supportFragmentManager, "")
        }

        // 底部按钮
        layoutBottomView?.onBindDouyinListener = {
            val dialog = StarPushBindDouyinStarMapDialog.newInstance(taskData?.id)
            dialog.showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickCourseListener = {
            val dialog = StarPushCourseDialog.newInstance()
            dialog.showNow(supportFragmentManager, "")
        }
        layoutBottomView?.onClickRecommendListener = {
            showPromotionDialog()
        }
    }

    private fun showPromotionDialog() {
        // Passes the whole task model, not just its id, with 4 as the second argument.
        val dialog = StarPromotionDialog.newInstanceStarMap(taskData, 4)
        dialog.showNow(supportFragmentManager, "")
    }

    /**
     * Tags are added in a fixed order: brand (type 3), product category (1), video type (2),
     * evaluate type (4). For example, a task with a brand, productCategory 2, videoType 55 and
     * evaluateType 0 gets three tags: the brand, 小说 and 直播.
     */
    private fun setTagView(tagView: StarMapTagView?, item: StarMapTaskModel) {
        val tagList = ArrayList<StarMapTaskTagBean>()
        if (!item.brand.isNullOrEmpty()) {
            tagList.add(StarMapTaskTagBean(3, item.brand))
        }
        // Only categories 1 and 2 produce a tag, and null or any other value adds none. The video
        // type check below works the same way, with only 6 and 55.
        if (item.productCategory != null && item.productCategory == 1) {
            tagList.add(StarMapTaskTagBean(1, "短剧"))
        } else if (item.productCategory != null && item.productCategory == 2) {
            tagList.add(StarMapTaskTagBean(1, "小说"))
        }
        if (item.videoType != null && item.videoType == 6) {
            tagList.add(StarMapTaskTagBean(2, "短视频"))
        } else if (item.videoType != null && item.videoType == 55) {
            tagList.add(StarMapTaskTagBean(2, "直播"))
        }
        // The evaluate tag needs a positive type whose name from EvaluateTypeNameUtil is
        // non-empty. The name is looked up twice, once to test it and once to build the tag.
        if (item.evaluateType != null && item.evaluateType!! > 0) {
            if (!EvaluateTypeNameUtil.getTypeName(item.evaluateType).isNullOrEmpty()) {
                tagList.add(
                    StarMapTaskTagBean(4, EvaluateTypeNameUtil.getTypeName(item.evaluateType))
                )
            }
        }
        // The list may be empty when the task has none of these fields. It is still passed along
        // with the star push task style.
        tagView?.setStyleType(
            MyTagView.getStarPushTask(),
            tagList
        )
    }
}
