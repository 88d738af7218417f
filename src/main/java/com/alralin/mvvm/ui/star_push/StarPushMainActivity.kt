/*
 * An activity with three icon tabs (promotion, task, data) over a ViewPager2 in which swiping is
 * off. Each tab change, whether from a tap or from a StarEvent on the Bus, goes through
 * setCurrentPage. That method finds the page by title, switches the pager and the tab, then
 * restyles the tab text and sets the status bar mode. The promotion tab uses white titles and
 * icons with setStatusBar(false), and the other tabs use dark titles with setStatusBar(true).
 * initDataView must run before initTabAndViewPager, because until it does the view fields are null
 * and every ?. call on them does nothing.
 */
package com.alralin.mvvm.ui.star_push

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.ui.star_push.common.StarEvent
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class StarPushMainActivity : BaseMvvmActivity<StarPushViewModel>() {
    override fun getLayoutId() = R.layout.activity_star_push_main


    override fun initData() {
    }


    /**
     * These fields are null until initDataView runs, and every use goes through ?., so earlier
     * calls are silently skipped.
     */
    private var starMainTab: CommonTabLayout? = null
    private var viewPager: ViewPager2? = null


    /**
     * The titles also serve as keys, since setCurrentPage, setCurrentPageStatusBar and
     * setMainTabStyle match on these strings, so they must stay distinct.
     */
    private val TAB_PROMOTION = "推广"
    private val TAB_TASK = "任务"
    private val TAB_DATA = "数据"

    //                推广  任务  数据
    private val mTitles = arrayOf(TAB_PROMOTION, TAB_TASK, TAB_DATA)

    private val mFragments: ArrayList<Fragment> = ArrayList()

    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()

    /**
     * This array and mIconSelectIds are indexed in parallel with mTitles, so all three must hold
     * the same count (3) or the loop in initTabAndViewPager throws ArrayIndexOutOfBoundsException.
     */
    private val mIconUnselectIds = intArrayOf(
        R.drawable.icon_star_main_tab_pomotion_normal,
        R.drawable.icon_star_main_tab_task_normal,
        R.drawable.icon_star_main_tab_data_normal
    )

    private val mIconSelectIds = intArrayOf(
        R.drawable.icon_star_main_tab_pomotion_selected,
        R.drawable.icon_star_main_tab_task_selected,
        R.drawable.icon_star_main_tab_data_selected
    )


    companion object {

        // The activity starts with a plain Intent and no extras, so there is nothing to read back
        // in initData.
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, StarPushMainActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        Bus.getInstance().addListener(function)
        initDataView()
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0, getStatusBarHeight(), 0, 0)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        // The first page is the promotion tab, so the initial status bar mode matches what
        // setCurrentPageStatusBar would pick for page 0.
        setStatusBar(false)
        initTabAndViewPager()
        initViewListener()
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager2);
        starMainTab = findViewById(R.id.star_tab);
    }


    private fun initTabAndViewPager() {
        mFragments.clear()
        mTabEntities.clear()

        // Adding order must match mTitles, because a tab position is mapped to a title and then
        // back to a page index.
        mFragments.add(StarPushMainPromotionFragment.newInstance())
        mFragments.add(StarPushMainTaskFragment.newInstance())
        mFragments.add(StarPushMainDataFragment.newInstance())

        for ((i, title) in mTitles.withIndex()) {
            mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]))
        }

        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        //viewPager2点击无效滑动
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // The limit equals the page count (3), so all pages stay attached and switching does not
        // recreate them.
        viewPager?.offscreenPageLimit = mFragments.size


        starMainTab?.setTabData(mTabEntities)
        starMainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Example: a tap at position 1 gives TAB_TASK, and setCurrentPage matches it back
                // to index 1.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })

        // Page 0 is the promotion tab, so the tabs start in the white style.
        setMainTabStyle()

    }


    private var currentPage = 0

    /**
     * Example for TAB_TASK: the loop sets currentPage to 1 and moves the pager and tab without
     * animation, then all three titles turn to color_333333 and the status bar is set with true.
     * For a title not in mTitles, currentPage does not change but the restyling still runs.
     */
    private fun setCurrentPage(checkedTab: String) {
        var index = 0

        for (title in mTitles) {
            if (checkedTab == title) {
                currentPage = index
                viewPager?.setCurrentItem(currentPage, false);
                starMainTab?.currentTab = currentPage
            }
            ++index
        }
        if (TAB_PROMOTION == checkedTab) {
            setMainTabStyle()
        } else {
            // Only the text colour is set in this branch, and the icon images are not touched
            // here.
            index = 0
            for (title in mTitles) {
                starMainTab?.getTitleView(index)?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                ++index
            }
        }

        setCurrentPageStatusBar()
    }

    private fun setCurrentPageStatusBar() {
        // The choice is keyed on the title of currentPage, so it follows whatever setCurrentPage
        // last matched.
        if (mTitles[currentPage] == TAB_PROMOTION) {
            setStatusBar(false)
        } else {
            setStatusBar(true)
        }
    }

    /**
     * Each title is set to white, and each icon is replaced with its white drawable by matching
     * the title, whatever the selected tab is.
     */
    private fun setMainTabStyle() {
        var index = 0
        for (title in mTitles) {
            starMainTab?.getTitleView(index)?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
            if (title == TAB_PROMOTION) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_pomotion_white)
            } else if (title == TAB_TASK) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_task_white)
            } else if (title == TAB_DATA) {
                starMainTab?.getIconView(index)?.setImageResource(R.drawable.icon_star_main_tab_data_white)
            }
            ++index
        }

    }


    override fun initObserver() {
    }

    private fun initViewListener() {
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener balances the addListener call in initView.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Only StarEvent is handled. The three TASK_* types go through setCurrentPage just as a tap
     * does, so the pager, the tab styling and the status bar all update together.
     */
    private val function = IBusListener { busEvent ->
        if (busEvent is StarEvent) {
            when (busEvent.type) {
                StarEvent.EventTypeEnum.BACK -> finish()
                StarEvent.EventTypeEnum.TASK_PLAYLET, StarEvent.EventTypeEnum.TASK_NOVEL, StarEvent.EventTypeEnum.TASK_REALIZED -> setCurrentPage(
                    TAB_TASK
                )
                else -> {}
            }
        }
    }

    private var bitmap: Bitmap? = null

    private fun setBlurTopBg() {
    }

}
