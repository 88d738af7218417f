/*
 * Shows the home page's list of newly updated playlets. The view inflates its own layout, binds a
 * vertical RecyclerView to HomeNewPlayletListAdapter, and forwards item taps to a callback the
 * host supplies. The host feeds rows through setNewPlayletList and sets the callback through
 * setOnClickNewListItemListener. Taps that come too fast, or that name a row safeGet cannot
 * return, stop before the callback runs.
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
import com.alralin.mvvm.adapter.home.HomeNewPlayletListAdapter
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.melnerio.mhxq.R

/**
 * 控件描述：首页最新更新短剧列表
 */
class HomeNewPlayletListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var rvData: RecyclerView? = null
    private var dataAdapter: HomeNewPlayletListAdapter? = null
    private var onClickNewListItemListener: ((PlayletInfoModel) -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added, so its root becomes the
        // single child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_new_playlet_list_view, this, false)
        addView(rootView)
        initView(rootView)
        initRecycleView()
    }

    private fun initView(rootView: View?) {
        rvData = rootView?.findViewById(R.id.rv_data)
    }

    private fun initRecycleView() {
        // The adapter starts with no data; rows appear only after setNewPlayletList is called.
        dataAdapter = HomeNewPlayletListAdapter(null)
        rvData?.layoutManager = LinearLayoutManager(context)
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // When safeGet gives null for this position, the tap is dropped and the listener is
            // not called.
            val item = dataAdapter?.data?.safeGet(position) ?: return@setOnItemClickListener
            onClickNewListItemListener?.invoke(item)
        }
    }

    /**
     * Replaces the rows on show; call it after construction, because the list starts empty.
     */
    fun setNewPlayletList(data: MutableList<PlayletInfoModel>?) {
        dataAdapter?.setList(data)
    }

    fun setOnClickNewListItemListener(l: ((PlayletInfoModel) -> Unit)?) {
        onClickNewListItemListener = l
    }
}
