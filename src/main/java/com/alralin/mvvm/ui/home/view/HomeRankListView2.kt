/*
 * Shows the home page's hot ranking list. The view inflates its own layout, binds a vertical
 * RecyclerView to HomeRankListAdapter2, and forwards item taps to a callback the host sets with
 * setOnClickRankListItemListener. setRankList replaces the rows. Fast repeat taps, and taps whose
 * position safeGet cannot resolve, are dropped before the callback runs.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.home.HomeRankListAdapter2
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

/**
 * 控件描述：首页热播榜单列表
 */
class HomeRankListView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: HomeRankListAdapter2? = null
    private var onClickRankListItemListener: ((PlayletInfoModel) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_rank_list_view2, this, false)
        addView(rootView)
        initView(rootView)
        initRecycleView()
    }

    private fun initView(rootView: View?) {
        rvData = rootView?.findViewById(R.id.rv_data)
    }

    private fun initRecycleView() {
        // The adapter starts from an empty ArrayList, so the list shows nothing until setRankList
        // is called.
        dataAdapter = HomeRankListAdapter2(arrayListOf())
        rvData?.layoutManager = LinearLayoutManager(context)
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // A null from safeGet ends the click here; the host callback only ever receives a real
            // row.
            val item = dataAdapter?.data?.safeGet(position) ?: return@setOnItemClickListener
            onClickRankListItemListener?.invoke(item)
        }
    }

    fun setRankList(data: MutableList<PlayletInfoModel>?) {
        dataAdapter?.setList(data)
    }

    fun setOnClickRankListItemListener(l: ((PlayletInfoModel) -> Unit)?) {
        onClickRankListItemListener = l
    }
}
