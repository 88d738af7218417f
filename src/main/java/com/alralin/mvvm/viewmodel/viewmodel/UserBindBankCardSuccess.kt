/*
 * Success callback for UserBindBankCard: it hides loading, then stores the returned string in the
 * view model's userBindBankCardResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UserBindBankCardSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.userBindBankCardResult.value = result
    }
}
