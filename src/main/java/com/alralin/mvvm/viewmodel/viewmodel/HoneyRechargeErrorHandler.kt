/*
 * Failure callback for the honey recharge request: calls hideLoading first, then toasts the
 * response message, which is null when the response itself is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.BuyPayResultModel

/**
 * 蜂蜜充值失败
 */
internal class HoneyRechargeErrorHandler(private val viewModel: MyViewModel) : (BaseResp<BuyPayResultModel>?) -> Unit {
    override fun invoke(resp: BaseResp<BuyPayResultModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
