/*
 * Success handler: calls hideLoading, then sets vipRechargeResult to the returned result string.
 */
package com.alralin.mvvm.viewmodel.viewmodel

private class VipRechargeCallback(private val viewModel: PlayletViewModel) : (String) -> Unit {
    override fun invoke(result: String) {
        viewModel.hideLoading()
        viewModel.vipRechargeResult.value = result
    }
}
