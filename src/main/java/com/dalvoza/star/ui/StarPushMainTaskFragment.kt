/*
 * Hosts a four-page task screen in which a tab strip, not swiping, chooses which child fragment a
 * pager shows. The child fragments in mFragments and the titles in mTitles are built in the same
 * order, so a tab position, a title and a page index all name the same page. Tab taps and bus
 * events both go through setCurrentPage, which moves the pager and the tab strip together. The bus
 * listener is registered in initView and removed in onDestroy, and the back icon only posts a BACK
 * event.
 */
package com.dalvoza.star.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.ui.fragment.MainStarPushEntertainmentFragment
import com.dalvoza.star.ui.fragment.MainStarPushNovelFragment2
import com.dalvoza.star.ui.fragment.MainStarPushPlayletFragmentNew
import com.dalvoza.star.ui.fragment.MainStarPushRealizedFragment2
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 星推项目推广任务主页
 */
class StarPushMainTaskFragment : BaseMvvmFragment<StarPushViewModel>() {

    private var viewPager: ViewPager2? = null
    private var starTaskTab: CommonTabLayout? = null
    private var viewTab: ConstraintLayout? = null
    private var ivBack: ImageView? = null

    /**
     * Index of the page last chosen through setCurrentPage; it starts at 0, the first title.
     */
    private var currentPageIndex = 0
    private val tabPlaylet = "短剧"
    private val tabNovel = "小说"
    private val tabEntertainment = "文娱"
    private val tabRealized = "变现"
    /**
     * The order here must match the order of mFragments in initTabAndViewPager, because a tab
     * position is used directly as a pager index.
     */
    private val mTitles = arrayOf<String>(tabPlaylet, tabNovel, tabEntertainment,tabRealized)

    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    companion object {
        private const val TAG = "StarPushMainTaskFragment"

        @JvmStatic
        fun newInstance(): StarPushMainTaskFragment {
            // The Bundle is empty; the fragment reads no arguments.
            val args = Bundle()

            val fragment = StarPushMainTaskFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_main_task
    }

    override fun initView(mRootView: View?) {
        // The listener is added before the views exist; setCurrentPage uses safe calls, so an
        // early event does nothing instead of crashing.
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initViewListener()
        initTabAndViewPager()
    }
    private fun initDataView(mRootView: View?) {
        viewPager = mRootView?.findViewById(R.id.view_pager2)
        starTaskTab = mRootView?.findViewById(R.id.star_tab)
        viewTab = mRootView?.findViewById(R.id.view_tab)
        ivBack = mRootView?.findViewById(R.id.iv_back)


        // The top padding equals the status bar height, so the tab header sits below the status
        // bar.
        viewTab?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initTabAndViewPager() {
        // Both lists are cleared first, so calling this again rebuilds four pages instead of
        // appending four more.
        mFragments.clear()
        mTabEntities.clear()

        //初始化4个页面和tab的样式
        mFragments.add(MainStarPushPlayletFragmentNew.newInstance())
        mFragments.add(MainStarPushNovelFragment2.newInstance())
        mFragments.add(MainStarPushEntertainmentFragment.newInstance())
        mFragments.add(MainStarPushRealizedFragment2.newInstance())

        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }

        viewPager?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is off, so only a tab tap or a bus event can change the page.
        viewPager?.isUserInputEnabled = false
        //嵌套时候需要手动关闭滑动吧。
        viewPager?.isNestedScrollingEnabled = false

        viewPager?.offscreenPageLimit=1
        // The pager does not save or restore its own state, so after recreation it opens on its
        // first page.
        viewPager?.isSaveEnabled = false
        starTaskTab?.setTabData(mTabEntities)

        starTaskTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The position is turned back into a title and then into an index again, so tap,
                // bus event and pager all share one path.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    //设置当前是tab的那个
    private fun setCurrentPage(checkedTab: String) {
        // Titles are unique, so at most one index matches; an unknown title leaves the current
        // page unchanged.
        for (i in mTitles.indices) {
            if (checkedTab == mTitles[i]) {
                currentPageIndex = i

                viewPager?.setCurrentItem(currentPageIndex, false)
                // This also runs when the tab itself was tapped; setting the same index again
                // keeps the tab and the pager in step when the change came from the bus.
                starTaskTab?.currentTab = currentPageIndex
            }
        }
    }
    /**
     * Only three event types move the page: playlet goes to index 0, novel to 1 and realized to 3;
     * no event selects the entertainment page, and other events are ignored.
     */
    private val  function = IBusListener { event ->
        if (event is StarEvent){
            when(event.type){
                StarEvent.EventTypeEnum.TASK_PLAYLET -> {
                    setCurrentPage(tabPlaylet)
                }
                StarEvent.EventTypeEnum.TASK_NOVEL -> {
                    setCurrentPage(tabNovel)
                }
                StarEvent.EventTypeEnum.TASK_REALIZED -> {
                    setCurrentPage(tabRealized)
                }
                else -> {
                }
            }
        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            // The fragment does not close itself; whichever listener handles BACK on the bus
            // decides what happens.
            Bus.getInstance().sendEvent(StarEvent(StarEvent.EventTypeEnum.BACK))
        }
    }

    override fun initObserver() {

    }
    override fun onDestroy() {
        super.onDestroy()
        // Removing the same listener instance that was added keeps the bus from holding this
        // fragment after it is destroyed.
        Bus.getInstance().removeListener(function)
    }


}
