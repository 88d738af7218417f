/*
 * Shows a horizontally scrolling row of theatre items whose content comes only from
 * setHotTheatreData. The init block inflates the layout, finds the RecyclerView and attaches a
 * horizontal LinearLayoutManager with an adapter that starts empty. Each call to setHotTheatreData
 * replaces the adapter's whole list: it drops items without a logo and then keeps at most the
 * first ten.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alralin.mvvm.adapter.star_push.StarPushMainHotTheatreAdapter
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.melnerio.mhxq.R

class StarMainHotTheatreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvCategory: RecyclerView?= null

    private var categoryAdapter: StarPushMainHotTheatreAdapter?= null
    var onClickClassListener: (() -> Unit)? = null

    init {
        // The layout is inflated against this view so that its root gets matching LayoutParams,
        // then it is attached once by addView.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_push_main_hot_theatre_view, this, false)
        addView(rootView)
        initView(rootView)
        initRecycle()
        initViewListener()
    }

    private fun initView(rootView: View?) {
        // If the id is missing, rvCategory stays null and the later safe calls leave the row
        // unset, including in setHotTheatreData.
        rvCategory = rootView?.findViewById(R.id.rv_category)
    }

    private fun initRecycle() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        categoryAdapter = StarPushMainHotTheatreAdapter(null)
        rvCategory?.layoutManager = layoutManager
        rvCategory?.adapter = categoryAdapter
    }

    // 首页热门短剧数据
    fun setHotTheatreData(adapterList: List<StarPushTheatreModel>?) {
        // A null argument becomes an empty list, so the adapter is cleared rather than left with
        // the old items.
        val tempList = adapterList ?: mutableListOf()
        val list = mutableListOf<StarPushTheatreModel>()
        for (item in tempList) {
            // Items whose logo is null or empty are skipped; for example, 15 items with 3 blank
            // logos leave 12.
            if (item.logo.isNullOrEmpty()) continue
            list.add(item)
        }
        // show at most 10 items
        val showList = if (list.size >= 10) {
            list.subList(0, 10)
        }else {
            list
        }
        categoryAdapter?.setList(showList)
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
