/*
 * Writes the core-library UserInfo, null included, into getUserInfoResult without hiding loading.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.storage.UserInfo

class GetUserInfoSuccessHandler(
    private val viewModel: PetViewModel
) : (UserInfo?) -> Unit {
    override fun invoke(result: UserInfo?) {
        viewModel.getUserInfoResult.value = result
    }
}
