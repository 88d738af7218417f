/*
 * Builds the chips for a flow layout of bound accounts. For each item it inflates a tab view,
 * colours it by the model's isSelect flag when styleType is 1, and gives it explicit margin layout
 * params.
 */
package com.dalvoza.star.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.getDp

class StarPushBindDouyinTagAdapter(data: MutableList<StarPushBindDouyinModel>) :
    TagAdapter<StarPushBindDouyinModel>(data) {
    /**
     * Only value 1 applies styling and text; any other value set through setStyleType yields chips
     * with the layout's default look and no account text.
     */
    private var styleType = 1

    override fun getView(parent: FlowLayout?, position: Int, item: StarPushBindDouyinModel?): View? {
        val view: View?
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Inflating with a null root drops the layout's own root params, which is why params are
        // built above and assigned below.
        view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_star_push_theatre_select_tab, null, false)
        val tvTabName: TextView? = view?.findViewById(R.id.tv_tab_name)
        if (styleType == 1) {
            // A null item falls into the unselected branch, and its chip text is set to null.
            if (item?.isSelect == true) {
                tvTabName?.setTextColor(ColorUtils.getColor(R.color.color_ee48a9))
                tvTabName?.setBackgroundResource(R.drawable.shape_ee48a9_f8f9ff_3dp)
            } else {
                tvTabName?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                tvTabName?.setBackgroundResource(R.drawable.shape_f8f9ff_f8f9ff_3dp)
            }
            tvTabName?.text = item?.dyDouyinId
            // Top and right margins of 12dp space the chips in wrapped rows.
            params.setMargins(0, getDp(12), getDp(12), 0)
            tvTabName?.setPadding(getDp(6), getDp(3), getDp(6), getDp(3))
        }
        view?.layoutParams = params
        return view
    }

    fun setStyleType(type: Int) {
        styleType = type
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }

}
