/*
 * Shows a horizontal strip of privilege items, each with a title, an icon and a caption, using a
 * RecyclerView and VipCenterPrivilegeAdapter. Construction inflates and adds the layout, attaches
 * a horizontal layout manager and the adapter, and shows the gold list by default. setStyleType
 * switches between the built-in lists. setAiPrivilegeData replaces the content with a list
 * supplied by the caller. Whichever of these runs last decides what is shown.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.vip.VipCenterPrivilegeAdapter
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.melnerio.mhxq.R

class VipCenterPrivilegeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_privilege_view, this, false)


    var onClickClassListener: (() -> Unit)? = null

    private var rvPrivilege: RecyclerView? = null
    private var privilegeAdapter: VipCenterPrivilegeAdapter? = null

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
        // Horizontal orientation makes the items scroll sideways instead of stacking.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        privilegeAdapter = VipCenterPrivilegeAdapter(null)
        rvPrivilege?.layoutManager = layoutManager
        rvPrivilege?.adapter = privilegeAdapter

        // The gold list is the initial content, shown until setStyleType or setAiPrivilegeData
        // replaces it.
        privilegeAdapter?.setList(getGoldPrivilegeList())
    }

    /**
     * Type 1 shows the gold list, and types 2 and 3 share the other list. Any other value, such as
     * 0, leaves the current list unchanged.
     */
    fun setStyleType(type: Int) {
        when (type) {
            1 -> {
                privilegeAdapter?.setList(getGoldPrivilegeList())
            }
            2, 3 -> {
                privilegeAdapter?.setList(getXingZuanPrivilegeList())
            }
        }
    }

    /**
     * This replaces any preset list. A later setStyleType call with type 1, 2 or 3 overrides it
     * again.
     */
    fun setAiPrivilegeData(list: List<VipPrivilegeModel>) {
        privilegeAdapter?.setList(list)
    }

    /**
     * Builds three items, each pairing a title with a drawable and a caption string. A new list is
     * built on every call.
     */
    private fun getGoldPrivilegeList(): MutableList<VipPrivilegeModel> {
        val list = mutableListOf<VipPrivilegeModel>()
        list.add(
            VipPrivilegeModel(
                "涨粉指导",
                R.drawable.ic_vip_privilege_fensi,
                "价值￥199"
            )
        )
        list.add(
            VipPrivilegeModel(
                "剪辑课程",
                R.drawable.ic_vip_privilege_jianji,
                "价值￥89900"
            )
        )

        list.add(
            VipPrivilegeModel(
                "文娱分发",
                R.drawable.ic_vip_privilege_wenyu,
                "发视频赚钱"
            )
        )
        return list
    }

    /**
     * Contains a single item, so types 2 and 3 show a strip one entry long.
     */
    private fun getXingZuanPrivilegeList(): MutableList<VipPrivilegeModel> {
        val list = mutableListOf<VipPrivilegeModel>()
        list.add(
            VipPrivilegeModel(
                "365天会员",
                R.drawable.ic_vip_ai_privilege_vip,
                "价值￥368"
            )
        )
        return list
    }

    private fun initListener() {

    }

}
