/*
 * Shows the received amount and the service fee from a TrendsModel, using layout_my_toast_view,
 * then calls onShowFinish after a short countdown. setInfo both fills the text and restarts the
 * countdown. cancelTimer stops the countdown without calling onShowFinish.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ThreadUtils
import com.dalvoza.pet.R
import com.dalvoza.pet.model.response.TrendsModel
import java.util.Timer
import java.util.TimerTask

class DigitalShowGiveSuccessView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null

    private var tvGetMtCount: TextView? = null
    private var tvServiceMtCount: TextView? = null

    private var showTimer: Timer? = null

    var onShowFinish: (() -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_my_toast_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvGetMtCount = rootView?.findViewById(R.id.tv_get_mt_count)
        tvServiceMtCount = rootView?.findViewById(R.id.tv_service_mt_count)
    }

    private fun initListener() {

    }

    fun setInfo(giveDynamicData: TrendsModel?) {
        tvGetMtCount?.text = giveDynamicData?.amount
        tvServiceMtCount?.text = "（手续费扣除:${giveDynamicData?.serviceFee}蜜糖）"
        startShowTimer()
    }

    // Counts down once per second on the UI thread and finishes after three ticks
    private fun startShowTimer() {
        var second = 3
        // Cancels any earlier countdown, so calling setInfo again restarts from 3 instead of
        // running two timers at once.
        showTimer?.cancel()
        val timer = Timer()
        showTimer = timer
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                ThreadUtils.runOnUiThread {
                    second--
                    if (second <= 0) {
                        timer.cancel()
                        onShowFinish?.invoke()
                    }
                }
            }
        }
        // A delay of 0 makes the first tick run at once, so second goes 2, 1, 0 and onShowFinish
        // fires about two seconds after setInfo.
        showTimer?.schedule(task, 0, 1000)
    }

    fun cancelTimer() {
        showTimer?.cancel()
    }
}
