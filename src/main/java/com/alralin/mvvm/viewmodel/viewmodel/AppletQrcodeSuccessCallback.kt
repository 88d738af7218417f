/*
 * On success, calls hideLoading and stores the returned string, possibly null, in
 * getAppletQrcodeResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/** 小程序二维码成功回调 */
internal class AppletQrcodeSuccessCallback(private val viewModel: StarPushViewModel) : Function1<String?, Unit> {
    override operator fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getAppletQrcodeResult.value = p1
    }
}
