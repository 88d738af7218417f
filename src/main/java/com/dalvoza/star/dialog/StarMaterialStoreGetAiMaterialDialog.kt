/*
 * Shows a bottom sheet with the materials the user has already received and lets them claim one
 * more smart material link. initView reads the id and type that newInstance put in the arguments,
 * then finds the views and builds the list adapter. initData asks the view model for the user's
 * remaining count and the received list. The observers in initObserver write those results into
 * the count text and the adapter. Confirm opens a notice dialog, and its confirm callback requests
 * a material link; the result either opens the VIP centre and closes the sheet, or reloads the
 * count and the list.
 */
package com.dalvoza.star.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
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
 * 您当前还剩xx智能素材可下载
 */
class StarMaterialStoreGetAiMaterialDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * These view fields stay null until initDataView assigns them, and every use goes through ?.,
     * so a missing view id makes the matching action do nothing rather than crash.
     */
    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvMaterialCount: TextView? = null

    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushMaterialStoreReceiveMaterialAdapter? = null

    /**
     * Comes from the "id" argument and is sent unchanged as the request id in both the list
     * request and the link request.
     */
    private var id: String? = null
    /**
     * Called from onDismiss, so it runs on every way the sheet closes: the close icon, cancel, and
     * the VIP redirect.
     */
    var dialogClose: (() -> Unit)? = null // 关闭回调
    /**
     * Defaults to 1 here, in initView's getInt default, and in newInstance's null fallback, so a
     * missing argument and a null type both end up as 1.
     */
    private var materialsType: Int = 1

    override fun getLayoutId(): Int = R.layout.dialog_star_material_store_get_ai_material

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        // The arguments must be read before initData runs, because both requests copy id and
        // materialsType into their request bodies.
        id = arguments?.getString("id")
        materialsType = arguments?.getInt("type", 1) ?: 1
        initDataView(view)
        initRecycle()
    }

    override fun initData() {
        // The two requests are independent, and neither result is used here; both arrive later
        // through the observers registered in initObserver.
        getMaterialInfo()
        getMaterialList()
    }

    /**
     * 获取领取的素材列表
     */
    private fun getMaterialList() {
        val reqBean = StarAiMaterialReq()
        reqBean.id = id
        reqBean.materialsType = materialsType
        // source is fixed at 2, and getMaterialUrl builds an identical request, so the list and
        // the claimed link refer to the same id and type.
        reqBean.source = 2
        mViewModel?.getReceiveMaterialList(reqBean)
    }

    /**
     * 获取我的信息
     */
    private fun getMaterialInfo() {
        mViewModel?.getUserMaterialInfo()
    }

    /**
     * 获取智能素材链接
     */
    private fun getMaterialUrl() {
        val reqBean = StarAiMaterialReq()
        reqBean.id = id
        reqBean.materialsType = materialsType
        reqBean.source = 2
        mViewModel?.getMaterial(reqBean)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvMaterialCount = view?.findViewById(R.id.tv_material_count)

        rvData = view?.findViewById(R.id.rv_data)
        // 边框
        val shapeBorder = DrawableUtil.getShapeBorder(30, R.color.white, 0.5f, R.color.color_333333)
        // Only the cancel button's background is replaced at runtime, with the bordered shape
        // built on the line above.
        tvCancel?.background = shapeBorder
    }

    private fun initRecycle() {
        // The adapter starts with no data; it is filled only by setList in the list observer.
        dataAdapter = StarPushMaterialStoreReceiveMaterialAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.apply {
            // 复制
            onClickCopyListener = { item ->
                val url = item.url
                TextUtil.copyToClipboard(mContext, url)
            }

            // 打开云盘
            onClickOpenListener = { item ->
                try {
                    val url = item.url
                    // The link is copied without a toast before the app is opened, so it stays on
                    // the clipboard even when opening fails; any exception is caught and only
                    // logged.
                    TextUtil.copyToClipboardNoToast(mContext, url)
                    OpenAppUtil.openBaiduPanByIntent2(requireActivity(), url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.e("请求pan.baidu--$e")
                }
            }

            // 观看
            onClickLookListener = onClickLookListener@{ item ->
                if (item.url.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                    return@onClickLookListener
                }
                LookStarCourseVideoActivity.start(mContext, item.url)
            }

            // 下载
            onClickDownloadListener = { item, baseViewHolder ->
                if (item.url.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                } else {
                    // The download starts only when every requested permission is granted; on any
                    // denial the callback does nothing and the two denied lists are ignored.
                    val requestCallback = RequestCallback { allGranted: Boolean, _: List<String>, _: List<String> ->
                        if (allGranted) { //用户同意获取存储权限
                            downloadVideoBySystem(item.url)
                        }
                    }
                    PermissionUtil.requestPermission(this@StarMaterialStoreGetAiMaterialDialog,
                        requestCallback,
                        true,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")

                }
            }
        }
    }

    override fun initAction() {
        // Close and cancel both dismiss with state loss allowed, so a click that lands after the
        // host saved its state does not throw.
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm?.setOnClickListener {
            // The fast double-click guard keeps a second tap from opening a second notice dialog.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            val dialog = StarNoticeDialog.newInstance()
            dialog.showNow(childFragmentManager, "")
            // The link request is made only when the notice dialog invokes onClickConfirm; tapping
            // confirm in this sheet alone requests nothing.
            dialog.onClickConfirm = {
                getMaterialUrl()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            // 用户材料信息
            userMaterialInfoResult.observe(this@StarMaterialStoreGetAiMaterialDialog) { data ->
                tvMaterialCount?.text = "您当前还剩" + (data?.surplusNum) + "条智能素材下载次数"
            }
            // 领取到的列表
            getReceiveMaterialListResult.observe(this@StarMaterialStoreGetAiMaterialDialog) { data ->
                dataAdapter?.setList(data)
                // A null or empty result gives a size of 0 through the ?: 0 fallback, and the
                // empty-state view is attached only in that case.
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val view = StarEmptyDataView(mContext)
                    view.setEmptyType(StarEmptyDataView.noListData2)
                    dataAdapter?.setEmptyView(view)
                }
            }
            // 获取智能素材链接
            getMaterialResult.observe(this@StarMaterialStoreGetAiMaterialDialog) { data ->
                if (data?.name.isNullOrEmpty() && data?.url.isNullOrEmpty()) {
                    ARouter.getInstance().build("/recharge/vip_center")
                        .withInt("currentPage", 1)
                        .navigation()
                    dismissAllowingStateLoss()
                } else {
                    ToastUtils.normal("获取成功")
                    getMaterialInfo()
                    getMaterialList()
                }
            }
        }
    }

    /**
     * 下载-系统方法
     */
    private fun downloadVideoBySystem(videoUrl: String?) {
        // Surrounding whitespace is trimmed, and a null url stays null when it is handed to the
        // download utility.
        val link: String? = videoUrl?.trim() // 新链接去除 网址前面的 空格
        DownloadFileUtil.downloadVideoForAuto(mContext, link, "")
    }

    /**
     * 下载-弹框
     */
    private fun downloadVideo(item: StarReceiveMaterialModel, holder: BaseViewHolder) {
        val link: String? = item.url?.trim() // 新链接去除 网址前面的 空格
        if (link.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal("请检查网络是否可用")
            return
        }

        showLoadingDialog()
        DownloadFileUtil.downloadFile(mContext,
            link,
            object : DownloadFileUtil.Companion.ProgressCallback {
                override fun onCurrentProgress(mProgress: Int, done: Boolean) {
                    ThreadUtils.runOnUiThread {
                        hideLoadingDialog()
                        holder.setText(R.id.tv_copy, "下载中")
                        holder.setGone(R.id.progress_bar, false)
                        holder.getView<LinearLayout>(R.id.layout_copy).isEnabled = false
                        LogUtil.e("请求下载进度：$mProgress")
                        holder.getView<ContentLoadingProgressBar>(R.id.progress_bar).progress = mProgress
                        if (done && mProgress == 100) {
                            holder.setText(R.id.tv_copy, "下载完成")
                            ToastUtils.normal("下载成功")
                            LogUtil.e("请求下载进度：$done")
                        }
                    }
                }
            })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs first, so the sheet is already dismissed when dialogClose fires.
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    private fun showTestData() {
        val arrays = ArrayList<StarReceiveMaterialModel>()
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        arrays.add(StarReceiveMaterialModel())
        dataAdapter?.setList(arrays)
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String?, type: Int?): StarMaterialStoreGetAiMaterialDialog {
            val args = Bundle().apply {
                putString("id", id)
                // A null type is stored as 1, matching the default that initView uses when it
                // reads the argument back.
                putInt("type", type ?: 1)
            }
            val fragment = StarMaterialStoreGetAiMaterialDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
