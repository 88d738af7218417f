/*
 * Passes the app QR code string, possibly null, unchanged into getAppQrcodeResult.
 */
package com.dalvoza.star.viewmodel

class AppQrcodeCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
        override fun invoke(p1: String?) {
        viewModel.getAppQrcodeResult.setValue(p1)
    }

}
