/*
 * Shows five task lists as pages of a ViewPager2, switched only by a CommonTabLayout, with a
 * search bar above them. initView must find the header views first, because the later tab, pager
 * and click setup all work through those fields. currentTab is the shared state between the two
 * halves: the tab listener writes it and the search click reads it to pick which search screen to
 * open. A bus listener is added in initView and removed in onDestroy.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.ui.activity.StarPushSearchTaskActivity
import com.dalvoza.star.ui.activity.StarPushStarMapTaskSearchActivity
import com.dalvoza.star.util.DrawableUtil
import com.dalvoza.star.viewmodel.StarPushViewModel
import java.util.ArrayList

class MainStarPushPlayletFragmentNew : BaseMvvmFragment<StarPushViewModel>() {

    private var layoutSearch: LinearLayout? = null
    private var viewPager: ViewPager2? = null
    private var playletTab: CommonTabLayout? = null
    /**
     * Index into mTitles and mFragments. It starts at 0 to match the tab selected at startup.
     */
    private var currentTab = 0

    companion object {
        private const val TAG = "MainStarPushPlayletFragment"
        @JvmStatic
        fun newInstance(): MainStarPushPlayletFragmentNew {
            return MainStarPushPlayletFragmentNew().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    /**
     * Order matters: the tab at index i shows mFragments[i], so these titles must stay in the same
     * order as the fragments added in initPlayletTabView.
     */
    private val mTitles = arrayOf(
        "全部",
        "推广计划",
        "星图",
        "视频号",
        "快手",
    )
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()


    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_playlet_new
    }

    override fun initView(mRootView: View) {
        // The same function instance is passed to removeListener in onDestroy, so the listener is
        // registered exactly once and can be removed.
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initPlayletTabView(mRootView)
        initViewListener()
    }

    override fun onResume() {
        super.onResume()

    }


    private fun initHeaderViewById(headView: View?) {
        playletTab = headView?.findViewById(R.id.playlet_tab)
        layoutSearch = headView?.findViewById(R.id.layout_search)
        viewPager = headView?.findViewById(R.id.view_pager2)

        layoutSearch?.background = DrawableUtil.getShapeBorder(
            30 ,
            R.color.white ,
            1.0f ,
            R.color.color_ee48a9
        )
    }

    private fun initPlayletTabView(mRootView: View) {
        // Both lists are cleared first so that a second initView call rebuilds five tabs instead
        // of appending five more.
        mFragments.clear()
        mTabEntities.clear()
        //设置tab标题
        mTitles.forEach { title ->
            mTabEntities.add(TabEntity(title , 0 , 0))
        }
        playletTab?.setTabData(mTabEntities)
        playletTab?.currentTab = 0
        playletTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The labelled expression still assigns the fragment's own currentTab, because the
                // anonymous listener has no field of that name.
                MainStarPushPlayletFragmentNew@currentTab = position
                // With false the pager jumps straight to the page instead of scrolling through the
                // pages in between.
                viewPager?.setCurrentItem(position , false)
            }

            override fun onTabReselect(position: Int) {
                return
            }
        })

        //mFragments添加数据
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(taskType = 0))  //全部
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(taskType = 1)) //推广计划
        mFragments.add(MainStarPushPlayletStarMapTaskFragment.newInstance()) // 星图
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(taskType = 2)) // 视频号
        mFragments.add(MainStarPushPlayletNormalTaskFragment.newInstance(taskType = 3)) // 快手

        viewPager?.adapter =
            MyPagerAdapter2(childFragmentManager , lifecycle , mFragments)
        // With swiping off, pages change only through onTabSelect, so currentTab always matches
        // the visible page.
        viewPager?.isUserInputEnabled = false
        viewPager?.isNestedScrollingEnabled = false
        // One page on each side of the current one is kept alive, so neighbouring tabs keep their
        // state.
        viewPager?.offscreenPageLimit = 1
        viewPager?.isSaveEnabled = false

    }

    private fun initViewListener() {
        layoutSearch?.setOnClickListener { view ->
            if (!UserInfoUtil.isNotLogin()) {
                // Taps do nothing for users who are not logged in. For example, with tab 2 (星图)
                // selected the star-map search opens, while tabs 0, 1, 3 and 4 all open
                // StarPushSearchTaskActivity with "1".
                when (currentTab) {
                    0 -> {
                        StarPushSearchTaskActivity.start(mContext , "1")
                    }

                    2 -> {
                        StarPushStarMapTaskSearchActivity.start(mContext)
                    }

                    else -> {
                        StarPushSearchTaskActivity.start(mContext , "1")
                    }

                }
            }


        }
    }

    override fun initObserver() {
        mViewModel.run {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the instance added in initView.
        Bus.getInstance().removeListener(function)
    }

    /**
     * The one listener object shared by addListener and removeListener; it must be the same
     * reference for removal to match.
     */
    private val function = IBusListener {
    }


}
