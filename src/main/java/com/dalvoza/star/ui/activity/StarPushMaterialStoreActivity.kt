/*
 * Shows a full-screen page with two swipeable fragments, StarPushMaterialStoreFragment and
 * StarPushMaterialMyFragment, under a two-tab strip. initView finds the views, builds the fragment
 * list and the tab entries in the same order, and then wires the back button. Both tab taps and
 * pager swipes call setCurrentPage, which maps a title to its index and moves both the pager and
 * the tab strip there so neither falls out of step.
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
import com.dalvoza.star.ui.fragment.StarPushMaterialMyFragment
import com.dalvoza.star.ui.fragment.StarPushMaterialStoreFragment
import com.dalvoza.star.viewmodel.StarPushViewModel

import java.util.ArrayList

import kotlin.jvm.JvmStatic

class StarPushMaterialStoreActivity : BaseMvvmActivity<StarPushViewModel>() {


    private var layoutTitle: ConstraintLayout? = null

    private var ivBack: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var mainTab: CommonTabLayout? = null

    //tab
    private val TAB_STORE: String = "素材商店"
    private val TAB_MY: String = "已获取素材"
    /**
     * Index i here must name fragment i in mFragments, since both the pager and the tab strip
     * resolve positions through this array.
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
            val starter = Intent(context, StarPushMaterialStoreActivity::class.java)
            // No extras are passed, so the screen always starts on the first page.
            context.startActivity(starter)
        }
    }

    override fun isSetFitSystemWindow(): Boolean = false

    override fun isShowTitleBar(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_material_store
    }

    override fun initView() {
        setStatusBar(true)
        // This runs before the other setup steps because they use the views it finds; through the
        // safe calls they would otherwise do nothing.
        initDataView()
        initViewPager()
        initViewListener()
    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        viewPager = findViewById(R.id.view_pager2)
        mainTab = findViewById(R.id.main_tab)
        // The top padding equals the status-bar height, so the title row starts below the status
        // bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initViewPager() {
        // Clearing first stops a repeated call from doubling the fragments and tab entries.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(StarPushMaterialStoreFragment.newInstance())
        mFragments.add(StarPushMaterialMyFragment.newInstance())

        for (i in mTitles) {
            mTabEntities.add(TabEntity(i, 0, 0))
        }
        viewPager?.adapter = MyPagerAdapter2(
            supportFragmentManager,
            lifecycle, mFragments
        )
        viewPager?.isUserInputEnabled = true
        viewPager?.isNestedScrollingEnabled = true
        // Set to the page count, which is 2, so the off-screen fragment is kept and not rebuilt on
        // every switch.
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
                // A swipe reports the new position here, and routing it through setCurrentPage
                // keeps the highlighted tab matched to the page.
                setCurrentPage(mTitles[position])
            }
        })
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener { finish() }
    }

    /**
     * Every matching title sets currentPage and moves both widgets, and the loop runs to the end.
     * An unknown title leaves everything unchanged. For example, "已获取素材" is found at index 1, so
     * the pager animates to page 1 and tab 1 is selected.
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
