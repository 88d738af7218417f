/*
 * Shows a top title bar, a tab strip and a ViewPager2 with three child pages, and changes the
 * background depending on which page is open. initView registers the bus listener, finds the
 * views, then builds the pages and tab entries. The pages and tabs share one index order, which
 * comes from mTitles. Every page change, whether from a tab tap, the first build or a bus event,
 * goes through setCurrentPage. That method keeps currentPage, the pager and the tab strip in step
 * and picks the background color. The bus listener added in initView is removed in onDestroy.
 */
package com.alralin.mvvm.ui.vip

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

class VipCenterFragment2 : BaseMvvmFragment<MyViewModel>() {

    /**
     * Index into mTitles and mFragments of the open page; initViewPager reopens whatever index
     * this holds when it runs, which is 0 on a fresh instance.
     */
    private var currentPage = 0
    private var layoutTitle: ConstraintLayout? = null
    private var fragmentBg: ConstraintLayout? = null
    private var mainTab: CommonTabLayout? = null
    private var viewPager: ViewPager2? = null


    private val TAB_VIP = "密盒会员"
    private val TAB_AI = "AI素材包"
    private val TAB_MALL = "福利商城"
    /**
     * Order here must match the order pages are added to mFragments, and titles must stay distinct
     * because setCurrentPage finds the index by comparing title strings.
     */
    private val mTitles = arrayOf(TAB_VIP,TAB_AI, TAB_MALL)
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments: ArrayList<Fragment> = ArrayList<Fragment>()

    // Same instance is registered and removed on the bus
    private val function = IBusListener { event -> onBusEvent(event) }



    override fun getLayoutRes() = R.layout.fragment_vip_center2

    /**
     * Views must be found before initViewPager runs, because it writes to viewPager and mainTab; a
     * missing id leaves the field null and the later calls on it are skipped silently.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        layoutTitle = mRootView?.findViewById(R.id.layout_top_title)
        mainTab = mRootView?.findViewById(R.id.main_tab)
        viewPager = mRootView?.findViewById(R.id.vp_story_culture)
        fragmentBg = mRootView?.findViewById(R.id.fragment_bg)

        // Top padding equal to the status bar height pushes the title content below the status
        // bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }


    private fun initViewPager() {

        // Clearing first keeps a repeated call from stacking duplicate pages and tabs.
        mTabEntities.clear()
        mFragments.clear()
        mFragments.add(
            VipCenterMemberFragment.newInstance()
        )
        mFragments.add(
            XingZuanVipFragment2.newInstance()
        )
        mFragments.add(
            WelfareMallFragment.newInstance()
        )
        // One tab entry per title, so tab index i lines up with mFragments[i].
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }

        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager?.isUserInputEnabled = false //设置viewPager禁止左右滑动
        viewPager?.isNestedScrollingEnabled = true
        // With the limit set to the page count (3), all pages stay created while switching tabs.
        viewPager?.offscreenPageLimit = mFragments.size
        mainTab?.setTabData(mTabEntities)

        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {}
        })

        // Runs last, after the adapter and tab data exist, so the initial index can be applied to
        // both.
        setCurrentPage(mTitles[currentPage])
    }


    /**
     * Finds the index by title, for example TAB_AI gives i = 1, then jumps without animation and
     * marks the tab. An unknown title leaves the page as it was, but the non-mall background is
     * still applied.
     */
    private fun setCurrentPage(checkedTab: String) {
        for (i in mTitles.indices) {
            if (checkedTab == mTitles[i]) {
                currentPage = i
                viewPager?.setCurrentItem(currentPage, false)
                mainTab?.currentTab = currentPage
            }
        }

        // Only the mall page (index 2) gets color_100F1F; indexes 0 and 1 get color_222043.
        if (checkedTab == TAB_MALL) {
            fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.color_100F1F))
        } else {
            fragmentBg?.setBackgroundColor(ColorUtils.getColor(R.color.color_222043))
        }
    }

    override fun initObserver() {
        mViewModel?.apply {

        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same listener instance added in initView, so the bus stops calling into
        // this fragment.
        Bus.getInstance().removeListener(function)
    }


    companion object {

        private const val TAG = "请求-VipFragment=="

        @JvmStatic
        fun newInstance() = VipCenterFragment2().apply {
            arguments = Bundle().apply {}
        }
    }


    /**
     * 订阅事件消息
     */
    private fun onBusEvent(event: BusEvent) {
        // Only an AppEvent of type MAIN_MATERIAL acts here: it opens index 1 through
        // setCurrentPage. Every other event is ignored.
        when (event) {
            is AppEvent -> {
                when (event.type) {
                    AppEvent.EventTypeEnum.MAIN_MATERIAL -> {//我的素材
                        currentPage = 1
                        setCurrentPage(mTitles[currentPage])
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }


    private fun initViewListener() {

    }


}
