/*
 * Publishes a fetched order info model to getOrderListResult; getOrderList in OrderViewModel uses
 * it as its named callback.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.OrderInfoModel

internal class OrderListHandler(private val viewModel: OrderViewModel) : (OrderInfoModel) -> Unit {
    override fun invoke(model: OrderInfoModel) {
        viewModel.getOrderListResult.value = model
    }
}
