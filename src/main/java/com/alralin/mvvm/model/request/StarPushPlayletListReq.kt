/*
 * List page request; pageNum has no default, while pageSize defaults to 10.
 */
package com.alralin.mvvm.model.request

data class StarPushPlayletListReq(
    var type: Int? = null,
    var pageNum: Int? = null,
    var pageSize: Int? = 10
)
