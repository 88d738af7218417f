/*
 * Success callback for the coin branch of VipCoinPayByBankCardBf: it hides loading, then assigns
 * the returned string to coinPayByBankCardBfResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class VipCoinPayByBankCardBfCoinSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.coinPayByBankCardBfResult.value = result
    }
}
