/*
 * Hides loading first, then publishes the PlayletAdvertisingTypeModel to the view model's
 * getAdvertisingResult.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletAdvertisingTypeModel

private class PlayletAdvertisingTypeCallback(private val viewModel: PlayletViewModel) : (PlayletAdvertisingTypeModel) -> Unit {
    override fun invoke(data: PlayletAdvertisingTypeModel) {
        viewModel.hideLoading()
        viewModel.getAdvertisingResult.value = data
    }
}
