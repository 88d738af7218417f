/*
 * Writes the string result, null included, into putOnResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class ToPutOnSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.putOnResult.value = result
    }
}
