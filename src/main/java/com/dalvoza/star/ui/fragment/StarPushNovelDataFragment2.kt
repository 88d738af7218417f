/*
 * Shows a novel-data screen made of a top summary view, a class picker, a row of filter chips and
 * a two-page ViewPager2 switched only by a tab layout. Summary requests are built from the
 * dataType and type fields and sent through the view model on resume and whenever the top view's
 * date or the class picker changes; initObserver feeds each result back into the top view. Filter
 * chips act only while the second page is current: each opens a dialog whose callback rewrites
 * that chip's label and passes the chosen Douyin id, theatre name or date into douyinFragment.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LiveDataBus
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.adapter.StarPushDataFilterTabAdapter
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.dialog.StarDataDescDialog
import com.dalvoza.star.dialog.StarPushBindDouyinSelectDialog
import com.dalvoza.star.dialog.StarPushDateSelectDialog
import com.dalvoza.star.dialog.StarPushTheatreSelectDialog
import com.dalvoza.star.model.StarPushOrderTotalReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.view.StarClassAndPlatformView2
import com.dalvoza.star.ui.view.StarIncomeDataView2
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * The Douyin filter state is kept here, not in the child page, so that reopened dialogs start from
 * the last choice.
 */
class StarPushNovelDataFragment2 : BaseMvvmFragment<StarPushViewModel>() {

    private var dataTab: CommonTabLayout? = null
    private var novelDataTopView: StarIncomeDataView2? = null
    private var rvFilterTab: RecyclerView? = null
    private var viewPager2: ViewPager2? = null
    private var layoutClassView: StarClassAndPlatformView2? = null
    private val mTitles = arrayOf("订单", "抖音视频")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var orderFragment: StarPushNovelDataOrderFragment? = null
    private var douyinFragment: StarPushNovelDataDouyinFragment? = null
    private var tabAdapter: StarPushDataFilterTabAdapter? = null
    private var balance: Double? = 0.0
    /**
     * Name of the first theatre in the last non-empty selection, or "" when that item has no name.
     */
    private var appIdStr: String = ""
    /**
     * 0 is the order page and 1 the Douyin page; only the tab select listener changes it.
     */
    private var currentPageIndex = 0
    /**
     * Last theatre selection, handed back to the dialog so it opens with that choice.
     */
    private var tagList: ArrayList<StarPushTheatreModel> = ArrayList()
    /**
     * Holds the "全部" marker until an account is picked; any value containing it is sent to the
     * Douyin page as null.
     */
    private var douyinId: String? = "全部"
    /**
     * Starts as "" and becomes null once the user clears the date.
     */
    private var selectedDate: String? = ""

    /**
     * Date range code from the top view, copied into each request.
     */
    private var dataType = 1
    /**
     * Class code from the class picker, copied into each request and mirrored into the top view.
     */
    private var type = 4

    companion object {
        private const val TAG = "请求-StarPushNovelDataFragment2："
        @JvmStatic
        fun newInstance(): StarPushNovelDataFragment2 {
            val args = Bundle()
            val fragment = StarPushNovelDataFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_star_push_novel_data2

    /**
     * No-op listener; the same instance must be passed to removeListener in onDestroy.
     */
    private val function: IBusListener = IBusListener { }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabRecycleView()
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.data_tab)
        novelDataTopView = mRootView?.findViewById(R.id.novelDataTopView)
        rvFilterTab = mRootView?.findViewById(R.id.rv_filter_tab)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    /**
     * Loading is shown by default for user-triggered refreshes, and onResume passes false.
     */
    private fun getStarPushOrderTotal(isShowLoading: Boolean? = true) {
        val req = StarPushOrderTotalReq()
        req.dataType = dataType
        req.type = type
        req.miniProgramType = 2
        mViewModel?.getStarPushNovelData(req, isShowLoading)
    }

    private fun initTabRecycleView() {
        val tabList = ArrayList<String>()
        // The chip labels are seeded from the Douyin list, so positions 0, 1 and 2 match the
        // dialogs below that rewrite them.
        tabAdapter = StarPushDataFilterTabAdapter(getDouyinTabList())
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvFilterTab?.layoutManager = linearLayoutManager
        rvFilterTab?.adapter = tabAdapter

        // On page 0 clicks do nothing; on page 1 the chip position picks the dialog.
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            when (currentPageIndex) {
                0 -> {
                    // No filter dialog on the order page
                }

                else -> {
                    when (position) {
                        0 -> {
                            showDouyinSelectDialog()
                        }

                        1 -> {
                            showTheatreSelectDialog()
                        }

                        2 -> {
                            showDateSelectDialog()
                        }
                    }
                }
            }
        }
    }

