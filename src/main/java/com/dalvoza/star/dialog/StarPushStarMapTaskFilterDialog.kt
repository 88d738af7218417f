/*
 * Shows a bottom-sheet list of filter options for one of four task categories, picked by an
 * integer argument, and passes the tapped option back through a callback before closing.
 * newInstance stores the category in the arguments, and initView reads it and sets up the list.
 * initData fills the list: categories 1–3 use fixed local lists, while category 4 asks the view
 * model, and its result arrives through the observer set up in initObserver. Each category's list
 * starts with an entry whose value is 0.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushSarMapTaskFilterAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapTaskFilterModel
import com.dalvoza.star.ui.common.StarMapEnum
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushStarMapTaskFilterDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var taskType: Int? = null//1产品 2类型 3考核数据 4品牌
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvConfirm: TextView? = null

    private var rvData: RecyclerView? = null
    private var dataAdapter: StarPushSarMapTaskFilterAdapter? = null

    override fun getLayoutId(): Int = R.layout.dialog_star_push_star_map_task_filter

    /**
     * The sheet is only as tall as its content.
     */
    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        // Bundle.getInt gives 0 when the key is absent, and the result is null when there are no
        // arguments; neither value matches a branch in initData, so the list stays empty.
        taskType = arguments?.getInt("taskType")
        initDataView(view)
        initTheatreRecycleView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        rvData = view.findViewById(R.id.rv_douyin)
    }

    private fun getBrandList() {
        mViewModel?.getStarMapTaskBrandList()
    }

    private fun initTheatreRecycleView() {
        // The adapter starts with no data and is filled later through setList.
        dataAdapter = StarPushSarMapTaskFilterAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        // safeGet can give null for a position outside the data, so the listener may receive null;
        // the sheet closes after every tap.
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val model = dataAdapter?.data?.safeGet(position)
            onSelectTypeListener?.invoke(model)
            dismissAllowingStateLoss()
        }
    }

    override fun initData() {
        // Any value other than 1–4 leaves both the title and the list unset.
        when (taskType) {
            1 -> {
                tvTitle?.text = "选择产品类型"
                showProductData()
            }
            2 -> {
                tvTitle?.text = "选择内容类型"
                showTypeData()
            }
            3 -> {
                tvTitle?.text = "选择考核指标"
                showEvaluateData()
            }
            4 -> {
                tvTitle?.text = "选择品牌"
                // For this category the list is filled later, when the brand result reaches the
                // observer in initObserver.
                getBrandList()
            }
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // dismissAllowingStateLoss closes the sheet without throwing if the host state has
            // already been saved.
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
        }
    }

    override fun initObserver() {
        // The observer is tied to this dialog's lifecycle. It rebuilds the whole list each time,
        // so two brand names give three rows: the value-0 entry followed by both names, each with
        // value 4.
        mViewModel?.getStarMapTaskBrandListResult?.observe(this) {
            val list = ArrayList<StarMapTaskFilterModel>()
            list.add(StarMapTaskFilterModel("全部", 0))
            it?.forEach {
                list.add(StarMapTaskFilterModel(it, 4))
            }
            dataAdapter?.setList(list)
            if (dataAdapter?.data?.size ?: 0 < 1) {
                val starEmptyDataView = StarEmptyDataView(mContext)
                starEmptyDataView.setEmptyType(StarEmptyDataView.noListData2)
                dataAdapter?.setEmptyView(starEmptyDataView)
            }
        }
    }

    private fun showTestData() {
        val list = ArrayList<StarMapTaskFilterModel>()
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        list.add(StarMapTaskFilterModel("123456754345676543456"))
        dataAdapter?.setList(list)
    }

    private fun showProductData() {
        val list = ArrayList<StarMapTaskFilterModel>()
        list.add(StarMapTaskFilterModel("全部", 0))
        list.add(StarMapTaskFilterModel("短剧", 1))
        list.add(StarMapTaskFilterModel("小说", 2))
        dataAdapter?.setList(list)
    }

    private fun showTypeData() {
        val list = ArrayList<StarMapTaskFilterModel>()
        list.add(StarMapTaskFilterModel("全部", 0))
        list.add(StarMapTaskFilterModel("短视频", 6))
        list.add(StarMapTaskFilterModel("直播", 55))
        dataAdapter?.setList(list)
    }

    private fun showEvaluateData() {
        val list = ArrayList<StarMapTaskFilterModel>()
        list.add(StarMapTaskFilterModel("全部", 0))
        // Adds one row per EvaluateType constant, in declaration order, using its typeName and
        // type.
        for (item in StarMapEnum.EvaluateType.values()) {
            list.add(StarMapTaskFilterModel(item.typeName, item.type))
        }
        dataAdapter?.setList(list)
    }

    /**
     * The caller sets this after newInstance; it receives the tapped row.
     */
    var onSelectTypeListener: ((StarMapTaskFilterModel?) -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(taskType: Int): StarPushStarMapTaskFilterDialog {
            val bundle = Bundle()
            bundle.putInt("taskType", taskType)
            val fragment = StarPushStarMapTaskFilterDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
