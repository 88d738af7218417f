/*
 * Copies the Alipay auth message, null included, into alipayAuthResult and leaves the loading
 * state untouched.
 */
package com.alralin.mvvm.viewmodel.viewmodel

class AlipayAuthResultCallback(
    private val viewModel:MhxqViewModel
):(String?)->Unit{
    override fun invoke(msg: String?) {
        viewModel.alipayAuthResult.value=msg
    }
}
