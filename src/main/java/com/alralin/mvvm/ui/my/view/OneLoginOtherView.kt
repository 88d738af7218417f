/*
 * Offers a switch from the one-key login flow to the regular login screen. initView gives the link
 * text a horizontal gradient. Tapping the link closes the OneKeyLoginManager authorization
 * activity and then starts LoginActivity.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.alralin.mvvm.ui.login.LoginActivity
import com.melnerio.mhxq.R

class OneLoginOtherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var tvOther: TextView? = null

    private var rootView: View? = null

    var onClickDaoShi: (() -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_one_login_other_view, this, false)
        addView(rootView)
        initView(rootView)
        initViewListener()
    }

    private fun initView(rootView: View?) {
        tvOther = rootView?.findViewById(R.id.tv_other)
        val starColor = ColorUtils.getColor(com.dalvoza.star.R.color.color_ffe38a)
        val startColor = ColorUtils.getColor(R.color.color_ee48a9)
        // The gradient runs horizontally from the color_ffe38a resource to the color_ee48a9
        // resource. It is applied only after tvOther has been looked up in the inflated root.
        TextUtil.setTextViewGradientColorHorizontal(tvOther, starColor, startColor)
    }

    private fun initViewListener() {
        // The authorization activity is finished before LoginActivity starts, so the one-key page
        // is closed rather than left behind the login screen.
        tvOther?.setOnClickListener {
            OneKeyLoginManager.getInstance().finishAuthActivity()
            LoginActivity.start(context)
        }
    }
}
