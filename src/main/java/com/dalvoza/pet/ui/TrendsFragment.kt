/*
 * Shows a pull-to-refresh list of dynamic posts from the view model, either unfiltered or
 * restricted to the current user when the "index" argument is 1. `initView` reads the index,
 * registers the bus listener, binds views and requests the first page. Results come back through
 * the LiveData observers in `initObserver`, which replace the list when `pageNum` is 1 and append
 * otherwise. Give and delete clicks from the adapter store their target in a field before calling
 * the view model, and the responses open a dialog or show a toast. The bus listener is added in
 * `initView` and removed in `onDestroy`.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.TrendsAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.IBusListener
import com.dalvoza.pet.bus.event.PetEvent
import com.dalvoza.pet.common.PetEmptyDataView
import com.dalvoza.pet.dialog.CanGiveShowDialog
import com.dalvoza.pet.dialog.ExchangeSuitDialog
import com.dalvoza.pet.model.request.DynamicCreateReq
import com.dalvoza.pet.model.request.DynamicListReq
import com.dalvoza.pet.model.response.TrendsModel
import com.dalvoza.pet.view.DigitalShowGiveSuccessView
import com.dalvoza.pet.viewmodel.PetViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class TrendsFragment : BaseMvvmFragment<PetViewModel>() {

    private var layoutRefresh: CustomRefreshLayout? = null
    private var rvData: RecyclerView? = null
    private var mAdapter: TrendsAdapter? = null
    private var mIndex: Int? = 0 // 0-广场 1-我的


    /**
     * Read by the list observer when results arrive, so it must be set before `getDynamicList` is
     * called for the observer to choose between replacing and appending.
     */
    private var pageNum = 1

    override fun getLayoutRes(): Int {
        return R.layout.fragment_trends
    }

    override fun initView(mRootView: View?) {

        // `getInt` yields 0 when the key is absent, but the whole value is null if there are no
        // arguments at all.
        mIndex = arguments?.getInt("index")

        // Paired with `removeListener` in `onDestroy`, which must use this same `function`
        // instance.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initRecyclerView()
        initRefreshLayout()
        getDynamicList()
    }

    private fun initDataView(mRootView: View?) {
        rvData = mRootView?.findViewById(R.id.recyclerView)
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)
        toastView = mRootView?.findViewById(R.id.toast_view)
    }

    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Resetting to 1 makes the observer replace the list. `finishRefresh` runs as soon as the
        // request is issued, not when the response arrives.
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getDynamicList()
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // The increment happens before the request so that the observer appends the returned
            // items.
            pageNum++
            getDynamicList()
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager

        mAdapter = TrendsAdapter(null)
        rvData?.adapter = mAdapter

        mAdapter?.setTrendsType(mIndex)
        // The clicked item is kept in `giveDynamicData` because the later dialog and the success
        // animation both read it from there.
        mAdapter?.onClickGiveListener = {
            giveDynamicData = it
            getDigitalShowByDressUp()
        }
        // A null item gives a null id, which is still sent in the delete request.
        mAdapter?.onClickDeleteListener = {
            dynamicDeleteId = it?.id
            dynamicDelete()
        }
    }

    private fun getDynamicList() {
        val req = DynamicListReq()
        // Only index 1 sets a user filter; any other index sends the request without a userId.
        if (mIndex == 1) {
            req.userId = UserInfoUtil.getUserId()
        }
        mViewModel?.getUserDynamicList(req)
    }

    var toastView: DigitalShowGiveSuccessView? = null
    private var giveDynamicData: TrendsModel? = null

    private fun dynamicDelete() {
        val req = DynamicCreateReq()
        req.id = dynamicDeleteId
        mViewModel?.userDynamicDelete(req)
    }

    private fun getDigitalShowByDressUp() {
        val req = DynamicCreateReq()
        req.dressUpId = giveDynamicData?.dressUpId
        mViewModel?.userDigitalShowByDressUp(req)
    }

    override fun initObserver() {
        mViewModel?.getUserDynamicListResult?.observe(this) {
            // A null result counts as an empty list, so on page 1 it clears the adapter.
            val list = it ?: ArrayList()

            if (pageNum == 1) {
                mAdapter?.setList(list)
            } else {
                mAdapter?.addData(list)
            }
            if (list.size > 0) {
                layoutRefresh?.setEnableLoadMore(false)
            } else {
                layoutRefresh?.setEnableLoadMore(false)
            }

            // 无数据时显示占位图
            if ((mAdapter?.data?.size ?: 0) < 1) {
                val view = PetEmptyDataView(mContext)
                view.setEmptyType(PetEmptyDataView.noListData2)
                mAdapter?.setEmptyView(view)
            }
        }
        mViewModel?.userDynamicDeleteResult?.observe(this) {
            if (it) {
                ToastUtils.normal("删除成功")
                // This fragment's own bus listener receives the event too and reloads page 1.
                Bus.getInstance().sendEvent(PetEvent(PetEvent.EventTypeEnum.Dynamic_Update_Success))
            } else {
                ToastUtils.normal("删除失败")
            }
        }
        mViewModel?.userDigitalShowByDressUpResult?.observe(this) {
            // A null or empty result opens `ExchangeSuitDialog`, and any other result opens
            // `CanGiveShowDialog`. Both receive the item stored at click time.
            if (it == null || it.isEmpty()) {  // 不能赠送
                ExchangeSuitDialog.newInstance(giveDynamicData).showNow(parentFragmentManager, "")
            } else {
                CanGiveShowDialog.newInstance(giveDynamicData).showNow(parentFragmentManager, "")
            }
        }
    }

    private var dynamicDeleteId: String? = null
    /**
     * Both handled event types reload from page 1. A give success also plays the toast animation
     * with the last clicked give item and hides the view again once `onShowFinish` fires.
     */
    private val function = IBusListener { event ->
        when (event) {
            is PetEvent -> {
                when (event.type) {
                    PetEvent.EventTypeEnum.Dynamic_Update_Success -> {
                        pageNum = 1
                        getDynamicList()
                    }
                    PetEvent.EventTypeEnum.Dynamic_Give_Success -> {
                        pageNum = 1
                        getDynamicList()
                        // 赠送成功--动画
                        toastView?.visibility = View.VISIBLE
                        toastView?.setInfo(giveDynamicData)
                        toastView?.onShowFinish = {
                            toastView?.visibility = View.GONE

                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun showTestData() {
        val list: ArrayList<TrendsModel> = ArrayList()
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        list.add(TrendsModel())
        mAdapter?.setList(list)
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int): TrendsFragment {
            val fragment = TrendsFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }
}
