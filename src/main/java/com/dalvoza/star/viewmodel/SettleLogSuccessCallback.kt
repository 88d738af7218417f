/*
 * Passes the returned settle log list, which may be null, straight into the view model's
 * getStarSettleLogResult.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarWithdrawLogItemModel

class SettleLogSuccessCallback(val viewModel: StarPushViewModel) : (List<StarWithdrawLogItemModel>?) -> Unit {
    override fun invoke(it: List<StarWithdrawLogItemModel>?) {
        viewModel.getStarSettleLogResult.value = it
    }

}
