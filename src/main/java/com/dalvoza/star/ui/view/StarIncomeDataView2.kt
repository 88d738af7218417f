/*
 * Compound view that shows order income for a chosen date range, using the same six-tab date strip
 * and callback properties as the top view. Tab, class-row and description taps go to host-assigned
 * lambdas. The host then drives what is shown: setBgStyle switches the class label's color and
 * arrow icon, setDataType and setClassType turn integer codes into label text, and
 * setOrderDataInfo fills the order commission and count. tvClass and tvTabClass point at the same
 * TextView, so label text and highlight color both land on one view.
 */
package com.dalvoza.star.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.viewpager.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.star.R
import com.dalvoza.star.model.StarPushIncomeDataModel

class StarIncomeDataView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var layoutIncomeView: LinearLayout? = null
    private var tvDataType: TextView? = null
    private var llClass: LinearLayout? = null
    private var layoutDataDesc: LinearLayout? = null
    private var tvClass: TextView? = null
    private var llPlatform: LinearLayout? = null
    private var tvPlatform: TextView? = null
    private var dateTab: CommonTabLayout? = null
    private var tvOrderIncome: TextView? = null
    private var tvOrderCount: TextView? = null
    private var tvTabClass: TextView? = null
    private var ivClassSort: ImageView? = null

    /**
     * Position i reports dataType i + 1 through onClickDateListener.
     */
    private val mTitles = arrayOf("今天", "昨天", "近7天", "近30天", "本月", "上月")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Mirrors the selected tab; it starts at 1 because tab 0 is selected at construction.
     */
    private var dataType = 1

    private lateinit var rootView: View

    init {
        // Inflated without attaching and then added, so the inflated root is this view's only
        // child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_income_data_view2, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        layoutIncomeView = rootView?.findViewById(R.id.layout_income)
        tvDataType = rootView?.findViewById(R.id.tv_data_type)
        layoutDataDesc = rootView?.findViewById(R.id.layout_data_desc)
        llClass = rootView?.findViewById(R.id.ll_class)
        tvTabClass = rootView?.findViewById(R.id.tv_tab_class)
        // Aliases the same view: setClassType writes through tvClass while setBgStyle colors
        // tvTabClass.
        tvClass = tvTabClass
        llPlatform = rootView?.findViewById(R.id.ll_platform)
        tvPlatform = rootView?.findViewById(R.id.tv_tab_platform)
        dateTab = rootView?.findViewById(R.id.date_tab)
        tvOrderIncome = rootView?.findViewById(R.id.tv_order_income)
        tvOrderCount = rootView?.findViewById(R.id.tv_order_count)
        ivClassSort = rootView?.findViewById(R.id.iv_class_sort)
        initTabView()
    }

    private fun initTabView() {
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        dateTab?.setTabData(mTabEntities)
        dateTab?.currentTab = 0
        // Registered after currentTab = 0, so the host gets no callback for the default selection.
        dateTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // data type is the 1-based tab index
                dataType = position + 1
                onClickDateListener?.invoke(dataType)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    var onClickClassListener: (() -> Unit)? = null

    var onClickDataDescListener: (() -> Unit)? = null

    /**
     * Unlike the top view, this view has no withdraw button to wire.
     */
    private fun initListener() {
        layoutDataDesc?.setOnClickListener {
            onClickDataDescListener?.invoke()
        }
        llClass?.setOnClickListener {
            onClickClassListener?.invoke()
        }
        llPlatform?.setOnClickListener {
        }
    }

    var onClickDateListener: ((Int) -> Unit)? = null

    /**
     * true selects the theme color and the up-arrow icon; false selects dark grey and the
     * down-arrow icon.
     */
    fun setBgStyle(isVisible: Boolean) {
        if (isVisible) {
            tvTabClass?.setTextColor(ColorUtils.getColor(R.color.color_theme_dark_ee48a9))
            ivClassSort?.setImageResource(R.drawable.ic_star_push_tab_select_up_theme_dark)
        } else {
            tvTabClass?.setTextColor(ColorUtils.getColor(R.color.color_333333))
            ivClassSort?.setImageResource(R.drawable.ic_star_push_tab_select_down_black)
        }
    }

    /**
     * Only codes 1 to 3 change the label; any other value leaves the previous text in place.
     */
    fun setDataType(dataType: Int) {
        when (dataType) {
            1 -> tvDataType?.text = "短剧收益"
            2 -> tvDataType?.text = "小说收益"
            3 -> tvDataType?.text = "变现收益"
        }
    }

    fun setOrderDataInfo(data: StarPushIncomeDataModel?) {
        tvOrderIncome?.text = DataUtils.formatNumber(data?.orderCommission)
        // The commission goes through formatNumber, but the count is shown as given; a null model
        // or a null count shows "0".
        tvOrderCount?.text = data?.orderCount ?: "0"
    }

    /**
     * Codes 1 to 3 map to the three specific types and 4 to the all-types label; any other code
     * leaves the text unchanged.
     */
    fun setClassType(type: Int) {
        when (type) {
            1 -> tvClass?.text = "自己"
            2 -> tvClass?.text = "直推"
            3 -> tvClass?.text = "粉丝"
            4 -> tvClass?.text = "全部类型"
        }
    }

    /**
     * Lists the all-types label first, so list index 0 corresponds to class code 4, and indices 1
     * to 3 correspond to codes 1 to 3.
     */
    private fun getClassList(): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        list.add("全部类型")
        list.add("自己")
        list.add("直推")
        list.add("粉丝")
        return list
    }

    private fun getPlatformList(): MutableList<String> {
        val list: MutableList<String> = ArrayList()
        list.add("全部平台")
        list.add("抖音")
        list.add("快手")
        list.add("视频号")
        return list
    }

}
