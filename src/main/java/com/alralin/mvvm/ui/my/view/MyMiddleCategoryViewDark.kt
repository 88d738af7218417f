/*
 * A dark-themed row of entry tiles for the personal page. The constructor inflates one layout,
 * looks up six tiles, then sets their listeners, so lookups must run first. Each tile drops rapid
 * repeat taps, and when no user is logged in it posts LoginEvent(false) on the bus and does
 * nothing else. Logged-in taps open the invite or order screen, hand customer service to the
 * host's onClickKefu callback, or show a toast for three tiles not yet open.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.my.invite.InviteFriendActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.melnerio.mhxq.R

/**
 * 中部分类
 */
class MyMiddleCategoryViewDark @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    //邀请好友
    private var layoutInvite: LinearLayout? = null

    //客服
    private var layoutKefu: LinearLayout? = null

    //偏好
    private var layoutPianHao: LinearLayout? = null

    //shop
    private var layoutShop: LinearLayout? = null

    //我的片库
    private var layoutMyMaterial: LinearLayout? = null

    //我的订单
    private var layoutMyOrder: LinearLayout? = null

    init {
        // Inflated with attachToRoot false and then added by addView below, so the inflated root
        // becomes a single child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_my_middle_category_view_dark, this, false
        )
        addView(rootView)
        initView(rootView)
        initViewListener()
    }

    private fun initView(rootView: View?) {
        // Each lookup is null-safe: a tile missing from the layout leaves its field null, and its
        // listener is then never set.
        layoutInvite = rootView?.findViewById(com.dalvoza.star.R.id.layout_invite)
        layoutKefu = rootView?.findViewById(R.id.layout_kefu)
        layoutPianHao = rootView?.findViewById(R.id.layout_pian_hao)
        layoutShop = rootView?.findViewById(R.id.layout_shop)
        layoutMyMaterial = rootView?.findViewById(R.id.layout_my_material)
        layoutMyOrder = rootView?.findViewById(R.id.layout_my_order)
    }

    private fun initViewListener() {
        layoutInvite?.setOnClickListener {
            // A tap rejected as a fast repeat returns before the login check, so it neither
            // prompts login nor navigates.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                // Not logged in: only a LoginEvent with false is posted, for a subscriber to act
                // on.
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                InviteFriendActivity.start(context)
            }
        }
        layoutKefu?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // Delegates to the host through onClickKefu; if the host never set it, a logged-in
                // tap does nothing.
                onClickKefu?.invoke()
            }
        }
        layoutPianHao?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // Same placeholder toast as the shop and material tiles, but login is still
                // required first.
                ToastUtils.normal("暂未开放")
            }
        }
        layoutShop?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                ToastUtils.normal("暂未开放")
            }
        }
        layoutMyMaterial?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                ToastUtils.normal("暂未开放")
            }
        }
        layoutMyOrder?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                OrderCenterActivity.start(context)
            }
        }
    }

    /**
     * ** 在线客服
     */
    var onClickKefu: (() -> Unit)? = null

}
