/*
 * Handles a successful realized-data request by ending the loading state and then storing the
 * result in getStarPushRealizedDataResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushIncomeDataModel

/**
 * 回调函数
 */
internal class StarPushRealizedDataSuccess(private val viewModel: StarPushViewModel) : Function1<StarPushIncomeDataModel?, Unit> {

    override fun invoke(p1: StarPushIncomeDataModel?) {
        viewModel.hideLoading()
        // StarPushRealizedDataFailure also hides loading but stores nothing.
        viewModel.getStarPushRealizedDataResult.value = p1
    }
}
