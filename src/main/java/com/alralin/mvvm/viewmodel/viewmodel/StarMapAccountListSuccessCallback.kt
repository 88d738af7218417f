/*
 * Stores the received StarMapAccountListModel, as given and possibly null, in
 * getStarMapAccountListResult; hideLoading is not called.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.StarMapAccountListModel

/** 成功回调 */
internal class StarMapAccountListSuccessCallback(private val viewModel: StarPushViewModel)
    :Function1<StarMapAccountListModel?,Unit> {
    override operator fun invoke(p1: StarMapAccountListModel?) {
        viewModel.getStarMapAccountListResult.value = p1
    }
}
