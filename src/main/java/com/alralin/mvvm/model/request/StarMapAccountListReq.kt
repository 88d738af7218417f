/*
 * Paged request that defaults to pageNum 1 and pageSize 10, with mcnTaskId left null.
 */
package com.alralin.mvvm.model.request

data class StarMapAccountListReq(
    var pageNum: Int? = 1,
    var pageSize: Int? = 10,
    var mcnTaskId: String? = null,
)
