/*
 * Builds a monthly welfare card as a compound LinearLayout, fills its text from a
 * MaterialConfigListModel and swaps its background to show whether the card is selected.
 * Construction inflates the layout, adds it to this view and looks up the child views. After that,
 * setMaterialInfo and setCheckedState can be called in any order, and each one touches only its
 * own views.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.melnerio.mhxq.R

class VipCenterMonthWelfareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot false so that init adds the layout exactly once. It is declared
     * above init because property initializers run first, so it already exists when init uses it.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_month_welfare_view, this, false)

    private var tvSucaiCount: TextView? = null
    private var tvSucaiDesc: TextView? = null
    private var tvLevelDesc: TextView? = null
    private var tvPrice: TextView? = null
    private var ivMonthBg: ImageView? = null

    init {
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {

        tvSucaiCount = rootView?.findViewById(R.id.tv_sucai_count)
        tvSucaiDesc = rootView?.findViewById(R.id.tv_sucai_desc)
        tvLevelDesc = rootView?.findViewById(R.id.tv_level_desc)
        tvPrice = rootView?.findViewById(R.id.tv_price)
        ivMonthBg = rootView?.findViewById<ImageView?>(R.id.iv_month_bg)
    }

    /**
     * A null info changes nothing, so any earlier text stays. For example, num 10 and giveNum 5
     * give "10条素材+赠送5条素材". tvLevelDesc is never written here.
     */
    fun setMaterialInfo(info: MaterialConfigListModel?) {
        info?.run {
            tvSucaiCount?.text = "${info.num}条素材+赠送${info.giveNum}条素材"
            tvSucaiDesc?.text = "30天，每天${info.limits}条"
            // Only an isNewUser value of exactly 1 selects newUserPrice. Any other value, such as
            // 0 or 2, shows the regular price.
            if (info.isNewUser == 1) {
                tvPrice?.text = DataUtils.formatNumber(info.newUserPrice)
            } else {
                tvPrice?.text = DataUtils.formatNumber(info.price)
            }
        }

    }

    /**
     * The view does not remember its selection, so the caller decides which background is shown
     * each time.
     */
    fun setCheckedState(isChecked: Boolean) {
        if (isChecked) {
            ivMonthBg?.setImageResource(R.drawable.ic_vip_center_month_welfare_bg_checked)
        } else {
            ivMonthBg?.setImageResource(R.drawable.ic_vip_center_month_welfare_bg)
        }
    }

    private fun initListener() {

    }

}
