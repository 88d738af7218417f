/*
 * Success callback for the honey recharge request: calls hideLoading, then publishes the payment
 * result model to honeyRechargeApplyResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BuyPayResultModel

/**
 * 蜂蜜充值成功
 */
internal class HoneyRechargeSuccessHandler(private val viewModel: MyViewModel) : (BuyPayResultModel) -> Unit {
    override fun invoke(model: BuyPayResultModel) {
        viewModel.hideLoading()
        viewModel.honeyRechargeApplyResult.value = model
    }
}
