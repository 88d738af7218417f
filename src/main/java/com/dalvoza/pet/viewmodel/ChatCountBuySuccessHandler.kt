/*
 * Loading is hidden before the value is stored, so both steps happen on every call, even when the
 * Boolean result is null.
 */
package com.dalvoza.pet.viewmodel

/**
 * 购买聊天回合数成功回调处理器
 *
 * 隐藏加载状态并存储购买结果
 *
 * @property viewModel PetViewModel实例
 */
class ChatCountBuySuccessHandler(
    private val viewModel: PetViewModel
) : (Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        viewModel.hideLoading()
        viewModel.chatCountBuyResult.value = result
    }
}
