/*
 * A fragment that shows six child pages in a ViewPager2, switched only by taps on a text-only
 * CommonTabLayout because swiping is turned off. When MyApplication.isNotLogin() is true, the last
 * three tabs (indices 3 to 5) are refused: a LoginEvent(false) goes out on the Bus and the tab
 * highlight returns to currentPageIndex, the last page actually shown. currentPageIndex is the
 * state shared between the tab listener and the pager. A Bus listener is added in initView and
 * removed in onDestroy, so the two calls must stay paired.
 */
package com.alralin.mvvm.ui.star_push

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushDataFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushInviteFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushNovelFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushPlayletFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRealizedFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRecommendFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class MainStarPushFragment : BaseMvvmFragment<StarPushViewModel>() {

    override fun getLayoutRes() = R.layout.fragment_main_star_push

    //当前页面
    private var currentPageIndex = 0

    /**
     * Tab indices follow the order in which pages are added in initTabAndViewPager and the order
     * of mTitles, and onTabSelect compares against tabRealized, tabData and tabInvite to decide
     * which pages need a login.
     */
    private var tabRecommend = 0
    private val tabPlaylet = 1
    private val tabNovel = 2
    private val tabRealized = 3
    private val tabData = 4
    private val tabInvite = 5

    //                0： 推荐  1：短剧  2：小说  3：变现  4：数据 5：邀请
    private val mTitles = arrayOf("推荐", "短剧", "小说", "变现", "数据", "邀请")

    /**
     * 装 界面 集合
     */
    private val mFragments: ArrayList<Fragment> = ArrayList()

    /**
     * 装 tab 集合
     */
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    /**
     * newInstance gives a fresh fragment with an empty arguments Bundle, so no page state is
     * passed in from outside.
     */
    companion object {
        private const val TAG = "MainStarPushFragment"

        @JvmStatic
        fun newInstance() = MainStarPushFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }


    /**
     * The top padding equals the status bar height, so the tab row is drawn below the status bar.
     */
    override fun initView(mRootView: View) {
        val layout = view!!.findViewById<ConstraintLayout>(R.id.view_tab)
        layout?.setPadding(0, getStatusBarHeight(), 0, 0)
        // Registered here and removed in onDestroy; without the removal the Bus would keep holding
        // this fragment's listener.
        Bus.getInstance().addListener(function)
        initViewListener()
        initTabAndViewPager()
    }

    private fun initTabAndViewPager(){
        // Both lists are cleared first, so a second call rebuilds the six pages instead of
        // appending another six.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MainStarPushRecommendFragment.newInstance())
        mFragments.add(MainStarPushPlayletFragment.newInstance())
        mFragments.add(MainStarPushNovelFragment.newInstance())
        mFragments.add(MainStarPushRealizedFragment.newInstance())
        mFragments.add(MainStarPushDataFragment.newInstance())
        mFragments.add(MainStarPushInviteFragment.newInstance())


        // Each TabEntity gets 0 for both icon ids, so the tabs show only text; the six titles must
        // match the six fragments one to one so that tab position equals page index.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }


        //viewPager 加载页面
        view!!.findViewById<ViewPager2>(R.id.view_pager2)?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        //viewPager2点击无效滑动
        view!!.findViewById<ViewPager2>(R.id.view_pager2)?.isUserInputEnabled = false
        view!!.findViewById<ViewPager2>(R.id.view_pager2)?.isNestedScrollingEnabled = false
        // With the limit set to the page count (6), every page stays attached, and switching tabs
        // does not rebuild a page.
        view!!.findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size


        view!!.findViewById<CommonTabLayout>(R.id.star_tab)?.setTabData(mTabEntities)
        view!!.findViewById<CommonTabLayout>(R.id.star_tab)?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // Example when logged out: the user is on page 1 and taps position 4, so the else
                // branch sends LoginEvent(false), the pager stays on 1 and the tab highlight is
                // set back to 1.
                if (MyApplication.isNotLogin()) {
                    if ((position != tabRealized && position != tabData && position != tabInvite)) {
                        currentPageIndex = position
                        view!!.findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(currentPageIndex, false)
                        view!!.findViewById<CommonTabLayout>(R.id.star_tab)?.currentTab = currentPageIndex
                    } else {
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        // The highlight is reset so it matches the page still shown rather than
                        // the refused tab.
                        view!!.findViewById<CommonTabLayout>(R.id.star_tab)?.currentTab = currentPageIndex
                    }
                } else {
                    currentPageIndex = position
                    view!!.findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(currentPageIndex, false)
                    view!!.findViewById<CommonTabLayout>(R.id.star_tab)?.currentTab = currentPageIndex
                }


            }

            override fun onTabReselect(position: Int) {}
        })
    }

    override fun initObserver() {
    }

    /**
     * Removing the listener here balances the addListener call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function = IBusListener { busEvent ->
        when (busEvent) {
            is LoginEvent -> {
                val windowStatus = busEvent.isSuccess
            }
        }
    }

    private fun initViewListener() {


    }
}
