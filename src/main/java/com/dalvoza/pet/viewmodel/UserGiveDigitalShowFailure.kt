/*
 * Failure callback for the give-digital-show request: it ends the view model's loading state and
 * toasts the response message, which is null when there is no response.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.network.PetBaseResp

internal class UserGiveDigitalShowFailure(private val viewModel: PetViewModel) :
    (PetBaseResp<Boolean>?) -> Unit {
    override fun invoke(resp: PetBaseResp<Boolean>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
