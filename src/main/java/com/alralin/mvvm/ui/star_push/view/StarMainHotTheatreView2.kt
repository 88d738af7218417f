/*
 * Shows hot-theatre entries in a horizontal RecyclerView inside a LinearLayout that inflates its
 * own layout in init. setHotTheatreData filters and orders the incoming models, then hands at most
 * ten of them to StarPushMainHotTheatreAdapter2. A tap on an item passes a fast-double-click guard
 * and a login check before StarPushHotTheatreActivity opens with that item's appId. initView must
 * run before initRecycle, because the recycler setup works on the rvCategory found there.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushMainHotTheatreAdapter2
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushHotTheatreActivity
import com.melnerio.mhxq.R

class StarMainHotTheatreView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    var onClickClassListener: (() -> Unit)? = null
    private var rootView: View? = null
    private var rvCategory: RecyclerView? = null
    private var categoryAdapter: StarPushMainHotTheatreAdapter2? = null

    init {
        // Passing this as parent with attachToRoot false resolves the layout's root params against
        // this view, and addView attaches it.
        rootView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_star_push_main_hot_theatre_view2,
                this, false
            )
        addView(rootView)
        initView(rootView)
        initRecycle()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        rvCategory = rootView?.findViewById(R.id.rv_category)
    }

    private fun initRecycle() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        categoryAdapter = StarPushMainHotTheatreAdapter2(
            null
        )
        rvCategory?.layoutManager = linearLayoutManager
        rvCategory?.adapter = categoryAdapter
        // A repeated fast tap returns early, and a logged-out user gets a LoginEvent(false) on the
        // Bus instead. Otherwise the clicked item's appId, which may be null, goes to
        // StarPushHotTheatreActivity.start.
        categoryAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val appId = categoryAdapter?.data?.safeGet(position)?.appId
                StarPushHotTheatreActivity.start(context, appId)
            }

        }
    }

    fun setHotTheatreData(list: List<StarPushTheatreModel>?) {
        val finalList = list ?: ArrayList()
        var filterList: MutableList<StarPushTheatreModel> = ArrayList()
        finalList.forEach {
            // Only entries with a non-empty logo and a taskIdsNum above 0 are kept, and a null
            // count counts as 0. Matching appIds go to index 0, so the last one seen ends up
            // first: [A(logo, 2), B(no logo), C(match, 1)] becomes [C, A].
            if (!it.logo.isNullOrEmpty() && (it.taskIdsNum ?: 0) > 0) {
                //把指定appId放到第一位
                if (it.appId == "YOUR_APP_ID") {
                    filterList.add(0, it)
                } else {
                    filterList.add(it)
                }
            }
        }
        // With 15 kept entries, only the first ten are shown, including any moved to the front.
        if (filterList.size >= 10) {
            filterList = filterList.subList(0, 10)
        }
        categoryAdapter?.setList(filterList)
    }

    private fun getCategoryAdapterList(): ArrayList<StarPushTheatreModel> {
        return arrayListOf(
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel(),
            StarPushTheatreModel()
        )
    }

    private fun initViewListener() {

    }

}
