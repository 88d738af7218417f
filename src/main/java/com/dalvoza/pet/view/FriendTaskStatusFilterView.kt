/*
 * Shows three status tabs, all, finished and unfinished, which report a selection through
 * onClickTaskStatus as null, 1 or 0. Tapping a tab only stores and reports the value. Highlighting
 * is separate: it happens only when setCheckedStatus is called, which resets all three tabs and
 * then recolours the matching one.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.pet.R

class FriendTaskStatusFilterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null
    private var status: Int? = null
    private var tvStatusAll:TextView? = null
    private var tvStatusFinish: TextView? = null
    private var tvStatusUnFinish: TextView? = null

    /**
     * Receives null for all, 1 for finished and 0 for unfinished, the same codes setCheckedStatus
     * accepts.
     */
    var onClickTaskStatus: ((status: Int?) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_friend_task_status_filter_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvStatusAll = rootView?.findViewById(R.id.tv_status_all)
        tvStatusFinish = rootView?.findViewById(R.id.tv_status_finish)
        tvStatusUnFinish = rootView?.findViewById(R.id.tv_status_unfinish)
    }

    private fun initListener() {
        tvStatusAll?.setOnClickListener {
            status = null
            onClickTaskStatus?.invoke(status)
        }
        tvStatusFinish?.setOnClickListener {
            status = 1
            onClickTaskStatus?.invoke(status)
        }
        tvStatusUnFinish?.setOnClickListener {
            status = 0
            onClickTaskStatus?.invoke(status)
        }

    }

    /**
     * Any value other than 0 or 1, including null, highlights the all tab; for example, 2
     * highlights all.
     */
    fun setCheckedStatus(taskStatus: Int?) {
        when (taskStatus) {
            0 -> {
                clearCheckedStatus()
                tvStatusUnFinish?.setTextColor(ColorUtils.getColor(R.color.color_277ef1))
            }
            1-> {
                clearCheckedStatus()
                tvStatusFinish?.setTextColor(ColorUtils.getColor(R.color.color_277ef1))
            }
            else-> {
                clearCheckedStatus()
                tvStatusAll?.setTextColor(ColorUtils.getColor(R.color.color_277ef1))
            }
        }
    }

    /**
     * Resets every tab to the default colour, so after setCheckedStatus exactly one tab uses
     * color_277ef1.
     */
    private fun clearCheckedStatus() {
        tvStatusAll?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        tvStatusFinish?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        tvStatusUnFinish?.setTextColor(ColorUtils.getColor(R.color.color_333333))
    }


}
