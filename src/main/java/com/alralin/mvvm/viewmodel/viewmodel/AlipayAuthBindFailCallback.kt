/*
 * Handles a failed Alipay auth-bind response: hides the view model's loading state, then toasts
 * the response's msg, or null if the response is null.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PublicResult

class AlipayAuthBindFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<PublicResult>?)->Unit{
    override fun invoke(result: BaseResp<PublicResult>?) {
        viewModel.hideLoading()
        ToastUtils.normal(result?.msg)
    }
}
