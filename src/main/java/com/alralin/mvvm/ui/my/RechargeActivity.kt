/*
 * Builds a recharge screen from a horizontal snapping tab list, a gallery-style banner and a
 * ViewPager2 that holds the page fragments. initView reads the "type" extra first, so it is set
 * before the banner and pager read it. It then wires the title bar, tab list, banner and pager in
 * that order. The banner's page selection drives the title-bar icon and the pager's page through
 * the currentPosition field, which the tab list's scroll listener also writes. Wallet data is
 * requested on every onResume, and the observer stores the returned balance, or 0.0 when none
 * arrives.
 */
package com.alralin.mvvm.ui.my

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.alralin.mvvm.adapter.my.RechargeTabAdapter
import com.alralin.mvvm.adapter.my.RechargeTabBannerAdapter
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils

class RechargeActivity : BaseMvvmActivity<MyViewModel>() {


    /**
     * initViewPager clears this list and refills it, after which it holds only the gold fragment,
     * which is all the pager adapter receives.
     */
    private val mFragments = ArrayList<Fragment>()
    private var vipFragment: RechargeVipFragment? = null
    private var goldFragment: RechargeGoldFragment? = null
    private var tabAdapter: RechargeTabAdapter? = null
    /**
     * Written both by the banner's onPageSelected and by the tab list's scroll listener; showTab
     * reads it to decide which tab item stays unscaled.
     */
    private var currentPosition = 0
    private var bannerTab: Banner<String, RechargeTabBannerAdapter>? = null
    private var bannerAdapter: RechargeTabBannerAdapter? = null

    /**
     * Defaults to 1 and is replaced in initView by the "type" extra, using the same default.
     */
    private var type = 1

    companion object {
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, RechargeActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        private const val TAG = "RechargeVipActivity"
    }

    override fun getLayoutId(): Int = R.layout.activity_recharge

    override fun isShowTitleBar(): Boolean = false

    override fun isSetFitSystemWindow(): Boolean = false

    override fun initView() {
        // A null intent and a missing extra both give 1.
        type = intent?.getIntExtra("type", 1) ?: 1
        initTitleView()
        initTabRecycle()
        initTabBanner()
        initViewPager()
    }

    override fun initData() {

    }

