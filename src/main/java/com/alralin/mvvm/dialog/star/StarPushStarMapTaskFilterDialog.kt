/*
 * A bottom-sheet dialog that shows a single-choice list of filter options, with the kind of list
 * chosen by an integer passed through the fragment arguments. newInstance stores that integer,
 * initView reads it back, binds the views and attaches an empty adapter, and initData then sets
 * the title and fills the list. For types 1 to 3 the rows are built locally; for type 4 the view
 * model is asked for brands, and the rows arrive later through the observer registered in
 * initObserver. Tapping any row hands its model to onSelectTypeListener and closes the dialog.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.star_push.StarPushSarMapTaskFilterAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.response.StarMapTaskFilterModel
import com.alralin.mvvm.ui.star_push.common.StarMapEnum
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.tb.mob.R
import kotlin.jvm.JvmStatic

class StarPushStarMapTaskFilterDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * Null until initView runs; a value outside 1 to 4 matches no branch in initData, leaving the
     * title and list empty.
     */
    private var taskType: Int? = null

    companion object {
        @JvmStatic
        fun newInstance(taskType: Int): StarPushStarMapTaskFilterDialog {
            val bundle = Bundle()
            // This key must match the one read back in initView.
            bundle.putInt("taskType" , taskType)
            val instance = StarPushStarMapTaskFilterDialog()
            instance.arguments = bundle
            return instance
        }
    }

    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvConfirm: TextView? = null
    private var rvData: RecyclerView? = null

    /**
     * Assigned by the caller before showing; receives the tapped row's model, which is null if the
     * adapter or its data is missing.
     */
    var onSelectTypeListener: ((StarMapTaskFilterModel?) -> Unit)? = null

    private var dataAdapter: StarPushSarMapTaskFilterAdapter? = null

    /**
     *初始化View视图
     */
    override fun initView(view: View) {
        // If arguments exist but lack the key, getInt yields 0, so a dialog built without
        // newInstance shows no options.
        taskType = arguments?.getInt("taskType")
        initDataView(view)
        initTheatreRecycleView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        // If the inflated layout has no view with this id, tvConfirm stays null and the safe call
        // in initAction skips it.
        tvConfirm = view.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        rvData = view.findViewById(R.id.rv_data)
    }

    /**
     * The result is not returned here; it is delivered to the observer set up in initObserver.
     */
    private fun getBrandList() {
        mViewModel?.apply {
            getStarMapTaskBrandList()
        }
    }

    private fun initTheatreRecycleView() {
        // Created without data; every list builder and the brand observer later replace the whole
        // list through setList.
        dataAdapter = StarPushSarMapTaskFilterAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        rvData?.apply {
            setLayoutManager(layoutManager)
            adapter = dataAdapter
        }
        // Selecting a row closes the dialog at once, and the state-loss variant avoids an
        // exception if the host's state is already saved.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            val filterModel = dataAdapter?.data?.safeGet(position)
            onSelectTypeListener?.invoke(filterModel)
            dismissAllowingStateLoss()
        }
    }

    /**
     * 初始化数据  包括设置标题和获取数据这一系列操作
     */
    override fun initData() {
        // For example, taskType 3 sets the evaluation title and lists the 0 row followed by every
        // EvaluateType.
        when(taskType){
            1 ->{
                tvTitle?.text = "选择产品类型"
                showProductData()
            }
            2->{
                tvTitle?.text = "选择内容类型"
                showTypeData()
            }
            3->{
                tvTitle?.text = "选择考核指标"
                showEvaluateData()
            }
            4->{
                tvTitle?.text = "选择品牌"
                getBrandList()
            }
        }

    }

    /**
     * 初始化界面操作  包括点击等一系列操作
     */
    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {

        }
    }

    override fun initObserver() {
        // The dialog is the lifecycle owner, so updates stop once it is destroyed.
        mViewModel?.getStarMapTaskBrandListResult?.observe(this, Observer {
            val outList = ArrayList<StarMapTaskFilterModel>()

            // The leading row with id 0 mirrors the first row of the locally built lists.
            outList.add(StarMapTaskFilterModel("全部" , 0))

            it?.forEach { brand ->
                outList.add(StarMapTaskFilterModel(brand , 4))
            }

            dataAdapter?.setList(outList)

            if ((dataAdapter?.data?.size ?: 0)< 1){
                val view = EmptyDataView(mContext)
                view.emptyType = EmptyDataView.noListData2
                dataAdapter?.setEmptyView(view)
            }
        })
    }

    private fun showTestData(){
        val outData = ArrayList<StarMapTaskFilterModel>()
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))
        outData.add(StarMapTaskFilterModel("123456754345676543456"))

        dataAdapter?.setList(outData)
    }

    private fun showProductData(){
        val outData = ArrayList<StarMapTaskFilterModel>()
        outData.add(StarMapTaskFilterModel("全部" , 0))
        outData.add(StarMapTaskFilterModel("短剧" , 1))
        outData.add(StarMapTaskFilterModel("小说" , 2))

        dataAdapter?.setList(outData)
    }

    private fun showTypeData(){
        val outData = ArrayList<StarMapTaskFilterModel>()
        outData.add(StarMapTaskFilterModel("全部" , 0))
        // These ids are handed to the listener unchanged inside the selected model.
        outData.add(StarMapTaskFilterModel("短视频" , 6))
        outData.add(StarMapTaskFilterModel("直播" , 55))

        dataAdapter?.setList(outData)
    }

    private fun showEvaluateData(){
        val outData = ArrayList<StarMapTaskFilterModel>()
        outData.add(StarMapTaskFilterModel("全部" , 0))

        // Rows follow the enum's declaration order, each carrying its typeName and type.
        for (enum in StarMapEnum.EvaluateType.values()) {
            outData.add(StarMapTaskFilterModel(enum.typeName , enum.type))
        }

        dataAdapter?.setList(outData)
    }

    /**
     * 加载界面布局
     */
    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_star_push_star_map_task_filter
    }

    /**
     * Wrap content lets the sheet's height follow the number of rows.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
