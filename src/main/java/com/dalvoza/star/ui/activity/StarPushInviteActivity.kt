/*
 * Hosts a single invite fragment inside a ViewPager2 that the user cannot swipe. initView must
 * look up the pager before initViewPager builds the adapter from mFragments, because every pager
 * call is null-safe and would otherwise do nothing. initData and initObserver are empty.
 */
package com.dalvoza.star.ui.activity

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.dalvoza.star.R
import com.dalvoza.star.ui.fragment.MainStarPushInviteFragment
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushInviteActivity  : BaseMvvmActivity<StarPushViewModel>() {
    companion object{
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, StarPushInviteActivity::class.java))
        }
    }

    private val mFragments = ArrayList<Fragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_star_push_invite
    }

    private var viewPager: ViewPager2? = null
    override fun initView() {
        setTitle("邀请")
        initDataView()
        initViewPager()
    }

    private fun initDataView() {
        viewPager = findViewById<ViewPager2>(R.id.view_pager2)
    }


    private fun initViewPager() {
        // Clearing the list first means it holds exactly one fragment even if initViewPager runs
        // more than once.
        mFragments.clear()
        mFragments.add(MainStarPushInviteFragment.newInstance())
        val myPagerAdapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        viewPager?.setAdapter(myPagerAdapter)
        viewPager?.setUserInputEnabled(false)
        viewPager?.setNestedScrollingEnabled(true)
        // The limit equals the fragment count, which is 1 here, so the only page stays created.
        viewPager?.offscreenPageLimit = mFragments.size
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

}
