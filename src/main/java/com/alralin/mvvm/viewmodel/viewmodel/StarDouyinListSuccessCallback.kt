/*
 * Stores the received list model, as given and possibly null, in getStarDouyinListResult, without
 * calling hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarPushDouyinListModel

/** 成功回调 */
internal class StarDouyinListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<StarPushDouyinListModel?,Unit> {
    override operator fun invoke(p1: StarPushDouyinListModel?) {
        viewModel.getStarDouyinListResult.value = p1
    }
}
