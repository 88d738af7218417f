/*
 * Builds a home-page category panel from one inflated layout: a four-column grid of fixed category
 * entries plus four tile layouts that each open a screen or post a bus event. Clicks on the grid's
 * course and create entries are forwarded to the onClickCourse and onClickCreate callbacks that
 * the host assigns, while the tiles act on their own. The init block wires everything in order, so
 * the view is ready as soon as it is constructed.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushPromotionCategoryAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.model.StarCategoryBean
import com.dalvoza.star.ui.activity.StarPushMaterialStoreActivity
import com.dalvoza.star.ui.activity.StarPushStarMapTaskActivity
import com.dalvoza.star.ui.common.StarEvent

/**
 * 产品首页-分类拖片视图
 */
class StarMainCategoryViewNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr)  {

    private lateinit var rootView: View

    private var rvCategory: RecyclerView? = null

    private var layoutCourse: ConstraintLayout? = null
    private var layoutStarMap: ConstraintLayout? = null
    private var layoutPlaylet: ConstraintLayout? = null
    private var layoutNovel: ConstraintLayout? = null

    private var categoryAdapter: StarPushPromotionCategoryAdapter? = null

    /**
     * Host callbacks reached through the adapter listeners; they may be set any time after
     * construction because the adapter lambdas read them only when a click happens.
     */
    var onClickCreate: (() -> Unit)? = null
    var onClickCourse: (() -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // the single child of this LinearLayout.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_push_main_category_view_new, this, false)
        addView(rootView)

        // initView must run first, because the later steps reach the views through nullable fields
        // and their safe calls are silently skipped before lookup.
        initView(rootView)
        initRecycle()
        initViewListener()

    }

    private fun initView(rootView: View?) {
        rvCategory = rootView?.findViewById(R.id.rv_category)

        layoutCourse = rootView?.findViewById(R.id.layout_course)
        layoutStarMap = rootView?.findViewById(R.id.layout_star_map)
        layoutPlaylet = rootView?.findViewById(R.id.layout_playlet)
        layoutNovel = rootView?.findViewById(R.id.layout_novel)
    }

    private fun initRecycle() {
        // Four spans per row, so with the default span size the four entries from
        // getCategoryAdapterList fill exactly one row.
        val manager = GridLayoutManager(context, 4)
        categoryAdapter = StarPushPromotionCategoryAdapter(null)
        rvCategory?.layoutManager = manager
        rvCategory?.adapter = categoryAdapter

        var list = arrayListOf<StarCategoryBean>()
        list = getCategoryAdapterList()
        categoryAdapter?.setList(list)

        // Wrapping the call in a lambda defers reading onClickCourse until click time; passing the
        // property's current value here would capture null.
        categoryAdapter?.onClickCourseListener = {
            onClickCourse?.invoke()
        }
        categoryAdapter?.onClickCreateListener = {
            onClickCreate?.invoke()
        }
    }

    private fun initViewListener() {
        layoutCourse?.setOnClickListener {
            // When isFastDoubleClick returns true the tap is ignored and nothing is launched.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            StarPushMaterialStoreActivity.start(context)
        }
        layoutStarMap?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            StarPushStarMapTaskActivity.start(context)
        }
        layoutPlaylet?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // The playlet and novel tiles start no activity themselves; they post a StarEvent on
            // the Bus singleton, and a subscriber for TASK_PLAYLET or TASK_REALIZED reacts.
            Bus.getInstance().sendEvent(
                StarEvent(
                    StarEvent.EventTypeEnum.TASK_PLAYLET
                )
            )
        }
        layoutNovel?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            Bus.getInstance().sendEvent(
                StarEvent(
                    StarEvent.EventTypeEnum.TASK_REALIZED
                )
            )
        }
    }

    /**
     * Fixed grid entries, each with a label, an icon drawable and an integer passed as the bean's
     * third argument; a fresh list is built on every call.
     */
    private fun getCategoryAdapterList(): ArrayList<StarCategoryBean> {
        val list = arrayListOf<StarCategoryBean>()
        list.add(StarCategoryBean("变现", R.drawable.ic_star_category_realized, 1))
        list.add(StarCategoryBean("邀请",R.drawable.ic_star_category_invite, 2))
        list.add(StarCategoryBean("创作课堂", R.drawable.ic_star_category_create,4))
        list.add(StarCategoryBean("收益榜单", R.drawable.ic_star_category_income_rank_list,5))

        return list
    }
}
