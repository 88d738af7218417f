/*
 * On Alipay bind success, hides loading first, then stores the PublicResult, which may be null, in
 * alipayAuthBindResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

class AlipayAuthBindSuccessCallback(
    private val viewModel:MhxqViewModel
):(PublicResult?)->Unit{
    override fun invoke(result: PublicResult?) {
        viewModel.hideLoading()
        viewModel.alipayAuthBindResult.value=result
    }
}
