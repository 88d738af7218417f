/*
 * Bottom-sheet dialog that lists, page by page, the accounts tied to the task id passed in its
 * arguments. initView reads the id and wires the views, the load-more footer and the list;
 * initData then asks the view model for page 1. initObserver handles each result: it replaces the
 * list for page 1, appends later pages, and turns load-more off once a page comes back empty.
 * Load-more raises pageNum and requests again, while the add-account button hands the same task id
 * to StarMapAccountBindDialog and closes this dialog.
 */
package com.dalvoza.star.dialog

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
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushBindDouyinSarMapAdapter
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.model.StarMapAccountListReq
import com.dalvoza.star.model.StarMapAccountModel
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushBindDouyinStarMapDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(taskId: String?): StarPushBindDouyinStarMapDialog {
            // The task id is stored under the key "id", which initView reads back into mcnTaskId;
            // a null taskId simply leaves mcnTaskId null.
            return StarPushBindDouyinStarMapDialog().apply { arguments = Bundle().apply { putString("id", taskId) } }
        }
    }

    private var mcnTaskId: String? = null
    private var ivClose: ImageView? = null
    private var layoutAddAccount: LinearLayout? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: StarPushBindDouyinSarMapAdapter? = null
    /**
     * Page number sent with each request, starting at 1; refresh resets it to 1 and every
     * load-more raises it by one before requesting.
     */
    private var pageNum = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_bind_douyin_star_map
    }

    /**
     * Arguments are read first so mcnTaskId is set before any request; views are found before the
     * refresh and list setup, because those use the fields through safe calls and would silently
     * do nothing if they were still null.
     */
    override fun initView(view: View) {
        arguments?.let {
            mcnTaskId = it.getString("id")
        }
        initDataView(view)
        initRefreshLayout()
        initTheatreRecycleView()
    }

    private fun initDataView(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        layoutAddAccount = view.findViewById(R.id.layout_add_account)
        rvData = view.findViewById(R.id.rv_douyin)
        layoutRefresh = view.findViewById(R.id.layout_refresh)

        layoutAddAccount?.background = DrawableUtil.getShape(4, R.color.color_3p_277ef1)
    }

    private fun initRefreshLayout() {
        val classicsFooter = ClassicsFooter(mContext)
        layoutRefresh?.setRefreshFooter(classicsFooter)
        // With pull-to-refresh switched off, paging happens only through load-more; the refresh
        // listener runs only if refresh is enabled again.
        layoutRefresh?.setEnableRefresh(false)
        layoutRefresh?.setEnableLoadMore(true)
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getStarMapAccountList()
            layoutRefresh?.finishRefresh()
        }
        // Example: after page 1 is shown, pageNum goes to 2 and page 2 is requested; the footer is
        // closed at once, and the rows arrive later through initObserver.
        layoutRefresh?.setOnLoadMoreListener {
            pageNum++
            getStarMapAccountList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initTheatreRecycleView() {
        dataAdapter = StarPushBindDouyinSarMapAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { _, _, _ ->
        }
    }

    /**
     * Builds a fresh request from the current pageNum and mcnTaskId; the answer is not returned
     * here but posted to getStarMapAccountListResult.
     */
    private fun getStarMapAccountList() {
        val req = StarMapAccountListReq()
        req.pageNum = pageNum
        req.mcnTaskId = mcnTaskId
        mViewModel?.getStarMapAccountList(req)
    }

    override fun initData() {
        getStarMapAccountList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        layoutAddAccount?.setOnClickListener {
            // Rapid repeat taps on the button are filtered out, so a single bind dialog opens per
            // tap.
            if (!DoubleCLickUtils.isFastDoubleClick(it)) {
                val dialog = StarMapAccountBindDialog.newInstance(mcnTaskId)
                // showNow attaches the bind dialog to the parent's fragment manager before this
                // dialog is dismissed, so it stays up after this one goes.
                dialog.showNow(parentFragmentManager, "")
                dismissAllowingStateLoss()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            getStarMapAccountListResult.observe(this@StarPushBindDouyinStarMapDialog) {
                it?.let {
                    val list = it.list ?: ArrayList()
                    // The page number in the response decides the update: page 1 replaces all
                    // rows, while any later page, for example 3, is appended; a null list counts
                    // as empty.
                    if (it.pageNum == 1) {
                        dataAdapter?.setList(list)
                    } else {
                        dataAdapter?.addData(list)
                    }
                    // A page with no rows ends paging, for example an empty page 4 stops the
                    // footer from offering more.
                    if (list.size > 0) {
                        layoutRefresh?.setEnableLoadMore(true)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                    // The empty view is set only when the adapter holds no rows at all after the
                    // merge, so an empty later page keeps the earlier rows visible.
                    val size = dataAdapter?.data?.size ?: 0
                    if (size < 1) {
                        val emptyView = StarEmptyDataView(mContext)
                        emptyView.setEmptyType(StarEmptyDataView.noListData2)
                        dataAdapter?.setEmptyView(emptyView)
                    }
                }
            }
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }


    private fun showTestData() {
        val list = ArrayList<StarMapAccountModel>()
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        list.add(StarMapAccountModel(accountId = "123456754345676543456"))
        dataAdapter?.setList(list)
    }
}
