/*
 * Custom LinearLayout that inflates the ad item layout in its constructor, adds it as a child and
 * caches the recharge-count and ad-description text views.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.melnerio.mhxq.R

class PlayletRechargeAdItemView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvRechargeCount: TextView? = null //充值金额
    private var tvAdDesc: TextView? = null //广告说明

    init {
        // Inflating with attachToRoot false makes inflate return the layout's own root instead of
        // this container, so rootView holds that root and addView then attaches it once.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_playlet_recharge_ad_item_view2, this, false)
        addView(rootView)
        this.initView(rootView)
        this.initListener()
    }


    private fun initView(rootView: View?) {

        tvRechargeCount = rootView?.findViewById(R.id.tv_recharge_count)
        tvAdDesc = rootView?.findViewById(R.id.tv_ad_desc)
    }

    private fun initListener() {
    }


    fun setDataInfo(data: PlayletRechargeModel?) {


    }

}
