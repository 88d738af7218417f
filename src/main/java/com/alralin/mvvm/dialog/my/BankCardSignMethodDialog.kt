/*
 * Shows a bottom sheet with one signing option for a bank card and, when the unsigned option is
 * tapped, asks the view model to start signing. The card model goes from newInstance into the
 * argument bundle. initView reads it back into bankCardInfo, which then sets both the list entry
 * (through bfState) and the id sent in the request. When bankCardSingBfApplyResult emits, the
 * sheet opens BankCardSignCodeDialog with the card's phone and id and dismisses itself. So the
 * code-entry step follows only an emitted apply result.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.adapter.my.BankCardSignAdapter
import com.alralin.mvvm.model.request.BankCardSignBfReq
import com.alralin.mvvm.model.response.BindBankCardInfoModel
import com.alralin.mvvm.model.response.BindBankCardSignMethodBean
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.melnerio.mhxq.R

class BankCardSignMethodDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {
    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var rvData: RecyclerView ?= null
    private var layoutBankAdd: LinearLayout ?= null
    private var dataAdapter: BankCardSignAdapter?= null

    private var smsCode: String?= null

    private var bankCardInfo: BindBankCardInfoModel?=null

    companion object {
        @JvmStatic
        fun newInstance(bankCardInfo: BindBankCardInfoModel?): BankCardSignMethodDialog {
            return BankCardSignMethodDialog().apply {
                arguments = Bundle().apply {
                    // The key "bankCardInfo" must match the one read in initView. A null card is
                    // stored as given, so the id and phone used later are null.
                    putSerializable("bankCardInfo", bankCardInfo)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bank_card_sign_method
    }

    override fun initView(view: View) {
        // The cast is to a nullable type, so a missing argument leaves bankCardInfo null instead
        // of throwing. bfState is then not 1, and the unsigned entry is shown.
        bankCardInfo = arguments?.getSerializable("bankCardInfo") as BindBankCardInfoModel?
        setLayoutBgTransparent()
        initDataView(view)
        // initRecycle fills the list from bankCardInfo, so it must run after the argument is
        // restored above.
        initRecycle()
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    private fun initDataView(mRootView: View) {
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.rv_data)
        layoutBankAdd = mRootView.findViewById(R.id.layout_bank_add)
        tvCancel = mRootView.findViewById(com.syxj.R.id.tv_cancel)
    }
    private fun bankCardSingBfApply() {
        mViewModel?.payBankCardSignBfApply(BankCardSignBfReq().apply {
            // The request carries only the card id. If bankCardInfo is null, the id is sent as
            // null.
            id = bankCardInfo?.id
        })
    }

    var onSelectSignMethod: ((BindBankCardSignMethodBean?) -> Unit)? = null

    private fun initRecycle() {
        dataAdapter = BankCardSignAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager?.let {
            rvData?.setLayoutManager(it)
        }
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            // safeGet is used so that a position outside the adapter data gives null instead of
            // throwing.
            val bean = dataAdapter?.data?.safeGet(position)
            /* 是否签约 */
            if (bean?.signMethodType == 2 && bean.isSign == false){
                bankCardSingBfApply()
            }
        }
        showTestData()
    }
    override fun initData() {
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        tvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
    private fun showPayBankCodeDialog() {
        // The code dialog is shown on the parent fragment manager, not this sheet's, because this
        // sheet is dismissed right after.
        BankCardSignCodeDialog.newInstance(phone = bankCardInfo?.phone ,bankCardId = bankCardInfo?.id).showNow(parentFragmentManager, "")
    }

    override fun initObserver() {
        // Each emitted result opens a new code dialog and closes this sheet.
        mViewModel?.bankCardSingBfApplyResult?.observe(this) {
            showPayBankCodeDialog()
            dismissAllowingStateLoss()
        }
    }

    private fun showTestData() {
        val list = arrayListOf<BindBankCardSignMethodBean>()
        // bfState 1 counts as signed. Any other value, including a null card, gives the unsigned
        // entry that can be tapped.
        if(bankCardInfo?.bfState == 1) {
            list.add(BindBankCardSignMethodBean(name = "宝付-已签约" ,signMethodType = 2 , isSign = true))
        }else{
            list.add(BindBankCardSignMethodBean(name = "签约宝付支付" ,signMethodType = 2 , isSign = false))
        }
        dataAdapter?.setList(list)
    }
}
