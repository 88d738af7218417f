/*
 * Success callback for MaterialBuyBfConfirm: it hides loading, then stores the returned string in
 * the view model's materialPayByBankCardBfResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MaterialBuyBfConfirmSuccess(private val viewModel: WithdrawViewModel) : (String) -> Unit {

    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.materialPayByBankCardBfResult.value = result
    }
}
