/*
 * Shows one received material in a bottom sheet, with its cover, name and a list of its links, and
 * lets the user copy, open, view or download each link. newInstance puts the material into the
 * fragment arguments, and initView reads it back, finds the views, sets up the refresh layout and
 * the list, and fills in the header. initData builds a request from the material's id and asks the
 * ViewModel for the list. initObserver then places each result in the adapter, updates the count
 * and adds an empty view when there are no rows. The views and the adapter exist only after
 * initView, and every later use is null-safe, so calls made before it do nothing.
 */
package com.dalvoza.star.dialog

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.DownloadFileUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushDialogReceiveMaterialAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarAiMaterialReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.util.CoverImgUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushMaterialMyDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * View references start as null and are filled by initDataView.
     */
    private var ivClose: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvName: TextView? = null
    private var tvCount: TextView? = null
    private var rvData: RecyclerView? = null

    private var layoutRefresh: CustomRefreshLayout? = null

    /**
     * The material being shown, read from the arguments in initView; its id becomes the request
     * id.
     */
    private var item: StarReceiveMaterialModel? = null

    /**
     * Page index: a refresh sets it back to 1 and load-more adds one.
     */
    private var pageNum = 1

    private var dataAdapter: StarPushDialogReceiveMaterialAdapter? = null

    /**
     * Sent as materialsType in every request; nothing in this class changes it.
     */
    private var materialsType = 1

    companion object {

        /**
         * Stores the model as a Serializable under "item", the key initView reads back; if the
         * keys differed, item would be null.
         */
        @JvmStatic
        fun newInstance(
            item:StarReceiveMaterialModel,
        ): StarPushMaterialMyDialog {
            val args = Bundle()
            args.putSerializable("item", item)
            val fragment = StarPushMaterialMyDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_material_my
    }

    override fun initView(view: View) {
        // The cast is to a nullable type, so missing arguments give null and the header and
        // request id are left empty.
        item = (arguments?.getSerializable("item")) as StarReceiveMaterialModel?

        initDataView(view)
        initRefreshLayout()
        initTheatreRecycleView()

        showMaterialInfo()
    }

    private fun showMaterialInfo() {
        // Loads the cover URL returned by CoverImgUtil into ivCover, with the last argument set to
        // 6.
        ImageManager.getInstance().loadImgWithRadius(
            getMContext(),
            CoverImgUtil.getUrl(item?.cover),
            ivCover, 6
        )
        tvName?.text = item?.name
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        ivCover = view.findViewById(R.id.iv_fengmian)
        tvName = view.findViewById(R.id.tv_title)
        tvCount = view.findViewById(R.id.tv_index)
        rvData = view.findViewById(R.id.rv_douyin)
        layoutRefresh = view.findViewById(R.id.layout_refresh)
    }

    private fun initRefreshLayout() {

        // Both gestures are turned off below, so these listeners run only if the gestures are
        // enabled again.
        layoutRefresh?.setRefreshFooter(ClassicsFooter(getMContext()))
        //不允许下拉刷新
        layoutRefresh?.setEnableRefresh(false)
        //不允许加载更多
        layoutRefresh?.setEnableLoadMore(false)

        // finishRefresh is called right after the request is sent, so the indicator stops before
        // any data comes back.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getMaterialList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++//每次往后推一页
            getMaterialList()
            layoutRefresh?.finishLoadMore()
        }
    }


    private fun initTheatreRecycleView() {
        // Starts with no data; rows come in through setList in initObserver.
        dataAdapter = StarPushDialogReceiveMaterialAdapter(null)
        val manager = LinearLayoutManager(getMContext())
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        // Copies the row's link to the clipboard.
        dataAdapter?.onClickCopyListener = {
            val url = it.url
            TextUtil.copyToClipboard(getMContext(), url)
        }

        // Copies the link first, then opens an external app with it; any exception is caught and
        // logged, so a failed launch leaves the dialog open.
        dataAdapter?.onClickOpenListener = {
            try {
                val url = it.url
                //复制链接后打开网盘
                TextUtil.copyToClipboardNoToast(getMContext(), url)
                OpenAppUtil.openBaiduPanByIntent2(requireActivity(), url)
            }catch (e:Exception){
                e.printStackTrace()
                LogUtil.e("请求pan.baidu--$e")
            }
        }

        // A null or empty link shows a toast and stops; otherwise the video screen opens with the
        // link.
        dataAdapter?.onClickLookListener = onClickLookListener@{
            val url = it.url
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return@onClickLookListener
            }
            LookStarCourseVideoActivity.start(getMContext(),it.url)
        }

        // Same empty-link check, then asks for read and write storage permission; the download
        // starts only when every permission is granted, and a denial does nothing.
        dataAdapter?.onClickDownloadListener = onClickDownloadListener@{ item,holder ->
            val url = item.url
            if (url.isNullOrEmpty()) {
                ToastUtils.normal("链接是空的")
                return@onClickDownloadListener
            }

            //android 读 写 权限
            val permissionCallback = RequestCallback { allGranted, _, deniedList ->
                if (allGranted) {
                    //已经获取存储权限
                    downloadVideoBySystem(item.url)
                }
            }
            PermissionUtil.requestPermission(
                this,
                permissionCallback,
                true,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    private fun getMaterialList() {
        // This local shadows the field, so this.item is used to read the dialog's material.
        val item = StarAiMaterialReq()
        item.id = this.item?.id
        item.materialsType = materialsType
        // Every request sends a fixed source value of 2.
        item.source = 2
        // The result arrives through getReceiveMaterialListResult, which initObserver watches.
        mViewModel?.getReceiveMaterialList(item)
    }

    override fun initData() {
        getMaterialList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        // setList replaces the whole list on each result, so every response takes the place of the
        // rows shown before.
        mViewModel?.getReceiveMaterialListResult?.observe(this){
            dataAdapter?.setList(it)
            tvCount?.text = "素材总数:${it?.size}"

            //-------------------数据为空时-------------------------
            val dataCount = dataAdapter?.data?.size ?: 0
            if (dataCount < 1) {
                val emptyView = StarEmptyDataView(getMContext())
                emptyView.setEmptyType(StarEmptyDataView.noListData2)
                dataAdapter?.setEmptyView(emptyView)
            }
            //-------------------数据为空时-------------------------
        }
    }

    override fun getHeight(): Int {
        // Wrap-content height lets the sheet size itself to the header and the list.
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Trims spaces around the link before handing it to the system download; a null link stays
     * null.
     */
    private fun downloadVideoBySystem(url1: String?){
        val url = url1?.trim()
        DownloadFileUtil.downloadVideoForAuto(getMContext(),url,"")
    }

    /**
     * Stops early on an empty link or no network, then shows a loading dialog and starts the
     * download. Each progress callback moves to the UI thread, hides the loading dialog, marks the
     * row as downloading, shows its progress bar, disables the copy button and sets the bar's
     * value.
     */
    private fun downloadVideo(item: StarReceiveMaterialModel, holder: BaseViewHolder) {
        val url = item.url?.trim()
        if (url.isNullOrEmpty()) {
            ToastUtils.normal("链接是空的")
            return
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.normal("请检查网络是否可用")
            return
        }

        //打开loading窗口
        showLoadingDialog()
        DownloadFileUtil.downloadFile(getMContext(), url, object : DownloadFileUtil.Companion.ProgressCallback {
            override fun onCurrentProgress(progress: Int, done: Boolean) {
                //切换到主线程
                ThreadUtils.runOnUiThread {
                    hideLoadingDialog()
                    //下载进度已变更。
                    holder.setText(R.id.tv_copy,"下载中")
                    holder.setGone(R.id.progress_bar,false)
                    holder.getView<LinearLayout>(R.id.layout_copy).isEnabled = false

                    //刷新进度条的值
                    LogUtil.e("请求下载进度：${progress}")
                    holder.getView<ContentLoadingProgressBar>(R.id.progress_bar).progress = progress
                    // Both conditions are needed: for example, done with progress 99 leaves the
                    // row in its downloading state.
                    if (done && progress == 100) {
                        //完成
                        holder.setText(R.id.tv_copy,"下载完成")
                        ToastUtils.normal("下载成功")
                        LogUtil.e("请求下载进度：${done}")
                    }
                }
            }
        })
    }

    /**
     * Fills the adapter with fixed sample rows, replacing the current list.
     */
    private fun showTestData() {
        val list = ArrayList<StarReceiveMaterialModel>()
        list.add(StarReceiveMaterialModel(
            url = "https://pan.baidu.com",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://pan.baidu.com",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://pan.baidu.com",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://cats.yunshicloud.com/fastedit/output/12080_83208fc2-e05d-47b3-8fee-67494f225692.mp4",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://cats.yunshicloud.com/fastedit/output/12080_83208fc2-e05d-47b3-8fee-67494f225692.mp4",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://cats.yunshicloud.com/fastedit/output/12080_83208fc2-e05d-47b3-8fee-67494f225692.mp4",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        list.add(StarReceiveMaterialModel(
            url = "https://cats.yunshicloud.com/fastedit/output/12080_83208fc2-e05d-47b3-8fee-67494f225692.mp4",
            name = "素材1",
            updateTime = "2024.8.23 12:00:00"
        ))
        dataAdapter?.setList(list)
    }
}
