/*
 * Success callback for the VIP order: calls hideLoading, then publishes the payment result model
 * to vipRechargeApplyResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BuyPayResultModel

/**
 * vip下单成功
 */
internal class VipRechargeSuccessHandler(private val viewModel: MyViewModel) : (BuyPayResultModel) -> Unit {
    override fun invoke(model: BuyPayResultModel) {
        viewModel.hideLoading()
        viewModel.vipRechargeApplyResult.value = model
    }
}
