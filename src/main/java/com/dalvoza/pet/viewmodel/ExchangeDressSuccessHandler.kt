/*
 * Hides loading before storing the returned string list, which may be null, in
 * exchangeDressResult.
 */
package com.dalvoza.pet.viewmodel

class ExchangeDressSuccessHandler(
    private val viewModel: PetViewModel
) : (List<String>?) -> Unit {
    override fun invoke(result: List<String>?) {
        viewModel.hideLoading()
        viewModel.exchangeDressResult.value = result
    }
}
