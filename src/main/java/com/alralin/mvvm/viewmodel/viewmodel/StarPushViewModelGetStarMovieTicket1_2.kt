/*
 * Handles a movie ticket response by hiding loading, publishing the payload to the view model,
 * then showing the response message.
 */
package com.alralin.mvvm.viewmodel.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.alralin.mvvm.model.response.BaseResp
import com.alralin.mvvm.model.response.StarMovieTicketListModel
import kotlin.jvm.internal.Lambda

internal class StarPushViewModelGetStarMovieTicket1_2(
    private val viewModel: StarPushViewModel,
) : Lambda<Unit>(1),
    Function1<BaseResp<StarMovieTicketListModel>?, Unit> {
    override fun invoke(resp: BaseResp<StarMovieTicketListModel>?) {
        viewModel.hideLoading()
        // With a null response, both the stored ticket result and the toast text become null.
        viewModel.getStarMovieTicketResult.value = resp?.data
        ToastUtils.normal(resp?.msg)
    }
}
