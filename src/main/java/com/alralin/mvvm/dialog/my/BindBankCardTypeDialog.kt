/*
 * Shows a bottom sheet with a fixed list of two card types and hands the tapped one back to the
 * caller before closing. initRecycle creates the adapter, attaches the click handler and fills the
 * list. The choice is delivered only through onSelectBankCardType, so the caller must set it
 * before the user taps. A null callback just closes the sheet with nothing reported.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.alralin.mvvm.adapter.my.BankCardTypeAdapter
import com.alralin.mvvm.model.response.BindBankCardTypeBean
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.melnerio.mhxq.R

class BindBankCardTypeDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {
    private var ivClose: ImageView? = null
    private var rvData: RecyclerView ?= null
    private var layoutBankAdd: LinearLayout ?= null
    private var dataAdapter:BankCardTypeAdapter ?= null

    companion object {
        @JvmStatic
        fun newInstance(): BindBankCardTypeDialog {
            return BindBankCardTypeDialog().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bind_bank_card_type_select
    }

    override fun initView(view: View) {
        setLayoutBgTransparent()
        initDataView(view)
        // The RecyclerView is looked up in initDataView, so that call must come before initRecycle
        // attaches the manager and adapter.
        initRecycle()
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.rv_data)
        layoutBankAdd = mRootView.findViewById(R.id.layout_bank_add)
    }

    /**
     * Set by the caller. It receives the tapped bean, or null when the position has no item, and
     * runs before the sheet dismisses.
     */
    var onSelectBankCardType: ((BindBankCardTypeBean?) -> Unit)? = null

    private fun initRecycle() {
        dataAdapter = BankCardTypeAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager?.let {
            rvData?.setLayoutManager(it)
        }
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            val bean = dataAdapter?.data?.safeGet(position)
            onSelectBankCardType?.invoke(bean)
            // Dismissal comes after the callback, so the caller gets the choice even though the
            // sheet closes at once.
            dismissAllowingStateLoss()
        }
        showTestData()
    }
    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.run {

        }
    }

    private fun showTestData() {
        val list = arrayListOf<BindBankCardTypeBean>()
        // The list always holds these two entries in this order. Their cardType values, 1 and 2,
        // are what the callback receives.
        list.add(BindBankCardTypeBean(name = "储蓄卡" ,cardType = 1))
        list.add(BindBankCardTypeBean(name = "信用卡" ,cardType = 2))
        dataAdapter?.setList(list)
    }
}
