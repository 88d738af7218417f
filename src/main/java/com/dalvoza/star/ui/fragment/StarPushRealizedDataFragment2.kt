/*
 * Builds the realized-data screen: a summary header view on top, and below it a tab bar bound to a
 * ViewPager2 holding StarPushRealizedDataOrderFragment. dataType and type are the shared filter
 * state. The header's date callback sets dataType, and the class/platform picker sets type. Each
 * change calls getStarPushOrderTotal, which sends both values to the view model. The totals come
 * back through the LiveData observed in initObserver and are handed to the header. onResume
 * re-requests totals without a loading indicator on every resume while logged in.
 */
package com.dalvoza.star.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LiveDataBus
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.bus.Bus
import com.dalvoza.star.bus.IBusListener
import com.dalvoza.star.dialog.StarDataDescDialog
import com.dalvoza.star.model.StarPushOrderTotalReq
import com.dalvoza.star.ui.view.StarClassAndPlatformView2
import com.dalvoza.star.ui.view.StarIncomeDataView2
import com.dalvoza.star.viewmodel.StarPushViewModel

/**
 * 数据中心----已实现
 */
class StarPushRealizedDataFragment2 : BaseMvvmFragment<StarPushViewModel>() {
    companion object {
        private const val TAG = "请求-StarPushRealizedDataFragment2："
        @JvmStatic
        fun newInstance(): StarPushRealizedDataFragment2 {
            val args = Bundle()
            val fragment = StarPushRealizedDataFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the totals and raises the date, class and rule-description click callbacks wired in
     * initViewListener.
     */
    private var realizedDataTopView: StarIncomeDataView2? = null

    //统计数据
    private val mTitles = arrayOf("变现订单")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //变现订单
    private var balance: Double? = 0.00
    private var orderFragment: StarPushRealizedDataOrderFragment? = null

    /**
     * The default 1 is sent until the header's date callback supplies another value.
     */
    private var dataType: Int = 1
    /**
     * The default 4 is sent until the class picker supplies another value. It is also handed back
     * to the picker to preselect its current choice.
     */
    private var type: Int = 4
    private var currentPageIndex = 0

    private var dataTab: CommonTabLayout? = null
    private var viewPager2: ViewPager2? = null
    private var layoutClassView: StarClassAndPlatformView2? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_realized_data2
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initDataView(mRootView)
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.data_tab)
        realizedDataTopView = mRootView?.findViewById(R.id.realizedDataTopView)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    //查询数据
    private fun getStarPushOrderTotal(isShowLoading: Boolean? = true) {
        val request = StarPushOrderTotalReq()
        request.dataType = dataType
        request.type = type
        request.miniProgramType = 1
        mViewModel?.getStarPushRealizedData(request, isShowLoading)
    }

    private fun initTabAndViewPager() {
        // Clearing first keeps a repeated call from duplicating pages or tabs.
        mFragments.clear()
        mTabEntities.clear()
        orderFragment = StarPushRealizedDataOrderFragment.newInstance()
        // orderFragment was assigned on the line above, so the !! holds here.
        mFragments.add(orderFragment!!)
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        val pagerAdapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        viewPager2?.adapter = pagerAdapter
        // With swiping off, the page changes only through onTabSelect.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // The limit equals the page count, so every page stays attached once created.
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPageIndex = position
                viewPager2?.setCurrentItem(position, false)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun initViewListener() {
        realizedDataTopView?.setDataType(3)
        //数据中心规则说明
        realizedDataTopView?.onClickDataDescListener = {
            StarDataDescDialog.newInstance().showNow(childFragmentManager, "")
        }
        // The picker is first given the current type so its selection matches the last choice. It
        // then gets whether it is currently visible, which drives the toggle.
        realizedDataTopView?.onClickClassListener = {
            layoutClassView?.setSelectType(type)
            layoutClassView?.setViewVisibility(layoutClassView?.visibility == View.VISIBLE)
        }
        realizedDataTopView?.onClickDateListener = {
            dataType = it
            getStarPushOrderTotal()
        }
        // A picked type updates the header label and re-requests totals, keeping the current
        // dataType.
        layoutClassView?.onSelectTypeListener = {
            type = it
            realizedDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }
        // The string key must match the key the picker's visibility is posted under. Each posted
        // Boolean restyles the header background.
        LiveDataBus.get().with("StarClassAndPlatformView2_isVisible", Boolean::class.java)
            .observe(this) {
                realizedDataTopView?.setBgStyle(it)
            }
    }

    override fun initObserver() {
        mViewModel?.getStarPushIncomeOrderTotalResult?.observe(this) {
            realizedDataTopView?.setOrderDataInfo(it)
        }
    }

    /**
     * Unlike the order list fragment, this reloads on every resume while logged in, not only the
     * first.
     */
    override fun onResume() {
        super.onResume()
        if (!UserInfoUtil.isNotLogin()) {
            getStarPushOrderTotal(false)//查询数据
        }
    }

    private val function = IBusListener{}
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }
}
