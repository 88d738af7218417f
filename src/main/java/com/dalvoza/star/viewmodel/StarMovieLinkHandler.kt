/*
 * Publishes the movie ticket link string, or null, to its result without touching the loading
 * state.
 */
package com.dalvoza.star.viewmodel

internal class StarMovieLinkHandler(
    private val viewModel: StarPushViewModel
) : (String?) -> Unit {
    override fun invoke(s: String?) {
        viewModel.getStarMovieTicketLinkResult.value = s
    }
}
