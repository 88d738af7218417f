/*
 * Shows the data page: an income summary header above three sub-pages in a ViewPager2 with swiping
 * turned off. A text-only CommonTabLayout and a three-column RecyclerView of type buttons can each
 * pick the sub-page; both store the position in currentPageIndex and jump the pager without
 * animation. Income data is requested through the view model on every resume and comes back
 * through the LiveData observed in initObserver, which fills dataTopView. The back button does not
 * close anything here itself; it posts a BACK event on the Bus.
 */
package com.dalvoza.star.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushMainDataTabAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.ui.fragment.StarPushNovelDataFragment2
import com.dalvoza.star.ui.fragment.StarPushPlayletDataFragment2
import com.dalvoza.star.ui.fragment.StarPushRealizedDataFragment2
import com.dalvoza.star.ui.view.StarDataTopView2
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 星推客数据页面
 */
class StarPushMainDataFragment : BaseMvvmFragment<StarPushViewModel>() {

    companion object {
        private const val TAG = "请求-StarPushMainDataFragment："

        @JvmStatic
        fun newInstance(): StarPushMainDataFragment {
            // Attaches an empty Bundle, so arguments is non-null even though nothing is stored in
            // it.
            val fragment = StarPushMainDataFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    private var dataTopView: StarDataTopView2? = null
    private var dataTab: CommonTabLayout? = null
    private var viewPager2: ViewPager2? = null
    private var ivBack: ImageView? = null

    private var layoutTitle: ConstraintLayout? = null

    private var rvDataType: RecyclerView? = null
    private var pagerTabAdapter: StarPushMainDataTabAdapter? = null
    private val mTitles = arrayOf("短剧数据", "小说数据", "变现数据")

    private val mFragments: ArrayList<Fragment> = ArrayList()

    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()


    /**
     * Written by both the tab bar and the type list, so it holds whichever was used last.
     */
    private var currentPageIndex = 0

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main_data
    }

    /**
     * Views are looked up first because the tab, pager and click setup all use them.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)

        initTabAndViewPager()
        initViewListener()
    }


    private fun initDataView(mRootView: View?) {
        dataTopView = mRootView?.findViewById(R.id.dataTopView)
        dataTab = mRootView?.findViewById(R.id.data_tab)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        ivBack = mRootView?.findViewById(R.id.iv_back)
        layoutTitle = mRootView?.findViewById(R.id.layout_title)
        rvDataType = mRootView?.findViewById(R.id.rv_data_type)
        // Top padding equal to the status bar height pushes the title below the status bar, since
        // the host activity lets content draw underneath it.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }


    /**
     * 获取收益数据
     */
    private fun getStarPushIncomeData2() {
        // The result arrives through getStarPushIncomeData2Result, not as a return value.
        mViewModel?.getStarPushIncomeData2()
    }


    private fun initTabAndViewPager() {


        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushPlayletDataFragment2.newInstance())
        mFragments.add(StarPushNovelDataFragment2.newInstance())
        mFragments.add(StarPushRealizedDataFragment2.newInstance())
        // Icon ids of 0 make these text-only tabs.
        mTitles.forEachIndexed { index, s ->
            mTabEntities.add(TabEntity(s, 0, 0))
        }
        // childFragmentManager is used because these pages are nested inside this fragment.
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // With the limit equal to the page count (3), all sub-pages stay alive once created, so
        // switching does not rebuild them.
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)

        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // Same labels and order as mTitles, so a clicked position maps to the matching page in
        // mFragments.
        val dataList = mutableListOf<String>().also {
            it.add("短剧数据")
            it.add("小说数据")
            it.add("变现数据")
        }
        // Span count 3 lays the three type buttons out in one row.
        val layoutManager = GridLayoutManager(mContext, 3)
        pagerTabAdapter = StarPushMainDataTabAdapter(dataList)
        rvDataType?.layoutManager = layoutManager
        rvDataType?.adapter = pagerTabAdapter

        pagerTabAdapter?.setOnItemClickListener { adapter, view, position ->
            pagerTabAdapter?.setCheckedPosition(position)
            currentPageIndex = position
            viewPager2?.setCurrentItem(position, false)
        }
    }


    private fun initViewListener() {
        ivBack?.setOnClickListener {
            // The host activity's Bus listener handles BACK by finishing itself.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
    }


    override fun initObserver() {
        // Observed with this fragment as lifecycle owner; every new result refreshes the header.
        mViewModel?.getStarPushIncomeData2Result?.observe(this) {
            dataTopView?.setIncomeDataInfo(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching on each resume refreshes the header whenever the page comes back into view.
        getStarPushIncomeData2()
    }

    private val function = IBusListener {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initView added.
        Bus.getInstance().removeListener(function)
    }

}
