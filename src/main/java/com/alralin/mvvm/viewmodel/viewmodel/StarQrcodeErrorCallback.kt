/*
 * Handles a failed QR code request for StarPushViewModel: it hides the loading state, then shows
 * the server's message in a toast.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

internal class StarQrcodeErrorCallback(
    private val viewModel: StarPushViewModel
) : (BaseResp<String>?) -> Unit {

    override fun invoke(errorResp: BaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(errorResp?.msg)
    }
}
