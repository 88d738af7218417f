/*
 * Lists course entries in a bottom sheet and opens a video screen for the tapped one. initData
 * asks the view model for the course list. initObserver replaces the adapter's data with each
 * result and shows a course-specific empty view when nothing arrives. The recycler view and the
 * close buttons are found through the fragment's view during setup, so no view fields are kept.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.alralin.mvvm.adapter.star_push.StarPushCourseAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.response.StarPushCourseModel
import com.alralin.mvvm.ui.star_push.activity.LookStarCourseVideoActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushCourseDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {
    private var dataAdapter: StarPushCourseAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): StarPushCourseDialog {
            val args = Bundle()
            val fragment = StarPushCourseDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        initTheatreRecycleView()
    }

    private fun initTheatreRecycleView() {
        // The adapter starts empty; each result in initObserver fills it whole.
        dataAdapter = StarPushCourseAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view?.findViewById<RecyclerView>(R.id.rv_douyin)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.rv_douyin)?.adapter = dataAdapter
        // The tapped row's model is read by position from the adapter data. Its url is appended to
        // the CDN base from LocalCacheUtil to form the address passed to the video activity.
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val model: StarPushCourseModel? = dataAdapter?.data?.safeGet(position)
            val url = LocalCacheUtil.getCdnUrl() + model?.url
            LookStarCourseVideoActivity.start(mContext, url)
        }
    }

    private fun getCourseList() {
        mViewModel?.getStarCourseList()
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_course
    }

    override fun initData() {
        getCourseList()
    }

    override fun initAction() {
        // Close and cancel both dismiss with dismissAllowingStateLoss, which does not throw if the
        // state has already been saved.
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun initObserver() {
        mViewModel?.getStarCourseListResult?.observe(this) {
            // Each result replaces the whole list, as this dialog has no paging.
            val list: List<StarPushCourseModel>? = it
            dataAdapter?.setList(list)
            // The size counts as 0 when the adapter or its data is null, so a null result and an
            // empty one both get the empty view.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val view = EmptyDataView(mContext).apply {
                    setEmptyType(EmptyDataView.starCourse)
                }
                dataAdapter?.setEmptyView(view)
            }
        }

    }

}
