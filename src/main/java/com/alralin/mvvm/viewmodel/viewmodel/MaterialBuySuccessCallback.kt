/*
 * On a successful material purchase, hides loading and then posts the returned string to
 * materialBuyResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class MaterialBuySuccessCallback(
    private val viewModel: StarPushViewModel
) : (String) -> Unit {

    override fun invoke(data: String) {
        viewModel.hideLoading()
        viewModel.materialBuyResult.value = data
    }
}
