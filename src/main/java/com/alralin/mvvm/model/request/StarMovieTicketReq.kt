/*
 * Paging request that uses pageNo, not pageNum, and has no default page.
 */
package com.alralin.mvvm.model.request

data class StarMovieTicketReq(
    var pageNo: Int? = null,
)
