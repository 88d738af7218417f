/*
 * On a successful QR code request, hides loading and then posts the returned string to
 * getStarQrcodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

internal class StarQrcodeSuccessCallback(
    private val viewModel: StarPushViewModel
) : (String) -> Unit {

    override fun invoke(data: String) {
        viewModel.hideLoading()
        viewModel.getStarQrcodeResult.value = data
    }
}
