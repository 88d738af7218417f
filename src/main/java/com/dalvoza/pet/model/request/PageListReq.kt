/*
 * Optional page number, page size and type; positionally, pageNum comes before pageSize here,
 * unlike DynamicListReq.
 */
package com.dalvoza.pet.model.request

data class PageListReq(
    var pageNum: Int? = null,
    var pageSize: Int? = null,
    var type: Int? = null
)
