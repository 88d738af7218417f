/*
 * Overrides only getLayoutId, so every control and state works as in JzvdStd while the views come
 * from that layout.
 */
package com.calrolix.lib_core.video

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd
import com.calrolix.lib_core.R

/**
 * The list player of the episode list: the standard JZ player on lib_core's jz_layout_std.
 */
class MyJzvd : JzvdStd {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.jz_layout_std
}
