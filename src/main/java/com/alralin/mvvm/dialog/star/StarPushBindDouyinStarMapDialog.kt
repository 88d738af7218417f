/*
 * Shows a paged list of accounts tied to the task id given to newInstance, in a bottom sheet, and
 * lets the user move on to a binding dialog. Each list request sends that id as mcnTaskId together
 * with pageNum through the view model. Results come back through an observed LiveData and are
 * either set into the adapter or appended to it, depending on the page number the response
 * carries. pageNum is shared state: the load-more listener raises it before asking, and the
 * refresh listener resets it to 1. initAction and initObserver read the view and adapter fields,
 * so they only act once initView has assigned them.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.star_push.StarPushBindDouyinSarMapAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarMapAccountListReq
import com.alralin.mvvm.model.response.StarMapAccountModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.tb.mob.R

class StarPushBindDouyinStarMapDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {
    /**
     * Task id read back from the arguments; it stays null if newInstance got null and is sent as
     * is in every request.
     */
    private var id: String? = null
    private var ivClose: ImageView? = null
    private var layoutAddAccount: LinearLayout? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: StarPushBindDouyinSarMapAdapter? = null
    /**
     * Page to request next; it starts at 1, is raised before each load-more and is reset to 1 on
     * refresh.
     */
    private var pageNum = 1

    companion object {
        @JvmStatic
        fun newInstance(id: String?): StarPushBindDouyinStarMapDialog {
            val args = Bundle()
            args.putString("id", id)
            val fragment = StarPushBindDouyinStarMapDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(view: View) {
        id = arguments?.getString("id")
        initDataView(view)
        initRefreshLayout()
        initTheatreRecycleView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        layoutAddAccount = view.findViewById(com.melnerio.mhxq.R.id.layout_add_account)
        rvData = view.findViewById(com.melnerio.mhxq.R.id.rv_data)
        layoutRefresh = view.findViewById(com.melnerio.mhxq.R.id.layout_refresh)
        layoutAddAccount?.background = DrawableUtil.getShape(4, com.dalvoza.pet.R.color.color_3p_277ef1)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-to-refresh is switched off, so paging goes through load-more and the classic
        // footer.
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setEnableLoadMore(true)
        layoutRefresh?.setOnRefreshListener {

            pageNum = 1
            getStarMapAccountList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // The page is raised before the request so the request carries it; after the first
            // page, pageNum becomes 2. finishLoadMore runs right after the request starts, not
            // when the result arrives.
            pageNum++
            getStarMapAccountList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initTheatreRecycleView() {
        // The adapter starts with no data; the first result in initObserver fills it.
        dataAdapter = StarPushBindDouyinSarMapAdapter(null)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // Item clicks are accepted but trigger no action
        dataAdapter?.setOnItemClickListener { adapter, view, position ->

        }
    }

    /**
     * Each call builds a fresh request from the current pageNum and task id; the answer arrives
     * through getStarMapAccountListResult, not as a return value.
     */
    private fun getStarMapAccountList() {
        val req = StarMapAccountListReq()
        req.pageNum = pageNum
        req.mcnTaskId = id
        mViewModel?.getStarMapAccountList(req)
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return com.melnerio.mhxq.R.layout.dialog_star_push_bind_douyin_star_map
    }

    override fun initData() {
        // Loads the first page, since pageNum starts at 1.
        getStarMapAccountList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener { dismissAllowingStateLoss() }
        layoutAddAccount?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // A second tap that comes too fast is ignored so the bind dialog is not opened
                // twice.
                if (DoubleCLickUtils.isFastDoubleClick(it!!)) {
                    return
                }
                // showNow adds the bind dialog at once, with the same task id, before this sheet
                // closes itself.
                StarMapAccountBindDialog.newInstance(id).showNow(parentFragmentManager, "")
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initObserver() {
        // The dialog is the lifecycle owner, so updates stop once it is destroyed.
        mViewModel?.getStarMapAccountListResult?.observe(this) {
            if (null != it) {
                // A null list in the response becomes an empty list, so both branches below can
                // take it.
                val list : ArrayList<StarMapAccountModel> = it.list?: arrayListOf()
                // The page number in the response decides, not the local pageNum: page 1 replaces
                // the list, and any other or missing page appends. For example, a response with
                // pageNum 2 and 10 items adds them below the first page.
                if(null!= it && null != it.pageNum && it.pageNum==1){
                    dataAdapter?.setList(list)
                }else{
                    dataAdapter?.addData(list)
                }
                // Keep loading more only while the last page returned items
                layoutRefresh?.setEnableLoadMore(list.size > 0)
                // The empty view is set only when the adapter still holds no items after this
                // update; the size counts as 0 if the adapter or its data is null.
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val view = EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.noListData2)
                    }
                    dataAdapter?.setEmptyView(view)
                }
            }
        }

    }

    private fun showTestData() {
        val datas = ArrayList<StarMapAccountModel>()
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        datas.add(StarMapAccountModel(null, null, null, null, "123456754345676543456"))
        dataAdapter?.setList(datas)
    }

}
