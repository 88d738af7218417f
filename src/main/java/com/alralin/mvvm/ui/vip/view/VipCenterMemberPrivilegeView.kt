/*
 * Shows a grid of VIP privilege tiles, two per row, in the VIP center. Construction inflates the
 * layout, finds the RecyclerView, attaches a VipCenterMemberPrivilegeAdapter and fills it with the
 * gold list, so the grid already has content before setStyleType is called. setStyleType then
 * swaps the adapter's contents between the gold list and the XingZuan list. Each list is built
 * fresh on every call from fixed titles, icons and subtitles.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alralin.mvvm.adapter.vip.VipCenterMemberPrivilegeAdapter
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.melnerio.mhxq.R

class VipCenterMemberPrivilegeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvPrivilege: RecyclerView? = null

    private var privilegeAdapter: VipCenterMemberPrivilegeAdapter? = null

    var onClickClassListener: (() -> (Unit))? = null

    init {
        // attachToRoot false makes inflate return the inflated root rather than this view; the
        // next line adds it explicitly.
        rootView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_vip_center_member_privilege_view,
                this,
                false
            )
        addView(rootView)
        initView(rootView)
        // Must follow initView, because initRecycleView reaches the RecyclerView through
        // rvPrivilege, which stays null until initView sets it.
        initRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {
        this.rvPrivilege = rootView?.findViewById(R.id.rv_tycoon_privilege)
    }

    private fun initRecycleView() {
        // Two columns: the five gold entries fill rows of 2, 2 and 1, while the six XingZuan
        // entries fill three full rows.
        val privilegeLayoutManager = GridLayoutManager(getContext(), 2)
        // The adapter starts with no data; the setList call below supplies the initial gold list.
        this.privilegeAdapter = VipCenterMemberPrivilegeAdapter(null)
        this.rvPrivilege?.layoutManager = privilegeLayoutManager
        this.rvPrivilege?.adapter = privilegeAdapter
        privilegeAdapter?.setList(getGoldPrivilegeList())
    }

    /**
     * Type 1 shows the gold list and type 2 the XingZuan list; any other value is ignored and the
     * current list stays on screen.
     */
    fun setStyleType(type:Int) {
        when(type){
            1->{
                privilegeAdapter?.setList(getGoldPrivilegeList())
            }

            2-> {
                privilegeAdapter?.setList(getXingZuanPrivilegeList())
            }
        }


    }

    private fun getGoldPrivilegeList():ArrayList<VipPrivilegeModel>{
        val list = ArrayList<VipPrivilegeModel>()
        list.add(
            VipPrivilegeModel(
                "海量短剧", R.drawable.ic_member_privilege_1,
                "免费看剧"
            )
        )
        list.add(
            VipPrivilegeModel(
                "短剧特权", R.drawable.ic_member_privilege_2,
                "优先观看"
            )
        )
        list.add(
            VipPrivilegeModel(
                "会员标识", R.drawable.ic_member_privilege_3,
                "尊贵象征"
            )
        )
        list.add(
            VipPrivilegeModel(
                "活动福利", R.drawable.ic_member_privilege_4,
                "抢先体验"
            )
        )
        list.add(
            VipPrivilegeModel(
                "推广特权", R.drawable.ic_member_privilege_5,
                "推广达人"
            )
        )
        return list
    }

    /**
     * Holds the same five entries as the gold list in the same order, plus a sixth entry using
     * ic_member_privilege_6 at the end.
     */
    private fun getXingZuanPrivilegeList():ArrayList<VipPrivilegeModel>{
        val list = ArrayList<VipPrivilegeModel>()
        list.add(
            VipPrivilegeModel(
                "海量短剧", R.drawable.ic_member_privilege_1,
                "免费看剧"
            )
        )
        list.add(
            VipPrivilegeModel(
                "短剧特权", R.drawable.ic_member_privilege_2,
                "优先观看"
            )
        )
        list.add(
            VipPrivilegeModel(
                "会员标识", R.drawable.ic_member_privilege_3,
                "尊贵象征"
            )
        )
        list.add(
            VipPrivilegeModel(
                "活动福利", R.drawable.ic_member_privilege_4,
                "抢先体验"
            )
        )
        list.add(
            VipPrivilegeModel(
                "推广特权", R.drawable.ic_member_privilege_5,
                "推广达人"
            )
        )
        list.add(
            VipPrivilegeModel(
                "AI素材包", R.drawable.ic_member_privilege_6,
                "首月领取"
            )
        )
        return list
    }

    private fun initListener() {

    }
}
