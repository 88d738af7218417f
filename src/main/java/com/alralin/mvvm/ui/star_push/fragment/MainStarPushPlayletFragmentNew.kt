/*
 * Builds a five-tab page in which a tab strip drives a ViewPager2 of child fragments, and a search
 * bar opens a search screen chosen by the selected tab. initView must look up the views first,
 * because the tab setup and the click listener both use the fields that step fills. The bus
 * listener is added in initView and removed in onDestroy. The selected tab index is shared between
 * the tab listener and the search click handler.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.common.DrawableUtil
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchTaskActivity
import com.alralin.mvvm.ui.star_push.activity.StarPushStarMapTaskSearchActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.melnerio.mhxq.R

class MainStarPushPlayletFragmentNew :
    BaseMvvmFragment<StarPushViewModel>() {
    private val function = IBusListener { event ->
        if (event is LoginEvent) {
            val checkStatusEvent: Boolean = event.isSuccess
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MainStarPushPlayletFragmentNew {
            val fragment = MainStarPushPlayletFragmentNew()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var viewPager: ViewPager2? = null
    private var playletTab: CommonTabLayout? = null


    /**
     * The order matters: initPlayletTabView and initViewListener read playletTab, viewPager and
     * layoutSearch, which stay null until initHeaderViewById runs.
     */
    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function);
        initHeaderViewById(mRootView)
        initPlayletTabView(mRootView)
        initViewListener()

    }

    override fun onResume() {
        super.onResume()
    }

    private var layoutSearch : LinearLayout? = null;

    private fun initHeaderViewById(headView: View?) {
        playletTab = headView?.findViewById(R.id.playlet_tab)
        layoutSearch = headView?.findViewById(com.dalvoza.pet.R.id.layout_search)
        viewPager = headView?.findViewById(R.id.viewPager)
        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30,
            com.tb.mob.R.color.white,
            1f,
            R.color.color_ee48a9
        )
    }

    /**
     * Changed only by onTabSelect. It starts at 0 to match the tab strip's initial selection.
     */
    private var currentTab: Int = 0
    /**
     * The index of each title matches the position of its page in mFragments, so tab i shows page
     * i.
     */
    private val mTitles = arrayOf("全部", "推广计划", "星图", "视频号", "快手")
    private val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
    private val mFragments: ArrayList<Fragment> = ArrayList()

    private fun initPlayletTabView(mRootView: View) {
        // Clearing both lists first stops a repeated call from adding duplicate tabs and pages.
        mFragments.clear()
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        playletTab?.setTabData(mTabEntities);
        playletTab?.currentTab = 0
        playletTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentTab = position
                // Passing false switches pages without the scroll animation.
                viewPager?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {
            }
        });
        // Position 2 holds the star-map fragment, so the normal-task arguments skip it. For
        // example, page position 3 gets argument 2 and position 4 gets argument 3.
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(0));
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(1));
        mFragments.add(MainStarPushPlayletStarMapTaskFragment.newInstance());
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(2));
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(3));
        viewPager?.adapter =
            MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // With swiping off, pages change only through the tab strip. This keeps currentTab equal
        // to the visible page.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // The limit equals the page count, so all five pages stay alive once created.
        viewPager?.offscreenPageLimit = mFragments.size

    }

    private fun initViewListener() {
        layoutSearch?.setOnClickListener{
            // If the user is not logged in, a LoginEvent(false) is sent and no search screen
            // opens.
            if(MyApplication.isNotLogin()){
                Bus.getInstance().sendEvent(LoginEvent(false))
                return@setOnClickListener;
            }
            // Only tab 2 opens the star-map search. Every other tab, including tab 0, makes the
            // same call with "1".
            if(currentTab == 0){
                StarPushSearchTaskActivity.start(mContext,"1");
            }else if(currentTab == 2){
                StarPushStarMapTaskSearchActivity.start(mContext);
            }else{
                StarPushSearchTaskActivity.start(mContext,"1");
            }
        }
    }

    override fun initObserver() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_playlet_new;
    }

    override fun onDestroy() {
        super.onDestroy();
        Bus.getInstance().removeListener(function)
    }
}
