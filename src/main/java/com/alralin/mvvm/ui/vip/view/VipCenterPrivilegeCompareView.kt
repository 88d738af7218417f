/*
 * Shows a fixed vertical table that compares privileges between two membership tiers, using a
 * RecyclerView and VipCenterPrivilegeCompareAdapter. Construction inflates and adds the layout,
 * then finds the list and binds the adapter with the built-in rows. setStyleType passes a style to
 * the adapter and resets the same rows so they bind again under that style.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.VipCenterPrivilegeCompareAdapter
import com.alralin.mvvm.model.response.VipPrivilegeCompareModel
import com.melnerio.mhxq.R

class VipCenterPrivilegeCompareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_privilege_compare_view, this, false)


    var onClickClassListener: (() -> Unit)? = null

    private var rvPrivilege: RecyclerView? = null
    private var privilegeAdapter: VipCenterPrivilegeCompareAdapter? = null

    init {
        addView(rootView)
        initView(rootView)
        initRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {

        rvPrivilege = rootView?.findViewById(R.id.rv_tycoon_privilege)
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        // The adapter starts with no data, and the list is set right after the layout manager and
        // adapter are attached.
        privilegeAdapter = VipCenterPrivilegeCompareAdapter(null)
        rvPrivilege?.layoutManager = layoutManager
        rvPrivilege?.adapter = privilegeAdapter

        privilegeAdapter?.setList(getPrivilegeCompareList())
    }

    /**
     * The style is set before the list is replaced so that the rebuilt rows bind with the new
     * style. A fresh list is passed each time.
     */
    fun setStyleType(type: Int) {
        privilegeAdapter?.setStyleType(type)
        privilegeAdapter?.setList(getPrivilegeCompareList())
    }

    /**
     * Row one is a header: an empty label followed by the two column titles. The "身份标识" row has
     * empty values in both columns. Each call returns a new list.
     */
    private fun getPrivilegeCompareList(): MutableList<VipPrivilegeCompareModel> {
        val list = mutableListOf<VipPrivilegeCompareModel>()
        list.add(VipPrivilegeCompareModel("", "体验会员", "年度会员"))
        list.add(VipPrivilegeCompareModel("免费看剧", "30天", "365天"))
        list.add(VipPrivilegeCompareModel("身份标识", "", ""))
        list.add(VipPrivilegeCompareModel("福利活动", "报名参加", "抢先体验"))
        return list
    }

    private fun initListener() {

    }

}
