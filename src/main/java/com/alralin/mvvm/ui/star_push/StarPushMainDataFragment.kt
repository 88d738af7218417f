/*
 * Shows a data screen made of a top view filled with income data and a three-page ViewPager2 that
 * can be switched from either a CommonTabLayout or a three-column RecyclerView of titles. initView
 * finds the views first, then builds the pages and both tab widgets, then the back listener, so
 * the view references exist before any adapter or listener is set on them. Each onResume calls
 * getStarPushIncomeData2 on the view model, and the observer set in initObserver pushes each
 * result into the top view. A Bus listener is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushMainDataTabAdapter
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.alralin.mvvm.ui.star_push.fragment.StarPushNovelDataFragment2
import com.alralin.mvvm.ui.star_push.fragment.StarPushPlayletDataFragment2
import com.alralin.mvvm.ui.star_push.fragment.StarPushRealizedDataFragment2
import com.alralin.mvvm.ui.star_push.view.StarDataTopView2
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushMainDataFragment : BaseMvvmFragment<StarPushViewModel>() {
    companion object {
        private const val TAG = "请求-" + "StarPushMainDataFragment："

        @JvmStatic
        fun newInstance(): StarPushMainDataFragment {
            val fragment = StarPushMainDataFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var dataTopView: StarDataTopView2? = null

    private var dataTab: CommonTabLayout? = null
    private var viewPager2: ViewPager2? = null
    /**
     * Last page chosen by either tab widget; both click handlers write it before moving the pager.
     */
    private var currentPageIndex = 0

    /**
     * Order must match mFragments: index 0 is the playlet page, 1 the novel page and 2 the
     * realized page, since a tab position is used directly as a pager index.
     */
    private val mTitles = arrayOf(
            "短剧数据",
            "小说数据",
            "变现数据",
    )

    /**
     * Filled in initTabAndViewPager and handed to the pager adapter, which reads pages from it by
     * position.
     */
    private val mFragments: ArrayList<Fragment> = java.util.ArrayList()
    private val mTabEntities = java.util.ArrayList<CustomTabEntity>()
    private var ivBack: ImageView? = null
    private var layoutTitle: ConstraintLayout? = null
    private var pagerTabAdapter: StarPushMainDataTabAdapter? = null

    //标题类型
    private var rvDataType: RecyclerView? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main_data
    }

    /**
     * Only LoginEvent is checked; any other event object passes through without effect.
     */
    private val function: IBusListener = IBusListener { `object` ->
        if (`object` is LoginEvent) {
            val loginEvent = `object`
            val isLoginSuccess = loginEvent.isSuccess
        }
    }

    override fun initView(root: View) {
        // The listener is a field so that this same instance can be passed to removeListener in
        // onDestroy.
        Bus.getInstance().addListener(function)
        initDataView(root)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(root: View?) {
        dataTopView = root?.findViewById(R.id.dataTopView)
        dataTab = root?.findViewById(R.id.data_tab)
        viewPager2 = root?.findViewById(R.id.viewPager)
        ivBack = root?.findViewById(com.tb.mob.R.id.iv_back)
        layoutTitle = root?.findViewById(R.id.layoutTitle)
        // Top padding equal to the status bar height keeps the title row below the status bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        rvDataType = root?.findViewById(R.id.rv_data_type)
    }

    private fun getStarPushIncomeData2() {
        mViewModel?.getStarPushIncomeData2()
    }

    //加载tab
    private fun initTabAndViewPager() {
        // Clearing first keeps the lists at three entries if this runs again; without it a second
        // call would leave six pages for three tabs.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushPlayletDataFragment2.newInstance())
        mFragments.add(StarPushNovelDataFragment2.newInstance())
        mFragments.add(StarPushRealizedDataFragment2.newInstance())

        for (title in mTitles) {
            //如果自定义Tab要展示图片，无法使用系统提供的TabEntity，可以自己实现CustomTabEntity
            mTabEntities.add(TabEntity(title, 0, 0))
        }

        //viewpager2
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Pages change only through setCurrentItem calls from the tab handlers below.
        viewPager2?.isUserInputEnabled = false //禁止viewpager滑动
        viewPager2?.isNestedScrollingEnabled = false

        //预加载全部页面
        viewPager2?.offscreenPageLimit = mFragments.size

        // Each TabEntity is built with 0 for both icon ids, so the tabs carry titles only.
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                // Passing false to setCurrentItem jumps straight to the page without a scroll
                // animation.
                currentPageIndex = position
                viewPager2?.setCurrentItem(currentPageIndex, false)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // A separate copy of the three titles feeds the RecyclerView; with a 3-span
        // GridLayoutManager they fill one row.
        val mapTitles: MutableList<String> = mutableListOf()
        mapTitles.add("短剧数据")
        mapTitles.add("小说数据")
        mapTitles.add("变现数据")
        val layoutManager = GridLayoutManager(mContext, 3)
        pagerTabAdapter = StarPushMainDataTabAdapter(mapTitles)
        rvDataType?.layoutManager = layoutManager
        rvDataType?.adapter = pagerTabAdapter
        // The clicked position (0 to 2) is used directly as the pager index; setCheckedPosition
        // updates only this adapter's highlight, not the CommonTabLayout.
        pagerTabAdapter?.setOnItemClickListener { adapter, view, position ->
            pagerTabAdapter?.setCheckedPosition(position)
            currentPageIndex = position
            viewPager2?.setCurrentItem(currentPageIndex, false)
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            // Back is sent as a BACK StarEvent on the Bus instead of being handled here, so
            // whichever listener receives it decides what happens.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
    }

    override fun initObserver() {
        // The fragment is the lifecycle owner, so updates arrive only while it is active, and each
        // new value replaces what the top view shows.
        mViewModel?.getStarPushIncomeData2Result?.observe(this@StarPushMainDataFragment, Observer {
            dataTopView?.setIncomeDataInfo(it)
        })
    }

    override fun onResume() {
        super.onResume()
        // Running on every resume means the income data is requested again each time this screen
        // comes back to the front.
        getStarPushIncomeData2()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initView so the Bus stops calling into a destroyed fragment.
        Bus.getInstance().removeListener(function)
    }

}
