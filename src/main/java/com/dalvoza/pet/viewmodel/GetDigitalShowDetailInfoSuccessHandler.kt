/*
 * Writes the detail info model, null included, into getDigitalShowDetailInfoResult without hiding
 * loading, unlike the suit-based handler.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.DigitalShowDetailInfoModel

class GetDigitalShowDetailInfoSuccessHandler(
    private val viewModel: PetViewModel
) : (DigitalShowDetailInfoModel?) -> Unit {
    override fun invoke(result: DigitalShowDetailInfoModel?) {
        viewModel.getDigitalShowDetailInfoResult.value = result
    }
}
