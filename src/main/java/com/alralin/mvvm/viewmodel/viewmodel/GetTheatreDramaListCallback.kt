/*
 * Success handler that publishes the received PlayletListBean to the view model's
 * getTheatreDramaListResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletListBean

private class GetTheatreDramaListCallback(private val viewModel: PlayletViewModel) :
    (PlayletListBean) -> Unit {
    override fun invoke(result: PlayletListBean) {
        viewModel.getTheatreDramaListResult.value = result
    }
}
