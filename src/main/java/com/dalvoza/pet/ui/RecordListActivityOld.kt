/*
 * Hosts a two-tab pager of record lists, where each tab holds a `RecordFragmentOld` built with its
 * tab index. `start` passes the tab to open as the "currentPage" extra, and `initView` reads it
 * back. `initView` then binds the views, shifts the title row below the status bar and calls
 * `initViewPager`. That method builds the tabs and fragments in step, so tab i and fragment i
 * share an index, and only then selects the requested page.
 */
package com.dalvoza.pet.ui

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.google.android.material.tabs.TabLayout
import com.dalvoza.pet.R
import com.dalvoza.pet.viewmodel.PetViewModel

class RecordListActivityOld : BaseMvvmActivity<PetViewModel>() {


    private var ivClose: ImageView? = null
    private var mTabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var llTitle: LinearLayout? = null
    private var currentPage: Int = 0 // 0-积分  1-钻石

    companion object {
        @JvmStatic
        fun start(context: Context, currentPage: Int) {
            val intent = Intent(context, RecordListActivityOld::class.java)
            intent.putExtra("currentPage", currentPage)
            context.startActivity(intent)
        }
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_record_list_old
    }

    override fun initView() {
        setStatusBar(true)

        // Falls back to 0, the first tab, when the intent is null or carries no "currentPage"
        // extra.
        currentPage = intent?.getIntExtra("currentPage",0)?:0

        ivClose = findViewById(R.id.iv_close)
        mTabLayout = findViewById(R.id.tabLayout)
        mViewPager = findViewById(R.id.view_pager)
        llTitle = findViewById(R.id.ll_title)
        // The window does not fit system windows here, so the title row's top margin is set to the
        // status bar height to keep it out from under the bar; the cast requires the title row's
        // parent to be a `ConstraintLayout`.
        val layoutParams: ConstraintLayout.LayoutParams =
            llTitle?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = getStatusBarHeight()

        initViewPager()
        ivClose?.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

    fun initViewPager() {
        val fragments: MutableList<Fragment> = ArrayList()
        val title =
            arrayOf("积分", "钻石")
        // Tabs and fragments are added in the same loop, so tab i, fragment i and title[i] always
        // line up with the index passed to `newInstance`.
        for (i in title.indices) {
            val tabTitle = mTabLayout?.newTab()
            tabTitle?.text = title[i]
            tabTitle?.apply { mTabLayout?.addTab(this) }
            fragments.add(RecordFragmentOld.newInstance(i))
        }
        val fragmentAdapter: FragmentStatePagerAdapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return title[position]
                }

                // Returning null means the adapter hands the pager no saved fragment state to
                // restore after recreation.
                override fun saveState(): Parcelable? {
                    return null
                }
            }
        mViewPager?.adapter = fragmentAdapter
        // With only two pages, a limit of 1 keeps both fragments alive while swiping.
        mViewPager?.offscreenPageLimit = 1
        mTabLayout?.setupWithViewPager(mViewPager)
        // Set after `setupWithViewPager` so the linked tab follows the selected page, for example
        // currentPage 1 selects the second tab.
        mViewPager?.currentItem = currentPage

    }

}
