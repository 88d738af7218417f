/*
 * Holds a movie id and a type for the request, both nullable.
 */
package com.dalvoza.star.model

data class StarMovieTicketLinkReq(
    var movieId: String? = null,
    var type: Int? = null,
)
