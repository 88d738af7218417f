/*
 * Ticket failure path: hides the loading state, sets the ticket result to any data the response
 * carries, and toasts its message.
 */
package com.dalvoza.star.viewmodel

import com.calrolix.lib_core.util.ToastUtils
import com.dalvoza.star.model.StarMovieTicketListModel
import com.dalvoza.star.network.StarBaseResp

internal class StarMovieTicketErrorHandler(
    private val viewModel: StarPushViewModel
) : (StarBaseResp<StarMovieTicketListModel>?) -> Unit {
    override fun invoke(resp: StarBaseResp<StarMovieTicketListModel>?) {
        viewModel.hideLoading()
        // This is the same result the success handler writes to, so observers also receive
        // failures, possibly as null.
        viewModel.getStarMovieTicketResult.value = resp?.data
        ToastUtils.normal(resp?.msg)
    }
}
