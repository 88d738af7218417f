/*
 * Success callback for the merge-suit request: it ends loading and stores the returned String on
 * the view model.
 */
package com.dalvoza.pet.viewmodel

internal class UserMergeSuitSuccess(private val viewModel: PetViewModel) : (String) -> Unit {
    override fun invoke(data: String) {
        viewModel.hideLoading()
        viewModel.userMergeSuitResult.value = data
    }
}
