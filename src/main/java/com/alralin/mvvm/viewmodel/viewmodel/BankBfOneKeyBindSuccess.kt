/*
 * Success callback for BankBfOneKeyBind: it hides loading, then publishes the returned model to
 * the view model's bankBfOneKeyBindResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BankBfOneKeyBindModel

internal class BankBfOneKeyBindSuccess(private val viewModel: WithdrawViewModel) : (BankBfOneKeyBindModel) -> Unit {

    override fun invoke(result: BankBfOneKeyBindModel) {
        viewModel.hideLoading()
        // Loading is hidden before this assignment, so code reacting to the new value finds
        // loading already cleared.
        viewModel.bankBfOneKeyBindResult.value = result
    }
}
