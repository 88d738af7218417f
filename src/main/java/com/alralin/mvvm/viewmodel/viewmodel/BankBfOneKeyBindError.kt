/*
 * Failure callback for the BankBfOneKeyBind request, usable anywhere a
 * (BaseResp<BankBfOneKeyBindModel>?) -> Unit is expected; it clears the shared WithdrawViewModel's
 * loading state, then toasts the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BankBfOneKeyBindModel
import com.alralin.mvvm.model.response.BaseResp

internal class BankBfOneKeyBindError(private val viewModel: WithdrawViewModel) :
    (BaseResp<BankBfOneKeyBindModel>?) -> Unit {

    override fun invoke(error: BaseResp<BankBfOneKeyBindModel>?) {
        viewModel.hideLoading()
        // When the response itself is null, the safe call hands a null msg to the toast.
        ToastUtils.normal(error?.msg)
    }
}
