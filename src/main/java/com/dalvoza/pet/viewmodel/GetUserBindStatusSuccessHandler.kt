/*
 * Writes the bind status model, null included, into getUserBindStatusResult, without hiding
 * loading or altering the received value.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.UserBindStatusModel

class GetUserBindStatusSuccessHandler(
    private val viewModel: PetViewModel
) : (UserBindStatusModel?) -> Unit {
    override fun invoke(result: UserBindStatusModel?) {
        viewModel.getUserBindStatusResult.value = result
    }
}
