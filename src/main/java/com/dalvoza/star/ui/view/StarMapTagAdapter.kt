/*
 * Renders star-map task tags for a FlowLayout: the library calls getView for each tag, which
 * inflates a small layout and styles its TextView by the tag's type. Types 1 to 4 share a text
 * size of 12, the same padding and top and right margins, and differ in text color and background.
 * The playlet detail type gets hash-prefixed text and a smaller right margin. After the type
 * branch, every tag receives the same text color and rounded background, and the margin params are
 * attached last.
 */
package com.dalvoza.star.ui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.util.ColorUtils
import com.dalvoza.star.R
import com.dalvoza.star.model.StarMapTaskTagBean
import com.dalvoza.star.util.DrawableUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.getDp

class StarMapTagAdapter(data: List<StarMapTaskTagBean>): TagAdapter<StarMapTaskTagBean>(data) {

    private var styleType: Int = 1

    override fun getView(parent: FlowLayout?, position: Int, s: StarMapTaskTagBean?): View? {
        // Margin params start at wrap-content with zero margins, and a tag of any unlisted type
        // keeps them that way.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Inflated with no parent, so the root's layout params come only from the assignment at
        // the end of this method.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.item_star_map_task_tag, null, false)
        val tvTag = view?.findViewById<TextView>(R.id.tv_tag)

        when(s?.type){
            1 -> {
                tvTag?.text = s?.name
                tvTag?.textSize = 12f
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_b823ff))

                params.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvTag?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvTag?.background = DrawableUtil.getShape(3, R.color.color_f8e9ff)
            }
            2 -> {
                tvTag?.text = s?.name
                tvTag?.textSize = 12f
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_4738f7))

                params.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvTag?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvTag?.background = DrawableUtil.getShape(3, R.color.color_edebfe)
            }
            3 -> {
                tvTag?.text = s?.name
                tvTag?.textSize = 12f
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_fbbd46))

                params.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvTag?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvTag?.background = DrawableUtil.getShape(3, R.color.color_fff9ec)
            }
            4 -> {
                tvTag?.text = s?.name
                tvTag?.textSize = 12f
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_29b2ff))

                params.setMargins(0, 4.getDp(), 8.getDp(), 0)
                tvTag?.setPadding(6.getDp(), 2.getDp(), 6.getDp(), 2.getDp())
                tvTag?.background = DrawableUtil.getShape(3, R.color.color_eaf7ff)
            }
            StarMapTagView.playletDetail -> {
                // Double quotes are stripped before the hash is added; for example, a name of
                // "drama" wrapped in quotes becomes #drama.
                var tag = s?.name
                if (tag?.contains("\"") == true) {
                    tag = tag.replace("\"", "")
                }
                tvTag?.text = "#$tag"
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
                params.setMargins(0, 0, 4.getDp(), 0)
                tvTag?.background = DrawableUtil.getShape(3, R.color.color_f8f9ff)
            }
            else -> {}
        }

        tvTag?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
        tvTag?.background = DrawableUtil.getShape(3, R.color.color_f8f9ff)
        // FlowLayout uses these MarginLayoutParams when spacing tags, so this assignment is what
        // makes the per-type margins take effect.
        view?.layoutParams = params
        return view
    }

    /**
     * Only delegates to TagAdapter; selection adds no styling of its own.
     */
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }

    fun setStyleType(type: Int) {
        this.styleType = type
    }
}
