/*
 * Builds a second row of four tiles, and each click goes through the fast-double-click check and
 * then the login check. A logged-out user gets LoginEvent(false) on the Bus. For a logged-in user,
 * only the invite tile starts an activity. The kefu tile hands control to the host through the
 * onClickKefu callback, and the pian hao and shop tiles only show a fixed toast text.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.ui.activity.StarPushInviteActivity
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.melnerio.mhxq.R

class MyMiddleCategoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var layoutInvite: LinearLayout? = null
    private var layoutKefu: LinearLayout? = null
    private var layoutPianHao: LinearLayout? = null
    private var layoutShop: LinearLayout? = null
    /**
     * The host assigns this callback. If it is still null when a logged-in user taps the kefu
     * tile, the tap passes both checks and then does nothing.
     */
    var onClickKefu: (() -> Unit)? = null
    init {
        // Inflated detached, so the addView on the next line is what makes the row visible.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_middle_category_view, this, false)
        addView(rootView)
        // The tile lookups must finish before the listeners are attached, since the listeners go
        // onto those fields.
        rootView.let {
            initView(it)
            initViewListener()
        }
    }
    private fun initView(rootView: View?) {
        // This id comes from the com.dalvoza.star resources, unlike the other three, so it must exist
        // in that module's layout ids.
        layoutInvite = rootView?.findViewById(com.dalvoza.star.R.id.layout_invite)
        layoutKefu = rootView?.findViewById(R.id.layout_kefu)
        layoutPianHao = rootView?.findViewById(R.id.layout_pian_hao)
        layoutShop = rootView?.findViewById(R.id.layout_shop)
    }

    private fun initViewListener() {
        layoutInvite?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                StarPushInviteActivity.start(context)
            }
        }
        layoutKefu?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                // The safe call skips the invoke when no callback has been set.
                onClickKefu?.invoke()
            }
        }
        layoutPianHao?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                // This tile and the shop tile open nothing. After the same gating they only show
                // this toast.
                ToastUtils.normal("暂未开放")
            }
        }
        layoutShop?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                ToastUtils.normal("暂未开放")
            }
        }
    }

}
