/*
 * A bottom-sheet dialog for choosing theatres. The tag list starts with a single "all" tag, and
 * `initData` asks the view model for the mini-program list, using a filter derived from
 * `selectType`. The observer appends the results after "all", restores the earlier selection by
 * `appId`, and raises the layout's selection limit. Clicking "all" makes it exclusive, while
 * clicking any other tag clears "all" and toggles that tag. Confirm returns every selected tag.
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

class StarPushPlayletTheatreSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var ivClose: ImageView? = null
    private var tflTag: TagFlowLayout? = null
    private var tvConfirm: TextView? = null
    private var tvReset: TextView? = null


    private var tagAdapter: StarPushTheatreTagAdapter? = null
    private var tagList = ArrayList<StarPushTheatreModel>()
    private var selectList = ArrayList<StarPushTheatreModel>()
    /**
     * Chooses the request filter in `getTheatreList`; only the values 0 to 3 are mapped.
     */
    private var selectType = 0

    var onSelectTheatreListener: ((selectList: ArrayList<StarPushTheatreModel>) -> Unit)? = null


    companion object {
        @JvmStatic
        fun newInstance(theatreList: ArrayList<StarPushTheatreModel>,selectType:Int?): StarPushPlayletTheatreSelectDialog {
            val bundle = Bundle()
            bundle.putSerializable("selectTag", theatreList)
            // A null `selectType` is stored as 0, which is the broadest filter.
            bundle.putInt("selectType", selectType?:0)
            val dialog = StarPushPlayletTheatreSelectDialog()
            dialog.arguments = bundle
            return dialog
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_theatre_select
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        selectList = arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        selectType = arguments?.getInt("selectType", 0)?:0
        if (selectList.isEmpty()) {
            // The default "all" entry has an empty `appId`, so in the observer it matches the tag
            // at index 0 and keeps "all" selected.
            selectList.add(StarPushTheatreModel("", "全部", true))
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
        // Index 0 is reserved for "all" before any data loads. The observer appends results after
        // it, so the click logic can rely on position 0 meaning "all".
        tagList.add(StarPushTheatreModel("", "全部", true))
        tagAdapter = StarPushTheatreTagAdapter(tagList)
        tflTag?.adapter = tagAdapter
        // Take tags [all, A, B] with "all" selected. Clicking A gives [false, true, false], and
        // clicking A again gives all false. "All" is not restored automatically, so confirm can
        // return an empty list.
        tflTag?.setOnTagClickListener { _, position, _ ->
            if (position == 0) {
                tagList.forEachIndexed { index, model ->
                    model.isSelect = index == 0
                }
            } else {
                tagList.forEachIndexed { index, model ->

                    if (index == 0) {
                        model.isSelect = false
                    } else {
                        if (index == position) {
                            model.isSelect = model.isSelect != true
                        }
                    }
                }
            }
            tagAdapter?.notifyDataChanged()
            true
        }
    }


    private fun getTheatreList() {

        val req = StarPushTheatreListReq()
        // Every mapped case sets `miniProgramType` to 1. Cases 1 to 3 also set `appType` equal to
        // `selectType`. Any other value leaves the request at its defaults.
        when (selectType) {
            0 -> {
                req.miniProgramType = 1
            }

            1 -> {
                req.miniProgramType = 1
                req.appType = 1
            }

            2 -> {
                req.miniProgramType = 1
                req.appType = 2
            }

            3 -> {
                req.miniProgramType = 1
                req.appType = 3
            }
        }
        // The answer is delivered asynchronously through `getStarPushMiniProgramListResult`, which
        // is handled in `initObserver`.
        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }


    override fun initData() {
        getTheatreList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Reset selects only "all" at index 0 and clears every loaded theatre.
        tvReset?.setOnClickListener {
            tagList.forEachIndexed { index, model ->
                model.isSelect = index == 0
            }
            tagAdapter?.notifyDataChanged()
        }
        tvConfirm?.setOnClickListener {

            val theatreList = ArrayList<StarPushTheatreModel>()
            tagList.forEach {
                if (it.isSelect == true) {
                    theatreList.add(it)
                }
            }

            onSelectTheatreListener?.invoke(theatreList)
            dismissAllowingStateLoss()

            LogUtil.e("请求--选择剧场数量--" + theatreList.size)
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushMiniProgramListResult?.observe(this) {

            // A null or empty result adds nothing, leaving only the "all" tag.
            val theatreList = ArrayList<StarPushTheatreModel>()
            if (!it.isNullOrEmpty()) {
                theatreList.addAll(it)
            }
            tagList.addAll(theatreList)

            // Restore previous selection; any match beyond the "all" tag clears "all"
            var isSelectAll = true
            // Matching is by `appId`. With a previous selection of [A selected], A becomes
            // selected at an index above 0, `isSelectAll` turns false, and "all" is then cleared
            // below.
            tagList.forEachIndexed { index, theatreModel ->

                selectList.forEach { selectModel ->
                    if (theatreModel.appId == selectModel.appId) {
                        theatreModel.isSelect = selectModel.isSelect
                        if (index > 0) {
                            isSelectAll = false
                        }
                    }
                }
            }
            if (!isSelectAll) {
                tagList.safeGet(0)?.isSelect = false
            }

            // This lifts the layout's own selection cap to the number of tags, so several theatres
            // can show as selected together.
            tflTag?.setMaxSelectCount(tagList.size)
            tagAdapter?.notifyDataChanged()
        }
    }


}
