/*
 * Builds one selectable purchase card for a material bundle from a MaterialConfigListModel. The
 * constructor inflates the layout, attaches it and looks up the child views. The owner then calls
 * setMaterialInfo whenever the data or the selection changes. Each call rewrites every field that
 * the method touches, so the same view can be reused for different items.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.alralin.mvvm.model.response.MaterialConfigListModel
import com.melnerio.mhxq.R

class MaterialConfigBuyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated with attachToRoot false and added in init, so the layout's own root keeps its
     * layout params inside this LinearLayout.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_material_config_buy_view, this, false)


    private var layoutItem: LinearLayout? = null
    private var tvName: TextView? = null
    private var tvPriceUnit: TextView? = null
    private var tvPrice: TextView? = null
    private var tvOldPrice: TextView? = null
    private var tvDesc: TextView? = null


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
    }


    fun setMaterialInfo(mData: MaterialConfigListModel?, mChecked: Boolean) {

        mData?.let {
            // A null num is shown as 0.
            tvName?.text = "${it.num ?: 0}条"
            // The new-user price is used only when isNewUser is exactly 1; any other value, null
            // included, falls back to price.
            if(it.isNewUser==1){
                tvPrice?.text = DataUtils.formatNumber(it.newUserPrice)
            }else{
                tvPrice?.text = DataUtils.formatNumber(it.price)
            }
            // The original price gets a currency prefix and is drawn with a strike-through line,
            // so it reads as the pre-discount price.
            tvOldPrice?.text = "￥${DataUtils.formatNumber(it.originalPrice)}"
            TextUtil.setTextViewMiddleLine(tvOldPrice)

            tvDesc?.text = "再赠送${it.giveNum ?: 0}条"
            // The bonus line is shown only for a positive giveNum, with null treated as 0. For
            // example, 5 shows it and 0 hides it.
            tvDesc?.isVisible = (it.giveNum ?: 0) > 0
        }


        // The selection style is applied even when mData is null. It changes both the card border
        // and the bonus text color.
        if (mChecked) {
            layoutItem?.setBackgroundResource(R.drawable.shape_6339c4_e5dff9_6dp_border)
            tvDesc?.setTextColor(ColorUtils.getColor(R.color.color_ffb76f))
        } else {
            layoutItem?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_6dp_border)
            tvDesc?.setTextColor(ColorUtils.getColor(R.color.tv_white_2))
        }

    }


    private fun initListener() {

    }


}
