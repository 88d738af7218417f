/*
 * On Wx binding success, hides loading, then stores the PublicResult, which may be null, in
 * bindWxResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PublicResult

class BindWxSuccessCallback(
    private val viewModel:MhxqViewModel
):(PublicResult?)->Unit{
    override fun invoke(result: PublicResult?) {
        viewModel.hideLoading()
        viewModel.bindWxResult.value=result
    }

}
