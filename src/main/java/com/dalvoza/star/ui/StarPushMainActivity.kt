/*
 * Hosts three top-level pages in a ViewPager2 and drives them from a CommonTabLayout bar below,
 * with swiping turned off so the page changes only through code. Tab taps and Bus events both go
 * through setCurrentPage, which moves the pager, syncs the bar and then restyles the bar
 * background, tab colours and status bar for the chosen page. The Bus listener is added in
 * initView and removed in onDestroy. mTitles, the two icon arrays and mFragments are parallel by
 * index, so position 0 is the promotion page in each of them.
 */
package com.dalvoza.star.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.ui.common.StarEvent
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushMainActivity : BaseMvvmActivity<StarPushViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StarPushMainActivity::class.java)
            context.startActivity(starter)
        }
    }

    private var viewPager: ViewPager2? = null

    private var starMainTab: CommonTabLayout? = null
    private var ivMainTabBg: ImageView? = null

    /**
     * Index into mTitles of the shown page, read by setCurrentPageStatusBar to pick the status bar
     * mode.
     */
    private var currentPage = 0 //当前页下标
    private var ivBack: ViewPager2? = null

    //主导航栏
    private val TAB_PROMOTION = "推广"
    private val TAB_TASK = "任务"
    private val TAB_DATA = "数据"

    /**
     * Order fixes page order and must match the order fragments are added in initTabAndViewPager
     * and the order of both icon arrays.
     */
    private val mTitles = arrayOf("推广", "任务", "数据")

    private val mFragments: ArrayList<Fragment> = ArrayList()
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    // 未选中icon
    private val mIconUnselectIds = intArrayOf(
        R.drawable.icon_star_main_tab_pomotion_normal,
        R.drawable.icon_star_main_tab_task_normal,
        R.drawable.icon_star_main_tab_data_normal
    )

    // 选中icon
    private val mIconSelectIds = intArrayOf(
        R.drawable.icon_star_main_tab_pomotion_selected,
        R.drawable.icon_star_main_tab_task_selected,
        R.drawable.icon_star_main_tab_data_selected
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_main
    }

    /**
     * Views are looked up before the tab and pager setup that uses them; the status bar starts in
     * the promotion mode because page 0 is shown first.
     */
    override fun initView() {
        Bus.getInstance().addListener(function)
        initDataView()

        setStatusBar(false)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager2)
        starMainTab = findViewById(R.id.star_tab)
        ivMainTabBg = findViewById(R.id.iv_main_tab_bg)
    }


    /**
     * 初始化主导航栏tab和ViewPager
     */
    private fun initTabAndViewPager() {

        // Clearing first keeps a repeated call from adding a second set of pages and tabs.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushMainPromotionFragment.newInstance()) // 推广

        // 任务列表
        mFragments.add(StarPushMainTaskFragment.newInstance())

        // 数据页面
        mFragments.add(StarPushMainDataFragment.newInstance())
        // One entity per title, e.g. index 1 pairs the task title with the task selected and
        // unselected icons.
        mTitles.forEachIndexed { index, s ->
            mTabEntities.add(TabEntity(mTitles[index], mIconSelectIds[index], mIconUnselectIds[index]))
        }
        // The adapter uses the activity's fragment manager and lifecycle to host the three
        // fragments.
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // With user input off, only setCurrentPage can change the page.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // Keeps one page on each side of the current one alive.
        viewPager?.offscreenPageLimit = 1
        // The pager does not save or restore its own state, so a recreated activity starts again
        // on page 0.
        viewPager?.isSaveEnabled = false
        starMainTab?.setTabData(mTabEntities)

        starMainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Goes through the title so taps take the same path as Bus-driven switches.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {}
        })

        // Applies the promotion style because page 0 is selected at start.
        setMainTabStyle()
    }

    /**
     * 设置viewpager页面
     * 主导航栏设计选中样式
     *
     */
    private fun setCurrentPage(checkedTab: String) {
        // Finds the index whose title matches, e.g. TAB_TASK gives 1 and the pager jumps to page 1
        // with no animation; the tab bar is set too so Bus-driven switches keep it in sync.
        mTitles.forEachIndexed { pageIndex, tab ->
            if (checkedTab == tab) {
                currentPage = pageIndex
                viewPager?.setCurrentItem(pageIndex, false)
                starMainTab?.setCurrentTab(currentPage)
            }
        }
        // Promotion gets white titles, white icons and the first background; every other page gets
        // dark titles and the second background.
        if (checkedTab == TAB_PROMOTION) {
            setMainTabStyle()
            ivMainTabBg?.setImageResource(R.drawable.ic_star_main_tab_bg)
        } else {
            mTitles.forEachIndexed { index, s ->
                starMainTab?.getTitleView(index)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            }
            ivMainTabBg?.setImageResource(R.drawable.ic_star_main_tab_bg2)
        }
        setCurrentPageStatusBar()
    }

    /**
     *设置状态栏
     */
    private fun setCurrentPageStatusBar() {
        // Passes false for the promotion page and true for the others, matching the backgrounds
        // chosen in setCurrentPage.
        val pageName = mTitles[currentPage]
        if (pageName == TAB_PROMOTION) {
            setStatusBar(false)
        } else {
            setStatusBar(true)
        }
    }

    /**
     * 主导航栏设计选中样式
     */
    private fun setMainTabStyle() {
        // Turns every title white and gives each tab the white icon matched to its title.
        mTitles.forEachIndexed { index, s ->
            starMainTab?.getTitleView(index)?.setTextColor(ColorUtils.getColor(R.color.white))
            if (s == TAB_PROMOTION) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_pomotion_white)
            } else if (s == TAB_TASK) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_task_white)
            } else if (s == TAB_DATA) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_data_white)
            }
        }
    }

    override fun initData() {
    }


    /**
     * Held in a field so the same instance can be removed in onDestroy. BACK, which the data
     * page's back button sends, closes the activity; the three task events switch to the task tab;
     * other events are ignored.
     */
    private val function = IBusListener {
        if (it is StarEvent) {
            when (it.type) {
                StarEvent.EventTypeEnum.BACK -> {
                    finish()
                }
                StarEvent.EventTypeEnum.TASK_PLAYLET,
                StarEvent.EventTypeEnum.TASK_NOVEL,
                StarEvent.EventTypeEnum.TASK_REALIZED -> {
                    setCurrentPage(TAB_TASK)
                }
                else -> {}
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops the Bus from calling into a destroyed activity.
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {


    }

    private var bitmap: Bitmap? = null
    private fun setBlurTopBg() {

    }


    override fun initObserver() {

    }


    override fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * With this false, content draws under the status bar, which is why the data page pads its
     * title by the status bar height.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }
}
