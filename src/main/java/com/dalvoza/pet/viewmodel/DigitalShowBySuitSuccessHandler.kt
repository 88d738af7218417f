/*
 * Hides loading, then publishes the dress-up model list, which may be null, to the view model's
 * digitalShowBySuitResult.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.DressUpModel

class DigitalShowBySuitSuccessHandler(
    private val viewModel: PetViewModel
) : (List<DressUpModel>?) -> Unit {
    override fun invoke(result: List<DressUpModel>?) {
        viewModel.hideLoading()
        viewModel.digitalShowBySuitResult.value = result
    }
}
