/*
 * Shows a horizontal row of daily sign-in items, a score line and a sign-in button, all inflated
 * from view_day_sign. Construction inflates the layout, wires the button to onSignListener and
 * sizes the items from the screen width. setSignData then fills the adapter and the button from a
 * TaskModel, and keeps that object. taskComplete changes the kept object in place and switches the
 * button to signed, so getSignData returns the updated task.
 */
package com.dalvoza.pet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DipUtil
import com.dalvoza.pet.R
import com.dalvoza.pet.adapter.DailySignAdapter
import com.dalvoza.pet.model.response.TaskModel
import com.dalvoza.pet.util.ShapeUtils

class DailyTaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView: View? = null

    private var ivTop: ImageView? = null

    private var ivBottomBg: ImageView? = null

    private var tvScoreStatus: TextView? = null

    private var tvScore: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var signAdapter: DailySignAdapter? = null

    private var tvGet: TextView? = null

    private var currentTask: TaskModel? = null

    /**
     * Called on every tap of the sign-in button; the tap itself changes nothing in the view, and
     * only taskComplete switches it to the signed state.
     */
    var onSignListener: (() -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root parameters
        // apply inside this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_day_sign, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
        // Must run after initView, because initRecycler configures the RecyclerView that initView
        // looks up.
        setBgSize()
    }

    private fun initView(rootView: View?) {
        ivTop = rootView?.findViewById(R.id.iv_top)
        ivBottomBg = rootView?.findViewById(R.id.iv_bottom_bg)
        tvScoreStatus = rootView?.findViewById(R.id.tv_score_status)
        tvScore = rootView?.findViewById(R.id.tv_score)
        recyclerView = rootView?.findViewById(R.id.recyclerView)
        tvGet = rootView?.findViewById(R.id.tv_get)
        tvGet?.setOnClickListener {
            onSignListener?.invoke()
        }
    }

    // Item height derived from the 1029x273 background and the available width
    private fun setBgSize() {
        val bgHeight = 273f
        val bgWidth = 1029f
        val widthPixels: Float = DipUtil.getScreenWidth().toFloat() - DipUtil.dp2px(context, 32f)
        // Example: a 1080 px screen at density 3 gives 1080 - 96 = 984 px of width, and 984 / 1029
        // × 273 ≈ 261.06, so items are 261 px tall.
        initRecycler((widthPixels / bgWidth * bgHeight).toInt())
    }

    private fun initRecycler(bgHeight: Int) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = manager
        // Created with no data; setSignData supplies the list later.
        signAdapter = DailySignAdapter(null)
        recyclerView?.adapter = signAdapter
        signAdapter?.setItemHeight(bgHeight)
    }

    /**
     * Replaces the adapter list with taskModel.value and records the task for getSignData and
     * taskComplete; a null days, status or amount leaves the related part as it was.
     */
    fun setSignData(taskModel: TaskModel) {
        currentTask = taskModel
        signAdapter?.setList(taskModel.value)
        val days = taskModel.days
        if(days != null) {
            // The sign day is days - 1 and moves to days when status is 1; for example, days 3
            // gives 2, or 3 when status is 1.
            signAdapter?.setSignDay(days - 1)
            val status = taskModel.status
            if (status == 1) {
                signAdapter?.setSignDay(days)
            }
        }
        val status = taskModel.status
        if(status != null) {
            // Status 0 enables the button; any other non-null value shows it as signed and
            // disables it.
            setGetStatus(status)
        }
        val amount = taskModel.amount
        if(amount != null) {
            tvScore?.text = "x${amount}积分"
        }
    }

    fun getSignData() : TaskModel?{
        return currentTask
    }

    private fun setGetStatus(status: Int) {
        if(status == 0) {
            tvGet?.text = "点击签到"
            tvGet?.setTextColor(ColorUtils.parseColors("#1A54A9"))
            tvGet?.background = ShapeUtils.commonShape(
                context,
                ColorUtils.parseColors("#86FBFB"), 24f, 0.5f, ColorUtils.parseColors("#FFFFFF")
            )
            tvGet?.isEnabled = true
        }else{
            tvGet?.text = "已签到"
            tvGet?.setTextColor(ColorUtils.parseColors("#FFFFFF"))
            tvGet?.background = context.getDrawable(R.drawable.ic_btn_score_get_already)
            tvGet?.background = ShapeUtils.commonShape(
                context,
                ColorUtils.parseColors("#4D000000"), 24f, 0.5f, ColorUtils.parseColors("#FFFFFF")
            )
            tvGet?.isEnabled = false
        }
    }

    /**
     * Does nothing until setSignData has been called. It advances the sign day to days, redraws
     * every item and sets status to 1 on the kept task, so getSignData reflects the sign-in.
     */
    fun taskComplete(){
        currentTask?.apply {
            days?.let {
                signAdapter?.setSignDay(it)
            }

            signAdapter?.notifyDataSetChanged()
            status = 1
            setGetStatus(1)
        }
    }

    private fun initListener() {

    }
}
