/*
 * Ends the loading state, then stores the returned QR-code string in getStarQrcodeResult.
 */
package com.dalvoza.star.viewmodel

/**
 * 回调函数
 */
internal class StarPushQrcodeSuccess(private val viewModel: StarPushViewModel) : Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        // A null string is stored unchanged.
        viewModel.getStarQrcodeResult.value = p1
    }
}
