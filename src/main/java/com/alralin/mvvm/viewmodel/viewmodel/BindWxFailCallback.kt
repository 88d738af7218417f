/*
 * On Wx binding failure, hides loading and toasts the response msg; the PublicResult payload is
 * never read.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PublicResult

class BindWxFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<PublicResult>?)->Unit{
    override fun invoke(result: BaseResp<PublicResult>?) {
        viewModel.hideLoading()
        ToastUtils.normal(result?.msg)
    }

}
