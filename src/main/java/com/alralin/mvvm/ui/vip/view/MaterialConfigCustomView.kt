/*
 * Builds one selectable card for the free material options, without any data model.
 * setMaterialInfo picks between two fixed variants with isAd: an ad-watching reward that shows a
 * progress count, or a new-user offer with a tips line. It then applies the selected or unselected
 * style. Visibility is set in both branches, so a reused view that switches variants keeps no
 * state from the previous one.
 */
package com.alralin.mvvm.ui.vip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.melnerio.mhxq.R

class MaterialConfigCustomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_vip_center_material_config_custom_view, this, false)


    private var layoutItem: LinearLayout? = null
    private var tvName: TextView? = null
    private var tvNum:TextView? = null
    private var tvDesc: TextView? = null
    private var tvTips: TextView? = null


    init {
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutItem = rootView?.findViewById(R.id.layout_item)
        tvName = rootView?.findViewById(R.id.tv_name)
        tvNum = rootView?.findViewById(R.id.tv_num)
        tvDesc = rootView?.findViewById(R.id.tv_desc)
        tvTips = rootView?.findViewById(R.id.tv_tips)
    }


    /**
     * isAdvertisementReceive is only displayed, never checked, and it is written as given over a
     * fixed total of 3. For example, 2 shows (2/3), and values above 3 are not clamped.
     */
    fun setMaterialInfo(isAd:Boolean,mChecked: Boolean,isAdvertisementReceive:Int) {

        if(isAd){
            tvName?.text = "看广告领素材"
            tvNum?.text =  "1条"
            tvDesc?.text = "观看广告($isAdvertisementReceive/3)"
            tvDesc?.visibility = View.VISIBLE
            // The tips line is hidden for the ad variant and shown only for the new-user variant.
            tvTips?.visibility=View.GONE
        }else{
            tvName?.text = "新用户福利"
            tvNum?.text =  "3条"
            tvDesc?.visibility = View.VISIBLE
            tvDesc?.text = "免费"
            tvTips?.visibility=View.VISIBLE
        }


        // Uses the same border drawables and description colors as the paid bundle card, so free
        // and paid options look alike when selected.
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
