/*
 * On success, stores the returned string in getMaterialByAdResult, without calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/** 领取素材成功回调 */
internal class MaterialByAdSuccessCallback(private val viewModel: StarPushViewModel) : Function1<String?, Unit> {
    override operator fun invoke(p1: String?) {
        viewModel.getMaterialByAdResult.value = p1
    }
}
