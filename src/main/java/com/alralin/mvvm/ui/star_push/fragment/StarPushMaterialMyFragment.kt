/*
 * Shows a two-column grid of materials that loads in pages through StarPushViewModel, with keyword
 * search and pull-to-refresh. initView looks up the views, sets up the refresh layout, adapter and
 * listeners, then asks for page 1. Every request goes through getMaterialShop, which reads the
 * shared pageNum and demandName fields. Results arrive on the view model's live data in
 * initObserver, which uses pageNum to choose between replacing and appending. A bus listener is
 * added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushMaterialMyAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarPushMaterialMyDialog
import com.alralin.mvvm.model.request.StarMaterialStoreReq
import com.alralin.mvvm.model.response.StarReceiveMaterialModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

class StarPushMaterialMyFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var dataAdapter: StarPushMaterialMyAdapter? = null
    /**
     * Next page to request. A value of 1 makes the observer replace the list instead of appending
     * to it; loadRefreshData resets it and load-more increments it.
     */
    private var pageNum = 1
    /**
     * Keyword sent as materialName. It is null before any search and empty after the field is
     * cleared.
     */
    private var demandName: String? = null

    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    companion object {
        private const val TAG = "StarPushMaterialStoreFragment"

        @JvmStatic
        fun newInstance(): StarPushMaterialMyFragment {
            val args = Bundle()
            val fragment = StarPushMaterialMyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_material_store
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRefreshLayout()
        initGoldRecycle()
        initViewListener()
        // Called last, so the adapter and refresh layout are already set up when the first page's
        // result is delivered.
        getMaterialShop()
    }

    private fun initDataView(mRootView: View?) {
        layoutSearch = mRootView?.findViewById(com.dalvoza.pet.R.id.layout_search)
        etSearchKeyword = mRootView?.findViewById(R.id.et_search_keyword)
        tvSearch = mRootView?.findViewById(R.id.tv_search)
        rvData = mRootView?.findViewById(R.id.rv_data)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)

        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30, com.tb.mob.R.color.white, 0.5f, R.color.color_ee48a9
        )
    }

    private fun getMaterialShop() {
        // Each request asks for 10 items with source 2 plus the current page and keyword. For
        // example, after two load-mores from a fresh list, pageNum is 3.
        val req = StarMaterialStoreReq().apply {
            pageNum = this@StarPushMaterialMyFragment.pageNum
            pageSize = 10
            source = 2
            materialName = demandName
        }
        mViewModel?.getMaterialShopList(req)
    }

    private fun loadRefreshData() {
        pageNum = 1
        getMaterialShop()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(true)
        // Load-more starts off, and the observer turns it on once a page comes back with items.
        layoutRefresh?.setEnableLoadMore(false)

        layoutRefresh?.setOnRefreshListener {
            loadRefreshData()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Incremented before the request, so the observer sees a value above 1 and appends the
            // new page instead of replacing the list.
            pageNum++
            getMaterialShop()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initGoldRecycle() {
        dataAdapter = StarPushMaterialMyAdapter(null)

        val manager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        // Tapping an item's look action opens a dialog built from that item. showNow adds the
        // dialog synchronously through parentFragmentManager.
        dataAdapter?.onClickLookListener = {
            StarPushMaterialMyDialog.newInstance(it).showNow(parentFragmentManager, "")
        }
    }

    private fun initViewListener() {
        tvSearch?.setOnClickListener {
            // Trimming makes blank input empty, so the search is skipped. demandName is still
            // overwritten with the empty string, so a later load-more sends no keyword.
            demandName = etSearchKeyword?.text?.trim().toString()
            if (!demandName.isNullOrEmpty()) {
                hideKeyboard()
                loadRefreshData()
            }
        }

        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The keyword changes here only when the field is cleared; other edits take
                // effect when Search is tapped.
                val text = s?.toString()
                // Clearing the keyword reloads the full list
                if (text.isNullOrEmpty()) {
                    demandName = text
                    loadRefreshData()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initObserver() {
        mViewModel?.getMaterialShopListResult?.observe(this) {
            // A null result counts as an empty list, so a null first page clears the grid.
            val dataList = it ?: arrayListOf()

            if (pageNum == 1) { // 下拉刷新
                dataAdapter?.setList(dataList)
            } else {
                dataAdapter?.addData(dataList)
            }
            // Paging continues only while pages return data. For example, if page 3 returns 0
            // items, load-more is switched off.
            if (dataList.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            // The empty view is set only when the adapter holds no items after this update,
            // whether the list was replaced or appended to.
            if (dataAdapter?.data?.size ?: 0 < 1) {
                dataAdapter?.setEmptyView(EmptyDataView(mContext).also { emptyView ->
                    emptyView.setEmptyType(EmptyDataView.noListData)
                })
            }
        }
    }

    /**
     * Stored in a field so the same instance given to addListener can later be passed to
     * removeListener.
     */
    private val function = IBusListener {
        if (it is LoginEvent) {
            if (it.isSuccess) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Matches the registration in initView, so the bus drops this listener when the fragment
        // is destroyed.
        Bus.getInstance().removeListener(function)
    }

    //测试数据
    private fun showTestData() {
        // Fills the grid with seven default models without going through the view model or using
        // pageNum.
        val dataList: MutableList<StarReceiveMaterialModel> = ArrayList()
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataList.add(StarReceiveMaterialModel())
        dataAdapter?.setList(dataList)
    }

}
