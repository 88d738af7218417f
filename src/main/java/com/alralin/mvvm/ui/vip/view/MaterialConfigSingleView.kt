/*
 * Builds one selectable card for buying a single material item, with the same price rule as the
 * bundle card. Unlike that card, it has a fixed name and no quantity or bonus line.
 * setMaterialInfo fills in the prices from the model and sets the border for the selected state.
 * tvDesc, tvTips and tvPriceUnit are looked up, but setMaterialInfo does not write to them, so
 * they keep whatever the layout defines.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.melnerio.mhxq.R

class MaterialConfigSingleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_material_config_single_view, this, false)


    private var layoutItem: ConstraintLayout? = null
    private var tvName: TextView? = null
    private var tvPriceUnit: TextView? = null
    private var tvPrice: TextView? = null
    private var tvOldPrice: TextView? = null
    private var tvDesc: TextView? = null
    private var tvTips:TextView? = null


    init {
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutItem = rootView?.findViewById(R.id.layout_item)
        tvName = rootView?.findViewById(R.id.tv_name)
        tvPriceUnit = rootView?.findViewById(R.id.tv_unit)
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvOldPrice = rootView?.findViewById(R.id.tv_old_price)
        tvDesc = rootView?.findViewById(R.id.tv_desc)
        tvTips = rootView?.findViewById(R.id.tv_tips)
    }


    /**
     * A null mData leaves every text as it was and only updates the border.
     */
    fun setMaterialInfo(mData: MaterialConfigListModel?, mChecked: Boolean) {

        mData?.let {
            tvName?.text = "单条素材"
            // isNewUser equal to 1 selects newUserPrice; any other value, null included, shows
            // price.
            if(it.isNewUser==1){
                tvPrice?.text = DataUtils.formatNumber(it.newUserPrice)
            }else{
                tvPrice?.text = DataUtils.formatNumber(it.price)
            }
            // The original price gets a currency prefix and a strike-through line.
            tvOldPrice?.text = "￥${DataUtils.formatNumber(it.originalPrice)}"
            TextUtil.setTextViewMiddleLine(tvOldPrice)

        }


        // Selection changes only the card border here; no text color changes, unlike the other two
        // cards.
        if (mChecked) {
            layoutItem?.setBackgroundResource(R.drawable.shape_6339c4_e5dff9_6dp_border)
        } else {
            layoutItem?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_6dp_border)
        }

    }


    private fun initListener() {

    }


}
