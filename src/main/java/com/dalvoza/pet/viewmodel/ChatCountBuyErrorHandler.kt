/*
 * Clears the view model's loading state first, then shows the response message as a normal toast;
 * a null response passes a null message.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.network.PetBaseResp

class ChatCountBuyErrorHandler(
    private val viewModel: PetViewModel
) : (PetBaseResp<Boolean>?) -> Unit {
    override fun invoke(resp: PetBaseResp<Boolean>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
