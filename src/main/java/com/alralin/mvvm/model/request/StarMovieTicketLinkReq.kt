/*
 * Ticket link request by movie id and type, both null by default.
 */
package com.alralin.mvvm.model.request

data class StarMovieTicketLinkReq(
    var movieId: String? = null,
    var type: Int? = null,
)
