/*
 * Page request defaulting to page 1 of size 10, with an optional mcnTaskId.
 */
package com.dalvoza.star.model

data class StarMapAccountListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
    var mcnTaskId: String? = null
)
