/*
 * Publishes the order info model, or null, to the data order list result with no transformation.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushOrderInfoModel

internal class StarPushDataOrderListHandler(
    private val viewModel: StarPushViewModel
) : (StarPushOrderInfoModel?) -> Unit {
    override fun invoke(model: StarPushOrderInfoModel?) {
        viewModel.getStarPushDataOrderListResult.value = model
    }
}
