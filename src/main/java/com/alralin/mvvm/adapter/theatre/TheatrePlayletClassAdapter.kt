/*
 * Draws each category tag from its CategoryInfo: the title, the selected state and the text colour
 * all follow item.checked.
 */
package com.alralin.mvvm.adapter.theatre

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.ui.theatre.CategoryInfo
import com.melnerio.mhxq.R

/**
 * 免费剧场的短剧分类标签：选中的标签（item.checked）高亮。
 */
class TheatrePlayletClassAdapter(data: MutableList<CategoryInfo>?) :
    BaseAdapter<CategoryInfo>(R.layout.item_theatre_free_class, data) {

    override fun convert(holder: BaseViewHolder?, item: CategoryInfo?) {
        if (holder == null || item == null) return
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.title
        // Setting isSelected lets selector drawables in the layout follow the check, while the
        // text colour switches in code between the two colour resources.
        tvName.isSelected = item.checked
        tvName.setTextColor(ColorUtils.getColor(if (item.checked) R.color.color_333333 else R.color.color_999999))
    }
}
