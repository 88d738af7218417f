/*
 * Shows the home category tabs and highlights the one at checkedPosition. The category named "免费"
 * is drawn with an image tag, while every other category is drawn as text. convert chooses
 * selected or unselected styling by comparing checkedPosition with the holder's position.
 * setCheckedPosition changes the selection and rebinds all rows so that the old tab is reset.
 */
package com.alralin.mvvm.adapter.home

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.alralin.mvvm.model.response.TheatreVipClassModel
import com.melnerio.mhxq.R

/**
 * -------------------
 *
 * 功能描述：首页顶部分类列表-数据布局-适配器
 *
 * -------------------
 */
class HomeTopClassAdapter(dataList: MutableList<TheatreVipClassModel>) : BaseAdapter<TheatreVipClassModel>(R.layout.item_home_top_class, dataList) {

    /**
     * Starts at 1, so the second category is highlighted before any call to setCheckedPosition.
     */
    private var checkedPosition = 1
    val dpBottom: Int = unnamed.getDp(10)
    val dpRight: Int = unnamed.getDp(10)
    val mDec by lazy { Dec() }

    override fun convert(helper: BaseViewHolder?, item: TheatreVipClassModel?) {
        if (helper != null && item != null) {
            helper.setText(R.id.tv_name, item.name)
            // The match is on the exact name string: the free category shows iv_name and hides
            // tv_name, and every other category does the reverse.
            if (item.name == "免费") {
                helper.getView<View>(R.id.iv_name).visibility = View.VISIBLE
                helper.getView<View>(R.id.tv_name).visibility = View.GONE
            } else {
                helper.getView<View>(R.id.iv_name).visibility = View.GONE
                helper.getView<View>(R.id.tv_name).visibility = View.VISIBLE
            }

            // Example: after setCheckedPosition(2), the row at position 2 is white, bold and 20sp
            // (or shows the selected free tag), and all other rows take the unselected style.
            if (checkedPosition == helper.bindingAdapterPosition) {
                if (item.name == "免费") {
                    helper.setImageResource(R.id.iv_name, R.drawable.ic_theme_dark_home_free_tag_selected)
                } else {
                    helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.white))

                }

                // The bold and 20sp styling runs for the free tab too, where tv_name is hidden.
                TextUtil.setTextViewIsBold(helper.getView<TextView>(R.id.tv_name), true)
                helper.getView<TextView>(R.id.tv_name).textSize = 20f
            } else {
                if (item.name == "免费") {
                    helper.setImageResource(R.id.iv_name, R.drawable.ic_theme_dark_home_free_tag_unselected)
                } else {
                    helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_70p_ffffff))
                    TextUtil.setTextViewIsBold(helper.getView<TextView>(R.id.tv_name), false)
                    helper.getView<TextView>(R.id.tv_name).textSize = 16f
                }
            }
        }
    }

    /**
     * A full rebind is what clears the previously selected tab, since each row only styles itself
     * from checkedPosition.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCheckedPosition(checkedPosition: Int) {
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val item = recyclerView.itemDecorationCount
    }

    inner class Dec : BaseRecyclerViewDec({ parent, outRect ->
        outRect?.right = dpRight
    })

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
