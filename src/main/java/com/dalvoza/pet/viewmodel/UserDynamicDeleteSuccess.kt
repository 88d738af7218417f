/*
 * Success callback for deleting a user dynamic: it ends loading and stores the Boolean on the view
 * model.
 */
package com.dalvoza.pet.viewmodel

internal class UserDynamicDeleteSuccess(private val viewModel: PetViewModel) :
    (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        viewModel.hideLoading()
        viewModel.userDynamicDeleteResult.value = data
    }
}
