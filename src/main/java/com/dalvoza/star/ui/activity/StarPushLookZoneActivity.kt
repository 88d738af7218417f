/*
 * Shows a full-screen page with two swipeable fragments, StarPushLookZoneMaterialFragment and
 * StarPushLookZoneTaskFragment, under a two-tab strip. initView finds the views, builds the
 * fragment list and the tab entries in matching order, and then wires the back button. Tab taps
 * and page swipes both go through setCurrentPage, which turns a title back into an index and moves
 * the pager and the tab strip to it so they stay in step.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.ui.fragment.StarPushLookZoneMaterialFragment
import com.dalvoza.star.ui.fragment.StarPushLookZoneTaskFragment
import com.dalvoza.star.viewmodel.StarPushViewModel

import java.util.ArrayList

import kotlin.jvm.JvmStatic

class StarPushLookZoneActivity : BaseMvvmActivity<StarPushViewModel>() {


    private var layoutTitle: ConstraintLayout? = null

    private var ivBack: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var mainTab: CommonTabLayout? = null

    //tab
    private val TAB_STORE: String = "免费素材"
    private val TAB_MY: String = "任务列表"
    /**
     * The order must match mFragments, because pager page i and tab i both map to mTitles[i];
     * adding or reordering a title needs the same change in initViewPager.
     */
    private val mTitles: Array<String> = arrayOf(TAB_STORE, TAB_MY)
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //Fragment
    private val mFragments = ArrayList<Fragment>()

    //当前页面索引
    private var currentPage = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, StarPushLookZoneActivity::class.java)
            // The intent has no extras, so the screen always opens on page 0.
            context.startActivity(starter)
        }
    }

    override fun isSetFitSystemWindow(): Boolean = false

    override fun isShowTitleBar(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_look_zone
    }

    override fun initView() {
        setStatusBar(true)
        // This must run first: the later steps reach the views through safe calls, so if they ran
        // before it they would silently do nothing.
        initDataView()
        initViewPager()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        viewPager = findViewById(R.id.view_pager2)
        mainTab = findViewById(R.id.main_tab)
        // Pushes the title row down by the status-bar height so the status bar does not cover it.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initViewPager() {
        // Clearing first keeps both lists at two entries if this runs again.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushLookZoneMaterialFragment.newInstance())
        mFragments.add(StarPushLookZoneTaskFragment.newInstance())

        for (i in mTitles) {
            mTabEntities.add(TabEntity(i, 0, 0))
        }
        viewPager?.adapter = MyPagerAdapter2(
            supportFragmentManager,
            lifecycle, mFragments
        )
        viewPager?.isUserInputEnabled = true
        viewPager?.isNestedScrollingEnabled = true
        // With two pages, a limit of 2 keeps the hidden fragment alive, so switching tabs does not
        // recreate it.
        viewPager?.offscreenPageLimit = mFragments.size
        mainTab?.setTabData(mTabEntities)
        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes take the same path as taps, so the tab strip follows the pager.
                setCurrentPage(mTitles[position])
            }
        })
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }
    }

    /**
     * Matches by title rather than by index. The loop never breaks, so if two titles were equal
     * the later index would win, and a title not in mTitles changes nothing. For example, "任务列表"
     * matches at index 1, so page 1 is selected with animation and tab 1 is highlighted.
     */
    private fun setCurrentPage(checkedTab: String) {
        var index = 0
        for (title in mTitles) {
            if (checkedTab == title) {
                currentPage = index
                viewPager?.setCurrentItem(currentPage, true)
                mainTab?.currentTab = currentPage
            }
            index += 1
        }

    }

    override fun initObserver() {
    }

    override fun initData() {
    }

}
