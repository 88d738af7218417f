/*
 * Shows a one-page recharge screen: a ViewPager2 driven by a CommonTabLayout, plus UnionPay
 * payment started from bus events. initView reads the requested page from the launching Intent,
 * binds the views, builds the fragment and its tab, and registers the bus listener that onDestroy
 * removes. Selecting a tab goes through setCurrentPage, which matches the title string to its
 * index and moves both the pager and the tab strip there. A PAY_YSF_TN_RECHARGE event opens the
 * UnionPay control with the event's data. Its answer arrives in onActivityResult, where a success
 * is sent back out on the bus as PAY_YSF_SUCCESS.
 */
package com.alralin.mvvm.ui.vip

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.common.utility.bus.event.PayEvent
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R
import com.unionpay.UPPayAssistEx

class MtRechargeActivity : BaseMvvmActivity<MyViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context, currentPage: Int) {
            // The page index travels as the "currentPage" extra, read back in initView; mTitles
            // has one entry here, so only 0 names a valid tab.
            val intent = Intent(context, MtRechargeActivity::class.java)
            intent.putExtra("currentPage", currentPage)
            context.startActivity(intent)
        }
    }

    private val TAB_VIP = "会员"
    private val TAB_AI = "AI素材包"
    private val TAB_GOLD_COIN = "金币"
    private val TAB_MT_COIN = "蜜糖充值"
    /**
     * Tab positions double as pager indexes, so this array must stay in the same order and length
     * as mFragments.
     */
    private val mTitles = arrayOf(TAB_MT_COIN)

    private var ivBack: ImageView? = null
    private var mainTab: CommonTabLayout? = null
    private var viewPager: ViewPager2? = null
    private var layoutTitle: ConstraintLayout? = null
    private var vipCenterBg: ConstraintLayout? = null

    private var currentPage: Int = 0

    // Tab
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()
    private var ivTopBg: ImageView? = null
    private var ivTopBg2: ImageView? = null

    override fun getLayoutId(): Int = R.layout.activity_mt_recharge

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        setStatusBar(false)
        // The listener property is initialized when the activity is constructed, so it already
        // exists here, and onDestroy must remove this same instance.
        Bus.getInstance().addListener(function)
        val intent = intent
        // A missing Intent or extra gives 0; a value past the last index of mTitles makes
        // mTitles[currentPage] in initViewPager throw.
        currentPage = intent?.getIntExtra("currentPage", 0) ?: 0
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
        ivTopBg = findViewById(com.dalvoza.pet.R.id.iv_top_bg)
        ivTopBg2 = findViewById(R.id.iv_top_bg2)
        viewPager = findViewById(R.id.viewPager)
        mainTab = findViewById(R.id.main_tab)
        vipCenterBg = findViewById(R.id.vip_center_bg)
        // Top padding equal to the status bar height keeps the title clear of it, because
        // isSetFitSystemWindow returns false.
        layoutTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

    }

    private fun initViewPager() {
        // Clearing both lists keeps fragments and tab entries one-to-one if this runs again.
        mFragments.clear()
        mTabEntities.clear()
        mFragments.add(MtCoinVipFragment.newInstance(2))
        //tab标题
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        //viewpager 适配器
        viewPager?.adapter = MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        //是否禁止滑动
        viewPager?.isUserInputEnabled = false
        //是否支持嵌套滑动
        viewPager?.isNestedScrollingEnabled = true
        //预加载个数
        viewPager?.offscreenPageLimit = mFragments.size
        mainTab?.setTabData(mTabEntities)
        mainTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Swiping is disabled above, so tab selection is the only path that changes the
                // page.
                setCurrentPage(mTitles[position])

            }

            override fun onTabReselect(position: Int) {
            }

        })

        // Runs after the adapter and tab data are set, so the pager and tabs both have the item to
        // move to.
        setCurrentPage(mTitles[currentPage])
    }

    /**
     * Scans mTitles for the string and uses the index of the match for both pager and tab; an
     * unknown title changes nothing. With one title, the index is always 0.
     */
    private fun setCurrentPage(checkedTab: String) {
        var index = 0
        for (tab in mTitles) {
            if (checkedTab == tab) {
                currentPage = index
                // false jumps straight to the page without a smooth scroll.
                viewPager?.setCurrentItem(currentPage, false)
                mainTab?.currentTab = currentPage
            }
            index++
        }
        when (checkedTab) {
            TAB_AI -> {
            }
            TAB_GOLD_COIN -> {
            }
            TAB_MT_COIN -> {
            }

        }
    }

    private fun initViewListener() {
        ivBack?.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent returns early, so no message is shown.
        if (data == null) {
            return
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        val str = data.extras?.getString("pay_result")
        LogUtil.e("请求--云闪付支付结果--${str}")
        // Kotlin's null-safe equals with ignoreCase treats a null pay_result as no match, so a
        // missing value falls through every branch and shows nothing.
        if (str.equals("success", true)) {
            ToastUtils.normal("支付成功")
            // Only success is rebroadcast; fail and cancel just show a toast.
            Bus.getInstance().sendEvent(PayEvent(PayEvent.EventTypeEnum.PAY_YSF_SUCCESS))
        } else if (str.equals("fail", true)) {
            ToastUtils.normal("支付失败！")
        } else if (str.equals("cancel", true)) {
            ToastUtils.normal("你已取消了本次订单的支付！")
        }
    }

    //监听银联支付
    private val function = IBusListener { event: BusEvent ->
        when (event) {
            is AppEvent -> {
                // AppEvent is matched, but no type leads to any action.
                when (event.type) {
                    else -> {}
                }
            }
            is PayEvent -> {
                when (event.type) {
                    PayEvent.EventTypeEnum.PAY_YSF_TN_RECHARGE -> {  //开始支付
                        // Hands event.data to the UnionPay control as the order argument; the
                        // control's result comes back to onActivityResult in this activity.
                        UPPayAssistEx.startPay(mContext, null, null, event.data, "00")

                    }
                    else -> {}
                }
            }
        }
    }
}
