/*
 * Stores the dress-up model list as received, null included, in backPackResult; the view model's
 * loading state stays unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.DressUpModel

class ToGetBackpackSuccessHandler(
    private val viewModel: PetViewModel
) : (List<DressUpModel>?) -> Unit {
    override fun invoke(result: List<DressUpModel>?) {
        viewModel.backPackResult.value = result
    }
}
