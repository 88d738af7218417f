/*
 * Hosts two tab pages, a free list and a VIP list, in a ViewPager2 that changes page only through
 * a CommonTabLayout, and opens the search screen from the title row. Selecting the second tab
 * works only for a logged-in user; otherwise a LoginEvent(false) is sent on the app bus and the
 * tab is put back on the first page. The fragment listens on that bus from initView until
 * onDestroy and calls onResume when a successful LoginEvent arrives.
 */
package com.alralin.mvvm.ui.theatre

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseConfigFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.melnerio.mhxq.R

import java.util.ArrayList

/**
 * 剧场首页
 */
class TheatreFragment : BaseConfigFragment() {
    private var time: Long = 0
    /**
     * Titles are paired with mFragments by index, so the first title labels the free page and the
     * second labels the VIP page.
     */
    private val mTitles = arrayOf("免费", "尊享")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()


    override fun getLayoutRes(): Int {
        return R.layout.fragment_theatre
    }

    override fun initView(mRootView: View) {
        val clTab: LinearLayout? = requireView().findViewById(R.id.cl_tab)
        clTab?.setPadding(0, getStatusBarHeight(), 0, 0)
        // The listener is a property created at construction, so it already exists here, and the
        // same instance is later handed to removeListener.
        Bus.getInstance().addListener(function)
        initViewPager()
        initViewListener()
    }

    private fun initViewPager() {
        // Both lists are cleared first so a repeated call does not stack duplicate pages or tabs.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(TheatreFreeFragment.newInstance())
        mFragments.add(TheatreVipFragment2.newInstance())
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is turned off, so the login check in onTabSelect is the only way onto the VIP
        // page.
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.isUserInputEnabled = false
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.isNestedScrollingEnabled = false
        // A limit equal to the page count keeps both pages attached once created, so switching
        // tabs does not recreate them.
        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size
        requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.setTabData(mTabEntities)
        requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.currentTab = 0
        requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 1) {
                    if (MyApplication.isNotLogin()) {
                        //未登录
                        //检查登录
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        // Setting the tab back to 0 keeps the tab strip in line with the pager,
                        // which stays on the free page.
                        requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.currentTab = 0
                    } else {
                        //已登录
                        requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.currentTab = position
                        // The page changes without a scroll animation because smoothScroll is
                        // false.
                        requireView().findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(position, false)
                    }
                } else {
                    requireView().findViewById<CommonTabLayout>(R.id.theatre_tab)?.currentTab = position
                    requireView().findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(position, false)
                }
            }

            override fun onTabReselect(position: Int) {}
        })
    }


    private fun initViewListener() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_title)?.setOnClickListener {
            PlayletSearchActivity.start(mContext)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function = IBusListener {
        if (it is LoginEvent) {
            // Only successful logins matter here; the fragment's own onResume is called directly
            // so the screen refreshes as if it had come back to the front.
            if (it.isSuccess) {
                //登录成功
                onResume()
            }
        }
    }


    companion object {
        private const val TAG = "TheatreTabFragment"

        @JvmStatic
        fun newInstance(): TheatreFragment {
            val args = Bundle()
            val fragment = TheatreFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
