/*
 * Shows one category of dress-up items in a four-column grid and broadcasts the tapped item on the
 * event bus. The category comes from the "index" argument set by newInstance. initView builds the
 * grid and requests the list at once, and the observer fills the adapter when dressUpResult emits.
 * The selection is only a highlight kept in the adapter, and it is cleared whenever the fragment
 * pauses.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DressUpAdapter
import com.dalvoza.pet.bus.Bus
import com.dalvoza.pet.bus.event.ExchangeEvent
import com.dalvoza.pet.model.request.DressUpReq
import com.dalvoza.pet.viewmodel.PetViewModel

class DressUpFragment : BaseMvvmFragment<PetViewModel>() {
    private var mIndex: Int? = null
    private var recyclerView: RecyclerView? = null

    /**
     * The page sent with the request; when it is 1 the result replaces the grid instead of being
     * appended to it.
     */
    private var pageNum = 1

    private var mAdapter: DressUpAdapter? = null

    override fun initView(mRootView: View?) {
        // A fragment built without arguments gets a null mIndex, and its request then carries
        // neither itemType nor type.
        mIndex = arguments?.getInt("index")
        recyclerView = mRootView?.findViewById(R.id.recyclerView)

        initRecyclerView()
        toGetDressUpList(mIndex)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_dress_up

    override fun initObserver() {
        mViewModel?.dressUpResult?.observe(this@DressUpFragment) {
            // A null rows field counts as an empty page, so on the first page it clears the grid.
            val list = it.rows ?: arrayListOf()
            if (pageNum == 1) mAdapter?.setList(list)
            else mAdapter?.addData(list)
        }
    }

    private fun initRecyclerView() {
        recyclerView?.layoutManager = GridLayoutManager(context, 4)
        mAdapter = DressUpAdapter(null)
        recyclerView?.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            mAdapter?.setCheckPosition(position)

            val info = mAdapter?.data?.safeGet(position)
            // Bus listeners receive the tapped item; the fragment does nothing more with it beyond
            // the highlight.
            Bus.getInstance().sendEvent(ExchangeEvent(info))
        }
    }

    private fun toGetDressUpList(index: Int?) {
        val req = DressUpReq().apply {
            this.pageSize = 100
            this.pageNum = this@DressUpFragment.pageNum
        }
        // 按分类下标设置请求类型
        when (index) {
            0, 1, 2, 3 -> {
                // Indexes 0-3 map to itemType 1-4 with type 0, so index 2 sends itemType 3; index
                // 4 or 5 sets only type 1 or 2, and any other index sets neither field.
                req.itemType = index + 1
                req.type = 0
            }
            4 -> {
                req.type = 1
            }
            5 -> {
                req.type = 2
            }
        }
        mViewModel?.getDressUp(req)
    }

    override fun onPause() {
        super.onPause()

        // -1 clears the highlight, so a user returning to the fragment finds nothing selected.
        mAdapter?.setCheckPosition(-1)
    }

    companion object {
        @JvmStatic
        fun newInstance(index: Int): DressUpFragment {
            val dressUpFragment = DressUpFragment()
            dressUpFragment.arguments = Bundle()
            dressUpFragment.arguments?.putInt("index", index)
            return dressUpFragment
        }
    }
}
