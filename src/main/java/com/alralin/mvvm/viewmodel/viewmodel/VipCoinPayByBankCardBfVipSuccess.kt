/*
 * Success callback for the VIP branch: it hides loading, then assigns the returned string to the
 * view model's vipPayByBankCardBfResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class VipCoinPayByBankCardBfVipSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.vipPayByBankCardBfResult.value = result
    }
}
