/*
 * Gives a TextView a press effect: a touch listener shrinks the view to 97% on press and restores
 * full size on release or cancel.
 */
package com.alralin.mvvm.common

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.util.LogUtil

class ButtonChangeUtil {

    companion object {

        fun changeLongTextView(textView: TextView?){
            try {
                textView?.setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogUtil.e("请求--按下")
                            scaleView(true, 0.97f, v)
                        }
                        MotionEvent.ACTION_MOVE -> {
                            LogUtil.e("请求--移动")
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            LogUtil.e("请求--抬起")
                            scaleView(false, 1.0f, v)
                        }
                    }
                    // Returning false leaves the touch event unconsumed, so click and long-click
                    // handlers set elsewhere still fire after the scale change.
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * When zoomOut is false the ratio is ignored and the scale is reset to 1, so the 1.0f
         * passed on release has no effect of its own.
         */
        private fun scaleView(zoomOut: Boolean, ratio: Float, vararg views: View) {
            for (view in views) {
                if (zoomOut) {
                    view.scaleX = ratio
                    view.scaleY = ratio
                } else {
                    view.scaleX = 1f
                    view.scaleY = 1f
                }
            }
        }
    }
}
