/*
 * Failure callback for the dress-up digital show request: it ends the view model's loading state
 * and toasts the response message, which is null when no response arrived.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.network.PetBaseResp

internal class UserDigitalShowByDressUpFailure(private val viewModel: PetViewModel) :
    (PetBaseResp<List<DressUpModel>>?) -> Unit {
    override fun invoke(resp: PetBaseResp<List<DressUpModel>>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
