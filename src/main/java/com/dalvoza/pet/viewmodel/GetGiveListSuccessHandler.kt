/*
 * Writes the give-skin list model, null included, into getGiveSkinResult; the view model's loading
 * state stays unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.GiveSkinListModel

class GetGiveListSuccessHandler(
    private val viewModel: PetViewModel
) : (GiveSkinListModel?) -> Unit {
    override fun invoke(result: GiveSkinListModel?) {
        viewModel.getGiveSkinResult.value = result
    }
}
