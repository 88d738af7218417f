/*
 * Publishes the fetched trade log items to jdBalanceLogResult unchanged; unlike the purchase
 * handlers, it does not call hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.TradeLogItemModel

internal class JdBalanceLogHandler(private val viewModel: MyViewModel) : (List<TradeLogItemModel>) -> Unit {
    override fun invoke(list: List<TradeLogItemModel>) {
        viewModel.jdBalanceLogResult.value = list
    }
}
