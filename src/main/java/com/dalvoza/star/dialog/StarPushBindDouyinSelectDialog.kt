/*
 * Lets the user pick one bound account, or the "全部" entry, from a tag flow in a bottom sheet and
 * hands the pick to onSelectDouyinListener. initView reads the preselected id from the arguments
 * and seeds tagList with the "全部" tag. initData requests the bound accounts from
 * StarPushViewModel, and initObserver appends them and marks the tag whose id matches douyinId.
 * Tag clicks and reset only flip isSelect flags in tagList and redraw, and nothing leaves the
 * dialog until confirm collects the selected items.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushBindDouyinTagAdapter
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 已绑定抖音号 - 选择抖音号弹窗
 */
class StarPushBindDouyinSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * This is the id to preselect. It stays "全部" unless newInstance was given a non-null id.
     */
    private var douyinId: String = "全部"

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_bind_douyin_select
    }

    private var ivClose: ImageView? = null
    private var tflTag: TagFlowLayout? = null
    private var tvConfirm: TextView? = null
    private var tvReset: TextView? = null

    private var tagAdapter: StarPushBindDouyinTagAdapter? = null
    private var tagList: MutableList<StarPushBindDouyinModel> = arrayListOf()

    companion object {

        @JvmStatic
        fun newInstance(douyinId: String?): StarPushBindDouyinSelectDialog {
            val bundle = Bundle()
            bundle.putString("douyinId", douyinId)
            val dialog = StarPushBindDouyinSelectDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        // A null argument keeps the default, so newInstance(null) preselects the "全部" tag.
        arguments?.getString("douyinId")?.let { douyinId = it }
        initDataView(view)
        initTheatreTagView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tflTag = view.findViewById(R.id.tfl_tag)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        tvReset = view.findViewById(R.id.tv_reset)
    }

    private fun initTheatreTagView() {

        // Index 0 always holds the "全部" entry, whose id is "全部" too (callers read it as no
        // filter). The click and reset handlers rely on that position.
        tagList.add(
            StarPushBindDouyinModel(
                dyDouyinId = "全部",
                douyinName = "全部",
                isSelect = true
            )
        )

        tagAdapter = StarPushBindDouyinTagAdapter(tagList)
        tflTag?.adapter = tagAdapter
        // In either branch exactly the tapped tag ends up selected; for example, tapping position
        // 2 clears positions 0 and 1. Returning true reports the click as handled.
        tflTag?.setOnTagClickListener { _, position, _ ->
            // 如果点击的是全部
            if (position == 0) {
                tagList.forEachIndexed { index, item ->
                    item.isSelect = index == 0
                }
            } else {
                tagList.forEachIndexed { index, item ->
                    item.isSelect = index == position
                }
            }
            tagAdapter?.notifyDataChanged()
            return@setOnTagClickListener true
        }
    }

    private fun getDataList() {
        mViewModel?.getStarPushBindDouyinList()
    }

    override fun initData() {
        getDataList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Reset restores the starting state where only "全部" is selected. It leaves douyinId
        // unchanged and keeps the dialog open.
        tvReset?.setOnClickListener {
            tagList.forEachIndexed { index, item ->
                item.isSelect = index == 0
            }
            tagAdapter?.notifyDataChanged()
        }
        tvConfirm?.setOnClickListener {
            // Every selected tag is passed on, which may be the "全部" entry. The listener runs
            // before the dialog closes.
            val selectList = arrayListOf<StarPushBindDouyinModel>()
            tagList.forEach { item ->
                if (item.isSelect == true) {
                    selectList.add(item)
                }
            }
            // When no listener is set, confirm only closes the dialog.
            onSelectDouyinListener?.invoke(selectList)
            dismissAllowingStateLoss()

            LogUtil.e("请求--选择抖音账号数量--" + selectList.size)
        }
    }

    override fun initObserver() {
        mViewModel?.getBindDouyinResult?.observe(this) { it ->
            tagList.addAll(it ?: arrayListOf())
            // Selection follows douyinId. With "全部" only index 0 matches, and otherwise each tag
            // whose dyDouyinId equals it is marked. If nothing matches, no tag is selected.
            tagList.forEach { item ->
                item.isSelect = douyinId == item.dyDouyinId
            }
            // This limits the TagFlowLayout's own selection to a single tag.
            tflTag?.setMaxSelectCount(1)
            tagAdapter?.notifyDataChanged()
        }
    }

    /**
     * This is set from outside the dialog and is called with the list of selected tags built when
     * confirm is tapped.
     */
    var onSelectDouyinListener: ((newList: MutableList<StarPushBindDouyinModel>) -> Unit)? = null
}
