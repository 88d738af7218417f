/*
 * Success handler that publishes the PlayletDetailByIdModel to getPlayletDetailResult and only
 * afterwards calls hideLoading.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.alralin.mvvm.model.response.PlayletDetailByIdModel

private class GetPlayletDetailCallback(private val viewModel: PlayletViewModel) : (PlayletDetailByIdModel) -> Unit {
    override fun invoke(detail: PlayletDetailByIdModel) {
        viewModel.getPlayletDetailResult.value = detail
        viewModel.hideLoading()
    }
}
