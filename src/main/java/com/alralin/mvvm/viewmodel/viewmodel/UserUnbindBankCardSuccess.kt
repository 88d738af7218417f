/*
 * Success callback for UserUnbindBankCard: it hides loading, then stores the returned string in
 * the view model's userUnbindBankCardResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UserUnbindBankCardSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.userUnbindBankCardResult.value = result
    }
}
