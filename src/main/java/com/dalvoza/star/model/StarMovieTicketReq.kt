/*
 * Request body whose only field is an optional page number.
 */
package com.dalvoza.star.model

data class StarMovieTicketReq(
    var pageNo: Int? = null,
)
