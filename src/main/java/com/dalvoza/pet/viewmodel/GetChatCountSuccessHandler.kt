/*
 * Writes the chat count model, null included, into getChatCountResult; loading state is left as it
 * was.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.ChatCountModel

class GetChatCountSuccessHandler(
    private val viewModel: PetViewModel
) : (ChatCountModel?) -> Unit {
    override fun invoke(result: ChatCountModel?) {
        viewModel.getChatCountResult.value = result
    }
}
