/*
 * Shows a grid of four fixed category entries and four tile layouts, and routes their taps to
 * callbacks, an activity or the event bus. The init block inflates the layout, looks up the child
 * views, fills the grid and then attaches listeners, in that order, because each step uses fields
 * set by the one before. Taps on the adapter's course and create items go to the public
 * onClickCourse and onClickCreate callbacks, and so does a tap on the course tile. The star map
 * tile starts StarPushStarMapTaskActivity, while the playlet and novel tiles post StarEvent values
 * on Bus.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.mvvm.adapter.star_push.StarPushPromotionCategoryAdapter
import com.alralin.mvvm.model.response.StarCategoryBean
import com.alralin.mvvm.ui.star_push.activity.StarPushStarMapTaskActivity
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.melnerio.mhxq.R

/**
 * The JvmOverloads constructor gives the one-, two- and three-argument forms, so the view can be
 * built in code or inflated from XML.
 */
class StarMainCategoryView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvCategory: RecyclerView?= null
    private var layoutCourse: ConstraintLayout?= null
    private var layoutStarMap: ConstraintLayout?= null
    private var layoutPlaylet: ConstraintLayout?= null
    private var layoutNovel: ConstraintLayout?= null

    private var categoryAdapter: StarPushPromotionCategoryAdapter?= null

    /**
     * Each callback is read when the tap happens, so a host can assign it after construction;
     * while it is null, taps that reach it do nothing.
     */
    var onClickCourse: (() -> Unit)? = null
    var onClickCreate: (() -> Unit)? = null

    init {
        // The layout is inflated with this view as parent but not attached, so its root gets
        // LayoutParams for this LinearLayout; addView then attaches it exactly once.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_push_main_category_view2, this, false)
        addView(rootView)
        initView(rootView)
        initRecycle()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        // If an id is absent from the layout, the field stays null and the safe calls below skip
        // that view's setup without failing.
        rvCategory = rootView?.findViewById(R.id.rv_category)
        layoutCourse = rootView?.findViewById(R.id.layout_course)
        layoutStarMap = rootView?.findViewById(R.id.layout_star_map)
        layoutPlaylet = rootView?.findViewById(R.id.layout_playlet)
        layoutNovel = rootView?.findViewById(R.id.layout_novel)
    }

    private fun initRecycle() {
        // Four columns, so the four entries from getCategoryAdapterList fill one row.
        val layoutManager = GridLayoutManager(context, 4)
        categoryAdapter = StarPushPromotionCategoryAdapter(null)
        rvCategory?.layoutManager = layoutManager
        rvCategory?.adapter = categoryAdapter
        val categoryList = mutableListOf<StarCategoryBean>()
        val adapterList = getCategoryAdapterList()
        categoryAdapter?.setList(adapterList)
        // The lambda reads onClickCourse at tap time instead of capturing it now, while it is
        // usually still null.
        categoryAdapter?.onClickCourseListener = {
            onClickCourse?.invoke()
        }

        categoryAdapter?.onClickCreateListener = {
            onClickCreate?.invoke()
        }
    }

    private fun initViewListener() {
        layoutCourse?.setOnClickListener {
            // When the helper reports a fast repeated tap on this view, the tap is dropped.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onClickCourse?.invoke()
        }

        layoutStarMap?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushStarMapTaskActivity.start(context)
        }

        layoutPlaylet?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.TASK_PLAYLET))
        }

        layoutNovel?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.TASK_NOVEL))
        }
    }

    /**
     * The order of the list is the order in the grid, and the third argument is passed unchanged
     * to StarCategoryBean.
     */
    private fun getCategoryAdapterList(): ArrayList<StarCategoryBean> {
        val list = arrayListOf<StarCategoryBean>()
        list.add(StarCategoryBean("变现", R.drawable.ic_star_category_realized,1))
        list.add(StarCategoryBean("邀请", R.drawable.ic_star_category_invite,2))
        list.add(StarCategoryBean("创作课堂", R.drawable.ic_star_category_create,4))
        list.add(StarCategoryBean("收益榜单", R.drawable.ic_star_category_income_rank_list,5))
        return list
    }

}
