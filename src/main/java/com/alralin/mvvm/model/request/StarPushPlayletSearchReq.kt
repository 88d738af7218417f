/*
 * Search by name, paged from page 1 with 10 items per page.
 */
package com.alralin.mvvm.model.request

data class StarPushPlayletSearchReq(
    var searchName: String? = null,
    var pageNum: Int? = 1,
    var pageSize: Int? = 10
)
