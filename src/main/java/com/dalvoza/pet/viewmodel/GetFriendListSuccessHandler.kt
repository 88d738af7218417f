/*
 * Stores the friend model list as received, null included, in friendListResult, without copying it
 * or hiding loading.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.PetFriendModel

class GetFriendListSuccessHandler(
    private val viewModel: PetViewModel
) : (List<PetFriendModel>?) -> Unit {
    override fun invoke(result: List<PetFriendModel>?) {
        viewModel.friendListResult.value = result
    }
}
