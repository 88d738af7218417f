/*
 * Passes the returned withdrawal log list, possibly null, directly into the view model's
 * getStarWithdrawLogResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarWithdrawLogItemModel

class WithdrawLogSuccessCallback(val viewModel: StarPushViewModel) : (List<StarWithdrawLogItemModel>?) -> Unit {
    override fun invoke(it: List<StarWithdrawLogItemModel>?) {
        viewModel.getStarWithdrawLogResult.value = it
    }

}
