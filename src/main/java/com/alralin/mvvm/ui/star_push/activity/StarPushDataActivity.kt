/*
 * Shows the data screen as a ViewPager2 that holds a single MainStarPushDataFragment, with swiping
 * turned off. initView sets the title and builds the pager. initData and initObserver are empty,
 * so any loading is left to the fragment.
 */
package com.alralin.mvvm.ui.star_push.activity

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.alralin.mvvm.ui.star_push.fragment.MainStarPushDataFragment
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

import java.util.ArrayList

class StarPushDataActivity : BaseMvvmActivity<StarPushViewModel>() {
    private var viewPager: ViewPager2? = null
    private val mFragments = ArrayList<Fragment>()
    override fun getLayoutId() = R.layout.activity_star_push_data

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushDataActivity::class.java))
        }
    }

    override fun initView() {
        setTitle("数据")

        initDataView()
        //初始化viewPage
        initViewPager()
    }

    private fun initDataView() {
        viewPager = findViewById(R.id.view_pager)
    }

    //初始化viewPager
    private fun initViewPager() {

        // Clearing first keeps a repeated call from adding a second copy of the fragment.
        mFragments.clear()
        mFragments.add(MainStarPushDataFragment.newInstance())

        // The adapter is tied to the activity's fragment manager and lifecycle, so the pages live
        // and die with this screen.
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // With user input off, pages can change only from code, never by a swipe.
        viewPager?.isUserInputEnabled = false

        viewPager?.setNestedScrollingEnabled(true)
        // 设置缓存页面数量，如果有多个Fragment，设置足够大的值
        viewPager?.offscreenPageLimit = mFragments.size
    }

    override fun initData() {

    }

    override fun initObserver() {
    }


}
