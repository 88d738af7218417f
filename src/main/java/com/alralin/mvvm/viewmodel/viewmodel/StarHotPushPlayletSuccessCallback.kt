/*
 * Stores the received PlayletListBean, as given and possibly null, in getStarPushHotPlayletResult,
 * without calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

/** 成功回调 */
internal class StarHotPushPlayletSuccessCallback(private val viewModel: StarPushViewModel) : Function1<PlayletListBean?, Unit> {
    override operator fun invoke(p1: PlayletListBean?) {
        viewModel.getStarPushHotPlayletResult.value = p1
    }
}
