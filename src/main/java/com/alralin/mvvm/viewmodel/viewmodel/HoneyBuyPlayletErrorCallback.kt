/*
 * Only calls hideLoading; resp is ignored and honeyBuyPlayletResult is left unset on failure.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.BaseResp

private class HoneyBuyPlayletErrorCallback(private val viewModel: PlayletViewModel) :
    (BaseResp<String>?) -> Unit {
    override fun invoke(resp: BaseResp<String>?) {
        viewModel.hideLoading()
    }
}
