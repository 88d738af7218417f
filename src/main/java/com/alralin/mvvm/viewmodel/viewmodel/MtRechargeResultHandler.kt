/*
 * On MT recharge success, calls hideLoading and publishes the returned string to mtRechargeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/**
 * MT充值结果
 */
internal class MtRechargeResultHandler(private val viewModel: MyViewModel) : (String) -> Unit {
    override fun invoke(res: String) {
        viewModel.hideLoading()
        viewModel.mtRechargeResult.value = res
    }
}
