/*
 * Compound header view that inflates its own layout, looks up its child views and sets up a
 * six-entry date tab strip. Taps on the date tabs, the class row and the data-description area are
 * forwarded to nullable lambda properties the host assigns. The withdraw text opens the
 * settle-center activity directly. The host pushes account figures in through setIncomeDataInfo.
 * The lambdas are read only when a tap happens, so they can be assigned any time after
 * construction.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushIncomeDataModel
import com.dalvoza.star.ui.activity.StarPushSettleCenterActivity

class StarDataTopView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var tvBalance: TextView? = null
    private var llClass: LinearLayout? = null
    private var tvClass: TextView? = null
    private var llPlatform: LinearLayout? = null
    private var tvPlatform: TextView? = null
    private var dateTab: CommonTabLayout? = null
    private var tvOrderIncome: TextView? = null
    private var tvOrderCount: TextView? = null
    private var tvWithdraw: TextView? = null
    private var layoutDataDesc: LinearLayout? = null
    private var tvStarFreezeMoney: TextView? = null
    private var tvTotalIncome: TextView? = null
    private var tvTotalAccount: TextView? = null
    private var tvTodayPredict: TextView? = null
    private var tvMonthPredict: TextView? = null

    /**
     * Tab titles in display order; position i reports dataType i + 1, so the first title reports 1
     * and the sixth reports 6.
     */
    private val mTitles = arrayOf("今天", "昨天", "近7天", "近30天", "本月", "上月")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Starts at 1 to match tab 0, which initTabView selects; it changes only when the user picks a
     * tab.
     */
    private var dataType = 1

    private lateinit var rootView: View

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this LinearLayout's single child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_data_top_view2, this, false)
        addView(rootView)
        // Must run before initListener, which attaches click handlers to the fields this call
        // fills; in the other order every field would still be null and no handler would be set.
        initView(rootView)
        initListener()
    }

    /**
     * Every lookup uses a safe call, so a missing id leaves its field null and later uses of it
     * are skipped silently.
     */
    private fun initView(rootView: View?) {
        layoutDataDesc = rootView?.findViewById(R.id.layout_data_desc)
        llClass = rootView?.findViewById(R.id.ll_class)
        tvClass = rootView?.findViewById(R.id.tv_tab_class)
        llPlatform = rootView?.findViewById(R.id.ll_platform)
        tvPlatform = rootView?.findViewById(R.id.tv_tab_platform)
        dateTab = rootView?.findViewById(R.id.date_tab)
        tvOrderIncome = rootView?.findViewById(R.id.tv_order_income)
        tvOrderCount = rootView?.findViewById(R.id.tv_order_count)
        tvBalance = rootView?.findViewById(R.id.tv_balance)
        tvWithdraw = rootView?.findViewById(R.id.tv_withdraw)
        tvStarFreezeMoney = rootView?.findViewById(R.id.tv_starFreezeMoney)
        tvTotalIncome = rootView?.findViewById(R.id.tv_total_income)
        tvTotalAccount = rootView?.findViewById(R.id.tv_total_account)
        tvTodayPredict = rootView?.findViewById(R.id.tv_today_predict)
        tvMonthPredict = rootView?.findViewById(R.id.tv_month_predict)
        initTabView()
    }

    private fun initTabView() {
        // mTabEntities is filled only here, once per construction, so it always holds exactly one
        // entity per title.
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        dateTab?.setTabData(mTabEntities)
        dateTab?.currentTab = 0
        // The listener is registered after currentTab is set, so the initial selection of tab 0
        // never reaches onClickDateListener.
        dateTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // data type is the 1-based tab index
                dataType = position + 1
                onClickDateListener?.invoke(dataType)
            }

            // Tapping the already selected tab reports nothing, so the host is not asked to reload
            // the same range.
            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * A null value means the tap is ignored; the property is read at click time, not captured
     * during init.
     */
    var onClickClassListener: (() -> Unit)? = null

    var onClickDataDescListener: (() -> Unit)? = null

    private fun initListener() {
        tvWithdraw?.setOnClickListener {
            StarPushSettleCenterActivity.start(context)
        }
        layoutDataDesc?.setOnClickListener {
            onClickDataDescListener?.invoke()
        }
        llClass?.setOnClickListener {
            onClickClassListener?.invoke()
        }
        llPlatform?.setOnClickListener {
        }
    }

    /**
     * Receives the 1-based dataType, for example 4 when the tab at position 3 is tapped.
     */
    var onClickDateListener: ((Int) -> Unit)? = null


    /**
     * A null model sends null for every field to DataUtils.formatNumber, so all six text views are
     * still overwritten; the order income and count views are not touched here.
     */
    fun setIncomeDataInfo(data: StarPushIncomeDataModel?) {
        tvBalance?.text = DataUtils.formatNumber(data?.starBalance)
        tvStarFreezeMoney?.text = DataUtils.formatNumber(data?.starFreezeMoney)
        tvTotalIncome?.text = DataUtils.formatNumber(data?.totalCommission)
        tvTotalAccount?.text = DataUtils.formatNumber(data?.totalWithdraw)
        tvTodayPredict?.text = DataUtils.formatNumber(data?.todayPreCommission)
        tvMonthPredict?.text = DataUtils.formatNumber(data?.thisMonthPreCommission)
    }

}
