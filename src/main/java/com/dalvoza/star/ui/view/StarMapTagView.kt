/*
 * Shows a row of tags in a TagFlowLayout and passes tag clicks to a lambda that the caller sets.
 * Construction attaches one StarMapTagAdapter built over this view's data list. Each setter
 * refills that list, gives the style type to the adapter and calls notifyDataChanged so the tags
 * are redrawn.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calrolix.lib_core.R
import com.dalvoza.star.model.StarMapTaskTagBean
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 标签展示
 */
class StarMapTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr){
    private var tflTag: TagFlowLayout? = null
    private var tagAdapter: StarMapTagAdapter? = null
    /**
     * The adapter is built from this list, so the setters clear and refill this same instance
     * instead of assigning a new one.
     */
    private var data: MutableList<StarMapTaskTagBean> = ArrayList()
    private var styleType = 1

    init {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_my_tag_view, this, false)
        addView(view)
        initView(view)
    }

    private fun initView(view: View?) {
        tflTag = view?.findViewById(R.id.tfl_tag)
        initTagFlowLayout()
    }

    private fun initTagFlowLayout(){
        val adapter = StarMapTagAdapter(data)
        tagAdapter = adapter
        tflTag?.adapter = adapter
        // Looks up the clicked item through the adapter by its position and passes it, possibly
        // null, to onClickTagListener. Returning true marks the click as handled.
        tflTag?.setOnTagClickListener { view, position, parent ->
            onClickTagListener?.invoke(tagAdapter?.getItem(position))
            true
        }
    }

    /**
     * 展示新数据
     */
    fun setStyleType(type:Int,list:MutableList<StarMapTaskTagBean>?= ArrayList()){
        styleType=type
        // A null or empty list clears every tag instead of keeping the old ones.
        if (list?.size?:0>0){
            data.clear()
            list?.forEach { data.add(it) }
        }else{
            data.clear()
        }
        tagAdapter?.apply {
            this.setStyleType(styleType)
            this.notifyDataChanged()
        }
    }
    /**
     * 展示新数据
     */
    fun setStyleTypeListString(type:Int,list:MutableList<String>?= ArrayList()){
        styleType=type
        if (list?.size?:0>0){
            data.clear()
            list?.forEach {
                data.add(StarMapTaskTagBean(6,it))
            }
        }else{
            data.clear()
        }
        tagAdapter?.apply {
            this.setStyleType(styleType)
            this.notifyDataChanged()
        }
    }

    /**
     * 展示新数据
     */
    fun setStyleType(type:Int,label:String?){
        styleType=type
        // A null label keeps the current tags and applies only the new style type. A label with
        // commas gives one tag per piece: "a,b" gives "a" and "b", and "a," also gives an empty
        // second tag.
        if (label!=null){
            if (label.contains(",")){
                val list = label.split(",").toMutableList()
                data.clear()
                list.forEach {
                    data.add(StarMapTaskTagBean(6,it))
                }
            }else{
                data.clear()
                data.add(StarMapTaskTagBean(6,label))
            }
        }
        tagAdapter?.apply {
            this.setStyleType(styleType)
            this.notifyDataChanged()
        }
    }

    var onClickTagListener: ((StarMapTaskTagBean?) -> Unit)? = null

    /**
     * Style type values for the setters. They are vars, so any caller can change them at runtime.
     */
    companion object{
        var typeProduct = 1//产品类型标签
        var typeVideo = 2//视频展示类型标签
        var typeBrand = 3//作品首页展示类型标签
        var typeEvaluate = 4//视频展示类型标签:KOS鉴定（中间的）
        var starPushTask = 5
        var playletDetail=6//短剧详情
    }
}
