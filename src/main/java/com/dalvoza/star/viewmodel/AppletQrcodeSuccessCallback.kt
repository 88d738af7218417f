/*
 * Success path for the applet QR code: ends loading first, then publishes the string to
 * getAppletQrcodeResult.
 */
package com.dalvoza.star.viewmodel

class AppletQrcodeSuccessCallback(private val viewModel: StarPushViewModel) :
    Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getAppletQrcodeResult.setValue(p1)
    }

}
