/*
 * Shows two fragments in a ViewPager2, with a CommonTabLayout above it that stays in step with the
 * pager. Choosing a tab and swiping a page both call setCurrentPage with the title at that
 * position. That method turns the title back into its index and moves both widgets to it. Tabs and
 * pages share one index, so mTitles and mFragments must stay in the same order. initView finds the
 * views before it builds the pager, because the pager setup depends on them.
 */
package com.alralin.mvvm.ui.star_push.activity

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
import com.alralin.mvvm.ui.star_push.fragment.StarPushMaterialMyFragment
import com.alralin.mvvm.ui.star_push.fragment.StarPushMaterialStoreFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R
import kotlin.jvm.JvmStatic

class StarPushMaterialStoreActivity : BaseMvvmActivity<StarPushViewModel>() {
    private val TAB_STORE = "素材商店"
    private val TAB_MY = "已获取素材"
    /**
     * The order sets each tab's index, and initViewPager adds the fragments in the same order:
     * store first, then acquired.
     */
    private val mTitles: Array<String> = arrayOf(TAB_STORE, TAB_MY)

    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()

    private var layoutTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var mainTab: CommonTabLayout? = null
    /**
     * Only setCurrentPage writes this field, and it holds the index of the last title matched
     * there.
     */
    private var currentPage = 0

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StarPushMaterialStoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_star_push_material_store

    override fun isSetFitSystemWindow() = false

    override fun isShowTitleBar() = false

    /**
     * The order matters. If the views were not found first, every safe call in initViewPager and
     * initViewListener would silently do nothing.
     */
    override fun initView() {
        setStatusBar(true)
        initDataView()
        initViewPager()
        initViewListener()
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    private fun initDataView() {
        layoutTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        viewPager = findViewById(R.id.vp_view_pager)
        mainTab = findViewById(R.id.main_tab)

        // Top padding equal to the status bar height keeps the custom title below the status bar.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    private fun initViewPager() {
        // The lists are cleared so that a second call does not add pages or tabs twice.
        mFragments.clear()
        mTabEntities.clear()

        mFragments.add(StarPushMaterialStoreFragment.newInstance())
        mFragments.add(StarPushMaterialMyFragment.newInstance())

        for (mTitle in mTitles) {
            mTabEntities.add(TabEntity(mTitle, 0, 0))
        }
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager,lifecycle,mFragments)
        viewPager?.isUserInputEnabled = true
        viewPager?.isNestedScrollingEnabled = true
        // A limit equal to the fragment count, which is two, keeps both pages alive while you
        // switch between them.
        viewPager?.offscreenPageLimit = mFragments.size

        mainTab?.setTabData(mTabEntities)
        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // A tab's position is also an index into mTitles, so tab 1 selects the second
                // title.
                setCurrentPage(mTitles[position])
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Swiping to page 1 calls setCurrentPage with the second title. That sets currentPage to
        // 1, asks the pager for the item it already shows, and sets the tab to 1.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentPage(mTitles[position])
            }
        })
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }

    }

    /**
     * Each title is compared with checkedTab, and only a match changes state. A title that is not
     * in mTitles leaves the page and tab unchanged.
     */
    private fun setCurrentPage(checkedTab: String) {
        for ((index, title) in mTitles.withIndex()) {
            if (checkedTab == title) {
                currentPage = index
                viewPager?.setCurrentItem(index, true)
                mainTab?.currentTab = currentPage
            }
        }
    }
}
