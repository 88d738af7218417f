/*
 * Writes the string result, null included, into doneTaskResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class ToDoneTaskSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.doneTaskResult.value = result
    }
}
