/*
 * Stores the list of bound accounts, null included, in the view model's bind result without any
 * filtering.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarPushBindDouyinModel

internal class StarPushBindDouyinListHandler(
    private val viewModel: StarPushViewModel
) : (List<StarPushBindDouyinModel>?) -> Unit {
    override fun invoke(list: List<StarPushBindDouyinModel>?) {
        viewModel.getBindDouyinResult.value = list
    }
}
