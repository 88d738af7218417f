/*
 * Inflates the footer layout and adds it as a child of this LinearLayout, keeping a reference in
 * rootView. Every constructor ends in the three-argument one, which runs the inflation and then
 * initView and initListener in that order. onClickVipListener is a public slot that a host can
 * assign.
 */
package com.dalvoza.star.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalvoza.star.R

@SuppressLint("NonConstantResourceId")
class HomeTaskFooterView : LinearLayout {

    private var rootView: View? = null


    var onClickVipListener: (() -> Unit)? = null




    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // attachToRoot is false, so the layout only joins this view through the addView call that
        // follows.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_star_push_home_task_footer_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {


    }

    private fun initListener() {

    }


}
