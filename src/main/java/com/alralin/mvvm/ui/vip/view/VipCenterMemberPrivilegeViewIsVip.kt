/*
 * Shows VIP privileges as a single horizontally scrolling row in the VIP center. Construction
 * inflates the layout, finds the RecyclerView, attaches a VipCenterMemberPrivilegeIsVipAdapter and
 * loads the gold list. setStyleType later replaces the adapter's data with either the five gold
 * entries or the single XingZuan entry, and both lists are rebuilt on every call.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alralin.mvvm.adapter.vip.VipCenterMemberPrivilegeIsVipAdapter
import com.alralin.mvvm.model.response.VipPrivilegeModel
import com.melnerio.mhxq.R

class VipCenterMemberPrivilegeViewIsVip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvPrivilege: RecyclerView? = null

    private var privilegeAdapter: VipCenterMemberPrivilegeIsVipAdapter? = null

    var onClickClassListener: (() -> (Unit))? = null

    init {
        // attachToRoot false returns the inflated root itself, which is then added to this
        // LinearLayout by hand.
        rootView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_vip_center_member_privilege_is_vip_view,
                this,
                false
            )
        addView(rootView)
        initView(rootView)
        // Runs after initView so that rvPrivilege is already set when the layout manager and
        // adapter are attached.
        initRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {
        this.rvPrivilege = rootView?.findViewById(R.id.rv_tycoon_privilege)
    }

    private fun initRecycleView() {
        // A horizontal LinearLayoutManager keeps all entries in one row that scrolls sideways
        // instead of wrapping into a grid.
        val privilegeLayoutManager = LinearLayoutManager(getContext())
        privilegeLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.privilegeAdapter = VipCenterMemberPrivilegeIsVipAdapter(null)
        this.rvPrivilege?.layoutManager = privilegeLayoutManager
        this.rvPrivilege?.adapter = privilegeAdapter
        privilegeAdapter?.setList(getGoldPrivilegeList())
    }

    /**
     * Type 1 restores the five-entry gold list and type 2 shows one entry; other values leave the
     * current list unchanged.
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
     * Holds only one entry, a 365-day membership with its price note, so type 2 renders a single
     * item in the row.
     */
    private fun getXingZuanPrivilegeList():ArrayList<VipPrivilegeModel>{
        val list = ArrayList<VipPrivilegeModel>()
        list.add(
            VipPrivilegeModel(
                "365天会员", R.drawable.ic_vip_ai_privilege_vip,
                "价值￥368"
            )
        )
        return list
    }

    private fun initListener() {

    }
}
