/*
 * Writes the pet info, typed as UserInfoModel and possibly null, into getPetInfoResult; the view
 * model's loading state is unchanged.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.UserInfoModel

class GetPetInfoSuccessHandler(
    private val viewModel: PetViewModel
) : (UserInfoModel?) -> Unit {
    override fun invoke(result: UserInfoModel?) {
        viewModel.getPetInfoResult.value = result
    }
}
