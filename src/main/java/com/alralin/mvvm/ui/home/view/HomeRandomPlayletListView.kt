/*
 * Shows up to eight playlets in a horizontal strip of two pages of four, with two indicator lines
 * that follow the visible page. Construction inflates the layout, binds the views and sets up the
 * RecyclerView. setPlayletList splits incoming items into two page beans for the adapter. Item
 * taps go from the adapter's child listener to onClickRandomListItemListener, which the host sets.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alralin.mvvm.adapter.home.HomeRandomPlayletAdapter
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.PlayletListBean
import com.melnerio.mhxq.R

/**
 * 控件描述：首页随机剧列表图文剧
 */
class HomeRandomPlayletListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tvRankListName: TextView? = null
    private var rvData: RecyclerView? = null
    private var rootView: View? = null
    private var dataAdapter: HomeRandomPlayletAdapter? = null
    var line1: View? = null
    var line2: View? = null
    /**
     * Set by the host; it is called only when the adapter reports a non-null item.
     */
    var onClickRandomListItemListener: ((PlayletInfoModel) -> Unit)? = null

    init {
        rootView =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_home_random_playlet_list, this, false)
        // The layout is inflated with attachToRoot false, so it is added here before initView
        // looks up views inside it.
        addView(rootView)
        initView(rootView)
        initClassRecycleView()
        initListener()
    }

    private fun initView(rootView: View?) {
        tvRankListName = rootView?.findViewById(R.id.tv_hot_name)
        rvData = rootView?.findViewById(R.id.rv_data)
        line1 = rootView?.findViewById(com.syxj.R.id.line1)
        line2 = rootView?.findViewById(R.id.line2)
    }

    private fun initClassRecycleView() {
        dataAdapter = HomeRandomPlayletAdapter(null)

        // Span count 1 with horizontal orientation gives a single row, where each adapter item is
        // one page bean.
        val manager = GridLayoutManager(context, 1)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvData?.layoutManager = manager
        //设置适配器
        rvData?.adapter = dataAdapter
        dataAdapter?.onClickRandomListItemChildListener = { playletBean ->
            playletBean?.let { onClickRandomListItemListener?.invoke(it) }
        }
        //根据最后可见的页切换两条指示线的背景
        rvData?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This runs on scroll-state changes, not on every pixel. With page 2 visible,
                // lastPosition is 1 and the first branch runs. At position 0, or -1 when nothing
                // is visible, the else branch runs.
                val lastPosition = manager.findLastVisibleItemPosition()
                if (lastPosition > 0) {
                    line1?.setBackgroundResource(R.drawable.shape_20p_333333_333333_4dp)
                    line2?.setBackgroundResource(com.dalvoza.star.R.drawable.shape_333333_333333_4dp)
                } else {
                    line1?.setBackgroundResource(com.dalvoza.star.R.drawable.shape_333333_333333_4dp)
                    line2?.setBackgroundResource(R.drawable.shape_20p_333333_333333_4dp)
                }
            }
        })
    }

    /**
     * The adapter always gets exactly two page beans, and both are empty for null or empty data.
     * Indices 0–3 fill the first page, 4–7 the second, and items from index 8 on are dropped, so
     * 10 items give 4 and 4.
     */
    fun setPlayletList(data: MutableList<PlayletInfoModel>?) {
        val list = ArrayList<PlayletListBean>()
        val playletListBean1 = PlayletListBean()
        val leftList = ArrayList<PlayletInfoModel>()
        val playletListBean2 = PlayletListBean()
        val rightList = ArrayList<PlayletInfoModel>()
        data?.forEachIndexed { index, playletBean ->
            if (index < 4) {
                leftList.add(playletBean)
            } else if (index < 8) {
                rightList.add(playletBean)
            }

        }
        playletListBean1.rows = leftList
        playletListBean2.rows = rightList
        list.add(playletListBean1)
        list.add(playletListBean2)
        dataAdapter?.setList(list)
    }

    private fun initListener() {

    }
}
