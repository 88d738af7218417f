/*
 * A bottom-sheet dialog that lets the user pick one task type from three fixed tags. The previous
 * selection arrives in the arguments, `initData` copies it onto the fixed tags by name, and
 * confirming passes the selected tags to `onSelectTaskListener` before dismissing. `initData`
 * depends on `tagList` having already been built by `initView`. The click handler and the reset
 * button both keep exactly one tag selected.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushTheatreTagAdapter
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.zhy.view.flowlayout.TagFlowLayout

class StarPushPlayletTaskSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var tflTag: TagFlowLayout? = null
    private var tvConfirm: TextView? = null
    private var tvReset: TextView? = null


    private var tagAdapter: StarPushTheatreTagAdapter? = null
    private var tagList = ArrayList<StarPushTheatreModel>()
    private var selectList = ArrayList<StarPushTheatreModel>()

    /**
     * Receives the selected tags on confirm, and only if the caller has set it before the confirm
     * button is pressed.
     */
    var onSelectTaskListener: ((selectList: ArrayList<StarPushTheatreModel>) -> Unit)? = null


    companion object {
        @JvmStatic
        fun newInstance(taskList: ArrayList<StarPushTheatreModel>): StarPushPlayletTaskSelectDialog {
            val bundle = Bundle()
            bundle.putSerializable("selectTag", taskList)
            val dialog = StarPushPlayletTaskSelectDialog()
            dialog.arguments = bundle
            return dialog
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_playlet_task_select
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        // If the caller passed an empty list, it falls back to a selected "all" entry, so
        // `initData` will mark the tag at index 0.
        selectList = arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        if (selectList.isEmpty()) {
            selectList.add(StarPushTheatreModel("0", "全部", true))
        }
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
        tagList = getTaskList()
        tagAdapter = StarPushTheatreTagAdapter(tagList)
        tflTag?.adapter = tagAdapter
        // This is single-choice: clicking position 2 sets only the third tag and clears every
        // other, including "all". Returning true consumes the click.
        tflTag?.setOnTagClickListener { _, position, _ ->
            tagList.forEachIndexed { index, model ->
                model.isSelect = index == position
            }
            tagAdapter?.notifyDataChanged()
            true
        }
    }


    private fun getTaskList(): ArrayList<StarPushTheatreModel> {
        val list = ArrayList<StarPushTheatreModel>()
        list.add(StarPushTheatreModel("0", "全部", false))
        list.add(StarPushTheatreModel("1", "任务挂载", false))
        list.add(StarPushTheatreModel("2", "0粉丝挂载", false))
        return list
    }


    override fun initData() {

        // Selection is copied across by name, not id. A previous list that holds the third tag's
        // name selected therefore selects only that tag, and tags with no matching name stay
        // unselected as `getTaskList` created them.
        for (model in tagList) {
            for (selectModel in selectList) {
                if (model.name == selectModel.name) {
                    model.isSelect = selectModel.isSelect
                }
            }
        }
        tagAdapter?.notifyDataChanged()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvReset?.setOnClickListener {
            // Reset goes back to the default state, where only the "all" tag at index 0 is
            // selected.
            tagList.forEachIndexed { index, model ->
                model.isSelect = index == 0
            }
            tagAdapter?.notifyDataChanged()
        }
        tvConfirm?.setOnClickListener {

            // The listener receives the same model objects held in `tagList`, not copies, in tag
            // order.
            val taskList = ArrayList<StarPushTheatreModel>()
            tagList.forEach {
                if (it.isSelect == true) {
                    taskList.add(it)
                }
            }

            onSelectTaskListener?.invoke(taskList)
            dismissAllowingStateLoss()

            LogUtil.e("请求--选择任务类型数量--" + taskList.size)
        }
    }

    override fun initObserver() {
    }


}