    private fun initTabAndViewPager() {
        mFragments.clear()
        mTabEntities.clear()
        orderFragment = StarPushNovelDataOrderFragment.newInstance()
        douyinFragment = StarPushNovelDataDouyinFragment.newInstance()
        mFragments.add(orderFragment!!)
        mFragments.add(douyinFragment!!)
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so pages change only through the tab listener, which keeps
        // currentPageIndex in step with the shown page.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // The limit equals the page count of 2, so neither page is dropped while the other is
        // shown.
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                // false jumps to the page without a smooth-scroll animation.
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun getOrderTabList(): MutableList<String> {
        val tabList = ArrayList<String>()
        tabList.add("选择剧场")
        return tabList
    }

    private fun getDouyinTabList(): MutableList<String> {
        val tabList = ArrayList<String>()
        tabList.add("全部抖音号")
        tabList.add("全部剧场")
        tabList.add("选择日期")
        return tabList
    }

    private fun initViewListener() {
        novelDataTopView?.setDataType(2)
        novelDataTopView?.onClickDataDescListener = {
            StarDataDescDialog.newInstance().showNow(childFragmentManager, "")
        }
        // Passes the current type to the picker, then calls setViewVisibility with whether the
        // picker is visible right now.
        novelDataTopView?.onClickClassListener = {
            layoutClassView?.setSelectType(type)
            layoutClassView?.visibility?.let { it ->
                layoutClassView?.setViewVisibility(it == View.VISIBLE)
            }

        }
        // Saves the new date range and refetches with loading shown.
        novelDataTopView?.onClickDateListener = { dataType: Int ->
            this@StarPushNovelDataFragment2.dataType = dataType
            getStarPushOrderTotal()
        }
        // A picked class updates type and the top view label, then refetches.
        layoutClassView?.onSelectTypeListener = { position ->
            type = position
            novelDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }
        // The top view's background follows the visibility flag posted under this key; the
        // observer is tied to this fragment's lifecycle.
        LiveDataBus.get().with("StarClassAndPlatformView2_isVisible", Boolean::class.java)
            .observe(this@StarPushNovelDataFragment2) {
                novelDataTopView?.setBgStyle(it)
            }
    }

    /**
     * The dialog opens preset to douyinId, and only the first selected item counts.
     */
    private fun showDouyinSelectDialog() {
        val dialog = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectDouyinListener = { list ->
            if (list.size > 0) {
                douyinId = list.safeGet(0)?.dyDouyinId
                // For example, picking id "123" shows "123" on chip 0 and sends it as the filter,
                // while an id containing "全部" restores the default label and sends null.
                val douyinStr = if (douyinId?.contains("全部") == true) {
                    "全部抖音号"
                } else {
                    douyinId
                }
                tabAdapter?.data?.set(0, douyinStr)
                tabAdapter?.notifyDataSetChanged()
                if (douyinId?.contains("全部") == true) {
                    douyinFragment?.setDouyinId(null)
                } else {
                    douyinFragment?.setDouyinId(douyinId)
                }
            }
        }
    }

    private fun showTheatreSelectDialog() {
        val dialog = StarPushTheatreSelectDialog.newInstance(
            tagList,
            StarPushTheatreSelectDialog.dataDouyin
        )
        dialog.showNow(childFragmentManager, "")
        // The label placeholder depends on the page, but the Douyin page always receives the
        // filter.
        dialog.onSelectTheatreListener = { list ->
            if (list.size > 0) {
                tagList = list
                appIdStr = list.safeGet(0)?.name ?: ""
                val appIdName: String
                if (currentPageIndex == 0) {
                    appIdName = if (appIdStr.contains("全部")) {
                        "选择剧场"
                    } else {
                        appIdStr
                    }
                    tabAdapter?.data?.set(0, appIdName)
                    tabAdapter?.notifyDataSetChanged()
                } else {
                    // On page 1 chip 1 is rewritten, and a name containing "全部" shows the default
                    // label.
                    appIdName = if (appIdStr.contains("全部")) {
                        "全部剧场"
                    } else {
                        appIdStr
                    }
                    tabAdapter?.data?.set(1, appIdName)
                    tabAdapter?.notifyDataSetChanged()
                }

                // The check runs on the label, so a "全部" name, or a page-0 placeholder, clears the
                // app filter with null.
                if (appIdName.contains("全部")) {
                    douyinFragment?.setAppId(null)
                } else {
                    douyinFragment?.setAppId(appIdStr)
                }
            }
        }
    }

    private fun showDateSelectDialog() {
        val dialog = StarPushDateSelectDialog.newInstance(selectedDate)
        dialog.showNow(childFragmentManager, "")
        // An empty string clears the date: selectedDate becomes null and chip 2 shows its
        // placeholder again.
        dialog.onSelectDateListener = { selectStr ->
            if (selectStr.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = selectStr
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            douyinFragment?.setSelectDate(selectedDate)
        }
    }

    override fun initObserver() {
        // Each summary result is written straight into the top view.
        mViewModel?.getStarPushNovelDataResult?.observe(this@StarPushNovelDataFragment2, { data ->
            novelDataTopView?.setOrderDataInfo(data)
        })
    }

    override fun onResume() {
        super.onResume()
        // Nothing is fetched when the user is not logged in.
        if (UserInfoUtil.isNotLogin()) {
            return
        }
        // Refreshes without a loading indicator each time the fragment resumes.
        getStarPushOrderTotal(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initView.
        Bus.getInstance().removeListener(function)
    }
}
