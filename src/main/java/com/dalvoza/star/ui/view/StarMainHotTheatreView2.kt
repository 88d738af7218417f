/*
 * Shows a horizontal strip of hot theatres. The host passes a model list to setHotTheatreData,
 * which filters, orders and caps it before handing it to the adapter. Tapping an item opens
 * StarPushHotTheatreActivity with that item's appId. The adapter starts empty and shows nothing
 * until setHotTheatreData is called.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushMainHotTheatreAdapter2
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.activity.StarPushHotTheatreActivity

class StarMainHotTheatreView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr)  {

    private lateinit var rootView: View

    private var rvCategory: RecyclerView? = null

    private var categoryAdapter: StarPushMainHotTheatreAdapter2? = null

    var onClickClassListener: (() -> Unit)? = null

    init {
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_star_push_main_hot_theatre_view2, this, false)
        addView(rootView)

        initView(rootView)
        initRecycle()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        rvCategory = rootView?.findViewById(R.id.rv_category)

    }

    private fun initRecycle() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        categoryAdapter = StarPushMainHotTheatreAdapter2(null)
        rvCategory?.layoutManager = manager
        rvCategory?.adapter = categoryAdapter

        categoryAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // The item is read from the adapter's current data when the click fires, so it
            // reflects the latest list set; item?.appId passes null when no item comes back.
            val item = categoryAdapter?.data?.safeGet(position)
            StarPushHotTheatreActivity.start(context, item?.appId)
        }
    }

    fun setHotTheatreData(list: List<StarPushTheatreModel>?){

        // A null list is treated as empty, which leaves the adapter with an empty list.
        val safeList = list ?: arrayListOf()

        var subList: MutableList<StarPushTheatreModel> = arrayListOf()

        // Items without a logo, or with a taskIdsNum that is null, zero or negative, are skipped;
        // the rest keep their incoming order.
        for (item in safeList){
            if (item.logo.isNullOrEmpty()){
                continue
            }
            if ((item.taskIdsNum?:0) <= 0){
                continue
            }
            // This theatre is always shown first
            if (item.appId == "YOUR_PINNED_THEATRE_APP_ID") {
                // Each match is inserted at the head, so when several items match, the last one
                // seen ends up first.
                subList.add(0, item)
            } else {
                subList.add(item)
            }
        }
        // Capping runs after pinning, so a pinned item at index 0 is never cut; for example, 14
        // eligible items shrink to the first 10, while 10 or fewer pass unchanged.
        if (subList.size >= 10) {
            subList = subList.subList(0, 10)
        }
        categoryAdapter?.setList(subList)
    }

    private fun initViewListener() {

    }

    private fun getCategoryAdapterList(): ArrayList<StarPushTheatreModel> {
        val list = arrayListOf<StarPushTheatreModel>()
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())
        list.add(StarPushTheatreModel())

        return list
    }
}
