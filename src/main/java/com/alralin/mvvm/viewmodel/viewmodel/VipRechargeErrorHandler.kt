/*
 * Failure callback for the VIP order request: calls hideLoading first, then toasts the response
 * message, which is null if the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BuyPayResultModel

/**
 * vip下单失败
 */
internal class VipRechargeErrorHandler(private val viewModel: MyViewModel) : (BaseResp<BuyPayResultModel>?) -> Unit {
    override fun invoke(resp: BaseResp<BuyPayResultModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
