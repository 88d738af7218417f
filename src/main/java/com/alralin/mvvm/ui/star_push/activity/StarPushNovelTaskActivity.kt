/*
 * Opens a screen titled with the novel label that hosts a single MainStarPushNovelFragment inside
 * a ViewPager2. The pager exists only to hold that one page, so the user cannot swipe it. Nothing
 * is observed or loaded here, and all content comes from the fragment.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushNovelFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R
import kotlin.jvm.JvmStatic

class StarPushNovelTaskActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var viewPager: ViewPager2? = null

    private val mFragments = ArrayList<Fragment>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // The intent carries no extras, so this screen needs no arguments.
            val intent = Intent(context, StarPushNovelTaskActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_star_push_novel_task

    override fun initView() {
        // Sets the text on the base class title bar, which this activity leaves visible.
        setTitle("小说")

        initDataView()
        initViewPager()
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    private fun initDataView() {
        viewPager = findViewById(R.id.vp_view_pager)
    }

    private fun initViewPager() {
        mFragments.clear()
        mFragments.add(MainStarPushNovelFragment.newInstance())

        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager,lifecycle,mFragments)
        // With one page, swiping is turned off, so horizontal gestures go to the fragment's
        // content.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = true
        // Equals 1, the single page.
        viewPager?.offscreenPageLimit = mFragments.size
    }
}
