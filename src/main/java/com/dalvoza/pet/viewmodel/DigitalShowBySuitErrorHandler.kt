/*
 * Error path for the suit-based dress-up list request: loading is hidden first, then the response
 * message is toasted, and a null response yields a null message.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.model.response.DressUpModel
import com.dalvoza.pet.network.PetBaseResp

class DigitalShowBySuitErrorHandler(
    private val viewModel: PetViewModel
) : (PetBaseResp<List<DressUpModel>>?) -> Unit {
    override fun invoke(resp: PetBaseResp<List<DressUpModel>>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
