/*
 * On a successful material claim, calls hideLoading and then stores the returned model, possibly
 * null, in getMaterialResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarReceiveMaterialModel

/** 领取素材成功回调 */
internal class MaterialSuccessCallback(private val viewModel: StarPushViewModel) : Function1<StarReceiveMaterialModel?, Unit> {
    override operator fun invoke(p1: StarReceiveMaterialModel?) {
        viewModel.hideLoading()
        viewModel.getMaterialResult.value = p1
    }
}
