/*
 * Error path for the chat content request: loading is cleared first, then the response message is
 * toasted, and a null response passes a null message.
 */
package com.dalvoza.pet.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.pet.model.response.ChatContentModel
import com.dalvoza.pet.network.PetBaseResp

class GetChatContentErrorHandler(
    private val viewModel: PetViewModel
) : (PetBaseResp<ChatContentModel>?) -> Unit {
    override fun invoke(resp: PetBaseResp<ChatContentModel>?) {
        viewModel.hideLoading()
        ToastUtils.normal(resp?.msg)
    }
}
