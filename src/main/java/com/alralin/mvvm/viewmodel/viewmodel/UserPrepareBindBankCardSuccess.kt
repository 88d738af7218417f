/*
 * Success callback for UserPrepareBindBankCard: it hides loading first, then assigns the returned
 * string to the view model's userPrepareBindBankCardResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UserPrepareBindBankCardSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.userPrepareBindBankCardResult.value = result
    }
}
