/*
 * Hides the loading state, then posts the returned string to materialBuyResult.
 */
package com.dalvoza.star.viewmodel

class MaterialBuySuccessCallback(val viewModel: StarPushViewModel) : (String?) -> Unit {
    override fun invoke(it: String?) {
        viewModel.hideLoading()
        viewModel.materialBuyResult.value = it
    }
}
