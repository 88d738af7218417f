/*
 * Publishes the withdrawal result model, or null, to balanceWithdrawResult; unlike the success and
 * error pairs, it leaves loading untouched.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.WithdrawResultModel

class BalanceWithdrawResultCallback(private val viewModel: StarPushViewModel) :
    Function1<WithdrawResultModel?, Unit> {
    override fun invoke(p1: WithdrawResultModel?) {
        viewModel.balanceWithdrawResult.setValue(p1)
    }
}
