/*
 * On success, calls hideLoading and then stores the returned string in getMaterialByNewUserResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/** 领取素材成功回调 */
internal class MaterialByNewUserSuccessCallback(private val viewModel: StarPushViewModel) : Function1<String?, Unit> {
    override operator fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getMaterialByNewUserResult.value = p1
    }
}
