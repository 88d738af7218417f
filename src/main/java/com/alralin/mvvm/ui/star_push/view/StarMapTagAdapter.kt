/*
 * Builds the view for each StarMapTaskTagBean shown in a TagFlowLayout. getView inflates one item
 * layout per tag and styles its text view by the bean's type. It then applies a shared text color
 * and background and sets the margins. setStyleType only stores a value in styleType.
 */
package com.alralin.mvvm.ui.star_push.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.model.response.StarMapTaskTagBean
import com.melnerio.mhxq.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.getDp

class StarMapTagAdapter(data: List<StarMapTaskTagBean>) :
    TagAdapter<StarMapTaskTagBean>(data) {
    private var styleType = 1
    override fun getView(
        parent: FlowLayout?,
        position: Int,
        s: StarMapTaskTagBean?
    ): View {
        // Built here and set on the root at the end, because the item layout is inflated with no
        // parent and keeps none of its own root layout params.
        val lp =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val root = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_star_map_task_tag, null, false)
        val tvName = root?.findViewById<TextView>(R.id.tvName)

        // Types 1 to 4 share a 12sp text size, 6dp horizontal and 2dp vertical padding, and a 4dp
        // top and 8dp right margin. They differ only in text and background colors. A null bean or
        // any other type sets no text and leaves every margin at zero.
        when (s?.type) {
            //产品体验
            1 -> {
                tvName?.text = s?.name
                tvName?.textSize = 12f
                tvName?.setTextColor(ColorUtils.getColor(R.color.color_b823ff))
                lp.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvName?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvName?.background = DrawableUtil.getShape(3, R.color.color_f8e9ff)
            }
            //视频体验
            2 -> {
                tvName?.text = s?.name
                tvName?.textSize = 12f
                tvName?.setTextColor(ColorUtils.getColor(R.color.color_4738f7))
                lp.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvName?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvName?.background = DrawableUtil.getShape(3, R.color.color_edebfe)
            }
            //品牌好感
            3 -> {
                tvName?.text = s?.name
                tvName?.textSize = 12f
                tvName?.setTextColor(ColorUtils.getColor(R.color.color_fbbd46))
                lp.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvName?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvName?.background = DrawableUtil.getShape(3, R.color.color_fff9ec)
            }
            //评论
            4 -> {
                tvName?.text = s?.name
                tvName?.textSize = 12f
                tvName?.setTextColor(ColorUtils.getColor(R.color.color_29b2ff))
                lp.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvName?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvName?.background = DrawableUtil.getShape(3, R.color.color_eaf7ff)
            }
        }

        // These run after the type branch for every tag, so the text color and background shown
        // are the ones set here, whatever the type.
        tvName?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
        tvName?.background = DrawableUtil.getShape(3, R.color.color_f8f9ff)
        root?.layoutParams = lp
        return root
    }

    fun setStyleType(type: Int) {
        this.styleType = type
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }
}
