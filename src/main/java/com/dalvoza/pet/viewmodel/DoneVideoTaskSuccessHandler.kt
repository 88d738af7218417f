/*
 * Writes the string result, null included, into doneVideoTaskResult without touching loading
 * state.
 */
package com.dalvoza.pet.viewmodel

class DoneVideoTaskSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.doneVideoTaskResult.value = result
    }
}
