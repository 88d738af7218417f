/*
 * Paging request for random playlets; all four fields default to null.
 */
package com.alralin.mvvm.model.request

data class PlayletRandomReq(
    var tenantId: Int? = null,
    var appid: String? = null,
    var pageNo:Int? = null,
    var pageSize:Int? = null,
)
