/*
 * Shows a paged list of given skins and lets the user claim one. Paging state lives in pageNum: a
 * pull-to-refresh sets it to 1, load more increments it, and the getGiveSkinResult observer reads
 * it to choose between replacing and appending rows. A claim sends the item id through toPickUp.
 * On pickUpResult the fragment shows a toast, reloads from page 1 and posts a SkinRefreshEvent on
 * Bus.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.GiveSkinAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.SkinRefreshEvent
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.model.request.GiveDigitalShowReq
import com.dalvoza.pet.model.request.PageListReq
import com.dalvoza.pet.model.response.GiveSkinModel
import com.dalvoza.pet.viewmodel.PetViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class GiveSkinFragment : BaseMvvmFragment<PetViewModel>() {
    private var rvData : RecyclerView? = null
    private var layoutRefresh : CustomRefreshLayout? = null
    private var mAdapter: GiveSkinAdapter? = null
    /**
     * Page numbers start at 1, and the observer reads this field when a result arrives to tell a
     * first page from a later one.
     */
    private var pageNum = 1

    override fun initView(mRootView: View?) {
        initDataView(mRootView)
        initRecyclerView()
        initRefreshLayout()
        // The first request is sent only after the adapter and the refresh listeners exist.
        getList()
    }

    private fun initDataView(mRootView: View?) {
        rvData = mRootView?.findViewById(R.id.recyclerView)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_trends
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getList()
            // finishRefresh is called right after the request is sent, so the refresh indicator
            // stops before the data arrives.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // After page 1 is shown, a load more asks for page 2, and its rows are appended.
            pageNum++
            getList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        mAdapter = GiveSkinAdapter(null).apply {
            onClickGiveListener = {
                toPickUp(it)
            }
        }
        rvData?.adapter = mAdapter
    }

    private fun getList() {
        val req = PageListReq().apply {
            pageNum = this@GiveSkinFragment.pageNum
            // Every request asks for 20 rows per page.
            pageSize = 20
        }
        mViewModel?.getGiveList(req)
    }

    private fun toPickUp(info: GiveSkinModel?) {
        val req = GiveDigitalShowReq().apply {
            // A null item gives a null tradeId in the request.
            tradeId = info?.id
        }
        mViewModel?.toPickUp(req)
    }

    override fun initObserver() {
        mViewModel?.apply {
            getGiveSkinResult.observe(this@GiveSkinFragment) {
                // 填充数据
                it?.let {
                    val rows = it.rows ?: ArrayList()
                    // Page 1 replaces the whole list, while any later page is appended to it.
                    if (pageNum == 1){
                        mAdapter?.setList(rows)
                    } else {
                        mAdapter?.addData(rows)
                    }
                    // Load more stays on after any page that has rows, even a short one; for
                    // example, a page of 5 still allows another request, and that request's empty
                    // result turns load more off.
                    if (rows.isNotEmpty()){
                        layoutRefresh?.setEnableLoadMore(true)
                    } else {
                        layoutRefresh?.setEnableLoadMore(false)
                    }
                    val size= mAdapter?.data?.size ?:0

                    if (size < 1) {
                        val emptyDataView = PetEmptyDataView(mContext)
                        emptyDataView.setEmptyType(PetEmptyDataView.noListData2)
                        mAdapter?.setEmptyView(emptyDataView)
                    }
                }
            }

            pickUpResult.observe(this@GiveSkinFragment) {
                ToastUtils.normal("领取成功")
                // Resets to page 1 so the reload replaces the list instead of appending a
                // duplicate first page.
                pageNum = 1
                getList()
                Bus.getInstance().sendEvent(SkinRefreshEvent())
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): GiveSkinFragment {
            // The arguments Bundle is empty, so the fragment takes no parameters.
            val fragment = GiveSkinFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
