/*
 * Gives a TextView a press effect. On touch down it shrinks to 97% on both axes, and on release or
 * cancel it returns to full size, logging each phase. The listener returns false, so the view's
 * own click handling still receives every event.
 */
package com.dalvoza.star.common

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.calrolix.lib_core.util.LogUtil

class StarButtonChangeUtil {
    companion object {
        /**
         * 修改长宽的控件
         */
        fun changeLongTextView(view: TextView?) {
            try {
                view?.setOnTouchListener(View.OnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            LogUtil.e("请求--按下")
                            scaleView(true, 0.97f, view)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            LogUtil.e("请求--移动")
                        }

                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            LogUtil.e("请求--抬起")
                            scaleView(false, 1f, view)
                        }
                    }

                    false
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Each passed view must be non-null. When isScale is false, the scale argument is ignored
         * and both axes are set to 1.
         */
        private fun scaleView(isScale: Boolean, scale: Float, vararg views: View?) {
            for (view in views) {
                if (isScale) {
                    view!!.scaleX = scale
                    view.scaleY = scale
                } else {
                    view!!.scaleX = 1f
                    view.scaleY = 1f
                }
            }
        }
    }
}
