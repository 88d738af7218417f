/*
 * Shows a grid of four fixed category entries and four tile layouts, and routes their taps to
 * callbacks, activities or the event bus. The init block inflates, looks up views, fills the grid
 * and then wires listeners, each step relying on fields set by the previous one. Here the course
 * tile opens StarPushMaterialStoreActivity, so onClickCourse fires only from the adapter's course
 * item, together with onClickCreate from its create item. The star map tile starts
 * StarPushStarMapTaskActivity. The playlet tile posts a TASK_PLAYLET event on Bus, and the tile
 * held in layoutNovel posts TASK_REALIZED.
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
import com.alralin.mvvm.ui.star_push.activity.StarPushMaterialStoreActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushStarMapTaskActivity
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.melnerio.mhxq.R

/**
 * The JvmOverloads constructor provides the forms needed both for creation in code and for
 * inflation from XML attributes.
 */
class StarMainCategoryViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvCategory: RecyclerView?= null
    private var layoutCourse: ConstraintLayout?= null
    private var layoutStarMap: ConstraintLayout?= null
    private var layoutPlaylet: ConstraintLayout?= null
    private var layoutNovel: ConstraintLayout?= null

    private var categoryAdapter: StarPushPromotionCategoryAdapter?= null

    /**
     * Both callbacks are read at tap time, so they can be assigned after construction; while they
     * are null, the tap is ignored.
     */
    var onClickCourse: (() -> Unit)? = null
    var onClickCreate: (() -> Unit)? = null

    init {
        // Inflating with this view as parent, but without attaching, gives the root LayoutParams
        // suited to this LinearLayout before addView attaches it once.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_push_main_category_view_new, this, false)
        addView(rootView)
        initView(rootView)
        initRecycle()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        // A missing id leaves its field null, and every later use goes through a safe call, so
        // that view is simply not set up.
        rvCategory = rootView?.findViewById(R.id.rv_category)
        layoutCourse = rootView?.findViewById(R.id.layout_course)
        layoutStarMap = rootView?.findViewById(R.id.layout_star_map)
        layoutPlaylet = rootView?.findViewById(R.id.layout_playlet)
        layoutNovel = rootView?.findViewById(R.id.layout_novel)
    }

    private fun initRecycle() {
        // Four columns, so the four fixed entries occupy a single row.
        val layoutManager = GridLayoutManager(context, 4)
        categoryAdapter = StarPushPromotionCategoryAdapter(null)
        rvCategory?.layoutManager = layoutManager
        rvCategory?.adapter = categoryAdapter
        val categoryList = mutableListOf<StarCategoryBean>()
        val adapterList = getCategoryAdapterList()
        categoryAdapter?.setList(adapterList)
        // The lambda reads the callback field when the adapter item is tapped, so a callback
        // assigned later still takes effect.
        categoryAdapter?.onClickCourseListener = {
            onClickCourse?.invoke()
        }

        categoryAdapter?.onClickCreateListener = {
            onClickCreate?.invoke()
        }
    }

    private fun initViewListener() {
        layoutCourse?.setOnClickListener {
            // When the helper reports a fast repeated tap on this view, the listener returns
            // before doing anything.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            StarPushMaterialStoreActivity.start(context)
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
            // Whatever subscribes to StarEvent on Bus handles this event; no other action is taken
            // here.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.TASK_REALIZED))
        }
    }

    /**
     * The list order sets the grid order, and the third argument goes unchanged into
     * StarCategoryBean.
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
