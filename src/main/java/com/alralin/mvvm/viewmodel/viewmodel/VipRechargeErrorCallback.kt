/*
 * On failure it only calls hideLoading; resp is discarded and vipRechargeResult is not updated.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

private class VipRechargeErrorCallback(private val viewModel: PlayletViewModel) : (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
    }
}
