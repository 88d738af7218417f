/*
 * A bottom-sheet dialog that lets the user pick a date and returns it as a zero-padded
 * year-month-day string through onSelectDateListener. newInstance stores a starting date string in
 * the arguments. initView reads that string, narrows the picker's NumberPicker columns, and, when
 * the string is non-empty, moves the picker to that date. Confirm passes the picker's current
 * value, Reset passes an empty string, and each of the three buttons closes the dialog. initData
 * also asks the shared view model to load a list.
 */
package com.dalvoza.star.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DisplayUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.star.R
import com.dalvoza.star.viewmodel.StarPushViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

class StarPushDateSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {
    /**
     * Starting date in yyyy-MM-dd form taken from the arguments; an empty value leaves the picker
     * at its default date.
     */
    private var mOldDateStr: String? = ""
    private var ivClose: ImageView? = null
    private var tvReset: TextView? = null
    private var tvConfirm: TextView? = null
    private var datePicker: DatePicker? = null
    /**
     * Receives the formatted picker date on Confirm, or an empty string on Reset, just before the
     * dialog dismisses itself.
     */
    var onSelectDateListener: ((String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_date_select
    }

    override fun initView(view: View) {
        datePicker = view.findViewById(R.id.date_picker)
        // A missing bundle or missing key both become an empty string, so the non-null assertion
        // below always sees a value.
        mOldDateStr = arguments?.getString("mOldDateStr") ?: ""
        initDataView(view)
        datePicker?.let {
            // Gives every NumberPicker column inside the DatePicker a fixed width.
            resizePicker(it)
        }
        if(mOldDateStr!!.isNotEmpty()){
            initSelectedDateView()
        }
    }

    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvReset = view?.findViewById(R.id.tv_reset)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    private fun initSelectedDateView() {
        if (mOldDateStr.isNullOrEmpty()) return
        // The pattern must match getData's output, so a value this dialog returned earlier can be
        // fed back in as the starting date.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        try {
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(mOldDateStr)
            // init moves the picker to the parsed date, turning the one-based month of the string
            // back into Calendar's zero-based month (text 03 gives index 2). The change listener
            // is empty, so the value is read only on Confirm.
            datePicker?.init(
                calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ) { view, year, monthOfYear, dayOfMonth ->
            }
        } catch (ex: ParseException) {

        }
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun getDataList() {
        // Requests the list through the shared view model; initObserver registers nothing for the
        // result.
        mViewModel?.getStarPushBindDouyinList()
    }

    override fun initData() {
        getDataList()
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvReset?.setOnClickListener {
            // An empty string is the same value that makes initView skip presetting, so passing it
            // back means no date is chosen.
            onSelectDateListener?.invoke("")
            dismissAllowingStateLoss()
        }
        tvConfirm?.setOnClickListener {
            // getData runs here before the dismiss, while the picker still holds the user's
            // choice.
            onSelectDateListener?.invoke("${getData()}")
            dismissAllowingStateLoss()
            LogUtil.e("请求--星推日期选择--${getData()}")
        }
    }

    override fun initObserver() {

    }

    /**
     * 获取选择的时间
     */
    private fun getData(): String {
        // DatePicker months are zero-based, so one is added. Month and day values below 10 get a
        // leading zero: month index 8 and day 7 become -09-07.
        return StringBuilder().append(datePicker!!.year).append("-")
            .append(if (datePicker!!.month + 1 < 10) "0" + (datePicker!!.month + 1) else datePicker!!.month + 1)
            .append("-")
            .append(if (datePicker!!.dayOfMonth < 10) """0${datePicker!!.dayOfMonth}""" else datePicker!!.dayOfMonth)
            .toString()
    }

    private fun resizePicker(picker: FrameLayout) {
        // Collects the NumberPicker columns from the picker's view tree, then resizes each of them
        // in turn.
        val npList: List<NumberPicker> = findNumberPicker(picker)
        for (np in npList) {
            resizeNumberPicker(np)
        }
    }

    /**
     * 调整numberpicker大小
     */
    private fun resizeNumberPicker(np: NumberPicker) {
        // Each column gets a fixed width of 105 dp, converted to pixels, and keeps its content
        // height.
        val params =
            LinearLayout.LayoutParams(
                DisplayUtil.dip2px(mContext, 105f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // Zero margins let the fixed-width columns sit directly next to each other.
        params.setMargins(0, 0, 0, 0)
        np.layoutParams = params
    }

    /**
     * 得到viewGroup里面的numberpicker组件
     */
    private fun findNumberPicker(viewGroup: ViewGroup?): List<NumberPicker> {
        // Depth-first search. Direct NumberPicker children are collected. The first LinearLayout
        // child whose subtree yields any NumberPicker returns that subtree's list at once, which
        // replaces anything collected at this level. A null group gives an empty list.
        val npList: MutableList<NumberPicker> = ArrayList()
        var child: View
        if (null != viewGroup) {
            for (i in 0 until viewGroup.childCount) {
                child = viewGroup.getChildAt(i)
                if (child is NumberPicker) {
                    npList.add(child)
                } else if (child is LinearLayout) {
                    val result = findNumberPicker(child)
                    if (result.size > 0) {
                        return result
                    }
                }
            }
        }
        return npList
    }

    companion object {
        @JvmStatic
        fun newInstance(mOldDateStr: String?): StarPushDateSelectDialog {
            val args = Bundle()
            // The key has to match the one initView reads back.
            args.putString("mOldDateStr", mOldDateStr)
            val fragment = StarPushDateSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
