/*
 * Paging request parameters that default to page 1 with 10 items per page.
 */
package com.dalvoza.star.model

data class PageListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
)
