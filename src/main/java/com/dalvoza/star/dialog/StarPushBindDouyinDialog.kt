/*
 * Shows the bound accounts as a vertical list in a bottom sheet whose height wraps its content.
 * initView binds the close icon and the list and attaches an adapter that starts with no data.
 * initData asks the shared StarPushViewModel for the list, and initObserver fills the adapter from
 * getBindDouyinResult, adding an empty-state view when nothing came back.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushBindDouyinAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 已绑定抖音号弹窗
 */
class StarPushBindDouyinDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_bind_douyin
    }

    private var ivClose: ImageView? = null
    private var rvData: RecyclerView? = null

    private var douyinAdapter: StarPushBindDouyinAdapter? = null

    companion object {

        @JvmStatic
        fun newInstance(): StarPushBindDouyinDialog {
            val bundle = Bundle()
            val dialog = StarPushBindDouyinDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * WRAP_CONTENT lets the sheet grow with the list rather than take a fixed height.
     */
    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        initDataView(view)
        initTheatreRecycleView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        rvData = view.findViewById(R.id.rv_douyin)
    }

    private fun initTheatreRecycleView() {
        // The adapter is created with null data, so rows only appear once the observer calls
        // setList.
        douyinAdapter = StarPushBindDouyinAdapter(null)

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = manager
        rvData?.adapter = douyinAdapter
        douyinAdapter?.setOnItemClickListener { _, _, _ ->
        }
    }

    private fun getBindDouyinList() {
        mViewModel?.getStarPushBindDouyinList()
    }

    override fun initData() {
        getBindDouyinList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        // The dialog itself is the lifecycle owner, so LiveData stops delivering results once the
        // dialog is destroyed.
        mViewModel?.getBindDouyinResult?.observe(this) {
            douyinAdapter?.setList(it)

            // The size is read from the adapter after setList, so any result that leaves it with 0
            // items, null included, gets the noListData2 empty view. One or more items skips it.
            if ((douyinAdapter?.data?.size ?: 0) < 1) {
                val view = StarEmptyDataView(mContext)
                view.setEmptyType(StarEmptyDataView.noListData2)
                douyinAdapter?.setEmptyView(view)
            }
        }
    }
}
