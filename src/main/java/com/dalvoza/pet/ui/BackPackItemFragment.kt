/*
 * Shows one backpack tab as a four-column grid of dress-up items fetched through PetViewModel.
 * initView reads the tab index from the arguments, builds the grid and requests the list. The
 * backPackResult observer then fills the adapter, replacing its data when pageNum is 1 and
 * appending otherwise. Tapping an item either opens a use dialog or broadcasts a
 * ChooseDressUpEvent on the bus, and finishing the dialog fetches the list again.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.BackPackAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.ChooseDressUpEvent
import com.dalvoza.pet.bus.event.HideEvent
import com.dalvoza.pet.dialog.SkinInfoDialog
import com.dalvoza.pet.dialog.UseDressUpDialog
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.viewmodel.PetViewModel

class BackPackItemFragment  : BaseMvvmFragment<PetViewModel>(){

    /**
     * Tab index from the arguments; it picks the request filter in toGetDressUpList and changes
     * what a tap does.
     */
    private var mIndex:Int? = null
    private var recyclerView: RecyclerView?=null
    private var mAdapter: BackPackAdapter?=null
    /**
     * Nothing in this class changes pageNum, so every result replaces the list through setList.
     */
    private var pageNum = 1

    companion object{
        @JvmStatic
        fun newInstance(index:Int):BackPackItemFragment {
            val fragment = BackPackItemFragment()
            fragment.arguments = Bundle().apply {
                putInt("index",index)
            }
            return fragment
        }
    }
    override fun initView(mRootView: View?) {
        mIndex = arguments?.getInt("index")
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        initRecyclerView()
        toGetDressUpList(mIndex)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_backpack_item
    }

    override fun initObserver() {
        mViewModel?.backPackResult?.observe(this){
            // A null result becomes an empty list, which clears the grid when pageNum is 1.
            val data = it ?: arrayListOf()
            if (pageNum == 1) {
                mAdapter?.setList(data)
            } else {
                mAdapter?.addData(data)
            }
        }
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = GridLayoutManager(context, 4)
        mAdapter = BackPackAdapter(null)
        recyclerView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter?.setCheckPosition(position)
            val model = mAdapter?.data?.safeGet(position)

            // The HideEvent is created only when mIndex is non-null; otherwise null is passed to
            // sendEvent.
            Bus.getInstance().sendEvent(mIndex?.let { HideEvent() })
            LogUtil.i("OnItemClick" + model?.status + "  index:" + mIndex)
            //未装备的进行装备
            if (model?.status == 0) {
                showUseDialog(model.id,model)
            } else {
                Bus.getInstance().sendEvent(mIndex?.let { ChooseDressUpEvent(it, model) })
            }
            // Tab 5 also opens the detail screen, after the use dialog or choose event has already
            // been triggered.
            if (mIndex == 5) {
                DigitalShowDetailActivity.start(mContext, model)
            }
        }
        mAdapter?.OnShowSkinInfoListener = {
            it?.let { skinId ->
                SkinInfoDialog.newInstance(skinId).show(mActivity.supportFragmentManager)
            }
        }
        //获取底部的占位footer
        val footView = LayoutInflater.from(mContext).inflate(R.layout.layout_place_footer,null)
        // The footer inflated above is added below the grid items.
        mAdapter?.addFooterView(footView)
    }

    fun refresh() {
        toGetDressUpList(mIndex)
    }

    /**
     * 获取背包中对应物品列表
     * @param index 当前物品index ，获取当前背包中相应物品的列表
     */
    private fun toGetDressUpList(index: Int?) {
        val dressUpReq = DressUpReq()
        if (index != null) {
            // Tabs 0–3 send itemType index + 1 with type 0 (tab 2 gives itemType 3), tab 4 sends
            // type 1 and tab 5 sends type 2. A null or other index leaves the request at its
            // defaults.
            if (index < 4) {
                dressUpReq.itemType = index + 1
                dressUpReq.type = 0
            } else if (index == 4) {
                dressUpReq.type = 1
            } else if (index == 5) {
                dressUpReq.type = 2
            }
        }
        mViewModel?.toGetBackpack(dressUpReq)
    }



    private fun showUseDialog(exchangeId:String?, currentDress : DressUpModel?){
        val dialog = UseDressUpDialog(exchangeId,currentDress)
        dialog.setLeftBtnContent("等我想想")
        // Once the item is used, the same tab's list is requested again so the observer redraws
        // the grid.
        dialog.onUseCompleteListener = {
            toGetDressUpList(mIndex)
        }
        dialog.show(mActivity.supportFragmentManager)
    }


}
