/*
 * Shows a searchable, paged two-column grid of materials, and tapping an item opens a dialog to
 * get that item. initView binds the views, sets up the refresh layout, adapter and listeners, then
 * requests page one; results come back through the view model's LiveData, which initObserver
 * watches to fill the adapter. The pageNum and demandName fields drive every request, and
 * searching, pull-to-refresh, clearing the keyword and the bus refresh event all reset pageNum to
 * 1 first. The bus listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.star.ui.fragment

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
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushLookZoneMaterialAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarLookZoneGetAiMaterialDialog
import com.dalvoza.star.model.StarMaterialStoreReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushLookZoneMaterialFragment : BaseMvvmFragment<StarPushViewModel>() {
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var tvSaleNormal: TextView? = null
    private var tvSaleEmpty: TextView? = null

    private var dataAdapter: StarPushLookZoneMaterialAdapter? = null

    /**
     * Page sent in the next request; the observer also reads it to choose between replacing and
     * appending, so it must still hold the requested page when the result arrives.
     */
    private var pageNum = 1//当前页面
    private var type = 1

    /**
     * Sent as materialName on every request, and updated both by the text watcher on each edit and
     * by the search tap.
     */
    private var demandName: String? = null
    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_look_zone_material
    }

    override fun initView(mRootView: View) {
        // Paired with removeListener in onDestroy so the fragment stops reacting to refresh events
        // once destroyed.
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRefreshLayout()
        initGoldRecycle()
        initViewListener()
        // First load uses page 1 with no keyword set.
        getMaterialShop()
    }

    private fun initDataView(mRootView: View?) {
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        etSearchKeyword = mRootView?.findViewById(R.id.et_search_keyword)
        tvSearch = mRootView?.findViewById(R.id.tv_search)
        rvData = mRootView?.findViewById(R.id.rv_data)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        tvSaleNormal = mRootView?.findViewById(R.id.tv_sale_normal)
        tvSaleEmpty = mRootView?.findViewById(R.id.tv_sale_empty)
        layoutSearch?.background = DrawableUtil.getShapeBorder(30, R.color.white, 0.5f, R.color.color_ee48a9)
        tvSearch?.background = DrawableUtil.getShape(20, R.color.color_5p_ee48a9)
    }

    /**
     * Builds a request with page size 10 and source 1; nothing is returned here, because the
     * result reaches the adapter only through the observer in initObserver.
     */
    private fun getMaterialShop() {
        val starMaterialStoreReq = StarMaterialStoreReq()
        starMaterialStoreReq.pageNum = pageNum
        starMaterialStoreReq.pageSize = 10
        starMaterialStoreReq.source = 1
        starMaterialStoreReq.materialName = demandName
        starMaterialStoreReq.appid = "YOUR_APP_ID"
        mViewModel?.getMaterialShopList(starMaterialStoreReq)
    }

    private fun loadRefreshData() {
        pageNum = 1
        getMaterialShop()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(true)
        // Load-more starts off, and the observer turns it on only after a response that has items,
        // so an empty first page never offers paging.
        layoutRefresh?.setEnableLoadMore(false)
        // finishRefresh runs as soon as the request is sent, so the header closes without waiting
        // for the data.
        layoutRefresh?.setOnRefreshListener { loadRefreshData();layoutRefresh?.finishRefresh() }
        layoutRefresh?.setOnLoadMoreListener {
            // After pages 1 and 2 have loaded, pulling up asks for page 3, and the observer
            // appends that page because pageNum is not 1.
            pageNum++
            getMaterialShop()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initGoldRecycle() {
        dataAdapter = StarPushLookZoneMaterialAdapter(null)
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = gridLayoutManager
        rvData?.adapter = dataAdapter
        // The item's id and the value 1 go to the dialog; showNow adds it on the parent's manager
        // right away instead of queuing the transaction.
        dataAdapter?.onClickGetListener = {
            val dialog = StarLookZoneGetAiMaterialDialog.newInstance(it.id, 1)
            dialog.showNow(parentFragmentManager, "")
        }
    }

    private fun initViewListener() {
        tvSearch?.setOnClickListener {
            demandName = etSearchKeyword?.text?.trim().toString()
            // A blank keyword makes the tap do nothing; the watcher below handles an emptied box.
            if (demandName.isNullOrEmpty()){
                return@setOnClickListener
            }
            hideKeyboard()
            loadRefreshData()
        }
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit stores the text, so a later load-more filters by whatever is typed
                // even if search was never tapped.
                demandName = s?.toString()
                // Clearing the keyword reloads the unfiltered list
                if (demandName.isNullOrEmpty()) {
                    loadRefreshData()
                }
            }
        })
        tvSaleNormal?.setOnClickListener {

        }
        tvSaleEmpty?.setOnClickListener {

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initObserver() {
        mViewModel?.getMaterialShopListResult?.observe(this) {
            var dataList: List<StarReceiveMaterialModel> = mutableListOf()
            // A null result is treated as an empty list.
            it?.let {
                dataList = it
            }
            // With pageNum 1 the grid is replaced, for example after a new search; with any other
            // page the new items are added to the end.
            if (pageNum == 1) dataAdapter?.setList(dataList) else dataAdapter?.addData(dataList)

            // Paging stays on only while the last response had items, so one empty page stops
            // further load-more until a refresh brings items back.
            if (dataList.size> 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }
            val itemCount = dataAdapter?.data?.size ?: 0
            // The empty view is set only when the adapter holds no items at all after the merge,
            // not when just the latest page came back empty.
            if (itemCount < 1) {
                val noDataView = StarEmptyDataView(mContext)
                noDataView.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.setEmptyView(noDataView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Only a StarEvent of type MATERIAL_SHOP_REFRESH triggers a reload from page 1; other events
     * are ignored.
     */
    private val function = IBusListener {
        if (it is StarEvent) {
            val eventType: StarEvent.EventTypeEnum? = it.type
            when (eventType) {
                StarEvent.EventTypeEnum.MATERIAL_SHOP_REFRESH -> {
                    loadRefreshData()
                }
                else -> {}
            }
        }
    }

    private fun showTestData() {
        val data = mutableListOf<StarReceiveMaterialModel>()
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        data.add(StarReceiveMaterialModel())
        dataAdapter?.setList(data)
    }

    companion object {
        private const val TAG: String = "StarPushLookZoneMaterialFragment"

        @JvmStatic
        fun newInstance(): StarPushLookZoneMaterialFragment {
            val fragment = StarPushLookZoneMaterialFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
