/*
 * Hosts four task pages in a ViewPager2 with swiping turned off, driven by a CommonTabLayout.
 * Every page change goes through setCurrentPage, which turns a tab title into its index and moves
 * both the pager and the tab strip. It is reached from tab taps and from StarEvent messages on the
 * Bus, so an event of type TASK_PLAYLET, TASK_NOVEL or TASK_REALIZED selects the matching page.
 * The back button posts a BACK StarEvent, and the Bus listener is added in initView and removed in
 * onDestroy.
 */
package com.alralin.mvvm.ui.star_push

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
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
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushEntertainmentFragment
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushNovelFragment2
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushPlayletFragmentNew
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushRealizedFragment2
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.tb.mob.R

class StarPushMainTaskFragment : BaseMvvmFragment<StarPushViewModel>() {
    companion object {
        private const val TAG = "StarPushMainTaskFragment"

        @JvmStatic
        fun newInstance(): StarPushMainTaskFragment {
            val fragment = StarPushMainTaskFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var starTaskTab: CommonTabLayout? = null
    private var viewPager: ViewPager2? = null
    private var viewTab: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    /**
     * These titles both label the tabs and act as the keys setCurrentPage matches on, so they must
     * stay unique.
     */
    private val tabPlaylet = "短剧"
    private val tabNovel = "小说"
    private val tabEntertainment = "文娱"
    private val tabRealized = "变现"
    /**
     * Order must match mFragments: index 2 is the entertainment page and index 3 the realized
     * page.
     */
    private val mTitles = arrayOf(
        tabPlaylet,
        tabNovel,
        tabEntertainment,
        tabRealized,
    )

    private var currentPageIndex = 0

    private val mFragments: ArrayList<Fragment> = java.util.ArrayList()
    private val mTabEntities = java.util.ArrayList<CustomTabEntity>()

    override fun getLayoutRes(): Int {
        return com.melnerio.mhxq.R.layout.fragment_star_push_main_task
    }

    override fun initView(root: View) {
        // Although function is declared at the end of the class, it is a property set during
        // construction, so it already exists when initView runs.
        Bus.getInstance().addListener(function)
        initDataView(root)
        initViewListener()
        initTabAndViewPager()
    }

    private fun initDataView(root: View?) {
        viewPager = root?.findViewById(com.melnerio.mhxq.R.id.viewPager)
        starTaskTab = root?.findViewById(com.melnerio.mhxq.R.id.star_task_tab)
        viewTab = root?.findViewById(com.melnerio.mhxq.R.id.viewTab)
        ivBack = root?.findViewById(R.id.iv_back)
        // Top padding equal to the status bar height keeps the tab row below the status bar.
        viewTab?.setPadding(0, getStatusBarHeight(), 0, 0)

        val layoutSearch:LinearLayout? = view?.findViewById(com.melnerio.mhxq.R.id.layout_search)
        layoutSearch?.background = DrawableUtil.getShapeBorder(30, R.color.white, 1f, com.dalvoza.pet.R.color.color_20p_277ef1)
    }

    //加载tab
    private fun initTabAndViewPager() {
        // Clearing first keeps four pages and four tabs if this runs again, instead of appending
        // duplicates.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MainStarPushPlayletFragmentNew.newInstance())
        mFragments.add(MainStarPushNovelFragment2.newInstance())
        mFragments.add(MainStarPushEntertainmentFragment.newInstance())
        mFragments.add(MainStarPushRealizedFragment2.newInstance())
        for (title in mTitles) {
            //如果自定义Tab要展示图片，无法使用系统提供的TabEntity，可以自己实现CustomTabEntity
            mTabEntities.add(TabEntity(title, 0, 0))
        }

        //viewpager2
        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Pages change only through setCurrentPage, never by swiping.
        viewPager?.isUserInputEnabled = false //禁止viewpager滑动
        viewPager?.isNestedScrollingEnabled = false

        //预加载全部页面
        viewPager?.offscreenPageLimit = mFragments.size

        // Each TabEntity is built with 0 for both icon ids, so the tabs carry titles only.
        starTaskTab?.setTabData(mTabEntities)
        starTaskTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Going through the title rather than setting the index here keeps tab taps and
                // Bus events on one path; the setCurrentTab call inside reselects the tab that was
                // just tapped.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Scans mTitles and moves the pager and tab strip without animation to the index whose title
     * equals checkedTab. For example, the realized title matches on the fourth pass, so the index
     * becomes 3. A title not in the list changes nothing and leaves currentPageIndex as it was.
     * There is no break, so with duplicate titles the last match wins.
     */
    private fun setCurrentPage(checkedTab: String) {
        var firstIndex = 0
        for (tabChecked in mTitles) {
            if (checkedTab == tabChecked) {
                currentPageIndex = firstIndex
                viewPager?.setCurrentItem(currentPageIndex, false)
                starTaskTab?.setCurrentTab(currentPageIndex)
            }
            firstIndex++
        }
    }

    private fun initViewListener() {
        // Back is sent as a BACK StarEvent on the Bus instead of being handled here, so whichever
        // listener receives it decides what happens.
        ivBack?.setOnClickListener {
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
    }

    /**
     * Nothing is observed from the view model; the pages are set up entirely in initView.
     */
    override fun initObserver() {
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initView so the Bus stops calling into a destroyed fragment.
        Bus.getInstance().removeListener(function)
    }

    /**
     * For a StarEvent, three task types map to their tab titles and every other type, BACK
     * included, falls to the empty else. None of the handled types selects the entertainment page,
     * so it is reached only by tapping its tab.
     */
    private val function: IBusListener = IBusListener { `object` ->
        if (`object` is LoginEvent) {
            val loginEvent = `object`
            val isLoginSuccess = loginEvent.isSuccess
        } else if (`object` is StarEvent) {
            val starEvent: StarEvent = `object`
            when (starEvent.type) {
                StarEvent.EventTypeEnum.TASK_PLAYLET -> {
                    //短剧
                    setCurrentPage(tabPlaylet)
                }

                StarEvent.EventTypeEnum.TASK_NOVEL -> {
                    //小说
                    setCurrentPage(tabNovel)
                }

                StarEvent.EventTypeEnum.TASK_REALIZED -> {
                    //变现
                    setCurrentPage(tabRealized)
                }

                else -> {
                }
            }
        }
    }
}
