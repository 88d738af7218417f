/*
 * Ends loading, then passes the result string on to the view model's honeyBuyPlayletResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

private class HoneyBuyPlayletCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.honeyBuyPlayletResult.value = result
    }
}
