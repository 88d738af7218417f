/*
 * Wraps a TagFlowLayout, inflated from its own panel layout, that shows StarMapTaskTagBean tags
 * through StarMapTagAdapter. Callers push tags with setStyleType, which refills the shared data
 * list and asks the adapter to refresh. Taps reach onClickTagListener with the tapped bean.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alralin.mvvm.model.response.StarMapTaskTagBean
import com.melnerio.mhxq.R
import com.zhy.view.flowlayout.TagFlowLayout

class StarMapTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * These values match the type numbers that StarMapTagAdapter styles in its when branches.
     */
    companion object {
        //产品体验
        var typeProduct = 1
        //视频体验
        var typeVideo = 2
        //品牌好感
        var typeBrand = 3
        //评论
        var typeEvaluate = 4
    }

    var onClickTagListener: ((StarMapTaskTagBean?) -> Unit)? = null
    private var tflTag: TagFlowLayout? = null
    private var tagAdapter: StarMapTagAdapter? = null
    /**
     * StarMapTagAdapter is built on this list, and setStyleType only clears and refills it, never
     * reassigns it.
     */
    private val data: MutableList<StarMapTaskTagBean> = ArrayList()
    private var styleType = 1

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.include_star_map_bottom_panel, this, false)
        addView(rootView)
        initView(rootView)
    }

    private fun initView(rootView: View?) {
        tflTag = rootView?.findViewById<TagFlowLayout>(R.id.tflTag)
        initTagFlowLayout()
    }

    private fun initTagFlowLayout() {
        tagAdapter = StarMapTagAdapter(data)
        tflTag?.adapter = tagAdapter
        tflTag?.setOnTagClickListener { view, position, parent ->
            onClickTagListener?.invoke(tagAdapter?.getItem(position) as StarMapTaskTagBean?)
            true
        }
    }

    fun setStyleType(type: Int, list: List<StarMapTaskTagBean>? = ArrayList()) {
        this.styleType = type
        // A null or empty list clears every tag. A list of three tags replaces the old contents
        // with those three, in order.
        if ((list?.size ?: 0) > 0) {
            data.clear()
            list?.forEach { tag ->
                data.add(tag)
            }
        } else {
            data.clear()
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }

}
