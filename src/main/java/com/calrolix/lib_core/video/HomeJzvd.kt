/*
 * Preview player that keeps JzvdStd's standard behaviour on its own home layout and adds a switch
 * that forces the bottom bar hidden.
 */
package com.calrolix.lib_core.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import cn.jzvd.JzvdStd
import com.calrolix.lib_core.R

/**
 * The home feed's preview player. isShowBottomView false keeps the bottom bar (time, seek bar) hidden in every
 * state; mSurfaceContainer is the video surface, so callers can take its clicks.
 */
class HomeJzvd : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var isShowBottomView: Boolean = true
        set(value) {
            field = value
            // Setting true does not show the bar again by itself.
            if (!value) bottomContainer?.visibility = INVISIBLE
        }

    var mSurfaceContainer: ViewGroup? = null

    init {
        mSurfaceContainer = findViewById(R.id.surface_container)
    }

    override fun getLayoutId(): Int = R.layout.jz_layout_std_home

    override fun setControlsVisible(visible: Boolean) {
        super.setControlsVisible(visible)
        // JzvdStd shows the bottom bar along with the other controls, so it is hidden again right
        // after super runs.
        if (!isShowBottomView) bottomContainer?.visibility = INVISIBLE
    }
}
