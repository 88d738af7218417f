/*
 * Handles a successful novel-data request by ending the loading state and then storing the result
 * in getStarPushNovelDataResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushIncomeDataModel

/**
 * 回调函数
 */
internal class StarPushNovelDataSuccess(private val viewModel: StarPushViewModel) : Function1<StarPushIncomeDataModel?, Unit> {

    override fun invoke(p1: StarPushIncomeDataModel?) {
        viewModel.hideLoading()
        // StarPushNovelDataFailure also hides loading but stores nothing.
        viewModel.getStarPushNovelDataResult.value = p1
    }
}
