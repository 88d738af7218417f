/*
 * Shows a bottom-sheet form for a real name, an ID number and a phone number, and asks
 * WithdrawViewModel to start a one-key bank bind. A confirm tap runs checkInputText, which stores
 * the trimmed inputs in fields, and then oneKeyBind copies those fields into a BankBfOneKeyBindReq
 * and sends it to the view model. When bankBfOneKeyBindResult emits, the observer builds a web URL
 * from the returned url and token, opens it and closes the dialog. The dialogClose callback fires
 * on every dismissal.
 */
package com.alralin.mvvm.dialog.my

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.request.BankBfOneKeyBindReq
import com.alralin.mvvm.model.response.BankBfOneKeyBindModel
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.alralin.webview.WebRechargeActivity
import com.melnerio.mhxq.R

class OneKeyBindBankDialog : BaseMvvmBottomSheetDialog<WithdrawViewModel>() {

    /**
     * Invoked from onDismiss, so it runs after every dismissal path: the close icon, cancel, or a
     * finished bind.
     */
    var dialogClose: (() -> Unit)? = null

    private var ivClose: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var etRealName: AppCompatEditText? = null
    private var etIdNum: AppCompatEditText? = null
    private var etPhone: AppCompatEditText? = null

    /**
     * Written by checkInputText on each confirm and read by oneKeyBind, so they hold the last
     * trimmed input, whether or not it passed the checks.
     */
    private var userName: String? = null
    private var idNumber: String? = null
    private var phone: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): OneKeyBindBankDialog {
            val args = Bundle()
            val fragment = OneKeyBindBankDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_one_key_bind_bank
    }

    override fun initView(view: View) {
        initDataView(view)
    }

    /**
     * The view is nullable, so a null view leaves every field null and the listeners in initAction
     * are then never attached.
     */
    private fun initDataView(view: View?) {
        ivClose = view?.findViewById(R.id.iv_close)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        etRealName = view?.findViewById(R.id.et_real_name)
        etIdNum = view?.findViewById(R.id.et_id_num)
        etPhone = view?.findViewById(R.id.et_phone)
    }

    /**
     * Sends the stored fields rather than reading the edit texts again, so it depends on
     * checkInputText having run just before.
     */
    private fun oneKeyBind(){
        val model = BankBfOneKeyBindReq()
        model.idNumber = idNumber
        model.userName = userName
        model.phone = phone
        mViewModel?.bankBfOneKeyBind(model)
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
        tvConfirm?.setOnClickListener {
            // Taps that come too fast after the last one are dropped, so one burst of taps sends
            // at most one bind request.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            if (checkInputText()){
                oneKeyBind()
            }
        }
    }

    /**
     * Checks the name, ID emptiness, ID length and phone in that order, and the first failure
     * shows a toast and returns false. For example, a 17-character ID passes the empty check but
     * fails the exact-18 length check. The phone only has to be non-empty.
     */
    private fun checkInputText(): Boolean {
        userName = etRealName?.text?.toString()?.trim()
        idNumber = etIdNum?.text?.toString()?.trim()
        phone = etPhone?.text?.toString()?.trim()
        if (userName.isNullOrEmpty()) {
            ToastUtils.normal("请输入姓名")
            return false
        } else if (idNumber.isNullOrEmpty()) {
            ToastUtils.normal("请输入身份证号")
            return false
        } else if (idNumber?.length != 18) {
            ToastUtils.normal("请输入正确的身份证号")
            return false
        } else if (phone.isNullOrEmpty()) {
            ToastUtils.normal("请输入预留手机号")
            return false
        }
        return true
    }

    override fun initObserver() {
        // Observed with the dialog as lifecycle owner; a null url or token is interpolated as the
        // text null in the URL.
        mViewModel?.bankBfOneKeyBindResult?.observe(this){
            val bfUrl = it?.url
            val bfToken = it?.token
            // Open the bind page with the returned token and the current send time
            val withDrawUrl = "$bfUrl?txn_type=82&version=4.0.0.0&token=$bfToken&send_time=${DateUtil.getCurrentTime_y1M1d1h1m1s1()}"
            WebRechargeActivity.start(mContext, withDrawUrl)
            // Dismissing here also fires dialogClose through onDismiss.
            dismissAllowingStateLoss()
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogClose?.invoke()
    }


    /**
     * WRAP_CONTENT lets the sheet size itself to the form instead of using a fixed height.
     */
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
