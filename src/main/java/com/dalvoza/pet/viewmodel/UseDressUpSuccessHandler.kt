/*
 * Writes the string result, null included, into useDressUpResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class UseDressUpSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.useDressUpResult.value = result
    }
}
