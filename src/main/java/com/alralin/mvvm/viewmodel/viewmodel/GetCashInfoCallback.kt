/*
 * Success handler that sets the view model's getCashInfoResult to the received
 * UserCashValueInfoBean as is.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.UserCashValueInfoBean

private class GetCashInfoCallback(private val viewModel: PlayletViewModel) :
    (UserCashValueInfoBean) -> Unit {
    override fun invoke(result: UserCashValueInfoBean) {
        viewModel.getCashInfoResult.value = result
    }
}
