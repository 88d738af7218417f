/*
 * Shows materials fetched through StarPushViewModel as a paged two-column grid, filtered by a
 * search keyword and by one of two sale types. Every reload resets pageNum to 1 and builds a
 * request from the current pageNum, type and demandName. The observer then replaces the list for
 * page 1 or appends later pages, and turns load-more on only while the latest page returned items.
 * A bus listener, added in initView and removed in onDestroy, starts the same reload when a
 * material-shop refresh event arrives, and tapping an item's get action opens a dialog for that
 * item.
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
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushMaterialStoreAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.common.StarEmptyDataView
import com.dalvoza.star.dialog.StarMaterialStoreGetAiMaterialDialog
import com.dalvoza.star.model.StarMaterialStoreReq
import com.dalvoza.star.model.StarReceiveMaterialModel
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class StarPushMaterialStoreFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var dataAdapter: StarPushMaterialStoreAdapter? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    /**
     * Page sent with the next request; initObserver reads it to choose between replacing and
     * appending, so it must still hold the requested page when the result arrives.
     */
    private var pageNum = 1

    private var tvSaleNormal: TextView? = null
    private var tvSaleEmpty: TextView? = null
    /**
     * Sale filter sent as req.type; the two sale tabs set it to 1 or 2 and pass the same value to
     * the adapter's setSaleType.
     */
    private var type = 1
    private var layoutSearch: ConstraintLayout? = null
    private var etSearchKeyword: AppCompatEditText? = null
    private var tvSearch: TextView? = null
    /**
     * Keyword sent as materialName; it stays null until a search is made or the field is cleared.
     */
    private var demandName: String? = null

    /**
     * Kept in a field so the same instance given to addListener can be passed to removeListener;
     * events other than MATERIAL_SHOP_REFRESH are ignored.
     */
    private val function = IBusListener { event ->
        if (event is StarEvent) {
            if (event.type == StarEvent.EventTypeEnum.MATERIAL_SHOP_REFRESH) {
               loadRefreshData()
            }
        }
    }

    companion object {

        private const val TAG = "StarPushMaterialStoreFragment"

        @JvmStatic
        fun newInstance(): StarPushMaterialStoreFragment {
            val args = Bundle()
            return StarPushMaterialStoreFragment().apply {
                arguments = args
            }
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
        // The first request uses page 1, type 1 and no keyword.
        getMaterialShop()

    }

    private fun initDataView(mRootView: View?) {
        layoutSearch = mRootView?.findViewById(R.id.layout_search)
        etSearchKeyword=mRootView?.findViewById(R.id.et_search_keyword)
        tvSearch = mRootView?.findViewById(R.id.tv_search)
        rvData = mRootView?.findViewById(R.id.rv_data)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        tvSaleNormal = mRootView?.findViewById(R.id.tv_sale_normal)
        tvSaleEmpty = mRootView?.findViewById(R.id.tv_sale_empty)
        layoutSearch?.background = DrawableUtil.getShapeBorder(30, R.color.white, 0.5f, R.color.color_ee48a9)
        tvSearch?.background = DrawableUtil.getShape(20, R.color.color_5p_ee48a9)
    }


    private fun getMaterialShop() {
        var req = StarMaterialStoreReq()
        req.pageNum = pageNum
        // Ten items per page, so each load-more asks for the next ten.
        req.pageSize = 10
        req.source = 1
        req.materialName=demandName
        req.type=type
        mViewModel?.getMaterialShopList(req)
    }

    private fun loadRefreshData(){
        pageNum = 1
        getMaterialShop()
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setEnableRefresh(true)
        // Load-more starts off, and the observer turns it on only after a page comes back
        // non-empty.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            loadRefreshData()
            // finishRefresh runs as soon as the request is sent rather than when results arrive,
            // so the spinner can stop before new data shows.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Increment happens before the request, so after page 1 a load-more asks for page 2
            // and the observer appends it.
            pageNum++
            getMaterialShop()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initGoldRecycle() {
        // Starts with no data; initObserver fills it with setList or addData.
        dataAdapter = StarPushMaterialStoreAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        // Opens the dialog for the clicked item's id, passing 1 as its second argument; showNow
        // adds it at once under an empty tag.
        dataAdapter?.onClickGetListener = {
           StarMaterialStoreGetAiMaterialDialog.newInstance(it.id,1).showNow(parentFragmentManager, "")
        }

    }

    private fun initViewListener() {
        tvSearch?.setOnClickListener {
            demandName = etSearchKeyword?.text?.trim().toString()
            // An empty keyword makes the button do nothing, so returning to the unfiltered list is
            // handled by the text watcher below.
            if (!demandName.isNullOrEmpty()) {
                hideKeyboard()
                loadRefreshData()
            }
        }
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            // demandName changes here only when the field is cleared, and the list reloads with no
            // keyword; other edits keep the last searched keyword until the button is tapped.
            override fun afterTextChanged(content: Editable?) {
                val text = content?.toString()
                if (text.isNullOrEmpty()) {
                    demandName = text
                    loadRefreshData()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

        // Each tab darkens its own label, greys the other, updates the adapter's sale type and
        // reloads from page 1 with the current keyword.
        tvSaleNormal?.setOnClickListener {
            tvSaleNormal?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvSaleEmpty?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            dataAdapter?.setSaleType(1)
            type =1
            loadRefreshData()
        }
        tvSaleEmpty?.setOnClickListener {
            tvSaleEmpty?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            tvSaleNormal?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
            dataAdapter?.setSaleType(2)
            type =2
            loadRefreshData()
        }

    }

    override fun onResume() {
        super.onResume()

    }


    override fun initObserver() {
        mViewModel?.let { viewModel ->
            viewModel.getMaterialShopListResult.observe(this) {
                // A null result is treated as an empty list, so it goes through the same
                // replace-or-append path.
                val list = it ?: ArrayList()
                if (pageNum == 1) {
                    dataAdapter?.setList(list)
                } else {
                    dataAdapter?.addData(list)
                }
                // An empty page turns load-more off; for example, if page 3 returns nothing,
                // nothing is appended and no further pages are requested until a reload.
                if (list.isNotEmpty()) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    layoutRefresh?.setEnableLoadMore(false)
                }
                val listSize = dataAdapter?.data?.size ?: 0
                // The empty view is set only when the adapter holds no items at all, so an empty
                // later page never hides the items already shown.
                if (listSize < 1) {
                    val emptyView = StarEmptyDataView(mContext)
                    emptyView.setEmptyType(StarEmptyDataView.noListData)
                    dataAdapter?.setEmptyView(emptyView)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the addListener call in initView, so bus events stop reaching this fragment once
        // it is destroyed.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Fills the grid with seven default models without sending any request.
     */
    private fun showTestData(){
        var list =ArrayList<StarReceiveMaterialModel>()
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        list.add(StarReceiveMaterialModel())
        dataAdapter?.setList(list)
    }
}
