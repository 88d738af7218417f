/*
 * Shows a paged, two-column grid of store materials loaded through StarPushViewModel, with a
 * keyword search, pull-to-refresh and load-more. initView finds the views, sets up the refresh
 * layout, adapter and listeners, then asks for the first page. Every request is built from the
 * shared pageNum and demandName fields, so callers must set these before calling getMaterialShop.
 * The list arrives later through the observer in initObserver, which uses pageNum to decide
 * whether to replace the list or append to it. Load-more stays off until a response brings back at
 * least one item.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushMaterialStoreAdapter
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarMaterialStoreGetAiMaterialDialog
import com.alralin.mvvm.model.request.StarMaterialStoreReq
import com.alralin.mvvm.model.response.StarReceiveMaterialModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.melnerio.mhxq.R

/**
 *  material store
 */
class StarPushMaterialStoreFragment : BaseMvvmFragment<StarPushViewModel>() {
    /**
     *  Current page
     */
    private var pageNum: Int = 1

    /**
     * Keyword sent as materialName with every request, including load-more. The search button sets
     * it, and it is reset to the field's text when the field is emptied.
     */
    private var demandName:String? = null

    private var layoutSearch: ConstraintLayout? = null

    /**
     * Search View
     */
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null

    /**
     * Material List
     */
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var dataAdapter: StarPushMaterialStoreAdapter? = null

    /**
     * Added to the bus in initView and removed in onDestroy, so the two calls must stay paired.
     */
    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            val isSuccess = event.isSuccess
        }
    }

    /**
     * The views must be found first, because the refresh, adapter and listener setup read the
     * fields that initDataView fills.
     */
    override fun initView(rootView: View?) {
        Bus.getInstance().addListener(function);
        initDataView(rootView)
        initRefreshLayout()
        initGoldRecycle()
        initViewListener()
        getMaterialShop()

    }

    private fun initDataView(rootView: View?){
        layoutSearch = rootView?.findViewById(com.dalvoza.pet.R.id.layout_search)
        etSearchKeyword = rootView?.findViewById(R.id.et_search_keyword)
        tvSearch = rootView?.findViewById(R.id.tv_search)
        rvData = rootView?.findViewById(R.id.rv_data)
        layoutRefresh = rootView?.findViewById(R.id.layout_refresh)

        layoutSearch?.background = DrawableUtil.getShapeBorder(30,com.tb.mob.R.color.white,0.5f,R.color.color_ee48a9)
    }

    /**
     * Returns nothing. The result is published to getMaterialShopListResult and handled in
     * initObserver. For example, after two load-mores pageNum is 3, so this call asks for page 3
     * with pageSize 10 and the current keyword.
     */
    private fun getMaterialShop(){
        var request = StarMaterialStoreReq()
        request.pageNum = pageNum
        request.pageSize = 10
        request.source = 1
        request.materialName = demandName
        mViewModel?.getMaterialShopList(request);
    }

    // reload from the first page
    private fun loadRefreshData(){
        // Resetting to 1 makes the observer replace the adapter's list instead of appending to it.
        pageNum = 1
        getMaterialShop()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(true)
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            loadRefreshData()
            // The spinner closes as soon as the request is sent, not when its result arrives.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // pageNum must be raised before the request, because the observer reads it to choose
            // between append and replace.
            pageNum++
            getMaterialShop()
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     *  Init Material Store Recyclervie
     */
    private fun initGoldRecycle(){
        dataAdapter = StarPushMaterialStoreAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = manager;
        rvData?.adapter = dataAdapter
        // Each tapped item opens the dialog for that item's id. showNow shows the dialog at once
        // rather than queuing the transaction.
        dataAdapter?.onClickGetListener = {
            StarMaterialStoreGetAiMaterialDialog.newInstance(it.id,1).showNow(parentFragmentManager,"")
        }
    }


    private fun initViewListener(){
        // Click Search
        tvSearch?.setOnClickListener {
            // Trimmed text, so a keyword of only spaces counts as empty and the click does
            // nothing.
            val keyword = etSearchKeyword?.text?.trim()
            demandName = keyword.toString()
            if(!demandName.isNullOrEmpty()){
                hideKeyboard()
                loadRefreshData()
            }
        }

        // Reload the list when the keyword is cleared
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // demandName follows the typed text only when the field is emptied; otherwise it
                // keeps the keyword of the last search, which a later load-more filters by.
                val text = if (s != null) s.toString() else null
                if(text.isNullOrEmpty()){
                    demandName = text
                    loadRefreshData()
                }
            }

        })


    }

    override fun onResume() {
        super.onResume()
    }

    override fun initObserver() {
        mViewModel?.getMaterialShopListResult?.observe(this, Observer {
            // A null result is treated as an empty page, so the checks below still run.
            val listReceiveMaterial = it ?: ArrayList()
            // Example: a refresh returns 10 items, which replace the list. Load-more then moves to
            // page 2, and its 10 items are appended, giving 20.
            if (pageNum == 1) {
                dataAdapter?.setList(listReceiveMaterial)
            } else {
                dataAdapter?.addData(listReceiveMaterial)
            }
            // Load-more stays on only while the latest page had items. One empty page turns it off
            // until a later response brings items again.
            if(listReceiveMaterial.size > 0){
                layoutRefresh?.setEnableLoadMore(true)
            }else{
                layoutRefresh?.setEnableLoadMore(false)
            }

            // The empty-state view is attached only when the adapter holds no items after this
            // update, which covers both the replace and the append case.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext!!)
                emptyView.setEmptyType(EmptyDataView.noListData)
                dataAdapter?.setEmptyView(emptyView)
            }
        })

    }

    override fun getLayoutRes(): Int {
       return R.layout.fragment_star_push_material_store
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the addListener call in initView.
        Bus.getInstance().removeListener(function);
    }


    private fun showTestData(){
        val list: ArrayList<StarReceiveMaterialModel> = ArrayList<StarReceiveMaterialModel>()

        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())

        dataAdapter?.setList(list)
    }



    companion object {
        private const val TAG = "StarPushMaterialStoreFragment"

        @JvmStatic
        fun newInstance(): StarPushMaterialStoreFragment {
            val fragment = StarPushMaterialStoreFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
