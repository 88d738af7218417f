/*
 * On real-name binding failure, hides loading and toasts the response msg, ignoring its String
 * payload.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

class BindRealNameFailCallback(
    private val viewModel:MhxqViewModel
):(BaseResp<String>?)->Unit{
    override fun invoke(result: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(result?.msg)
    }
}
