/*
 * Error path for the dress exchange request: hides loading, then toasts the response message; a
 * null response passes a null message.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.network.PetBaseResp

class ExchangeDressErrorHandler(
    private val viewModel: PetViewModel
) : (PetBaseResp<List<String>>?) -> Unit {
    override fun invoke(resp: PetBaseResp<List<String>>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
