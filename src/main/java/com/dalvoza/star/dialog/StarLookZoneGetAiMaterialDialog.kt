/*
 * Shows a bottom sheet listing a user's received smart materials, with a line giving how many
 * downloads they have left, and lets them request another material. initView reads an id and type
 * from the arguments into materialId and materialsType, and every request built here reads those
 * two fields, so they must be set before initData or the confirm button fires. initData asks
 * StarPushViewModel for the remaining count and the material list, and the observers fill the text
 * and the adapter. Confirm opens StarNoticeDialog, and its confirm calls getMaterialUrl. If the
 * result has no name and no url, the user is routed to the VIP center; otherwise the count and
 * list are requested again.
 */
package com.dalvoza.star.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushMaterialStoreReceiveMaterialAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarAiMaterialReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback

/**
 * @description: 智能素材领取弹窗
 */
class StarLookZoneGetAiMaterialDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * View references stay null until initDataView looks them up, which is why every use goes
     * through a safe call.
     */
    private var ivClose: ImageView? = null
    private var tvMaterialCount: TextView? = null
    private var rvData: RecyclerView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var dataAdapter: StarPushMaterialStoreReceiveMaterialAdapter? = null
    /**
     * Taken as-is from the "id" argument and may be null; it is copied into req.id of both
     * requests without a check.
     */
    private var materialId: String? = null
    /**
     * The default of 1 matches the fallback newInstance stores when it is given a null type.
     */
    private var materialsType: Int = 1
    /**
     * Called from onDismiss, so it fires on any dismissal: the close icon, the cancel button, or
     * the dismiss after routing to the VIP center.
     */
    var dialogClose: (() -> Unit)? = null  //弹窗关闭回调

    override fun initView(view: View) {
        materialId = arguments?.getString("id")
        // Two fallbacks apply here: getInt returns 1 when the key is missing, and the elvis gives
        // 1 when arguments itself is null.
        materialsType = arguments?.getInt("type",1) ?: 1
        initDataView(view)
        initRecycle()
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_look_zone_get_ai_material
    }

    /**
     * Builds the list query. The results arrive through getReceiveMaterialListResult, not as a
     * return value.
     */
    private fun getMaterialList(){
        val req = StarAiMaterialReq()
        req.id = materialId
        req.materialsType = materialsType
        req.source = 2
        mViewModel?.getReceiveMaterialList(req)
    }

    private fun getMaterialInfo(){
        mViewModel?.getUserMaterialInfo()
    }

    /**
     * Public, and uses the same fields as the list query plus isMf = 1. Its answer is handled by
     * the getMaterialResult observer.
     */
    fun getMaterialUrl(){
        val req = StarAiMaterialReq()
        req.id = materialId
        req.materialsType = materialsType
        req.source = 2
        req.isMf = 1
        mViewModel?.getMaterial(req)
    }

    /**
     * 初始化视图操作
     */
    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvMaterialCount = view?.findViewById(R.id.tv_material_count)
        rvData = view?.findViewById(R.id.rv_data)
        // Replaces tvCancel's background at runtime, so any background the layout gives that view
        // is overridden.
        val drawable = DrawableUtil.getShapeBorder(30, R.color.white, 0.5f, R.color.color_333333)
        tvCancel?.background = drawable
    }

    private fun initRecycle() {
        //RecyclerView列表填充
        dataAdapter = StarPushMaterialStoreReceiveMaterialAdapter(null)
        rvData?.layoutManager = LinearLayoutManager(mContext)
        rvData?.adapter = dataAdapter
        dataAdapter?.apply {
            onClickCopyListener = {
                TextUtil.copyToClipboard(mContext, it.url)
            }
            // Copies the URL quietly before opening it. An exception from either call is caught
            // and logged, so a failed open does not escape the click handler.
            onClickOpenListener = {
                try {
                    val url = it.url
                    TextUtil.copyToClipboardNoToast(mContext, url)
                    OpenAppUtil.openBaiduPanByIntent2(requireActivity(), url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.e("请求pan.baidu--$e")
                }
            }
            // The labelled lambda lets a null or empty url show a toast and stop before the video
            // activity is started.
            onClickLookListener = onClickLookListener@{
                if (it.url.isNullOrEmpty()){
                    ToastUtils.normal("链接是空的")
                    return@onClickLookListener
                }
                LookStarCourseVideoActivity.start(mContext, it.url)
            }
            // The second lambda parameter is ignored. A null or empty url stops here with a toast,
            // before any permission request.
            onClickDownloadListener = onClickDownloadListener@{item,_->
                if (item.url.isNullOrEmpty()){
                    ToastUtils.normal("链接是空的")
                    return@onClickDownloadListener
                }
                // Requests read and write external storage permission. Only a granted result
                // starts the download; a denial does nothing further.
                PermissionUtil.requestPermission(this@StarLookZoneGetAiMaterialDialog, RequestCallback { result: Boolean, _: MutableList<String>, _: MutableList<String> ->
                    if (result) {
                        downloadVideoBySystem(item.url)
                    }
                },true, arrayOf("android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE"))
            }
        }
    }

    override fun initData() {
        // Two independent requests; each updates its own view through its own observer.
        getMaterialInfo()
        getMaterialList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // Repeated taps in quick succession return early, so the notice dialog is not stacked.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
           val noticeDialog = StarNoticeDialog.newInstance()
           // showNow attaches the notice dialog synchronously. onClickConfirm is set right
           // afterwards, before the user can press anything.
           noticeDialog.showNow(childFragmentManager, "")
           noticeDialog.onClickConfirm = {
               getMaterialUrl()
           }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            userMaterialInfoResult.observe(this@StarLookZoneGetAiMaterialDialog) {
                tvMaterialCount?.text = "您当前还剩${it?.surplusNum}条智能素材下载次数"
            }
            getReceiveMaterialListResult.observe(this@StarLookZoneGetAiMaterialDialog){
                // setList runs first, and the size check reads the adapter's data afterwards. The
                // empty view is attached only when the adapter ends up holding zero items.
                dataAdapter?.setList(it)
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val emptyDataView = StarEmptyDataView(mContext)
                    emptyDataView.setEmptyType(StarEmptyDataView.noListData2)
                    dataAdapter?.setEmptyView(emptyDataView)
                }
            }
            getMaterialResult.observe(this@StarLookZoneGetAiMaterialDialog){
                // A null result, or one whose name and url are both null or empty, counts as no
                // material granted. For example, name "" with url null routes to the VIP center
                // with currentPage 1 and closes this sheet. If either field is non-empty, a
                // success toast shows and both the count and the list are fetched again.
                if (it?.name.isNullOrEmpty() && it?.url.isNullOrEmpty()){
                    ARouter.getInstance().build("/recharge/vip_center")
                        .withInt("currentPage", 1)
                        .navigation()
                    dismissAllowingStateLoss()
                }else{
                    ToastUtils.normal("获取成功")
                    getMaterialInfo()
                    getMaterialList()
                }
            }
        }
    }

    /**
     * The base dismissal runs first, then the optional callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    private fun downloadVideoBySystem(url: String?) {
        // Leading and trailing spaces are trimmed; a null url is passed through as null.
        DownloadFileUtil.downloadVideoForAuto(mContext, url?.trim()?.toString(), "")
    }
    private fun downloadVideo(item: StarReceiveMaterialModel, holder: BaseViewHolder) {
        val downLoadUrl = item.url?.trim()?.toString()

        if (downLoadUrl.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal("请检查网络是否可用")
            return
        }
        showLoadingDialog()
        DownloadFileUtil.downloadFile(
            mContext,
            downLoadUrl,
            object : DownloadFileUtil.Companion.ProgressCallback {
                @SuppressLint("SetTextI18n")
                override fun onCurrentProgress(progress: Int, done: Boolean) {
                    ThreadUtils.runOnUiThread {
                        hideLoadingDialog()
                        holder.setText(R.id.tv_copy, "下载中")
                        holder.setGone(R.id.progress_bar, false)
                        holder.getView<LinearLayout>(R.id.layout_copy).isEnabled = false
                        LogUtil.e("请求下载进度：$progress")
                        holder.getView<ContentLoadingProgressBar>(R.id.progress_bar).progress = progress
                        if (done && progress == 100) {
                            holder.setText(R.id.tv_copy, "下载完成")
                            ToastUtils.normal("下载成功")
                            LogUtil.e("请求下载进度：$done")
                        }
                    }
                }
            }
        )
    }
    private fun showTestData() {
        val dataArray = ArrayList<StarReceiveMaterialModel>()
        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataArray.add(StarReceiveMaterialModel().apply {
        })

        dataArray.add(StarReceiveMaterialModel().apply {
        })
        dataAdapter?.setList(dataArray)
    }

    companion object {
        /**
         * @description: 创建弹窗方法
         * @param id 智能素材ID
         * @param type 智能素材类型
         */
        @JvmStatic
        fun newInstance(id: String?, type: Int?): StarLookZoneGetAiMaterialDialog = StarLookZoneGetAiMaterialDialog().apply {
            // The keys "id" and "type" must match the ones initView reads. A null type is stored
            // as 1.
            arguments = Bundle().apply {
                putString("id", id)
                putInt("type", type ?: 1)
            }
        }
    }
}
