/*
 * Stores a received list of claimed materials, as given and possibly null, in
 * getReceiveMaterialListResult, without calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarReceiveMaterialModel

/** 领取成功回调 */
internal class ReceiveMaterialListSuccessCallback(private val viewModel: StarPushViewModel) : Function1<List<StarReceiveMaterialModel>?, Unit> {
    override operator fun invoke(p1: List<StarReceiveMaterialModel>?) {
        viewModel.getReceiveMaterialListResult.value = p1
    }
}
