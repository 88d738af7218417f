/*
 * Shows a bottom sheet listing materials the user can receive, with the remaining download count,
 * and lets the user claim, copy, open or download material links. newInstance stores id and type
 * in the arguments, and initView reads them back before initData sends two view-model requests.
 * Results return through three LiveData observers. The info result fills the count text, the list
 * result fills the adapter, and the claim result either routes away and dismisses or refetches
 * both. Claiming waits for a nested confirmation dialog, and every dismissal reports through
 * dialogClose when it is set.
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushReceiveMaterialAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarAiMaterialReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import android.content.DialogInterface

class StarGetAiMaterialDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * Invoked from onDismiss, so it fires whatever closed the sheet: the close icon, the cancel
     * button, or the claim observer routing away.
     */
    var dialogClose: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_get_ai_material
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Both values are copied into every list and claim request. initView fills them from the
     * arguments, and type falls back to 2 when it is absent.
     */
    private var materialId: String? = null
    // 素材类型
    private var materialsType = 2

    companion object {
        @JvmStatic
        fun newInstance(id: String?, type: Int?): StarGetAiMaterialDialog {
            val args = Bundle()
            args.putString("id", id)
            // A null type is stored as 2, the same default initView uses, so requests always carry
            // a concrete type. A null id is stored as is and reaches the requests as null.
            args.putInt("type", type ?: 2)
            val fragment = StarGetAiMaterialDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvMaterialCount: TextView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushReceiveMaterialAdapter? = null

    override fun initView(view: View) {
        // The arguments must be read here, before initData builds requests from them.
        materialId = arguments?.getString("id")
        materialsType = arguments?.getInt("type", 2) ?: 2
        initDataView(view)
        initRecycle()
    }


    /**
     * 获取可领取的素材列表
     */
    private fun getMaterialList() {
        val req = StarAiMaterialReq().apply {
            id = materialId
            // The qualified this is needed because inside apply the bare name resolves to the
            // request's own materialsType, which would assign that field to itself.
            this.materialsType = this@StarGetAiMaterialDialog.materialsType
        }
        // A fresh request is built on each call, so the refresh after a successful claim reuses
        // the same id and type. The answer arrives via getReceiveMaterialListResult.
        mViewModel?.getReceiveMaterialList(req)
    }

    /**
     * 获取用户智能素材领取信息
     */
    private fun getMaterialInfo() {
        mViewModel?.getUserMaterialInfo()
    }

    /**
     * 领取素材
     */
    internal fun getMaterialUrl() {
        val req = StarAiMaterialReq().apply {
            id = materialId
            this.materialsType = this@StarGetAiMaterialDialog.materialsType
        }
        // Uses the same request shape as the list call. Here it runs from the StarNoticeDialog
        // confirm callback, and its outcome is handled by the getMaterialResult observer.
        mViewModel?.getMaterial(req)
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvMaterialCount = view?.findViewById(R.id.tv_material_count)
        rvData = view?.findViewById(R.id.rv_data)
        // The cancel button's rounded, bordered background is built in code rather than taken from
        // the layout.
        val bg_cancel = DrawableUtil.getShapeBorder(
            30,
            R.color.white,
            0.5f, R.color.color_333333
        )
        tvCancel?.background = bg_cancel
    }

    private fun initRecycle() {
        // The adapter starts with no data, and the list observer fills it later through setList.
        dataAdapter = StarPushReceiveMaterialAdapter(null)
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        // 点击复制
        dataAdapter?.onClickCopyListener = {
            if (it.url?.contains("pan.baidu") == true) {
                //百度的
                TextUtil.copyToClipboard(mContext, it.url)
            } else {
                // Links without pan.baidu are not copied. An empty URL shows a toast, and any
                // other URL opens LookStarCourseVideoActivity with that URL.
                if (it.url.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                } else {
                    LookStarCourseVideoActivity.start(mContext, it.url)
                }
            }
        }
        // 点击打开
        dataAdapter?.onClickOpenListener = {
            //百度的
            if (it.url?.contains("pan.baidu") == true) {
                // For pan.baidu links, the URL is first copied silently and then the app is opened
                // via an intent. Any exception is only printed and logged, including
                // requireActivity throwing when the fragment is detached.
                try {
                    val url = it.url
                    // 复制链接 并打开百度网盘
                    TextUtil.copyToClipboardNoToast(mContext, url)
                    OpenAppUtil.openBaiduPanByIntent2(requireActivity(), url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtil.e("请求pan.baidu--$e")
                }
            } else {
                // Other links download only after both storage permissions are granted. If either
                // is denied, the callback does nothing.
                if (it.url.isNullOrEmpty()) {
                    ToastUtils.normal("链接是空的")
                } else {
                    // 其他链接直接下载
                    val callback = RequestCallback { allGranted, _, _ ->
                        if (allGranted) {
                            // 存储权限申请通过 执行相应操作
                            val url = it.url?.trim()
                            // Surrounding whitespace is trimmed from the URL before download. The
                            // empty third argument is passed as is.
                            DownloadFileUtil.downloadVideoForAuto(mContext, url, "")
                        }
                    }
                    //传入正在请求的Fragment、回调监听、需要申请的权限
                    PermissionUtil.requestPermission(
                        this, callback, true,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    )
                }


            }
        }
    }

    private fun getPermission() {
        val callback = RequestCallback { allGranted, _, _ ->
        }

        //传入正在请求的Fragment、回调监听、需要申请的权限
        PermissionUtil.requestPermission(
            this, callback, true, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }


    /**
     * Both requests start together, and their results arrive independently through the observers,
     * so the count and the list may update in either order.
     */
    override fun initData() {
        getMaterialInfo()
        getMaterialList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        tvCancel?.setOnClickListener { dismissAllowingStateLoss() }
        tvConfirm?.setOnClickListener {
            // Fast repeated taps are dropped, so one tap opens one confirmation dialog.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            val dialog = StarNoticeDialog.newInstance()
            // showNow adds the dialog synchronously, and the confirm callback is assigned right
            // after, before the user can tap anything in it.
            dialog.showNow(childFragmentManager, "")
            dialog.onClickConfirm = {
                getMaterialUrl()
            }
        }
    }


    override fun initObserver() {
        mViewModel?.apply {
            // 领取次数
            userMaterialInfoResult.observe(this@StarGetAiMaterialDialog) {
                tvMaterialCount?.text = "您当前还剩${it?.surplusNum}条智能素材下载次数"
            }
            // 可下载素材
            getReceiveMaterialListResult.observe(this@StarGetAiMaterialDialog) {
                // setList replaces the whole list. The size check treats missing data as 0, so the
                // empty view is attached whenever no rows result.
                dataAdapter?.setList(it)
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val view = StarEmptyDataView(mContext)
                    view.setEmptyType(StarEmptyDataView.noListData2)
                    dataAdapter?.setEmptyView(view)
                }
            }
            // 领取结果 没有名称和链接就跳转会员中心 否则刷新
            getMaterialResult.observe(this@StarGetAiMaterialDialog) {
                // If both name and url are null or empty, or the whole result is null, the user is
                // routed to the VIP center on page 1 and the sheet closes. Example: an empty name
                // with url "x" takes the else branch, which refetches the count and the list.
                if (it?.name.isNullOrEmpty() && it?.url.isNullOrEmpty()) {
                    //没有  跳转我要升级
                    ARouter.getInstance().build("/recharge/vip_center")
                        .withInt("currentPage", 1)
                        .navigation()
                    dismissAllowingStateLoss()
                } else {
                    // 获取成功 刷新次数和列表
                    ToastUtils.normal("获取成功")
                    getMaterialInfo()
                    getMaterialList()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // super runs first, so the base dismissal finishes before the dialogClose callback runs.
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }

    private fun showTestData() {
        val list = ArrayList<StarReceiveMaterialModel>()
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        dataAdapter?.setList(list)
    }
}
