/*
 * Success path for the ticket list: hides the loading state and then publishes the model to the
 * ticket result.
 */
package com.dalvoza.star.viewmodel

import com.dalvoza.star.model.StarMovieTicketListModel

internal class StarMovieTicketHandler(
    private val viewModel: StarPushViewModel
) : (StarMovieTicketListModel?) -> Unit {
    override fun invoke(model: StarMovieTicketListModel?) {
        viewModel.hideLoading()
        viewModel.getStarMovieTicketResult.value = model
    }
}
