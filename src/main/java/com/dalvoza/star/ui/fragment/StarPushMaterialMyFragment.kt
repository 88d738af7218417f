/*
 * Shows a two-column, paged list of materials fetched through the view model, optionally filtered
 * by a name typed into a search box. Each request is built from the shared pageNum and demandName
 * fields, and the observer reads the same pageNum to decide whether a response replaces or extends
 * the list, so pageNum must be set before each request. Pull-to-refresh, the search button,
 * clearing the box and every resume restart at page 1, while load-more advances one page. Tapping
 * an item's look action opens a dialog for that item.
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
import com.dalvoza.star.adapter.StarPushMaterialMyAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarPushMaterialMyDialog
import com.dalvoza.star.model.StarMaterialStoreReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushMaterialMyFragment : BaseMvvmFragment<StarPushViewModel>() {

    private val function = IBusListener { }

    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null

    private var dataAdapter: StarPushMaterialMyAdapter? = null
    /**
     * Page sent with the next request; 1 makes the response replace the list, higher values append
     * to it.
     */
    private var pageNum = 1
    /**
     * Name filter sent as materialName; null or empty means no filter.
     */
    private var demandName: String? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_material_store_has_get
    }

    /**
     * Views are looked up first because the refresh, list and listener setup that follow all use
     * them.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRefreshLayout()
        initGoldRecycle()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        etSearchKeyword = mRootView?.findViewById(R.id.et_search_keyword)
        tvSearch = mRootView?.findViewById(R.id.tv_search)
        rvData = mRootView?.findViewById(R.id.rv_data)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)

        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30,
            R.color.white,
            0.5f,
            R.color.color_ee48a9
        )
        tvSearch?.background = DrawableUtil.getShape(20, R.color.color_5p_ee48a9)
    }

    /**
     * Asks for ten items of source 2 at the current pageNum; the result arrives later through
     * getMaterialShopListResult, not as a return value.
     */
    private fun getMaterialShop() {
        val req = StarMaterialStoreReq()
        req.pageNum = pageNum
        req.pageSize = 10
        req.source = 2
        req.materialName = demandName

        mViewModel?.getMaterialShopList(req)
    }

    private fun loadRefreshData() {
        pageNum = 1
        getMaterialShop()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(true)
        // Load-more starts off and is switched on by the observer only once a page comes back with
        // items.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            loadRefreshData()
            // finishRefresh runs right after the request is sent, so the spinner stops without
            // waiting for the response.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Example: with page 1 shown, pulling up sends pageNum 2 and the observer appends
            // those items.
            pageNum++
            getMaterialShop()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initGoldRecycle() {
        // The adapter starts empty and is filled by the observer.
        dataAdapter = StarPushMaterialMyAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // 去查看
        dataAdapter?.onClickLookListener = {
            StarPushMaterialMyDialog.newInstance(it).showNow(parentFragmentManager, "")
        }
    }

    private fun initViewListener() {

        // 搜索
        tvSearch?.setOnClickListener {
            // A box holding only spaces trims to empty, so the check below returns without
            // searching and the current list stays.
            val trim = etSearchKeyword?.text?.trim()
            demandName = trim.toString()
            if (demandName.isNullOrEmpty()) {
                return@setOnClickListener
            }

            hideKeyboard()
            loadRefreshData()
        }

        // 输入框监听
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Typing alone never searches or changes the name filter. Only clearing the box
                // sets the filter empty and reloads page 1; other edits wait for the search button.
                val text = p0?.toString()

                if (text.isNullOrEmpty()) {
                    demandName = text
                    loadRefreshData()
                }
            }

        })}

    /**
     * Every resume reloads page 1 with whatever name filter is set, so the list is refreshed after
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        loadRefreshData()
    }

    override fun initObserver() {
        mViewModel?.getMaterialShopListResult?.observe(this) {
            // A null result is handled as an empty page.
            val dataList = it ?: arrayListOf()
            if (pageNum == 1) {
                dataAdapter?.setList(dataList)
            } else {
                dataAdapter?.addData(dataList)
            }
            // An empty page turns load-more off, so paging stops once no more rows come back.
            if (dataList.size > 0) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            val dataSizeCount = dataAdapter?.data?.size ?: 0
            // The empty view is set only when the adapter holds no rows after merging, so an empty
            // later page leaves earlier items visible.
            if (dataSizeCount < 1) {

                val dataEmptyView = StarEmptyDataView(mContext!!)
                dataEmptyView.setEmptyType(StarEmptyDataView.noListData)
                dataAdapter?.setEmptyView(dataEmptyView)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initView, so the bus no longer keeps a reference to this
        // fragment.
        Bus.getInstance().removeListener(function)
    }

    private fun showTestData() {

        val mData = arrayListOf(
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel(),
            StarReceiveMaterialModel()
        )

        dataAdapter?.setList(mData)
    }

    companion object {

        private const val TAG = "StarPushMaterialStoreFragment"

        @JvmStatic
        fun newInstance() =
            StarPushMaterialMyFragment().apply {
                arguments = Bundle()
            }
    }
}
