/*
 * Holds one callback for the end of the lucky animation, which receives a result type and text;
 * each set replaces the previous one and null clears it.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 *  抽奖视图 --- 抽奖动画结束时回调结果（类型，文案）
 */
class LuckyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var luckAnimationEndListener: ((type: Int, str: String?) -> Unit)? = null

    fun setLuckAnimationEndListener(listener: ((type: Int, str: String?) -> Unit)?) {
        luckAnimationEndListener = listener
    }
}
