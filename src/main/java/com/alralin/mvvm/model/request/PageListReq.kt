/*
 * Generic paging request: page 1 with 10 items unless the caller changes them.
 */
package com.alralin.mvvm.model.request

data class PageListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
)
