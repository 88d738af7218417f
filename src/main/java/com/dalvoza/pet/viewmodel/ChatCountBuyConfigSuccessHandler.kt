/*
 * Stores the possibly null list of chat-count purchase configs in the view model's
 * getChatCountBuyConfigResult, leaving loading state untouched.
 */
package com.dalvoza.pet.viewmodel

import com.dalvoza.pet.model.response.ChatCountBuyConfigModel

class ChatCountBuyConfigSuccessHandler(
    private val viewModel: PetViewModel
) : (List<ChatCountBuyConfigModel>?) -> Unit {
    override fun invoke(result: List<ChatCountBuyConfigModel>?) {
        viewModel.getChatCountBuyConfigResult.value = result
    }
}
