/*
 * On a successful add, calls hideLoading and stores the returned string in getStarDouyinAddResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

/** 成功回调 */
internal class StarDouyinAddSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<String?,Unit> {
    override operator fun invoke(p1: String?) {
        viewModel.hideLoading()
        viewModel.getStarDouyinAddResult.value = p1
    }
}
