/*
 * Success callback for PayBankCardSignBfConfirm: it hides loading first, then assigns the returned
 * string to the view model's bankCardSingBfConfirmResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class PayBankCardSignBfConfirmSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.bankCardSingBfConfirmResult.value = result
    }
}
