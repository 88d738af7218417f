/*
 * Success callback for the dress-up digital show request: it ends loading, then stores the
 * returned list in the view model's result field.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.DressUpModel

internal class UserDigitalShowByDressUpSuccess(private val viewModel: PetViewModel) :
    (List<DressUpModel>) -> Unit {
    override fun invoke(data: List<DressUpModel>) {
        viewModel.hideLoading()
        viewModel.userDigitalShowByDressUpResult.value = data
    }
}
