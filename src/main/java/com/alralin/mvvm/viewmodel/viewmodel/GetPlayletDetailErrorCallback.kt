/*
 * Failure handler for the detail request: it toasts the message of the possibly null response,
 * hides loading, and leaves getPlayletDetailResult unset.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.PlayletDetailByIdModel

private class GetPlayletDetailErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<PlayletDetailByIdModel>?) -> Unit {
    override fun invoke(resp: BaseResp<PlayletDetailByIdModel>?) {
        ToastUtils.normal(resp?.msg)
        viewModel.hideLoading()
    }
}
