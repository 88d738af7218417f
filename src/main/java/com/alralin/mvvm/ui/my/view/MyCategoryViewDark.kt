/*
 * Builds the same four-tile row as a LinearLayout and applies the same gating to each click. A
 * click that DoubleCLickUtils.isFastDoubleClick flags is ignored. A logged-out user gets
 * LoginEvent(false) on the Bus. The wallet, collect and like tiles start activities, but the
 * zhuiju tile only posts an AppEvent and leaves the reaction to whatever listens on the Bus. Setup
 * in init is ordered: inflate, attach, look up tiles, attach listeners.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.my.activity.MyPlayletCollectActivity
import com.alralin.mvvm.ui.my.activity.MyPlayletLikeActivity
import com.alralin.mvvm.ui.my.wallet.WalletCenterActivity
import com.melnerio.mhxq.R

class MyCategoryViewDark @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var layoutWallet: LinearLayout? = null
    private var layoutZhuiJu: LinearLayout? = null
    private var layoutCollect: LinearLayout? = null
    private var layoutZan: LinearLayout? = null
    var onClickDaoShi: (() -> Unit)? = null
    init {
        // Because attachToRoot is false, inflate only returns the view, so the layout is shown
        // only after the addView on the next line.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_category_view_dark, this, false)
        addView(rootView)
        // The order matters here: running initViewListener first would find every tile field still
        // null and leave all four tiles without listeners.
        rootView.let {
            initView(it)
            initViewListener()
        }
    }
    private fun initView(rootView: View?) {
        // Each tile field stays null when its id is absent from layout_my_category_view_dark, and
        // that tile is then skipped by the ?. calls below.
        layoutWallet = rootView?.findViewById(R.id.layout_wallet)
        layoutZhuiJu = rootView?.findViewById(R.id.layout_zhuiju)
        layoutCollect = rootView?.findViewById(R.id.layout_collect)
        layoutZan = rootView?.findViewById(R.id.layout_zan)
    }

    private fun initViewListener() {
        layoutWallet?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                WalletCenterActivity.start(context)
            }
        }
        layoutZhuiJu?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                // After the login check passes, this tile starts no activity and sends AppEvent
                // with MAIN_MATERIAL on the Bus instead.
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.MAIN_MATERIAL))
            }
        }
        layoutCollect?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                MyPlayletCollectActivity.start(context)
            }
        }
        layoutZan?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (MyApplication.isNotLogin()) Bus.getInstance().sendEvent(LoginEvent(false))
            else {
                MyPlayletLikeActivity.start(context)
            }
        }
    }

}
