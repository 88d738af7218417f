/*
 * Writes the string result, null included, into pickUpResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class ToPickUpSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.pickUpResult.value = result
    }
}
