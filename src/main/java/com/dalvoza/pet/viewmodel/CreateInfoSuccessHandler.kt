/*
 * Writes the created user info model, null included, into createInfoResult without changing the
 * view model's loading state.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.UserInfoModel

class CreateInfoSuccessHandler(
    private val viewModel: PetViewModel
) : (UserInfoModel?) -> Unit {
    override fun invoke(result: UserInfoModel?) {
        viewModel.createInfoResult.value = result
    }
}