    private fun getWalletInfo() {
        // The result is delivered through getWalletInfoResult, which initObserver watches.
        mViewModel?.getWallet()
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Top padding equal to the status bar height keeps the title content below the status bar.
        findViewById<ConstraintLayout>(R.id.clTitleLayout)?.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )
        findViewById<ImageView>(R.id.ivClose)?.setImageResource(com.calrolix.lib_core.R.drawable.arrow_left_white)
        findViewById<MyTextView>(R.id.tvCenterTitleText)?.text = "充值中心"
        findViewById<MyTextView>(R.id.tvCenterTitleText)?.setTextColor(ColorUtils.getColor(com.syxj.R.color.white))
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivTitleRightIcon)?.setImageResource(R.drawable.ic_recharge_gold_log)
        findViewById<ImageView>(R.id.ivTitleRightIcon)?.setOnClickListener {
            RechargeLogActivity.start(mContext, 1)
        }
    }


    private fun initTabBanner() {
        bannerTab = findViewById(R.id.rv_banner)
        val list: MutableList<String> = ArrayList<String>()
        list.add("1")
        // Both branches start the banner at 0; they differ only in the right icon, which is hidden
        // for type 1 and shown otherwise.
        if (type == 1) {
            bannerTab?.setStartPosition(0)
            findViewById<ImageView>(R.id.ivTitleRightIcon)?.visibility = View.GONE
        } else {
            bannerTab?.setStartPosition(0)
            findViewById<ImageView>(R.id.ivTitleRightIcon)?.visibility = View.VISIBLE
        }
        bannerAdapter = RechargeTabBannerAdapter(list)
        bannerTab?.setAdapter(bannerAdapter)
        bannerTab?.setBannerGalleryEffect(16, 16, 4, 0.94f)
        bannerTab?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // After any selection, the icon is visible only at position 0, whatever type was,
                // so this overrides the visibility chosen above.
                findViewById<ImageView>(R.id.ivTitleRightIcon)?.visibility =
                    if (position == 0) View.VISIBLE else View.GONE

                // ViewPager2 clamps the index to its item count, and the pager holds one fragment,
                // so any banner position lands on page 0.
                findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(currentPosition, false)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun initViewPager() {
        mFragments.clear()
        vipFragment = RechargeVipFragment.newInstance()
        goldFragment = RechargeGoldFragment.newInstance()
        mFragments.add(goldFragment!!)
        findViewById<ViewPager2>(R.id.view_pager2)?.adapter =
            MyPagerAdapter2(supportFragmentManager, lifecycle, mFragments)
        // Swiping is disabled, so the page changes only through the banner listener above.
        findViewById<ViewPager2>(R.id.view_pager2)?.isUserInputEnabled = false
        findViewById<ViewPager2>(R.id.view_pager2)?.isNestedScrollingEnabled = true
        // Equals 1 here, since the list has one fragment; ViewPager2 rejects 0, so an empty list
        // would make this call throw.
        findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = mFragments.size
        if (type == 1) {
            findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(0, false)
        } else {
            findViewById<ViewPager2>(R.id.view_pager2)?.setCurrentItem(0, false)
        }

        // When a purchase succeeds, this callback makes the banner refresh its VIP data.
        vipFragment?.setRechargeVipSuccess {
            bannerAdapter?.updateVipData()
        }

        // When a purchase succeeds, this callback makes the banner refresh its gold data.
        goldFragment?.rechargeGoldSuccess = {
            bannerAdapter?.updateGoldData()
        }
    }

    private fun initTabRecycle() {
        // The snap helper settles one item at a time, and the 16dp side padding with clipToPadding
        // off lets the neighbouring items show at the edges.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById(R.id.rv_recharge))
        tabAdapter = RechargeTabAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_recharge)?.adapter = tabAdapter
        setRecyclerViewPadding(BannerUtils.dp2px(16f), BannerUtils.dp2px(16f))
        findViewById<RecyclerView>(R.id.rv_recharge)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The snap position is recalculated on every state change, but scaling is applied
                // only once scrolling reaches idle.
                currentPosition = snapHelper.getSnapPosition(recyclerView)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showTab()
                }
            }
        })
        val list: MutableList<String> = ArrayList<String>()
        list.add("1")
        tabAdapter?.setList(list)
        // Items that are not laid out yet return null from findViewByPosition, so this first call
        // may scale nothing.
        showTab()
    }

    /**
     * Scales the item at currentPosition to 1 and every other item to 0.93; positions without an
     * attached view are skipped.
     */
    private fun showTab() {
        tabAdapter?.data?.forEachIndexed { index, goods ->
            if (currentPosition == index) {
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.apply {
                    scaleX = 1f
                    scaleY = 1f
                }
            } else {
                findViewById<RecyclerView>(R.id.rv_recharge)?.layoutManager?.findViewByPosition(index)?.apply {
                    scaleX = 0.93f
                    scaleY = 0.93f
                }
            }
        }
    }

    /**
     * Only the left and right padding change; the current top and bottom padding are passed back
     * unchanged.
     */
    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        findViewById<RecyclerView>(R.id.rv_recharge)?.setPadding(
            leftItemPadding,
            findViewById<RecyclerView>(R.id.rv_recharge).paddingTop,
            rightItemPadding,
            findViewById<RecyclerView>(R.id.rv_recharge).paddingBottom
        )
        findViewById<RecyclerView>(R.id.rv_recharge)?.clipToPadding = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the balance is requested again each time.
        getWalletInfo()
    }

    override fun initObserver() {
        mViewModel?.getWalletInfoResult?.observe(this) {
            // A null result or a null balance is stored as 0.0.
            UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
        }
    }
}
