/*
 * Hides loading, then stores the chat content model, which may be null, in the view model's
 * getChatContentResult.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.ChatContentModel

class GetChatContentSuccessHandler(
    private val viewModel: PetViewModel
) : (ChatContentModel?) -> Unit {
    override fun invoke(result: ChatContentModel?) {
        viewModel.hideLoading()
        viewModel.getChatContentResult.value = result
    }
}
