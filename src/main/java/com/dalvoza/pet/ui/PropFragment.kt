/*
 * Shows a three-column grid of prop items in a fragment created through newInstance with an index
 * argument. initView reads the index from the arguments, binds the RecyclerView and attaches a
 * PropAdapter. The adapter is then filled with default-constructed PropModel entries. No view
 * model results are observed.
 */
package com.dalvoza.pet.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.PropAdapter
import com.dalvoza.pet.model.response.PropModel
import com.dalvoza.pet.viewmodel.PetViewModel
import java.util.ArrayList

/**
 * 道具
 */
class PropFragment : BaseMvvmFragment<PetViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(index: Int): PropFragment {
            // The index goes into the arguments Bundle so that it survives fragment recreation,
            // and initView reads it from there.
            val fragment = PropFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    private var rvData: RecyclerView? = null

    private var mAdapter: PropAdapter?=null


    private var pageNum: Int = 1


    override fun initView(mRootView: View?) {
        // If arguments is null, mIndex becomes null rather than keeping its initial 0.
        mIndex = arguments?.getInt("index")
        initDataView(mRootView)
        initRecyclerView()
    }

    private fun initDataView(mRootView: View?) {
        rvData = mRootView?.findViewById(R.id.recyclerView)
    }

    override fun getLayoutRes(): Int {
       return R.layout.fragment_prop
    }

    override fun initObserver() {


    }

    private var mIndex: Int? = 0

    private fun  initRecyclerView(){
        // With three columns, the eight items added in showTestData form rows of 3, 3 and 2.
        val layoutManager = GridLayoutManager(getContext(), 3) // 网格布局，每行3个
        rvData?.layoutManager = layoutManager

        mAdapter = PropAdapter(null)
        rvData?.adapter = mAdapter

        showTestData()

    }

    private fun showTestData() {
        // Every entry uses PropModel's default constructor, so the grid shows whatever defaults
        // PropAdapter renders.
        val listData = ArrayList<PropModel>()
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())
        listData.add(PropModel())

        mAdapter?.setList(listData)
    }


}
