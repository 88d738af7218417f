/*
 * Wraps a TagFlowLayout inside a LinearLayout and feeds it tag strings through MyTagAdapter. The
 * adapter is built in init over this view's own mutable list. Each setStyleType overload replaces
 * the contents of that list in place, forwards the style code to the adapter, and then calls
 * notifyDataChanged so the tags are rebuilt. Taps on a tag are reported through onClickTagListener
 * as the tag's string.
 */
package com.calrolix.lib_core.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calrolix.lib_core.R
import com.zhy.view.flowlayout.TagFlowLayout

class MyTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    /**
     * These are the style codes callers pass to setStyleType; MyTagAdapter branches on the same
     * numbers.
     */
    companion object{
        var default=1 //默认样式

        var playletHistory =2 //短剧搜索历史
        var starPushPlayletSearch =3 //短剧发现页搜索
        var theatreTopView =4 //短剧首页topView
        var starPushTask =5 //star推任务卡片
        var playletDetail =6 //短剧详情


    }
    /**
     * Receives the string at the tapped position, read back from the adapter at tap time.
     */
    var onClickTagListener: ((String?) -> Unit)? = null

    private var tagAdapter: MyTagAdapter? = null
    /**
     * This same list instance is passed to MyTagAdapter. Both setStyleType overloads therefore
     * mutate it rather than replace it, and notify the adapter afterwards.
     */
    private val data: MutableList<String> = ArrayList()


    private var tflTag: TagFlowLayout? = null


    private var styleType=1
    init {
        //初始化inflate我们的布局

        val view = LayoutInflater.from(context).inflate(R.layout.layout_my_tag_view, this, false);
        // The layout is inflated without attaching, then added as the single child. initView can
        // then look up the TagFlowLayout inside it.
        addView(view)
        initView(view)
    }
    private fun initView(view: View?) {

        tflTag = view?.findViewById(R.id.tfl_tag)
        initTagFlowLayout()
    }
    private fun initTagFlowLayout() {

        tagAdapter = MyTagAdapter(data)
        tflTag?.setAdapter(tagAdapter)


        // Returning true marks the tap as handled by this listener.
        tflTag?.setOnTagClickListener { view2, position, parent ->
            onClickTagListener?.invoke(tagAdapter?.getItem(position))
            true
        }
    }

    /**
     * A null or empty list clears all tags. Otherwise the list's contents are copied in, and the
     * caller's list is not kept.
     */
    fun setStyleType(type:Int,list:MutableList<String>?=ArrayList()) {
        this.styleType = type

        if (!list.isNullOrEmpty() && list.size>0){
            data.clear()
            data.addAll(list)
        }else{
            data.clear()
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }
    /**
     * A non-null label is split on commas without trimming, so "a, b" becomes "a" and " b". A null
     * label leaves the current tags in place, but still applies the new style and redraws.
     */
    fun setStyleType(type:Int,label:String?) {
        this.styleType = type

        if (label != null) {
            if (label.contains(",")){
                val newList = label.split(",").toMutableList()
                data.clear()
                data.addAll(newList)
            }else{
                data.clear()
                data.add(label)
            }
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }

}
