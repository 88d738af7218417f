/*
 * Shows a two-page data screen: an income summary header sits above a tab bar that switches a
 * ViewPager2 between an order page and a Douyin-video page, with a horizontal row of filter chips.
 * initView fills the view fields first, then sets up the chip row, the pager and the header
 * listeners. Header and class-picker callbacks update dataType and type and request the order
 * total from StarPushViewModel again, and initObserver pushes each result back into the header.
 * Chips open selection dialogs whose callbacks rewrite the chip label in tabAdapter's data and
 * pass the chosen account, theatre or date to douyinFragment. currentPageIndex is set by the tab
 * bar and decides whether the chips respond.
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
import com.dalvoza.star.dialog.StarDataDescDialog2
import com.dalvoza.star.dialog.StarPushBindDouyinSelectDialog
import com.dalvoza.star.dialog.StarPushDateSelectDialog
import com.dalvoza.star.dialog.StarPushTheatreSelectDialog
import com.dalvoza.star.model.StarPushBindDouyinModel
import com.dalvoza.star.model.StarPushIncomeDataModel
import com.dalvoza.star.model.StarPushOrderTotalReq
import com.dalvoza.star.model.StarPushTheatreModel
import com.dalvoza.star.ui.view.StarClassAndPlatformView2
import com.dalvoza.star.ui.view.StarIncomeDataView2
import com.dalvoza.star.viewmodel.StarPushViewModel

class StarPushPlayletDataFragment2 : BaseMvvmFragment<StarPushViewModel>() {
    companion object {
        private const val TAG = "请求-StarPushPlayletDataFragment："

        @JvmStatic
        fun newInstance(): StarPushPlayletDataFragment2 {
            // An empty Bundle is attached, so arguments is non-null even though nothing is put in
            // it.
            val fragment = StarPushPlayletDataFragment2()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var dataTab: CommonTabLayout? = null
    private var playletDataTopView: StarIncomeDataView2? = null
    private var rvFilterTab: RecyclerView? = null
    private var tabAdapter: StarPushDataFilterTabAdapter? = null
    private var viewPager2: ViewPager2? = null
    private var orderFragment: StarPushPlayletDataOrderFragment? =
        null
    private var douyinFragment: StarPushPlayletDataDouyinFragment? =
        null
    private var layoutClassView: StarClassAndPlatformView2? =
        null
    private val mTitles = arrayOf("订单", "抖音视频")
    private val mFragments = ArrayList<Fragment>()
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var balance: Double? = 0.0
    /**
     * Holds the name of the first theatre from the last non-empty selection, including when that
     * entry is an "all" choice.
     */
    private var appIdStr = ""
    /**
     * Holds the last non-empty theatre selection, which is passed back into the dialog when it
     * opens again.
     */
    private var tagList = ArrayList<StarPushTheatreModel>()
    /**
     * Starts as "全部", which the account callback treats as no account filter.
     */
    private var douyinId: String? = "全部"
    /**
     * Starts as "", becomes null when the date is cleared, and otherwise holds the picked start
     * date, which is handed back to the dialog.
     */
    private var selectedDate: String? = ""
    /**
     * A value of 0 means the order page and 1 the Douyin page, matching the order of mFragments
     * and mTitles.
     */
    private var currentPageIndex = 0

    /**
     * Sent as StarPushOrderTotalReq.dataType; starts at 1 and is replaced through the header's
     * date callback.
     */
    private var dataType = 1
    /**
     * Sent as request.type; starts at 4 and is replaced by the class picker.
     */
    private var type = 4

    override fun getLayoutRes(): Int {
        return R.layout.fragment_star_push_playlet_data2
    }

    // Registered on the bus but ignores all events
    private val function = IBusListener {

    }

    override fun initView(mRootView: View?) {
        // The same function instance is removed in onDestroy, so this field must stay the only
        // reference that is registered.
        Bus.getInstance().addListener(function)
        // This step must run first, because the later steps use the view fields it fills. With
        // null views, every safe call in them quietly does nothing.
        initDataView(mRootView)
        initTabRecycleView()
        initTabAndViewPager()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        dataTab = mRootView?.findViewById(R.id.data_tab)
        playletDataTopView = mRootView?.findViewById(R.id.playletDataTopView)
        rvFilterTab = mRootView?.findViewById(R.id.rv_filter_tab)
        viewPager2 = mRootView?.findViewById(R.id.view_pager2)
        layoutClassView = mRootView?.findViewById(R.id.layout_class)
    }

    private fun getStarPushOrderTotal(isShowLoading: Boolean? = true) {
        // A fresh request is built from the current dataType and type on every call, with
        // miniProgramType fixed at 1. The result arrives through the LiveData observed in
        // initObserver.
        val request = StarPushOrderTotalReq()
        request.dataType = dataType
        request.type = type
        request.miniProgramType = 1
        mViewModel?.getStarPushOrderTotalData(request, isShowLoading)
    }

    private fun initTabRecycleView() {
        val list = ArrayList<String>()
        // The adapter starts with the three Douyin labels. Data slots 0, 1 and 2 belong to the
        // account, theatre and date chips, and the dialog callbacks overwrite those slots.
        tabAdapter = StarPushDataFilterTabAdapter(getDouyinTabList())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvFilterTab?.layoutManager = manager
        rvFilterTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { _, _, i ->
            // Filter tabs only apply to the Douyin page
            if (currentPageIndex != 0) {
                // The clicked position picks the dialog: 0 for account, 1 for theatre, 2 for date.
                // Any other position does nothing.
                when (i) {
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

    private fun initTabAndViewPager() {
        // Clearing first keeps both lists at exactly two entries if this method runs again.
        mFragments.clear()
        mTabEntities.clear()
        orderFragment = StarPushPlayletDataOrderFragment.newInstance()
        douyinFragment = StarPushPlayletDataDouyinFragment.newInstance()
        mFragments.add(orderFragment!!)
        mFragments.add(douyinFragment!!)
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        viewPager2?.adapter = MyPagerAdapter2(childFragmentManager, lifecycle, mFragments)
        // Swiping is disabled so the page only changes through the tab bar, which keeps
        // currentPageIndex in step with the visible page.
        viewPager2?.isUserInputEnabled = false
        viewPager2?.isNestedScrollingEnabled = false
        // The limit equals the page count of 2, so neither child page is dropped once it has been
        // created.
        viewPager2?.offscreenPageLimit = mFragments.size
        dataTab?.setTabData(mTabEntities)
        dataTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The index is updated before the jump. Passing false to setCurrentItem switches
                // pages without smooth scrolling.
                currentPageIndex = position
                viewPager2?.setCurrentItem(position, false)

            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun getOrderTabList(): List<String> {
        val list = ArrayList<String>()
        list.add("选择剧场")
        return list
    }

    private fun getDouyinTabList(): List<String> {
        val list = ArrayList<String>()
        list.add("全部抖音号")
        list.add("全部剧场")
        list.add("选择日期")
        return list
    }


    private fun initViewListener() {
        // Starts the header on data type 1, matching the initial dataType.
        playletDataTopView?.setDataType(1)
        playletDataTopView?.onClickDataDescListener = {
            StarDataDescDialog2.newInstance().showNow(childFragmentManager, "")
        }
        // Preselects the current type and passes whether the class view is visible right now.
        playletDataTopView?.onClickClassListener = {
            layoutClassView?.setSelectType(type)
            layoutClassView?.setViewVisibility(layoutClassView?.visibility == View.VISIBLE)
        }

        // Stores the chosen period and fetches again with the loading indicator shown.
        playletDataTopView?.onClickDateListener = { dataType: Int ->
            this@StarPushPlayletDataFragment2.dataType = dataType
            getStarPushOrderTotal()
        }
        layoutClassView?.onSelectTypeListener = { selectType: Int ->
            type = selectType
            playletDataTopView?.setClassType(type)
            getStarPushOrderTotal()
        }

        // The key must match the one the class view posts with. The posted flag sets the header
        // background style.
        LiveDataBus.get().with("StarClassAndPlatformView2_isVisible", Boolean::class.java).observe(this@StarPushPlayletDataFragment2) {
            playletDataTopView?.setBgStyle(it as Boolean)
        }
    }

    private fun showDouyinSelectDialog() {
        // The current douyinId is passed in so the dialog can show the existing choice.
        val bindDouyinSelectDialog = StarPushBindDouyinSelectDialog.newInstance(
            douyinId
        )
        bindDouyinSelectDialog.showNow(childFragmentManager, "")
        // The listener is set after showNow. An empty selection leaves both the label and the
        // filter unchanged.
        bindDouyinSelectDialog.onSelectDouyinListener = { bindDouyinList: List<StarPushBindDouyinModel> ->
            if (bindDouyinList.size > 0) {
                // Only the first selected account is used. A null entry clears douyinId.
                val bindDouyinModel = bindDouyinList.safeGet(0)
                if (bindDouyinModel != null) {
                    douyinId = bindDouyinModel.dyDouyinId
                } else {
                    douyinId = null
                }
                // douyinId2 is only the chip label. Any id containing "全部" is shown as "全部抖音号",
                // while null is written into slot 0 as null.
                var douyinId2 = douyinId
                if (douyinId != null) {
                    if (douyinId!!.contains("全部")) {
                        douyinId2 = "全部抖音号"
                    }
                }
                tabAdapter?.data?.set(0, douyinId2)
                tabAdapter?.notifyDataSetChanged()

                // An "all" id or null reaches douyinFragment as null. For example, picking "全部"
                // keeps "全部" in douyinId so the dialog opens on it next time, but the fragment
                // gets null.
                if (douyinId != null) {
                    if (douyinId!!.contains("全部")) {
                        douyinFragment?.setDouyinId(null)
                    } else {
                        douyinFragment?.setDouyinId(douyinId)
                    }
                } else {
                    douyinFragment?.setDouyinId(douyinId)
                }
            }
        }
    }

    private fun showTheatreSelectDialog() {
        // The previous selection is passed in, together with the dataDouyin mode constant.
        val starPushTheatreSelectDialog = StarPushTheatreSelectDialog.newInstance(
            tagList, StarPushTheatreSelectDialog.dataDouyin
        )
        starPushTheatreSelectDialog.showNow(childFragmentManager, "")
        starPushTheatreSelectDialog.onSelectTheatreListener = { theatreModelList: ArrayList<StarPushTheatreModel> ->
            if (theatreModelList.size > 0) {
                // The whole list is kept, but only the first entry's name is used.
                tagList = theatreModelList
                val theatreModel = theatreModelList.safeGet(0)
                var tabText = theatreModel?.name ?: ""
                appIdStr = tabText

                // On page 0 the label goes into slot 0 with "选择剧场" as its default. Otherwise it
                // goes into slot 1 with "全部剧场" as its default.
                if (currentPageIndex == 0) {
                    if (tabText.contains("全部")) {
                        tabText = "选择剧场"
                    }
                    tabAdapter?.data?.set(0, tabText)
                    tabAdapter?.notifyDataSetChanged()
                } else {
                    if (tabText.contains("全部")) {
                        tabText = "全部剧场"
                    }
                    tabAdapter?.data?.set(1, tabText)
                    tabAdapter?.notifyDataSetChanged()
                }

                // The check uses tabText after relabelling. On the Douyin page, an "all" name
                // becomes "全部剧场" above and is sent as null, while any other name is sent as
                // appIdStr.
                if (tabText.contains("全部")) {
                    douyinFragment?.setAppId(null)
                } else {
                    douyinFragment?.setAppId(appIdStr)
                }
            }
        }
    }

    private fun showDateSelectDialog() {
        // The dialog opens on the current selectedDate.
        val starPushDateSelectDialog = StarPushDateSelectDialog.newInstance(
            selectedDate
        )
        starPushDateSelectDialog.showNow(childFragmentManager, "")
        starPushDateSelectDialog.onSelectDateListener = { startDate: String ->
            if (startDate.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()

            } else {
                // The picked start date is also used as the chip label, and in both cases the
                // value is passed to the fragment after this block.
                selectedDate = startDate
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            douyinFragment?.setSelectDate(selectedDate)
        }
    }

    override fun initObserver() {
        // The header receives every result, including a null one.
        mViewModel?.getStarPushIncomeOrderTotalResult?.observe(
            this@StarPushPlayletDataFragment2
        ) { orderTotalModel: StarPushIncomeDataModel? ->
            playletDataTopView?.setOrderDataInfo(orderTotalModel)
        }
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched only for a logged-in user. Passing false skips the loading indicator, so
        // returning to the screen refreshes it quietly.
        if (!UserInfoUtil.isNotLogin()) {
            getStarPushOrderTotal(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same listener instance that initView added.
        Bus.getInstance().removeListener(function)
    }
}
