/*
 * Shows a bottom sheet of theatre tags and returns the ones the user selects. The previous
 * selection comes in through the arguments, and the full list is fetched through the view model.
 * The 全部 entry is added at index 0 in initTheatreTagView, and the observer appends fetched
 * theatres after it, so that method must run before the result arrives. Types 1 and 2 allow
 * several selections, with 全部 excluding the rest; other types allow one. Confirm passes the
 * selected items to onSelectTheatreListener.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushTheatreTagAdapter
import com.dalvoza.star.model.StarPushTheatreListReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 推星 - 选择剧场弹窗
 */
class StarPushTheatreSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {
    private var ivClose: ImageView? = null
    /**
     * Receives every tag whose isSelect is true at confirm, which can be the 全部 entry alone.
     */
    var onSelectTheatreListener: ((theatreList: ArrayList<StarPushTheatreModel>) -> Unit)? = null
    private var tagAdapter: StarPushTheatreTagAdapter? = null

    private var tagList = ArrayList<StarPushTheatreModel>()
    /**
     * Previous selection; it is used only to copy isSelect onto fetched tags with the same appId.
     */
    private var selectList = ArrayList<StarPushTheatreModel>()
    private var tflTag: TagFlowLayout? = null
    private var tvConfirm: TextView? = null
    private var tvReset: TextView? = null
    /**
     * Values 1 and 2 choose multi-select and set the request's miniProgramType; any other value
     * selects singly and sends no type.
     */
    private var selectType = 1

    companion object {
        /**
         * playlet and novel match the multi-select branch; dataDouyin (3) falls into the
         * single-select else branch.
         */
        var playlet = 1
        var novel = 2
        var dataDouyin = 3
        @JvmStatic
        fun newInstance(theatreList: ArrayList<StarPushTheatreModel>, selectType: Int): StarPushTheatreSelectDialog {
            val args = Bundle()
            args.putSerializable("selectTag", theatreList)
            args.putInt("selectType", selectType)
            val fragment = StarPushTheatreSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_theatre_select
    }

    override fun initView(view: View) {
        selectList = arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        selectType = arguments?.getInt("selectType", 1) ?: 1
        // With no previous selection, a selected 全部 model is matched by the observer, so the 全部
        // tag starts selected.
        if (selectList.isEmpty()) {
            selectList.add(StarPushTheatreModel("", "全部", true))
        }
        initDataView(view)
        initTheatreTagView()
    }

    private fun initDataView(rootView: View) {
        ivClose = rootView.findViewById(R.id.iv_close)
        tflTag = rootView.findViewById(R.id.tfl_tag)
        tvConfirm = rootView.findViewById(R.id.tv_confirm)
        tvReset = rootView.findViewById(R.id.tv_reset)
    }

    private fun initTheatreTagView() {
        tagList.add(StarPushTheatreModel("", "全部", true))
        tagAdapter = StarPushTheatreTagAdapter(tagList)
        tflTag?.adapter = tagAdapter
        tflTag?.setOnTagClickListener { _, i, _ ->
            when (selectType) {
                // 短剧、小说可多选，其余类型单选
                1, 2 -> {
                    // Clicking 全部 selects it and clears every theatre.
                    if (i == 0) {
                        for (index in tagList.indices) {
                            tagList[index].isSelect = index == 0
                        }
                    } else {
                        // Clicking a theatre clears 全部 and toggles that theatre; since the check
                        // is != true, null becomes true, true becomes false and false becomes
                        // true.
                        tagList.forEachIndexed { index, model ->
                            if (index == 0) {
                                model.isSelect = false
                            } else if (index == i) {
                                model.isSelect = model.isSelect != true
                            }
                        }
                    }
                }
                else -> {
                    // Single select: only the clicked index stays selected, and 全部 at 0 counts as
                    // a choice too.
                    for (index in tagList.indices) {
                        tagList[index].isSelect = index == i
                    }
                }
            }
            tagAdapter?.notifyDataChanged()
            // Returning true marks the click as handled.
            true
        }
    }

    private fun getTheatreList() {
        val req = StarPushTheatreListReq()
        if (selectType == 1) {
            req.miniProgramType = 1
        } else if (selectType == 2) {
            req.miniProgramType = 2
        }
        // The list arrives through getStarPushMiniProgramListResult, which is observed in
        // initObserver.
        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }

    override fun initData() {
        getTheatreList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvReset?.setOnClickListener {
            // Reset leaves only index 0, the 全部 entry, selected.
            var index = 0
            tagList.forEach {
                it.isSelect = index == 0
                index++
            }
            tagAdapter?.notifyDataChanged()
        }
        tvConfirm?.setOnClickListener {
            val list = ArrayList<StarPushTheatreModel>()
            tagList.forEach {
                if (it.isSelect == true) {
                    list.add(it)
                }
            }
            onSelectTheatreListener?.invoke(list)
            dismissAllowingStateLoss()
            LogUtil.e("请求--选择剧场数量--${list.size}")
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushMiniProgramListResult?.observe(this) {
            // A null result counts as empty, leaving only 全部.
            val list = it ?: ArrayList()
            tagList.addAll(list)
            var isAll = true
            // For example, with selectList [A selected] and fetched [A, B], tagList is [全部, A, B];
            // A is selected, isAll turns false and 全部 is cleared below.
            tagList.forEachIndexed { index, model ->
                selectList.forEach {
                    if (model.appId == it.appId) {
                        model.isSelect = it.isSelect
                        if (index > 0) {
                            isAll = false
                        }
                    }
                }
            }
            // 已选中具体剧场时取消“全部”
            if (!isAll) {
                tagList.safeGet(0)?.isSelect = false
            }
            // The limit equals the tag count, so the layout never caps selections; the click
            // listener manages isSelect.
            tflTag?.setMaxSelectCount(tagList.size)
            tagAdapter?.notifyDataChanged()
        }
    }

}
