/*
 * Handles a failed applet QR code response: it calls hideLoading on the shared view model, then
 * toasts the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp

/** 小程序二维码错误回调 */
internal class AppletQrcodeErrorCallback(private val viewModel: StarPushViewModel) : Function1<BaseResp<String>?, Unit> {
    override operator fun invoke(p1: BaseResp<String>?) {
        viewModel.hideLoading()
        // For a null response, the safe call passes null as the message.
        ToastUtils.normal(p1?.msg)
    }
}
