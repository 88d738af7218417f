/*
 * Failure callback for the MaterialBuyBfConfirm request, taking a nullable BaseResp<String>; it
 * hides the view model's loading state and toasts error?.msg.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class MaterialBuyBfConfirmError(private val viewModel: WithdrawViewModel) :
    (BaseResp<String>?) -> Unit {

    override fun invoke(error: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(error?.msg)
    }
}
