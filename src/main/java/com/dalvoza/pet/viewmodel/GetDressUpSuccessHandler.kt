/*
 * Stores the dress-up list model, null included, in dressUpResult; the view model's loading state
 * is left unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.DressUpListModel

class GetDressUpSuccessHandler(
    private val viewModel: PetViewModel
) : (DressUpListModel?) -> Unit {
    override fun invoke(result: DressUpListModel?) {
        viewModel.dressUpResult.value = result
    }
}
