/*
 * Writes the returned string, null included, into getCdnUrlResult without touching loading.
 */
package com.dalvoza.pet.viewmodel

class GetCdnUrlSuccessHandler(
    private val viewModel: PetViewModel
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        viewModel.getCdnUrlResult.value = result
    }
}
