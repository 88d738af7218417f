/*
 * Success callback for UnlockCsjPayByBankCardBfCoin: it hides loading first, then assigns the
 * returned string to unlockCsjPayByBankCardBfResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class UnlockCsjPayByBankCardBfCoinSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.unlockCsjPayByBankCardBfResult.value = result
    }
}
