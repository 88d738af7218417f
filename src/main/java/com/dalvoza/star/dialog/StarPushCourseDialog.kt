/*
 * Bottom-sheet dialog that fetches a course list from the view model when it opens and shows it in
 * a vertical list. Each result from getStarCourseListResult replaces the whole list, with an
 * empty-state view when nothing comes back. Tapping a row opens LookStarCourseVideoActivity with a
 * URL formed from the cached CDN prefix and the row's url, and both the close icon and the cancel
 * text dismiss the dialog.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushCourseAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.ui.activity.LookStarCourseVideoActivity
import com.dalvoza.star.viewmodel.StarPushViewModel
import androidx.recyclerview.widget.LinearLayoutManager

class StarPushCourseDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(): StarPushCourseDialog {
            // The dialog takes no arguments, so the bundle stays empty.
            return StarPushCourseDialog().apply { arguments = Bundle().apply { } }
        }
    }

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushCourseAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_course
    }

    override fun initView(view: View) {
        initDataView(view)
        initTheatreRecycleView()
    }

    /**
     * View lookups go through safe calls, so a null view leaves all three fields null.
     */
    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        rvData = view?.findViewById(R.id.rv_douyin)
    }

    private fun initTheatreRecycleView() {
        dataAdapter = StarPushCourseAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        // safeGet reads the row at the tapped position; the video URL is the cached CDN prefix
        // followed directly by the model's relative url.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            val model = dataAdapter?.data?.safeGet(position)
            val videoUrl = LocalCacheUtil.getCdnUrl() + model?.url
            LookStarCourseVideoActivity.start(mContext, videoUrl)
        }
    }

    private fun getCourseList() {
        mViewModel?.getStarCourseList()
    }

    override fun initData() {
        getCourseList()
    }

    /**
     * dismissAllowingStateLoss lets both buttons close the dialog even after the host's state has
     * been saved.
     */
    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getStarCourseListResult.observe(this@StarPushCourseDialog) {
                // There is no paging here: every emission replaces the adapter's entire content.
                dataAdapter?.setList(it)
                val size = dataAdapter?.data?.size ?: 0
                // The empty view is attached only when the new list leaves the adapter with no
                // rows.
                if (size < 1) {
                    val emptyView = StarEmptyDataView(mContext)
                    emptyView.setEmptyType(StarEmptyDataView.noListData2)
                    dataAdapter?.setEmptyView(emptyView)
                }
            }
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
