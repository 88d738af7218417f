/*
 * Handles a successful order-total request by ending the loading state and then storing the result
 * in getStarPushIncomeOrderTotalResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushIncomeDataModel

/**
 * 回调函数
 */
internal class StarPushOrderTotalDataSuccess(private val viewModel: StarPushViewModel) : Function1<StarPushIncomeDataModel?, Unit> {

    override fun invoke(p1: StarPushIncomeDataModel?) {
        viewModel.hideLoading()
        // StarPushOrderTotalDataFailure also hides loading but stores nothing.
        viewModel.getStarPushIncomeOrderTotalResult.value = p1
    }
}
