/*
 * Writes the string result, null included, into doneAdTaskResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class DoneAdTaskSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.doneAdTaskResult.value = result
    }
}
