/*
 * Builds a row of four clickable tiles, and each click passes two checks before it does anything.
 * A click for which DoubleCLickUtils.isFastDoubleClick returns true is dropped. If the user is not
 * logged in, the tile sends LoginEvent(false) on the Bus and opens nothing. Otherwise the tile
 * starts the wallet, order, collect or like activity. The init block inflates the layout, attaches
 * it, looks up the tiles and then wires their listeners.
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
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.my.activity.MyPlayletCollectActivity
import com.alralin.mvvm.ui.my.activity.MyPlayletLikeActivity
import com.alralin.mvvm.ui.my.wallet.WalletCenterActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.melnerio.mhxq.R

class MyCategoryView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var layoutWallet: LinearLayout? = null
    private var layoutZhuiJu: LinearLayout? = null
    private var layoutCollect: LinearLayout? = null
    private var layoutZan: LinearLayout? = null
    var onClickDaoShi: (() -> Unit)? = null
    init {
        // Because attachToRoot is false, inflate only returns the view, so the addView call below
        // is what puts it inside this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_category_view2, this, false)
        addView(rootView)
        // initView must run before initViewListener, because the listeners go onto the fields
        // initView fills. A null field gets no listener.
        rootView.let {
            initView(it)
            initViewListener()
        }
    }
    private fun initView(rootView: View?) {
        // If the layout lacks one of these ids, the field stays null and that tile never reacts to
        // clicks.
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
                OrderCenterActivity.start(context)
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
