/*
 * Supplies tag views to a FlowLayout, one per theatre item. Each view inflates the same tab layout
 * as the RecyclerView tab adapter and is restyled in code. When styleType is 1, the chip is
 * pink-outlined if isSelect is true, otherwise plain, with its name, a 12 dp top and right margin,
 * and 6/3 dp padding. Any other styleType returns the inflated view with only wrap-content params
 * and no text set.
 */
package com.dalvoza.star.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushTheatreModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.getDp

class StarPushTheatreTagAdapter(data: MutableList<StarPushTheatreModel>?) :
    TagAdapter<StarPushTheatreModel>(data) {

    /**
     * Read on each getView call, so setStyleType affects views created after it; only 1 has
     * styling.
     */
    private var styleType = 1
    override fun getView(
        parent: FlowLayout?,
        position: Int,
        item: StarPushTheatreModel?
    ): View {
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val inflater = LayoutInflater.from(parent?.context)
        // Inflating with a null root ignores the layout's own root params, which are replaced at
        // the end of getView.
        val viewManage = inflater.inflate(R.layout.item_star_push_theatre_select_tab, null, false)
        val text:TextView? = viewManage?.findViewById(R.id.tv_tab_name)

        if (styleType == 1) {
            if (item?.isSelect == true) {
                text?.setTextColor(ColorUtils.getColor(R.color.color_ee48a9))
                text?.setBackgroundResource(R.drawable.shape_ee48a9_f8f9ff_3dp)
            } else {
                text?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                text?.setBackgroundResource(R.drawable.shape_f8f9ff_f8f9ff_3dp)
            }
            text?.text = item?.name

            // A top and a right margin of 12 dp space the chips from the row above and from the
            // next chip.
            layoutParams.setMargins(0, 12.getDp(), 12.getDp(), 0)
            text?.setPadding(6.getDp(), 3.getDp(), 6.getDp(), 3.getDp())
        }

        viewManage?.layoutParams = layoutParams
        return viewManage
    }

    fun setStyleType(type: Int) {
        styleType = type
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }
}
