/*
 * Failure callback for the MT recharge request: calls hideLoading, then toasts the response
 * message, which is null if the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/**
 * MT充值失败
 */
internal class MtRechargeErrorHandler(private val viewModel: MyViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
