/*
 * Shows a bottom panel with course, recommend and bind-account buttons and passes their taps to
 * lambdas that the caller sets. The constructor inflates the layout, looks up each child view once
 * and then wires the listeners. Each tap is dropped when DoubleCLickUtils.isFastDoubleClick
 * returns true. setIsCanDyRecommend swaps layoutView1 for layoutView2, and setRecommendType swaps
 * layoutView1 for layoutView3. Neither setter ever makes layoutView1 visible again.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R

/**
 * 首页好物推荐
 */
class StarRecommendBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var rootView:View?=null
    private var layoutView1:ConstraintLayout? = null
    private var layoutView2:ConstraintLayout? = null
    private var layoutView3:LinearLayout? = null
    private var viewBindDouyin:View? = null
    private var tvCourse:TextView? = null
    private var tvRecommend:TextView? = null

    private var tvCourse2:TextView? = null

    private var tvCourse3:TextView? = null
    private var tvRecommend3:TextView? = null
    /**
     * Starts at 1, the playletNovel value, which changes no visibility.
     */
    private var recommendType = 1
    private var isCanDyRecommend = true

    init {
        // The layout is inflated with attachToRoot false and then added by the next line, so its
        // root becomes a child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_recommend_bottom_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    /**
     * Each lookup is null-safe, so a missing id leaves its field null, and that view's listener
     * and visibility changes are then skipped.
     */
    private fun initView(rootView: View?) {
        layoutView1 = rootView?.findViewById(R.id.layout_view1)
        layoutView2 = rootView?.findViewById(R.id.layout_view2)
        layoutView3 = rootView?.findViewById(R.id.layout_view3)
        viewBindDouyin = rootView?.findViewById(R.id.view_bind_douyin)
        tvCourse = rootView?.findViewById(R.id.tv_course)
        tvRecommend = rootView?.findViewById(R.id.tv_recommend)
        tvCourse2 = rootView?.findViewById(R.id.tv_course2)
        tvCourse3 = rootView?.findViewById(R.id.tv_course3)
        tvRecommend3 = rootView?.findViewById(R.id.tv_recommend3)
    }

    private fun initListener() {
        // Every handler follows this pattern. The three course texts share onClickCourseListener,
        // and both recommend texts share onClickRecommendListener. An unset lambda makes the tap
        // do nothing.
        viewBindDouyin?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onBindDouyinListener?.invoke()
        }
        tvCourse?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }
        tvCourse2?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }
        tvCourse3?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourseListener?.invoke()
        }
        tvRecommend?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickRecommendListener?.invoke()
        }
        tvRecommend3?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickRecommendListener?.invoke()
        }
    }

    /**
     * 是否可以进行抖音推荐，不可以时隐藏 layoutView1 并显示 layoutView2
     */
    fun setIsCanDyRecommend(isCanDyRecommend:Boolean){
        this.isCanDyRecommend = isCanDyRecommend
        // Passing true changes nothing on screen, so a panel already switched to layoutView2 stays
        // that way.
        if (!isCanDyRecommend){
            layoutView1?.visibility = View.GONE
            layoutView2?.visibility = View.VISIBLE
        }
    }

    /**
     * 视频ID绑定
     * 电影票
     */
    fun setRecommendType(type:Int){
        this.recommendType = type
        // videoId and movieTicket show the same layout. playletNovel or any other value changes no
        // visibility, and layoutView2 is never touched here.
        if (recommendType== videoId){
            layoutView1?.visibility = View.GONE
            layoutView3?.visibility = View.VISIBLE
        }else if (recommendType== movieTicket){
            layoutView1?.visibility = View.GONE
            layoutView3?.visibility = View.VISIBLE
        }
    }

    //好物推荐
    var onClickRecommendListener: (() -> Unit)? = null
    //绑定抖音
    var onBindDouyinListener: (() -> Unit)? = null
    //如何接单
    var onClickCourseListener: (() -> Unit)? = null

    /**
     * setRecommendType compares against these values. They are vars, so reassigning one changes
     * which types switch the layout.
     */
    companion object{
        //短剧
        var playletNovel = 1
        //视频ID
        var videoId = 2
        //电影票
        var movieTicket = 3
    }
}
