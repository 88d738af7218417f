/*
 * Error path for the applet QR code request: hides the view model's loading state, then toasts the
 * response message, which is null when the response itself is null.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.network.StarBaseResp

class AppletQrcodeErrorCallback(private val viewModel: StarPushViewModel) :
    Function1<StarBaseResp<String>?, Unit> {
    override fun invoke(p1: StarBaseResp<String>?) {
        viewModel.hideLoading()
        ToastUtils.normal(p1?.msg)
    }

}
