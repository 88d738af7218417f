/*
 * Wraps a nullable, mutable list of ticket models, where null differs from an empty list.
 */
package com.dalvoza.star.model

data class StarMovieTicketListModel(
    var list: MutableList<StarMovieTicketModel>? = null,
)
